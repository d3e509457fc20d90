/*
 * Title bar actions for a web page: show or hide the back button and a right-side more button, set
 * title text, colours and opacity, and set a right button described by JSON with a callback id.
 */
package com.yy.lite.bizapiwrapper.appbase.web;

public interface IJsTitleBarAction {
    void showBackBtn();

    void hideBackBtn();

    void setTitleWithBackground(String bkColor,String opacity);

    void setNavigationBar(String neededTitle, String bkgColor);

    void setNavigationBarAppearance(String textColor,String bkgColor);

    void setNavigationBarTitle(String title);

    void setNavigationRightButton(String jsonText,String callbackFunctionId);

    void hideNobleRightButtonMore();

    void showNobleRightButtonMore();
}
