/*
 * Serializable record of a user's uid, noble level, nickname and actNobleType, defaulting to zero
 * or empty; toString wraps uid and level in quotes.
 */
package com.yy.live.module.noble.model;

import java.io.Serializable;

public class NobleInfo implements Serializable {
    public long uid = 0;
    public int level = 0;
    public String nick = "";
    public int actNobleType = 0;

    @Override
    public String toString() {
        return "NobleInfo{" +
                "uid='" + uid + '\'' +
                ", level='" + level + '\'' +
                ", nick=" + nick +
                ", actNobleType=" + actNobleType +
                '}';
    }
}
