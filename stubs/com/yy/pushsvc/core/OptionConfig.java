// Stand-in for the push SDK's options (com.yy.pushsvc.core.OptionConfig).
package com.yy.pushsvc.core;

public class OptionConfig {
    public final boolean optTestModle;
    public final boolean optEnableTemplate;
    public final boolean optEnableOutline;
    /** 1: notifications may be delayed, up to optMaxDelayShowTime seconds. */
    public final int optDelayPush;
    public final int optMaxDelayShowTime;

    private OptionConfig(Builder b) {
        optTestModle = b.optTestModle;
        optEnableTemplate = b.optEnableTemplate;
        optEnableOutline = b.optEnableOutline;
        optDelayPush = b.optDelayPush;
        optMaxDelayShowTime = b.optMaxDelayShowTime;
    }

    public static class Builder {
        private boolean optTestModle;
        private boolean optEnableTemplate;
        private boolean optEnableOutline;
        private int optDelayPush;
        private int optMaxDelayShowTime;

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

        public Builder setOptDelayPush(int delayPush) {
            optDelayPush = delayPush;
            return this;
        }

        public Builder setOptMaxDelayShowTime(int seconds) {
            optMaxDelayShowTime = seconds;
            return this;
        }

        public OptionConfig build() {
            return new OptionConfig(this);
        }
    }
}
