// Stand-in for the SDK: receives a session's feed messages.
package com.sportradar.unifiedodds.sdk;

import com.sportradar.unifiedodds.sdk.oddsentities.Message;

/**
 * This stub declares five callbacks, each taking a plain Message; the SDK's listener also has
 * rollback and unparsable-message callbacks and typed message parameters.
 */
public interface UofListener {
    void onOddsChange(UofSession sender, Message oddsChange);

    void onBetStop(UofSession sender, Message betStop);

    void onBetSettlement(UofSession sender, Message betSettlement);

    void onBetCancel(UofSession sender, Message betCancel);

    void onFixtureChange(UofSession sender, Message fixtureChange);
}
