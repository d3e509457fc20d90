/*
 * Reports a portrait upload with a clip path, a map of icon strings and an Exception. The
 * constructor copies the icons into its own HashMap, so a null map gives an empty one, and
 * getIcons returns that internal map.
 */
package com.yy.yylite.user.event;

import java.util.HashMap;
import java.util.Map;

public class UploadPortraitEventArgs {
    private final Map<String, String> icons = new HashMap<String, String>();

    private final String clipPath;
    private final Exception error;

    public UploadPortraitEventArgs(String clipPath, Map<String, String> icons,
                                   Exception error) {
        super();
        this.clipPath = clipPath;
        this.error = error;
        this.icons.clear();
        if (null != icons) {
            this.icons.putAll(icons);
        }
    }

    public String getClipPath() {
        return clipPath;
    }

    public Map<String, String> getIcons() {
        return icons;
    }

    public Exception getError() {
        return error;
    }





}
