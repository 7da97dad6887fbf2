// Stand-in for the SDK: its feed is the local broker whatever the configuration says.
package com.sportradar.unifiedodds.sdk.cfg;

import java.util.Locale;

public class UofConfiguration {

    public static class Builder {
        public Builder setAccessToken(String accessToken) {
            return this;
        }

        public Builder selectEnvironment(Environment environment) {
            return this;
        }

        public Builder setNodeId(int nodeId) {
            return this;
        }

        public Builder setDefaultLanguage(Locale language) {
            return this;
        }

        public UofConfiguration build() {
            return new UofConfiguration();
        }
    }
}
