/*
 * Declares the title-bar changes that a web page's business code can request: title, icon,
 * counter, colors and a right-hand button, plus showing or hiding the back button and a noble
 * "more" button.
 */
package com.yy.webservice;

/**
 * <p> 子类业务更新TitleBar的相关
 */
public interface IJsTitleBarAction {
    /**
     * <p> 设置导航栏
     * @param titleIcon 导航栏Titlebar的图标地址
     */
    void setTitleWithBackground(String title, String titleIcon);

    /**
     * <p> 设置导航栏
     */
    void setNavigationBar(String title, String count);

    /**
     * 设置导航样式
     */
    void setNavigationBarAppearance(String bgColor, String fontColor);

    void setNavigationBarTitle(String title);

    void setNavigationRightButton(String title, String action);

    void showBackBtn();

    void hideBackBtn();

    void showNobleRightButtonMore();

    void hideNobleRightButtonMore();
}
