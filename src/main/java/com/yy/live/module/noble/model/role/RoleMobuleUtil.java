/*
 * Resolves a uid to its channel role record through ChannelModel.instance.getChannelAdminRoles. It
 * turns that record into a vice-owner check, a role code, or a gender-specific badge drawable from
 * the app resources. The uid-based methods handle a missing record by returning false, 0 or null.
 * The AdminInfo-based drawable methods read the record directly and need a non-null argument. Only
 * codes 150, 200, 230, 255, 300, 400 and 1000 map to a badge; every other code yields null.
 */
package com.yy.live.module.noble.model.role;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.model.ChannelModel;

/**
 *  身份标识工具类
 */
public class RoleMobuleUtil {

    /**
     * 是否是副会长及以上身份
     * @param uid
     * @return
     */
    public static boolean isVPManager(long uid) {
        AdminInfo adminInfo = ChannelModel.instance.getChannelAdminRoles(uid);

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("RoleMobuleUtil", "uid = " + uid + "  adminInfo = " + adminInfo);
        }

        if (adminInfo != null) {
            // Any role of 230 or above passes, so owners (255), customer service (300), police
            // (400) and 1000 also count; 175 and 200 do not.
            if (adminInfo.role >= MemberType.VICE_OWNER) {
                return true;
            } else {
                return false;
            }
        }

        // A uid with no record is never treated as vice-owner or above.
        return false;
    }

    /**
     * 根据uid获取身份标识
     * @param uid 用户uid
     * @return 非无效身份返回正值，否则返回0
     */
    public static int getUserRole(long uid) {
        AdminInfo adminInfo = ChannelModel.instance.getChannelAdminRoles(uid);

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("RoleMobuleUtil", "uid = " + uid + "  adminInfo = " + adminInfo);
        }

        // Zero or negative codes collapse to NUL_ROLE (0), so a positive result always means a
        // record with a positive role.
        if (adminInfo != null && adminInfo.role > MemberType.NUL_ROLE) {
            return adminInfo.role;
        }

        return MemberType.NUL_ROLE;
    }

    /**
     * 根据uid获取当前身份标识
     * @param uid 用户uid
     * @return
     */
    public static Drawable getModuleDrawable(long uid) {
        AdminInfo adminInfo = ChannelModel.instance.getChannelAdminRoles(uid);

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("RoleMobuleUtil", "uid = " + uid + "  adminInfo = " + adminInfo);
        }

        if (adminInfo != null) {
            // Delegates to the AdminInfo overload only after the null check, since that overload
            // dereferences its argument.
            return getModuleDrawable(adminInfo);
        }

        return null;
    }

    /**
     * 根据AdminInfo获取当前身份标识
     * @param adminInfo
     * @return
     */
    public static Drawable getModuleDrawable(AdminInfo adminInfo) {

        Context context = RuntimeContext.sApplicationContext;
        // Switches on the current role; 175 (PMANAGER) and all codes under 150 reach default and
        // yield null. The gender variant comes from isMan(), so an unknown gender (-1) gets the
        // male image.
        switch (adminInfo.role) {
            case MemberType.CMANAGER://150
                if (adminInfo.isMan()) {
                    // Resources.getDrawable(int) loads the image from the application context with
                    // no theme applied.
                    return context.getResources().getDrawable(R.drawable.live_cmanager_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_cmanager_w);
                }
            case MemberType.MANANGER://200
                if (adminInfo.isMan()) {
                    return context.getResources().getDrawable(R.drawable.live_lr_mananger_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_mananger_w);
                }
            case MemberType.VICE_OWNER://230
                if (adminInfo.isMan()) {
                    return context.getResources().getDrawable(R.drawable.live_vice_owner_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_vice_owner_w);
                }
            case MemberType.OWNER://255
                if (adminInfo.isMan()) {
                    return context.getResources().getDrawable(R.drawable.live_owner_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_owner_w);
                }
            case MemberType.KEFU://300
            // Codes 300, 400 and 1000 share one badge pair here, whereas RoleUtil gives 300 its
            // own icon.
            case MemberType.POLICE://400
            case MemberType.SA://1000
                if (adminInfo.isMan()) {
                    return context.getResources().getDrawable(R.drawable.live_sa_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_sa_w);
                }
            default:
                break;
        }

        return null;

    }


    /**
     * 根据AdminInfo获取变化前的身份标识
     * @param adminInfo
     * @return
     */
    public static Drawable getPreModuleDrawable(AdminInfo adminInfo) {

        Context context = RuntimeContext.sApplicationContext;
        // Chooses the badge by preRole, the role before the change, but still picks the gender
        // variant from the current gender field.
        switch (adminInfo.preRole) {
            case MemberType.CMANAGER://150
                if (adminInfo.isMan()) {
                    return context.getResources().getDrawable(R.drawable.live_cmanager_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_cmanager_w);
                }
            case MemberType.MANANGER://200
                if (adminInfo.isMan()) {
                    return context.getResources().getDrawable(R.drawable.live_lr_mananger_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_mananger_w);
                }
            case MemberType.VICE_OWNER://230
                if (adminInfo.isMan()) {
                    return context.getResources().getDrawable(R.drawable.live_vice_owner_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_vice_owner_w);
                }
            case MemberType.OWNER://255
                if (adminInfo.isMan()) {
                    return context.getResources().getDrawable(R.drawable.live_owner_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_owner_w);
                }
            case MemberType.KEFU://300
            case MemberType.POLICE://400
            case MemberType.SA://1000
                if (adminInfo.isMan()) {
                    return context.getResources().getDrawable(R.drawable.live_sa_m);
                } else {
                    return context.getResources().getDrawable(R.drawable.live_sa_w);
                }
            default:
                break;
        }

        return null;

    }
}
