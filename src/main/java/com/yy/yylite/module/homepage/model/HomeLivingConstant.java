/*
 * Classifies integer live-type codes: isLegalType accepts 1, 4, 8, 21 and 2020, and isLiveType
 * accepts the same values except 21.
 */
package com.yy.yylite.module.homepage.model;

import com.yy.appbase.live.data.IHomeLivingConstant;

public class HomeLivingConstant implements IHomeLivingConstant {

    public static boolean isLegalType(int value) {
        return value == 1 ||
                value == 4 || value == 8 || value == 21
                || value == 2020;
    }

    public static boolean isLiveType(int value) {
        return value == 1 ||
                value == 4 || value == 8
                || value == 2020;
    }
}
