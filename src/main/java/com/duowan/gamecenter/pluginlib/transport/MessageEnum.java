/*
 * Message codes shared by client and host, each with a readable label. Every reply code is its
 * request code plus one, and ClientFacade.dispatchReply relies on this to match replies to
 * callbacks.
 */
package com.duowan.gamecenter.pluginlib.transport;

public enum MessageEnum
{
    REGSTER_REQ(1, "注册请求"), REGSTER_RES(2, "注册回复"),
    UNREGSTER_REQ(3, "注销请求"), UNREGSTER_RES(4, "注销回复"),
    HEART_REQ(5, "心跳请求"), HEART_RES(6, "心跳回复"),
    GETTOKEN_SYN_REQ(0x101, "同步获取token"), GETTOKEN_SYN_RES(0x102, "同步获取token回复"),
    GETTOKEN_ASYN_REQ(0x103, "异步获取token"), GETTOKEN_ASYN_RES(0x104, "异步获取token回复"),
    GETUID_REQ(0x105, "获取UID"), GETUID_RES(0x106, "获取UID回复"),
    OPENLOGIN_REQ(0x107, "打开登录页"), OPENLOGIN_RES(0x108, "打开登录页回复"),
    GETPLUGINDIR_REQ(0x109, "插件目录"), GETPLUGINDIR_RES(0x10A, "插件目录回复"),
    GETUSERNAME_REQ(0x10B, "用户昵称"), GETUSERNAME_RES(0x10C, "用户昵称回复"),
    ISLOGIN_REQ(0x10D, "是否登录"), ISLOGIN_RES(0x10E, "登录回复"),

    IS_PARENTMODE_REQ (0x111, "是否家长模式"), IS_PARENTMODE_RES(0x112, "家长模式回复"),
    SHOW_PARENTMODE_DIALOG_REQ(0x113, "显示家长模式dialog"), SHOW_PARENTMODE_DIALOG_RES(0x114, "显示家长模式dialog回复"),
    ;
    private int value;
    /**
     * The readable label returned by getName; the enum's own name() still gives the constant name.
     */
    private String name;

    MessageEnum(int value, String name){
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans all constants in order; an unknown value yields a text that contains the number
     * instead of null.
     */
    public static String getEnumNameByValue(int v){
        for(MessageEnum en : values()){
            if(en.getValue() == v){
                return en.getName();
            }
        }
        return "unkown===value="+v;
    }
}
