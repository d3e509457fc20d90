package com.duowan.gamecenter.pluginlib.environment;

import java.io.Serializable;

/**
 * Which activity of which plugin the proxy activity stands for; carried in the launch intent
 * under {@code PluginConstants.FLAG_ACT_FP}.
 */
public class CreateActivityData implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String pluginPkg;
    public final String activityName;

    public CreateActivityData(String pluginPkg, String activityName) {
        this.pluginPkg = pluginPkg;
        this.activityName = activityName;
    }
}
