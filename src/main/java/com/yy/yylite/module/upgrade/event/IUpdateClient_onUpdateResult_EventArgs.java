/*
 * Immutable carrier for one upgrade check outcome: an UpgradeResult state plus two flags, whether
 * the update is forced and whether the check was manual, all set once in the constructor.
 */
package com.yy.yylite.module.upgrade.event;

import com.yy.yylite.module.upgrade.model.UpgradeResult;

public final class IUpdateClient_onUpdateResult_EventArgs {
    private final UpgradeResult mUpgradeResult;

    private final boolean mIsForceUpdate;

    private final boolean mIsManualCheck;

    public IUpdateClient_onUpdateResult_EventArgs(
            final UpgradeResult upgradeResult,
            final boolean isForceUpdate,
            final boolean isManualCheck) {
        mUpgradeResult = upgradeResult;
        mIsForceUpdate = isForceUpdate;
        mIsManualCheck = isManualCheck;
    }

    /**
     * The getter's name differs from the field's; it returns whatever UpgradeResult was given to
     * the constructor, including null.
     */
    public UpgradeResult getUpdateResult() {
        return mUpgradeResult;
    }

    public boolean isForceUpdate() {
        return mIsForceUpdate;
    }

    public boolean isManualCheck() {
        return mIsManualCheck;
    }
}
