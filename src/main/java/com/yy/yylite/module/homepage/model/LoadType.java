/*
 * Plain int codes 1 to 5 that record what triggered a homepage list load.
 */
package com.yy.yylite.module.homepage.model;

public class LoadType {
    public static final int FIRST_REQUEST = 1; //首次请求
    public static final int TOP_REFRESH = 2; //顶部刷新
    public static final int ERROR_REFRESH = 3; //拉取数据为空
    public static final int PRELOAD = 4; //滚动加载
    public static final int AUTO_REFRESH = 5; //场景请求 恢复前台，网络变化，进入直播台等场景刷新
}
