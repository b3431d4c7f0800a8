// Stand-in for the CSJ ad SDK's TTAdConfig (SDK not available here). The app id is not kept: the
// stand-in SDK loads no ad, so it has nothing to act on.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    private TTAdConfig() {
    }

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
