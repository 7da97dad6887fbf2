// Stand-in for the SDK: the feed's environment.
package com.sportradar.unifiedodds.sdk.cfg;

public enum Environment {
    Integration
}
