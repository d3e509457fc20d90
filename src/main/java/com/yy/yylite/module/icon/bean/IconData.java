/*
 * Immutable pair of a link and an image URL for one icon entry.
 */
package com.yy.yylite.module.icon.bean;

public class IconData {
    private final String link;
    private final String imgUrl;

    public IconData(String link, String imgUrl) {
        this.link = link;
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
