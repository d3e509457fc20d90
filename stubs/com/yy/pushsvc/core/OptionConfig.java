// Stand-in for the push SDK's options (com.yy.pushsvc.core.OptionConfig): what the app reads back
// (the template and outline flags) is kept.
package com.yy.pushsvc.core;

public class OptionConfig {
    public final boolean optEnableTemplate;
    public final boolean optEnableOutline;

    private OptionConfig(Builder b) {
        optEnableTemplate = b.optEnableTemplate;
        optEnableOutline = b.optEnableOutline;
    }

    public static class Builder {
        private boolean optEnableTemplate;
        private boolean optEnableOutline;

        /** No push server here to test against: taken and not kept. */
        public Builder setOptTestModle(boolean testMode) {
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
