// Stand-in for the SDK: a feed message as it was received.
package com.sportradar.unifiedodds.sdk.oddsentities;

public interface Message {
    byte[] getRawMessage();
}
