/*
 * Tracks whether the local user is anchor or audience and pushes role changes to YLKLive. The
 * singleton seeds its role from LiveSdkContext when first used. Each set method rejects a repeat
 * of the current role; otherwise it updates the local copy and then the SDK. resetClientRole
 * clears the role, so either set call succeeds next.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.state;

import com.yy.base.logger.MLog;

import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.LiveSdkContext;
import tv.athena.live.streambase.model.ClientRole;

public class RoleManager {

    private static final String TAG = "RoleManager";

    private static final int SUCCESS_CODE = 0;
    /**
     * 角色重复，如主播角色设置多次
     */
    private static final int ERROR_DUPLICATE_ROLE = Integer.MIN_VALUE;

    /**
     * Null after resetClientRole or when LiveSdkContext had no role; then isAnchor and isAudience
     * are both false.
     */
    private ClientRole clientRole;

    private RoleManager() {
        MLog.info(TAG, "RoleManager constructor");
        updateClientRole(LiveSdkContext.getInstance().getClientRole());
    }

    private static class InstanceHolder {
        private static final RoleManager instance = new RoleManager();
    }

    public static RoleManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 设置当前sdk使用者的角色为主播角色
     */
    public int setAnchorRole() {
        if (isAnchor()) {
            MLog.info(TAG, "setAnchorRole: duplicate set anchor role");
            return ERROR_DUPLICATE_ROLE;
        }
        // Local state changes before the SDK call, so isAnchor is already true while setClientRole
        // runs.
        updateClientRole(ClientRole.Anchor);

        YLKLive.getInstance().setClientRole(ClientRole.Anchor, null);

        MLog.info(TAG, "setAnchorRole: success");
        return SUCCESS_CODE;
    }

    /**
     * 设置当前sdk使用者的角色为观众角色
     */
    public int setAudienceRole() {
        if (isAudience()) {
            MLog.info(TAG, "setAudienceRole: duplicate set audience role");
            return ERROR_DUPLICATE_ROLE;
        }
        updateClientRole(ClientRole.Audience);

        YLKLive.getInstance().setClientRole(ClientRole.Audience, null);

        MLog.info(TAG, "setAudienceRole: success");
        return SUCCESS_CODE;
    }

    private void updateClientRole(ClientRole clientRole) {
        MLog.info(TAG, "updateClientRole, from %s to %s", this.clientRole, clientRole);
        this.clientRole = clientRole;
    }

    /**
     * clear clientRole
     * 把本地角色清空
     */
    public void resetClientRole() {
        MLog.info(TAG, "onMediaSdkUnInstall called, set local client role to null");
        updateClientRole(null);
    }

    public boolean isAnchor() {
        // The constant on the left keeps the check false rather than throwing when clientRole is
        // null.
        return ClientRole.Anchor.equals(clientRole);
    }

    public boolean isAudience() {
        return ClientRole.Audience.equals(clientRole);
    }

}
