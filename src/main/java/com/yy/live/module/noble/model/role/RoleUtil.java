/*
 * Maps a user's current role code and gender to a badge drawable, covering every code in
 * MemberType except NUL_ROLE, from visitors up to staff. getModuleDrawable handles a null record
 * and turns the resource id from getIconResources into a Drawable. A zero id, meaning no mapping,
 * becomes null.
 */
package com.yy.live.module.noble.model.role;

import android.graphics.drawable.Drawable;

import com.yy.base.env.RuntimeContext;
import com.yy.lite.plugin.live.R;

public class RoleUtil {

    public static Drawable getModuleDrawable(AdminInfo adminInfo) {
        // A null record yields null rather than a default badge.
        if (adminInfo == null) {
            return null;
        }

        // isMan() treats unknown gender (-1) as male, so such users get the male icon.
        int resId = getIconResources(adminInfo.role, adminInfo.isMan());
        // Android never issues 0 as a resource id, so it marks roles with no icon, such as
        // NUL_ROLE (0) or any code not listed in the switch.
        if (resId == 0) {
            return null;
        }

        return RuntimeContext.sApplicationContext.getResources().getDrawable(resId);
    }

    /**
     * Picks a drawable resource id first by role and then by gender, or returns 0 when no case
     * matches the role.
     */
    private static int getIconResources(int role, boolean manFlag) {
        // Starts at 0 so that roles with no case pass through the switch, which has no default
        // branch, and return 0.
        int resId = 0;
        switch (role) {
            case MemberType.VISITOR:// 20
                if (manFlag) {
                    resId = R.drawable.live_icon_identity_male_gray;
                } else {
                    resId = R.drawable.live_icon_identity_female_gray;
                }
                break;
            case MemberType.NORMAL:// 25
                if (manFlag) {
                    resId = R.drawable.live_icon_identity_male_u;
                } else {
                    resId = R.drawable.live_icon_identity_female_u;
                }
                break;
            // Kicked users (50) get the same gray icon as visitors (20).
            case MemberType.DELETED:// 50
                //踢出子频道/主频道同身份:踢出频道
                if (manFlag) {
                    resId = R.drawable.live_icon_identity_male_gray;
                } else {
                    resId = R.drawable.live_icon_identity_female_gray;
                }
                break;
            case MemberType.TMPVIP:// 66
                if (manFlag) {
                    resId = R.drawable.live_icon_identity_male_g;
                } else {
                    resId = R.drawable.live_icon_identity_female_g;
                }
                break;
            case MemberType.VIP:// 88
                if (manFlag) {
                    resId = R.drawable.live_icon_identity_male_vip;
                } else {
                    resId = R.drawable.live_icon_identity_female_vip;
                }
                break;
            case MemberType.MEMBER:// 100
                if (manFlag) {
                    resId = R.drawable.live_icon_identity_male_r;
                } else {
                    resId = R.drawable.live_icon_identity_female_r;
                }
                break;
            case MemberType.CMANAGER:// 150
                if (manFlag) {
                    resId = R.drawable.live_cmanager_m;
                } else {
                    resId = R.drawable.live_cmanager_w;
                }
                break;
            // PMANAGER (175) gets an icon here, though RoleMobuleUtil's badge methods return null
            // for it.
            case MemberType.PMANAGER:// 175
                if (manFlag) {
                    resId = R.drawable.live_icon_identity_male_ca;
                } else {
                    resId = R.drawable.live_icon_identity_female_ca;
                }
                break;
            case MemberType.MANANGER:// 200
                if (manFlag) {
                    resId = R.drawable.live_lr_mananger_m;
                } else {
                    resId = R.drawable.live_mananger_w;
                }
                break;
            case MemberType.VICE_OWNER:// 230
                if (manFlag) {
                    resId = R.drawable.live_vice_owner_m;
                } else {
                    resId = R.drawable.live_vice_owner_w;
                }
                break;
            case MemberType.OWNER:// 255
                if (manFlag) {
                    resId = R.drawable.live_owner_m;
                } else {
                    resId = R.drawable.live_owner_w;
                }
                break;
            // Customer service (300) has its own icon here, while police (400) and 1000 share one
            // pair.
            case MemberType.KEFU:// 300
                if (manFlag) {
                    resId = R.drawable.live_icon_identity_male_kefu;
                } else {
                    resId = R.drawable.live_icon_identity_female_kefu;
                }
                break;
            case MemberType.POLICE:// 400
            case MemberType.SA:// 1000
                if (manFlag) {
                    resId = R.drawable.live_sa_m;
                } else {
                    resId = R.drawable.live_sa_w;
                }
                break;
        }
        return resId;
    }
}
