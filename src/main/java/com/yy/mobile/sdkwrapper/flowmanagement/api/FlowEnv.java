/*
 * Switches the live engine's scene ID once and later restores it, using static state shared by all
 * callers. switchSceneId reads the engine's app ID and current scene ID, applies the new scene
 * only when no switch is outstanding, and remembers the scene it replaced. restoreSceneId applies
 * that remembered scene with the saved app ID and clears the switch, so calls must alternate
 * switch then restore.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api;

import com.yy.base.logger.MLog;

import tv.athena.live.streambase.LiveEngine;

/**
 * 执行环境设置
 */
public class FlowEnv {
    private static final String TAG = "FlowEnv";

    private static int appId;
    private static int mOrigSceneId;
    /**
     * Through these methods the count is only ever 0 or 1: 0 means no outstanding switch, 1 means
     * a switch is waiting to be restored.
     */
    private static int mSwitchCount = 0;

    public static void switchEntertainmentScene(boolean isProductEnv) {
        MLog.info(TAG, "switchEntertainmentSceneId called，" + " isProductEnv = " + isProductEnv);
        // The flag only picks between two fixed scene IDs, and the result of switchSceneId is
        // discarded here.
        int sceneId = 22014;
        if (isProductEnv) {
            sceneId = 15013;
        }
        switchSceneId(sceneId);
    }

    public static boolean switchSceneId(int sceneId) {
        boolean success = false;
        int currSceneId = 0;
        appId = LiveEngine.getInstance().getAppId();
        currSceneId = LiveEngine.getInstance().getSceneId();
        // 仅在尚未切换过时切换，成功后记录切换前的场景ID
        success = appId != 0 && sceneId != 0 && mSwitchCount == 0
                && LiveEngine.getInstance().setAppIds(appId, sceneId) == 0;

        // The switch counts as successful only when setAppIds returns exactly 0; the scene read
        // before the call is then kept for restore.
        if (success) {
            mSwitchCount++;
            mOrigSceneId = currSceneId;
        }
        MLog.info(TAG, "switchSceneId: appId:%d, sceneId:%d, mOrigSceneId:%d, mSwitchCount:%d, success:%b", appId, sceneId, mOrigSceneId, mSwitchCount, success);
        return success;
    }

    public static boolean restoreSceneId() {
        boolean success = false;
        int sceneId = 0;

        sceneId = mOrigSceneId;
        // 仅在切换过一次时恢复到原场景ID
        success = appId != 0 && sceneId != 0 && mSwitchCount == 1
                && LiveEngine.getInstance().setAppIds(appId, sceneId) != -1;

        // Restore counts as successful for any setAppIds result other than -1, and it needs an
        // earlier successful switch to have stored a non-zero scene.
        if (success) {
            mSwitchCount--;
        }
        MLog.info(TAG, "restoreSceneId: appId:%d, sceneId:%d, mSwitchCount:%d, success:%b", appId, sceneId, mSwitchCount, success);
        return success;
    }
}
