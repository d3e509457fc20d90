// Stand-in for the push SDK's notification template settings (com.yy.pushsvc.template.TemplateConfig):
// no notification is shown here, so the settings are taken and not kept.
package com.yy.pushsvc.template;

public class TemplateConfig {

    public TemplateConfig setEnableCustomHeadsUpContentView(boolean enable) {
        return this;
    }

    public TemplateConfig setNofiticationIcon(int smallIcon, int largeIcon) {
        return this;
    }
}
