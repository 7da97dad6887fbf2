// Stand-in for the SDK: a recovery request.
package com.sportradar.unifiedodds.sdk.oddsentities;

public interface RecoveryInitiated {
}
