// Stand-in for the SDK: a session and the listener it hands messages to.
package com.sportradar.unifiedodds.sdk;

public class UofSession {
    UofListener listener;
    MessageInterest interest;
}
