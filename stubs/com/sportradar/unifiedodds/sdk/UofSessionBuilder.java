// Stand-in for the SDK: builds a session and registers it with its feed.
package com.sportradar.unifiedodds.sdk;

import java.util.List;

public class UofSessionBuilder {
    private final List<UofSession> sessions;
    private final UofSession session = new UofSession();

    UofSessionBuilder(List<UofSession> sessions) {
        this.sessions = sessions;
    }

    public UofSessionBuilder setListener(UofListener listener) {
        session.listener = listener;
        return this;
    }

    public UofSessionBuilder setMessageInterest(MessageInterest interest) {
        session.interest = interest;
        return this;
    }

    public UofSession build() {
        sessions.add(session);
        return session;
    }
}
