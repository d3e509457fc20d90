/*
 * Remembers in the default SharedPreferences where the app was opened from: a normal start (1), a
 * push (2) or a third-party app (3). For a push it keeps the push id, and for a third-party app it
 * keeps the app's name. reportFromBackground later reads these values on a task executor and sends
 * them as Hiido event 53301. The save methods and resetFromType write the values that the report
 * reads.
 */
package com.yy.yylite.launch;

import android.content.SharedPreferences;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

public class AppStartupReporter {

    public static final String PUSH_ID_KEY = "pushId";

    public static final String FROM_TYPE_KEY = "fromType";

    public static final String THIRD_APP_KEY = "thirdApp";

    public static final int FROM_TYPE_DEFAULT = 1;

    public static final int FROM_TYPE_PUSH = 2;

    public static final int FROM_TYPE_THIRD_APP = 3;

    /**
     * 记录app的启动类型
     * @param isFromBackground
     */
    public static void reportFromBackground(final boolean isFromBackground) {
        // The preference reads and the report run in a task rather than on the caller's thread.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // If no source was ever saved, the type reads as FROM_TYPE_DEFAULT.
                int fromType = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getInt(FROM_TYPE_KEY, FROM_TYPE_DEFAULT);
                String pushId = "0";
                // A push id is sent only when the type is push; any other type sends "0", even if
                // an old push id is still stored.
                if (fromType == FROM_TYPE_PUSH) {
                    pushId = String.valueOf(SharedPreferencesUtils.INSTANCE.getDefaultPrf().getLong(PUSH_ID_KEY, 0));
                }
                String thirdApp = "0";
                if (fromType == FROM_TYPE_THIRD_APP) {
                    thirdApp = SharedPreferencesUtils.INSTANCE.getDefaultPrf().getString(THIRD_APP_KEY, "0");
                }
                // key1 is "2" when the app came from the background and "1" otherwise. Example:
                // foreground, type 2, push id 123 gives key1 "1", key2 "2", key3 "0", key4 "123".
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("53301").label("0001").put("key1", isFromBackground ? "2" : "1").
                        put("key2", String.valueOf(fromType)).put("key3", thirdApp).put("key4", pushId));
                MLog.info("LanchStatistic", "53301:isFromBackground:" + isFromBackground + "   fromType:" + fromType + "， thirdApp=" + thirdApp +", pushID="+pushId);
            }
        });
    }

    public static void saveFromTypeAndPushId(int fromType, long pushId) {
        // Two separate editors, each applied on its own; apply updates the in-memory values right
        // away, so a report that follows reads both.
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt(FROM_TYPE_KEY, fromType).apply();
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putLong(PUSH_ID_KEY, pushId).apply();
    }

    public static void saveThirdAppFrom(String from) {
        // A single editor sets the type to 3, zeroes the push id and stores the app name, all in
        // one apply.
        SharedPreferences.Editor editor = SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit();
        editor.putInt(FROM_TYPE_KEY, FROM_TYPE_THIRD_APP);
        editor.putLong(PUSH_ID_KEY, 0L);
        editor.putString(THIRD_APP_KEY, from).apply();
    }

    /**
     * The stored third-app name is left in place, but the report ignores it because the type is
     * back to 1.
     */
    public static void resetFromType() {
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putInt(FROM_TYPE_KEY, FROM_TYPE_DEFAULT).apply();
        SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putLong(PUSH_ID_KEY, 0).apply();
    }
}
