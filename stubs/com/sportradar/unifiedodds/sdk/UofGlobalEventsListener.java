// Stand-in for the SDK: receives the events of the whole feed.
package com.sportradar.unifiedodds.sdk;

import com.sportradar.unifiedodds.sdk.oddsentities.ProducerStatus;
import com.sportradar.unifiedodds.sdk.oddsentities.RecoveryInitiated;
import com.sportradar.utils.Urn;

public interface UofGlobalEventsListener {
    void onConnectionDown();

    void onConnectionException(Throwable exception);

    void onEventRecoveryCompleted(Urn eventId, long requestId);

    void onProducerStatusChange(ProducerStatus producerStatus);

    void onRecoveryInitiated(RecoveryInitiated recoveryInitiated);
}
