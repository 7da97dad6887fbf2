// Stand-in for the SDK: a producer's change of state.
package com.sportradar.unifiedodds.sdk.oddsentities;

public record ProducerStatus(int producerId, boolean down, String reason, long received) {
    public interface Producer {
        int getId();
    }

    public interface Timestamps {
        long getReceived();
    }

    public Producer getProducer() {
        return () -> producerId;
    }

    public Timestamps getTimestamps() {
        return () -> received;
    }

    public String getProducerStatusReason() {
        return reason;
    }

    public boolean isDown() {
        return down;
    }

    /**
     * Always false here, unlike the SDK, which reports a producer's delay.
     */
    public boolean isDelayed() {
        return false;
    }
}
