// Stand-in for the SDK: keeps the timestamp each producer recovers from.
package com.sportradar.unifiedodds.sdk;

import java.util.Map;
import java.util.TreeMap;

public class ProducerManager {
    final Map<Integer, Long> recoveryTimestamps = new TreeMap<>();

    public void setProducerRecoveryFromTimestamp(int producerId, long timestamp) {
        recoveryTimestamps.put(producerId, timestamp);
    }
}
