package com.yy.appbase.web;

/**
 * What the page's JS may change in the web window: its title bar, back button and right buttons.
 */
public interface IJsSupportWebApi extends IJsTitleBarAction {
}
