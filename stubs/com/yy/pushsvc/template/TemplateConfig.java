// Stand-in for the push SDK's notification template settings (com.yy.pushsvc.template.TemplateConfig).
package com.yy.pushsvc.template;

public class TemplateConfig {
    private boolean mEnableCustomHeadsUpContentView;
    private int mSmallIcon;
    private int mLargeIcon;

    public TemplateConfig setEnableCustomHeadsUpContentView(boolean enable) {
        mEnableCustomHeadsUpContentView = enable;
        return this;
    }

    public TemplateConfig setNofiticationIcon(int smallIcon, int largeIcon) {
        mSmallIcon = smallIcon;
        mLargeIcon = largeIcon;
        return this;
    }

    public boolean isEnableCustomHeadsUpContentView() {
        return mEnableCustomHeadsUpContentView;
    }

    public int getSmallIcon() {
        return mSmallIcon;
    }

    public int getLargeIcon() {
        return mLargeIcon;
    }
}
