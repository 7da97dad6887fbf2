// Stand-in for the SDK: prematch messages are those of producer 3.
package com.sportradar.unifiedodds.sdk;

public enum MessageInterest {
    PrematchMessagesOnly
}
