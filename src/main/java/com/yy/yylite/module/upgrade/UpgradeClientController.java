/*
 * Runs the user-facing side of an app upgrade: it listens for UPGRADE notifications carrying
 * progress or result payloads and turns each into a dialog, toast, status-bar update or further
 * request to UpgradeCoreImpl. A result usually opens an update or install dialog, whose buttons
 * report to Hiido and either request Download, Install or RemindLater, or end the process for a
 * forced update. Dialogs go through a DialogLinkManager taken once from the current fragment and
 * then reused. The ifcheckUpdate flag, set when the user confirms a download, decides whether
 * later results auto-install or surface errors. An UpgradeNotification shares these events and
 * calls back here to retry a failed download.
 */
package com.yy.yylite.module.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.BlankUtil;
import com.yy.base.utils.SafeDispatchHandler;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.NotificationListener;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.dialog.DialogLinkManager;
import com.yy.framework.core.ui.dialog.OkCancelDialog;
import com.yy.framework.core.ui.dialog.OkCancelDialogListener;
import com.yy.infrastructure.fragment.ExtraFragment;
import com.yy.infrastructure.nav.NavManager;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController;
import com.yy.yylite.R;
import com.yy.yylite.common.DebugLog;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.upgrade.event.IUpdateClient_onUpdateProgress_EventArgs;
import com.yy.yylite.module.upgrade.event.IUpdateClient_onUpdateResult_EventArgs;
import com.yy.yylite.module.upgrade.model.IUpgradeClient;
import com.yy.yylite.module.upgrade.model.UpgradeCoreImpl;
import com.yy.yylite.module.upgrade.model.UpgradeInfo;
import com.yy.yylite.module.upgrade.model.UpgradeRequest;
import com.yy.yylite.module.upgrade.model.UpgradeResult;
import com.yy.yylite.module.upgrade.ui.UpgradeDialog;
import com.yy.yylite.module.upgrade.ui.UpgradeProgressDialog;

public class UpgradeClientController extends DefaultWindowController implements NotificationListener, UpgradeNotification.NotificationCallBack, IUpgradeClient {

    private final static String TAG = "UpgradeClientController";
    /**
     * Set true only in onClickUpgradeButton and not cleared anywhere in this class, so after the
     * first confirmed download every later Ready result auto-installs.
     */
    private boolean ifcheckUpdate = false;
    /**
     * Created by createDownloadDialog and fed by onUpdateProgress; it stays null until a forced
     * download or retry starts, so progress events are ignored before then.
     */
    private UpgradeProgressDialog mUpgradeProgressDialog;
    /**
     * Posts to the main looper, which lets the delayed dialog and download steps below run on the
     * UI thread.
     */
    private SafeDispatchHandler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Looked up lazily by initDialogManger and then cached, so later dialogs reuse the first
     * fragment's manager.
     */
    private DialogLinkManager dialogManager;
    private Context mContext = RuntimeContext.sApplicationContext;

    private UpgradeNotification mUpgradeNotification;

    /**
     * Registers for UPGRADE notifications, then builds UpgradeNotification. Its constructor
     * registers for the same id, so both objects receive every progress and result event.
     */
    @DebugLog
    public UpgradeClientController(BaseEnv env) {
        super(env);
        NotificationCenter.getInstance().addListener(NotificationIdDef.UPGRADE, this);
        mUpgradeNotification = new UpgradeNotification(mContext, this);
    }

    /**
     * Only UPGRADE notifications are handled, and payloads of any other type are dropped without
     * action.
     */
    @Override
    public void notify(Notification2 notification2) {
        if (notification2.id == NotificationIdDef.UPGRADE) {
            if (notification2.payload instanceof IUpdateClient_onUpdateProgress_EventArgs) {
                IUpdateClient_onUpdateProgress_EventArgs eventArgs = (IUpdateClient_onUpdateProgress_EventArgs) notification2.payload;
                onUpdateProgress(eventArgs.getProgress(), eventArgs.getTotal());
            } else if (notification2.payload instanceof IUpdateClient_onUpdateResult_EventArgs) {
                IUpdateClient_onUpdateResult_EventArgs eventArgs = (IUpdateClient_onUpdateResult_EventArgs) notification2.payload;
                onUpdateResult(eventArgs.getUpdateResult(), eventArgs.isForceUpdate(), eventArgs.isManualCheck());
            }
        }
    }

    @Override
    public void onUpdateProgress(long progress, long total) {
        if (mUpgradeProgressDialog != null) {
            // The long product is divided by total and truncated. For example, progress 512 of
            // total 1024 gives 51200 / 1024 = 50, and 100 is reached only once progress equals
            // total.
            int percent = (int) (progress * 100 / total);
            mUpgradeProgressDialog.setProgress(percent);
            if (percent == 100) {
                // A finished download always opens the install dialog as forced and not manual,
                // whatever flags the download started with.
                showNeedInstallDialog(true, false);
            }
        }
    }

    @Override
    public void onUpdateResult(UpgradeResult result, boolean isForceUpdate, boolean isManualCheck) {
        MLog.info(TAG, "onUpdateResult:" + result + "  isForceUpdate:" + isForceUpdate);
        switch (result) {
            case Ready:
                // Ready means the package is already downloaded. Without a user-confirmed
                // download, the result is re-dispatched as a non-forced NeedDownload, so the user
                // still sees the update dialog first.
                if (ifcheckUpdate) {// 用户正在下载中，下载成功后自动安装
                    mUpgradeNotification.cancel();
                    UpgradeCoreImpl.instance().update(UpgradeRequest.Install);
                } else {
                    onUpdateResult(UpgradeResult.NeedDownload, false, isManualCheck);
                }
                break;
            case NeedDownload:
                UpgradeInfo info = UpgradeCoreImpl.instance().getUpdateInfo();
                // A default note stands in when the core has no update info, so the dialog still
                // opens.
                if (info == null) {
                    info = new UpgradeInfo();
                    info.setNote("程序需要更新！");
                }
                MLog.info(TAG, "updateInfo.getNote():" + info.getNote());
                MLog.info(TAG, "showUpdateDialog--" + isForceUpdate);
                showUpdateDialog(info.getNote(), isForceUpdate, isManualCheck);
                break;
            case NeedInstall:
                showNeedInstallDialog(isForceUpdate, isManualCheck);
                break;
            case Updating:
                ToastUtils.showToast(mContext, mContext.getString(R.string.download_updating), Toast.LENGTH_SHORT).show();
                break;
            case NetworkError:
                ToastUtils.showToast(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                // The status-bar text is changed only if the user started the download, since the
                // notification is not in use before then.
                if (ifcheckUpdate) {
                    mUpgradeNotification.setNotify(mContext.getString(R.string.localnetwork_error));
                }
                break;
            case DownloadError:
                ToastUtils.showToast(mContext, mContext.getString(R.string.download_error), Toast.LENGTH_SHORT).show();
                // Only a forced, user-started download gets the update dialog back, letting the
                // user retry; otherwise the toast is the only feedback.
                if (this.ifcheckUpdate && isForceUpdate) {
                    showUpdateDialog(mContext.getString(R.string.download_error), isForceUpdate, isManualCheck);
                }
                break;
            case InstallError:
                if (ifcheckUpdate) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.install_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case DownloadSuccess:
                mUpgradeNotification.cancel();
                break;
            case Error:
                // A generic error reopens the update dialog, as non-forced, only after the user
                // has confirmed a download.
                if (ifcheckUpdate) {
                    showUpdateDialog(mContext.getString(R.string.download_error), false, isManualCheck);
                }
                break;
            case Recent:
                ToastUtils.showToast(mContext, mContext.getString(R.string.update_recent), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Casts the current fragment to ExtraFragment and caches its dialog manager the first time a
     * non-null one is found.
     */
    private void initDialogManger() {
        if (dialogManager == null) {
            dialogManager = ((ExtraFragment) NavManager.getCurrentFragment()).getDialogLinkManager();
        }
    }

    @Override
    public void onNotificationCallBack(UpgradeRequest request) {
        UpgradeCoreImpl.instance().update(request);
        if (UpgradeRequest.Download == request) {
            initDialogManger();
            if (dialogManager != null) {
                dialogManager.dismissDialog();
            }
            String note = mContext.getString(R.string.download_install);
            final UpgradeInfo updateInfo = UpgradeCoreImpl.instance().getUpdateInfo();
            // The string resource note is kept when the core has no info or only a blank note.
            if (updateInfo != null && !BlankUtil.isBlank(updateInfo.getNote())) {
                note = updateInfo.getNote();
            }
            if (UpgradeCoreImpl.instance().isForceUpdate()) {
                createDownloadDialog("升级通知", note, false);
            }
        }
    }

    void showNeedInstallDialog(final boolean isForceUpdate, final boolean isManualCheck) {
        initDialogManger();
        if (dialogManager != null) {
            // The dialog is built 100 ms later on the main thread, after the current dialog is
            // dismissed, so it replaces whatever is on screen.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialogManager.dismissDialog();
                    String title;
                    String backGround = null;
                    boolean isShowBtnExit = true;
                    // A forced update hides the exit button and uses no background, while a normal
                    // one shows the version in the title and the local background.
                    if (isForceUpdate) {
                        isShowBtnExit = false;
                        title = "升级通知";
                    } else {
                        title = "发现新版" + UpgradeCoreImpl.instance().getUpdateInfo().getVer();
                        backGround = UpgradeCoreImpl.instance().getLocalDialogBackGround();
                    }
                    String note = mContext.getString(R.string.download_install);
                    final UpgradeInfo updateInfo = UpgradeCoreImpl.instance().getUpdateInfo();
                    if (!BlankUtil.isBlank(updateInfo.getNote())) {
                        note = updateInfo.getNote();
                    }
                    final boolean isSilent = UpgradeCoreImpl.instance().getUpdateInfo().isSilentDownload();
                    // Report type 0 marks the dialog being shown, 1 the install button and 2 the
                    // cancel button.
                    reportToHiido(0, isManualCheck, isForceUpdate, isSilent);
                    dialogManager.showDialog(new UpgradeDialog(isForceUpdate, isShowBtnExit, title, note, mContext.getString(R.string.str_install), backGround, false, new OkCancelDialogListener() {
                        @Override
                        public void onOk() {
                            reportToHiido(1, isManualCheck, isForceUpdate, isSilent);
                            UpgradeCoreImpl.instance().update(UpgradeRequest.Install);
                        }

                        @Override
                        public void onCancel() {
                            MLog.info(TAG, "showNeedInstallDialog.onCancel()");
                            reportToHiido(2, isManualCheck, isForceUpdate, isSilent);
                            if (isForceUpdate) {
                                // Cancelling a forced update ends the process, so the app cannot
                                // keep running on the old version.
                                System.exit(0);
                            } else {
                                UpgradeCoreImpl.instance().update(UpgradeRequest.RemindLater);
                            }
                        }
                    }));
                }
            }, 100);
        }
    }

    private void showUpdateDialog(final String note, final boolean isForceUpdate, final boolean isManualCheck) {
        // Any exception from the fragment lookup or dismissal is logged and swallowed, so the
        // fields below are still computed.
        try {
            initDialogManger();
            if (dialogManager != null) {
                dialogManager.dismissDialog();
            }
        } catch (Exception e) {
            MLog.error(this, e);
        }
        final String backGround;
        final String title;
        final String confirmText;
        final UpgradeInfo updateInfo = UpgradeCoreImpl.instance().getUpdateInfo();
        if (isForceUpdate) {
            title = "升级通知";
            confirmText = "立即升级";
            backGround = null;
        } else {
            title = "发现新版" + (updateInfo != null ? updateInfo.getVer() : "");
            confirmText = "立即体验";
            backGround = UpgradeCoreImpl.instance().getLocalDialogBackGround();
        }
        // Treated as not silent when there is no update info.
        final boolean isSilent = updateInfo != null && updateInfo.isSilentDownload();

        if (dialogManager != null) {
            reportToHiido(0, isManualCheck, isForceUpdate, isSilent);
            final UpgradeDialog dialog = new UpgradeDialog(isForceUpdate, true, title, note, confirmText, backGround, false,
                    new OkCancelDialogListener() {
                @Override
                public void onOk() {
                    // Wi-Fi starts the download at once, mobile data asks for confirmation first,
                    // and with no network this listener does nothing.
                    if (NetworkUtils.isWifiActive(mContext)) {
                        onClickUpgradeButton(note, isForceUpdate, isManualCheck, isSilent);
                    } else if (NetworkUtils.isNetworkAvailable(mContext)) {// 2G/3G/4G
                        createWifiDialog(note, isForceUpdate, isManualCheck, isSilent);
                    }
                }

                @Override
                public void onCancel() {
                    MLog.info(TAG, "UpgradeRequest..quit");
                    // Type 2 reports the cancel code.
                    reportToHiido(2, isManualCheck, isForceUpdate, isSilent);
                    if (isForceUpdate) {
                        System.exit(0);
                    } else {
                        UpgradeCoreImpl.instance().update(UpgradeRequest.RemindLater);
                    }
                }
            });
            // When there is no network, this shows a toast and returns true. With a network it
            // returns false, and UpgradeDialog decides how each return value affects dismissal.
            dialog.setOnOverrideDismissActionListener(new UpgradeDialog.OnOverrideDismissActionListener() {
                @Override
                public boolean onOverrideDismissAction(Dialog dialog) {
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            dialogManager.showDialog(dialog);
        }
    }

    private void createDownloadDialog(String title, String note, boolean isShowBtnExit) {
        // The field is assigned even when no manager is available, so onUpdateProgress still
        // updates this dialog.
        mUpgradeProgressDialog = new UpgradeProgressDialog(title, note, isShowBtnExit);
        if (dialogManager != null) {
            dialogManager.dismissDialog();
            dialogManager.showDialog(mUpgradeProgressDialog);
        }
    }

    private void createWifiDialog(final String note, final boolean isForceUpdate, final boolean isManualCheck,
                                  final boolean isSilent) {
        if (dialogManager != null) {
            dialogManager.dismissDialog();
            dialogManager.showDialog(new OkCancelDialog(mContext.getString(R.string.not_in_wifi_tips),
                    mContext.getString(R.string.continue_download), mContext.getString(R.string.download_nexttime), false,
                    new OkCancelDialogListener() {
                @Override
                public void onOk() {
                    onClickUpgradeButton(note, isForceUpdate, isManualCheck, isSilent);
                }

                @Override
                public void onCancel() {
                    // A forced update sends the user back to the update dialog instead of letting
                    // them skip, while a normal one just closes.
                    if (isForceUpdate) {
                        showUpdateDialog(note, isForceUpdate, isManualCheck);
                    }
                }
            }));
        }
    }

    private void onClickUpgradeButton(final String note, final boolean isForceUpdate, final boolean isManualCheck,
                                      final boolean isSilent) {
        // Marks the download as user-initiated, which enables auto-install on Ready and error
        // feedback in onUpdateResult.
        ifcheckUpdate = true;
        // Tapping the status-bar notification now opens LaunchActivity instead of the retry
        // broadcast.
        mUpgradeNotification.updateIntent();
        if (isForceUpdate) {
            createDownloadDialog("升级通知", note, false);
        }
        mUpgradeNotification.setNotify(mContext.getString(R.string.download_start), "0%");
        reportToHiido(1, isManualCheck, isForceUpdate, isSilent);
        // The Download request is sent 200 ms after the progress dialog and the notification are
        // shown.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UpgradeCoreImpl.instance().update(UpgradeRequest.Download);
            }
        }, 200);
    }

    private void reportToHiido(int reportType, boolean isManualCheck, boolean isForceUpdate, boolean isSilent) {
        String ext = null;
        // Types 0, 1 and 2 map to three fixed labels, and any other value leaves the label null.
        switch (reportType) {
            case 0:
                ext = "0001";
                break;
            case 1:
                ext = "0002";
                break;
            case 2:
                ext = "0003";
                break;
        }
        // Manual checks report under one event id with only the label. Automatic checks use
        // another id and add key1 (1 if silent, 0 if not) and key2 (1 if forced, 2 if not).
        if (isManualCheck) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50503").label(ext));
        } else {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50502").label(ext)
                    .put("key1", String.valueOf(isSilent ? 1 : 0))
                    .put("key2", isForceUpdate ? String.valueOf(1) : String.valueOf(2)));
        }
    }

}
