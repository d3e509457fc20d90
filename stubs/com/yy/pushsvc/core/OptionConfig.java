// Stand-in for the push SDK's options (com.yy.pushsvc.core.OptionConfig).
package com.yy.pushsvc.core;

public class OptionConfig {
    public final boolean optTestModle;
    public final boolean optEnableTemplate;
    public final boolean optEnableOutline;

    private OptionConfig(Builder b) {
        optTestModle = b.optTestModle;
        optEnableTemplate = b.optEnableTemplate;
        optEnableOutline = b.optEnableOutline;
    }

    public static class Builder {
        private boolean optTestModle;
        private boolean optEnableTemplate;
        private boolean optEnableOutline;

        public Builder setOptTestModle(boolean testMode) {
            optTestModle = testMode;
            return this;
        }

        public Builder setOptEnableTemplate(boolean enable) {
            optEnableTemplate = enable;
            return this;
        }

        public Builder setOptEnableOutline(boolean enable) {
            optEnableOutline = enable;
            return this;
        }

        /** No notification arrives here to be delayed: taken and not kept. */
        public Builder setOptDelayPush(int delayPush) {
            return this;
        }

        public Builder setOptMaxDelayShowTime(int seconds) {
            return this;
        }

        public OptionConfig build() {
            return new OptionConfig(this);
        }
    }
}
