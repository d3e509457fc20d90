/*
 * Converts birthdays stored as an int in yyyymmdd form into display text or separate parts.
 * formatDate joins year, month and day with localized suffix strings from the application
 * resources. The getters split the eight-digit string by position and fall back to year 1900,
 * month 1 and day 1 when the input has any other length.
 */
package com.yy.yylite.user.util;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.yylite.user.R;

public class UserUtils {
    private static final String TAG = "UserUtils";

    /**
     * 格式化 yyyy年mm月dd日 显示时间
     */
    public static String formatDate(Object year, Object month, Object day){
        // Needs RuntimeContext.sApplicationContext to be set; each argument is appended through
        // its string form, so any Object is accepted.
        return new StringBuffer().append(year).append(RuntimeContext.sApplicationContext.getResources().getString(R.string.str_year)).append(month)
                    .append(RuntimeContext.sApplicationContext.getResources().getString(R.string.str_month)).append(day).append(RuntimeContext.sApplicationContext.getResources().getString(R.string.str_day)).toString();
    }

    /**
     * 将带年月日的int时间转换为 yyyy年mm月dd日 显示的文本
     * @param birthdayInt yyyymmdd形式的int值
     */
    public static String formatDateInt(int birthdayInt) {
        String birthday = String.valueOf(birthdayInt);
        // Only eight-character values are split; for example, 19900512 gives "1990", "05" and
        // "12", and the month keeps its leading zero in the text, while 0 or 990512 returns an
        // empty string.
        if (!FP.empty(birthday) && birthday.length() == 8) {
            String year = birthday.substring(0, 4);
            String month = birthday.substring(4, 6);
            String day = birthday.substring(6);
            return formatDate(year, month, day);
        } else {
            return "";
        }
    }

    /**
     * 获取int值中的年份
     * @param birthdayInt yyyymmdd的int值
     * @return 年份，默认1900
     */
    public static int getYear(int birthdayInt) {
        try {
            String birthday = String.valueOf(birthdayInt);
            if (!FP.empty(birthday) && birthday.length() == 8) {
                int year = Integer.parseInt(birthday.substring(0, 4));
                // Years below 1900 are raised to 1900, so 18991231 gives 1900.
                return year >= 1900 ? year : 1900;
            }
        } catch (NumberFormatException e) {
            MLog.error(TAG, e);
        }
        return 1900;
    }

    /**
     * 获取int值中的月份
     *
     * @param birthdayInt yyyymmdd的int值
     * @return 月份，默认1月
     */
    public static int getMonth(int birthdayInt) {
        try {
            String birthday = String.valueOf(birthdayInt);
            if (!FP.empty(birthday) && birthday.length() == 8) {
                // Parsing drops the leading zero ("05" gives 5), and the value is returned without
                // a range check, so 20201399 gives 13.
                return Integer.parseInt(birthday.substring(4, 6));
            }
        } catch (NumberFormatException e) {
            MLog.error(TAG, e);
        }
        return 1;
    }

    /**
     * 获取int值中的号数
     *
     * @param birthdayInt yyyymmdd的int值
     * @return 号数，默认1号
     */
    public static int getDay(int birthdayInt) {
        try {
            String birthday = String.valueOf(birthdayInt);
            if (!FP.empty(birthday) && birthday.length() == 8) {
                // substring(6) takes the last two digits; for example, 19900512 gives 12.
                return Integer.parseInt(birthday.substring(6));
            }
        } catch (NumberFormatException e) {
            MLog.error(TAG, e);
        }
        return 1;
    }
}
