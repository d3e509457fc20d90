/*
 * Holds a shared tag string for the home page recommend switch.
 */
package com.yy.yylite.asyncvideo.infopanel2

class InfoPanelConstants {
    companion object {
        //推荐开关
        const val homePageRecommendSwitchTag = "tag_homePage_recommend_switch"
    }
}
