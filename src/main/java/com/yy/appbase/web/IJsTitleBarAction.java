/*
 * Title-bar actions for web content: setting the title and navigation bar from JSON with a
 * background color or appearance, toggling the back button, configuring the right button, and
 * toggling the noble more-button.
 */
package com.yy.appbase.web;

public interface IJsTitleBarAction {
    void setTitleWithBackground(final String jsonData, String bgColor);

    void setNavigationBar(final String jsonData, String bgColor);

    void hideBackBtn();

    void showBackBtn();

    void setNavigationRightButton(final String jsonData, String info);

    void setNavigationBarTitle(final String jsonData);

    void setNavigationBarAppearance(final String jsonData, String appearance);

    void showNobleRightButtonMore();

    void hideNobleRightButtonMore();
}
