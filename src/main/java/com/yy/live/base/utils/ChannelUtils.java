/*
 * Turns a channel-join error code into a localized message from string resources, logging the code
 * first when debug logging is on.
 */
package com.yy.live.base.utils;

import android.content.Context;

import com.yy.base.logger.MLog;
import com.yy.lite.plugin.live.R;

public class ChannelUtils {
    private static String TAG = "ChannelUtils";


    /**
     * Every path calls context.getString, so context must be non-null. The returned string comes
     * entirely from the resources, never from the code number itself.
     */
    public static String  parseJoinError(Context context, int errorCode) {
        // Logs only when the log level is not above debug, so the concatenated message is not
        // built otherwise.
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "parseJoinError code = " + errorCode);
        }

        // Each case returns directly, so case order has no effect on the result. The listed codes
        // are all of 0 to 22, 403 to 405, 1000 to 1004, 2000 to 2002, 3000, and 4000 to 4002.
        switch (errorCode) {
            case 0:
                return context.getString(R.string.str_user_kick_off);
            case 1:
                return context.getString(R.string.str_user_ban_id);
            case 2:
            // Codes 2 and 3 share one message.
            case 3:
                return context.getString(R.string.str_user_ban_ip);
            case 4:
                return context.getString(R.string.str_user_login_success);
            case 5:
                return context.getString(R.string.str_forbid_other_join_channel);
            case 6:
                return context.getString(R.string.str_user_need_passwd);
            case 7:
                return context.getString(R.string.str_user_mutijoin);
            case 8:
                return context.getString(R.string.str_user_mutijoin_err_mode);
            case 9:
                return context.getString(R.string.str_user_mutijoin_timeout);
            case 11:
                return context.getString(R.string.str_channel_congest);
            case 12:
                return context.getString(R.string.str_channel_not_exist_live);
            case 13:
                return context.getString(R.string.str_channel_frozen);
            case 14:
                return context.getString(R.string.str_channel_locked);
            case 15:
                return context.getString(R.string.str_channel_asid_recyled);
            case 19:
                return context.getString(R.string.str_guset_access_limit);
            case 1000:
                return context.getString(R.string.str_network_error);
            case 1001:
                return context.getString(R.string.str_db_error);
            case 1002:
                return context.getString(R.string.str_timeout_error);
            case 1003:
                return context.getString(R.string.str_server_error);
            case 1004:
                return context.getString(R.string.str_unknown_error);
            case 2000:
                return context.getString(R.string.str_auth_user_not_exist_error);
            case 2001:
                return context.getString(R.string.str_auth_password_error);
            case 2002:
                return context.getString(R.string.str_auth_user_banned_error);
            case 4000:
                return context.getString(R.string.str_channel_password_error);
            case 4001:
                return context.getString(R.string.str_user_banned_error);
            case 4002:
                return context.getString(R.string.str_user_not_exist_error);
            // Cases here are not in numeric order. Check the whole switch before adding a code,
            // because a duplicate case label fails to compile.
            case 3000:
                return context.getString(R.string.str_no_channel_error);
            case 16:
                return context.getString(R.string.str_user_login_topsid_limit);
            case 18:
                return context.getString(R.string.str_channel_subsid_limit);
            // Codes 10, 17 and 405 all map to one string. A change to that string affects all
            // three codes.
            case 10:
            case 17:
            case 405:
                return context.getString(R.string.str_channel_full_title);
            case 20:
                return context.getString(R.string.str_channel_vip_limit);
            case 21:
                return context.getString(R.string.str_channel_charge_limit);
            case 22:
                return context.getString(R.string.str_channel_app_limit);
            case 403:
                return context.getString(R.string.str_join_channel_error_forbid_guest);
            case 404:
                return context.getString(R.string.str_join_subchannel_nochanenl_error);

        }
        // Any code not listed, such as 23, 406 or -1, gets the generic other-error string, so
        // callers can pass any int.
        return context.getString(R.string.str_other_error);
    }
}
