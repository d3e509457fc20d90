package com.duowan.gamecenter.pluginlib.transport.host;

import android.content.Context;

/**
 * 宿主反向调用Api
 *
 */
public interface HostApi {

    /**
     * 获取应用token
     *
     * @return
     */
    public String getToken();

    /**
     * 获取插件存放目录
     *
     * @return
     */
    String getPluginDir();

    /**
     * 获取应用token
     *
     * @param errorListener
     * @return
     */
    public String getToken(ErrorListener errorListener);

    /**
     * 是否是父母模式
     *
     * @return
     */
    public boolean isParentMode();

    /**
     * 是否是登录模式
     *
     * @return
     */
    public boolean isLogin(Context context);

    /**
     * 获取游戏登录Activity类名
     *
     * @return
     */
    public String getLoginActivity();

    /**
     * 获取YY UID
     *
     * @return
     */
    public long getYYUid(Context ctx);

    /**
     * 获取用户名
     *
     * @return
     */
    public String getUserName();

    /**
     * 显示父母模式提示框
     *
     * @param content
     */
    public void showParentsModeDialog(String content);

}
