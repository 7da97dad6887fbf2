// Stand-in for the SDK: keeps the timestamp each producer recovers from, 0 or within three days.
package com.sportradar.unifiedodds.sdk;

import java.util.Map;
import java.util.TreeMap;

public class ProducerManager {
    final Map<Integer, Long> recoveryTimestamps = new TreeMap<>();

    public void setProducerRecoveryFromTimestamp(int producerId, long timestamp) {
        if (timestamp != 0 && timestamp < System.currentTimeMillis() - 259200000L) {
            throw new IllegalArgumentException("Timestamp older than three days");
        }
        recoveryTimestamps.put(producerId, timestamp);
    }
}
