/*
 * Routes two-step login verification. handleDynamicAuth picks a UI from the DynamicAuth strategy:
 * a hardware-token dialog, navigation to a phone-token or SMS window, or a picture-captcha dialog.
 * handleDynamicTokenError maps an error code to a retry dialog or a toast. The captcha dialog and
 * its shared listener live in fields, so showPicCode and showPicLogin can feed new images into the
 * same dialog. Confirm handlers send input to LoginService and post an AUTH show-loading
 * notification, and cancels log out. Both handle methods end by posting the hide-loading
 * notification.
 */
package com.yy.yylite.login.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Toast;

import com.yy.appbase.CoreError;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.Notification2;
import com.yy.framework.core.NotificationCenter;
import com.yy.infrastructure.fragment.ExtraFragment;
import com.yy.lite.bizapiwrapper.appbase.auth.DynamicAuth;
import com.yy.yylite.login.LoginService;
import com.yy.yylite.login.R;
import com.yy.yylite.login.event.HideLoadingProgressBarEventArgs;
import com.yy.yylite.login.event.LoginNotifyId;
import com.yy.yylite.login.event.ShowLoadingProgressbarEventArgs;
import com.yy.yylite.login.nav.LoginNavigation;
import com.yy.yylite.login.ui.sms.smsdown.SMSDownVerifyWindow2;
import com.yy.yylite.login.ui.sms.smsup.SMSUpVerifyWindow;

/**
 * 管理用户登陆
 */
public class LoginTokenAuthController {
    private static final String TAG = "LoginTokenAuthController";

    private BaseEnv env;

    /**
     * Holds the last captcha dialog; createPicLoginDialog assigns it on every build. It is reused
     * only while hasListener() returns true, otherwise a new one is built.
     */
    private PicLoginDialog picLoginDialog;

    /**
     * Created lazily in showPicLogin and passed to each dialog that createPicLoginDialog builds
     * afterwards, so one listener serves successive captcha dialogs.
     */
    private BasePicLoginDialogListener picLoginListener;

    public LoginTokenAuthController(BaseEnv env) {
        this.env = env;
    }

    /**
     * A strategy matching no branch gets no UI; only the hide-loading notification at the end is
     * posted.
     */
    public void handleDynamicAuth(ExtraFragment vp, final DynamicAuth dynamicAuth) {
        if (dynamicAuth.strategy == DynamicAuth.STRATEGY_HWTOKEN) {
            MLog.info(TAG, "onDynamicToken : DynamicAuth.STRATEGY_HWTOKEN");
            if(vp instanceof ExtraFragment) {
                // The dialog cannot be closed by the back key or an outside touch (false, false),
                // and it shows its error tip (true). Leaving it therefore goes through its cancel
                // or OK buttons.
                vp.getDialogLinkManager().showDialog(new DynamicTokenLoginDialog(
                        dynamicAuth.selectTitle,
                        dynamicAuth.promptTitle,
                        dynamicAuth.promptContent,
                        false,
                        false,
                        true,
                        new DynamicTokenLoginDialog.DynamicTokenLoginDialogListener() {
                            @Override
                            public void onConfirm(String token) {
                                // The request is sent before show-loading is posted. The dialog's
                                // OK path has already cleared its dismiss listener, so no hide
                                // notification follows this show.
                                LoginService.instance.verifyDynamicToken(dynamicAuth.strategy, token);
                                NotificationCenter.getInstance().post(Notification2.obtain(LoginNotifyId.AUTH, new ShowLoadingProgressbarEventArgs()));
                            }

                            @Override
                            public void onCancel() {
                                MLog.info(TAG, "cancel onDynamicToken");
                                LoginService.instance.logout();
                            }
                        }));
            }

        } else if (dynamicAuth.strategy == DynamicAuth.STRATEGY_MOBTOKEN) {
            MLog.info(TAG, "onDynamicToken : DynamicAuth.STRATEGY_MOBTOKEN");
            LoginNavigation.INSTANCE.navigate(PhoneTokenAuthWindow.class, true);
        } else if (dynamicAuth.strategy == DynamicAuth.STRATEGY_SMS_DOWN) {
            MLog.info(TAG, "onDynamicToken : STRATEGY_SMS_DOWN");
            LoginNavigation.INSTANCE.navigate(SMSDownVerifyWindow2.class, true);
        } else if (dynamicAuth.strategy == DynamicAuth.STRATEGY_SMS_UP) {
            MLog.info(TAG, "onDynamicToken : STRATEGY_SMS_UP");
            LoginNavigation.INSTANCE.navigate(SMSUpVerifyWindow.class, true);
        } else if (dynamicAuth.strategy == DynamicAuth.STRATEGY_PICCODE) {
            MLog.info(TAG, "onDynamicToken : STRATEGY_PICCODE");
            // The Base64 data is decoded here. showPicLogin turns a null bitmap into a toast and
            // shows no dialog.
            showPicLogin(vp, StringUtils.decodeBase64Pic(dynamicAuth.data));
        }

        // 关闭进度框
        NotificationCenter.getInstance().post(Notification2.obtain(LoginNotifyId.AUTH, new HideLoadingProgressBarEventArgs()));
    }

    /**
     * handle the errors that occur in two-step authentication
     */
    public void handleDynamicTokenError(ExtraFragment vp, CoreError coreError) {
        MLog.info(TAG, "onDynamicTokenErr : " + coreError.code);
        // Codes 2119, 2120, 2122 and 2124 go to the mobile-token, hardware-token, SMS and
        // picture-code handlers. Any other code is only logged before the progress bar is hidden.
        switch (coreError.code) {
            case 2119:
                handleMobTokenError(coreError);
                break;
            case 2120:
                handleHwTokenError(vp, coreError);
                break;
            case 2122:
                handleSmsTokenError(coreError);
                break;
            case 2124:
                handlePicCodeError(vp, coreError);
                break;
            default:
        }

        NotificationCenter.getInstance().post(Notification2.obtain(LoginNotifyId.AUTH, new HideLoadingProgressBarEventArgs()));
    }

    /**
     * On success, a current dialog that still has a listener gets the new image through
     * updateCaptcha, with isFail as its error state. If updateCaptcha returns false, the dialog is
     * handed to the dialog manager to show. Without a usable dialog, a new one is built and shown.
     */
    public void showPicCode(ExtraFragment vp, boolean isSucceed, String data, int errCode, String errMsg, boolean isFail) {
        if (isSucceed) {
            Bitmap picCode = StringUtils.decodeBase64Pic(data);
            if (picLoginDialog != null && picLoginDialog.hasListener()) {
                if (!picLoginDialog.updateCaptcha(picCode, isFail) && vp instanceof ExtraFragment) {
                    vp.getDialogLinkManager().showDialog(picLoginDialog);
                }
            } else {
                picLoginDialog = createPicLoginDialog(picCode, isFail);
                if(vp instanceof ExtraFragment) {
                    vp.getDialogLinkManager().showDialog(picLoginDialog);
                }
            }
        } else {
            // The toast text joins the code and message with a colon; code 5 with message "busy"
            // gives "5:busy".
            ToastUtils.showToast(env.getContext(), errCode + ":" + errMsg, Toast.LENGTH_SHORT);
        }
    }

    public void handleHwTokenError(ExtraFragment vp, CoreError coreError) {
        MLog.info(TAG, "onHWTokenErr() called");
        if(vp instanceof ExtraFragment) {
            // Unlike the first hardware-token prompt, this retry dialog has empty texts and can be
            // closed with the back key (true) but not by an outside touch (false). Confirming
            // always verifies with STRATEGY_HWTOKEN, whatever strategy started the login.
            vp.getDialogLinkManager().showDialog(new DynamicTokenLoginDialog("", "", "", true, false, true, new DynamicTokenLoginDialog.DynamicTokenLoginDialogListener() {
                @Override
                public void onConfirm(String token) {
                    LoginService.instance.verifyDynamicToken(DynamicAuth.STRATEGY_HWTOKEN, token);
                    NotificationCenter.getInstance().post(Notification2.obtain(LoginNotifyId.AUTH, new ShowLoadingProgressbarEventArgs()));
                }

                @Override
                public void onCancel() {
                    MLog.info(TAG, "cancel onDynamicToken");
                    LoginService.instance.logout();
                }
            }));
        }
    }

    public void handleSmsTokenError(CoreError coreError) {
        MLog.info(TAG, "onSMSTokenErr() called");
        ToastUtils.showToast(env.getContext(), "短信验证码错误，请重试", Toast.LENGTH_SHORT);
    }

    private void handleMobTokenError(CoreError coreError) {
        MLog.info(TAG, "onMobTokenErr() called");
        ToastUtils.showToast(env.getContext(), "手机安全中心令牌验证错误，请重试", Toast.LENGTH_SHORT);
    }

    /**
     * The listener is ensured before the null-bitmap check, so any dialog built later, even by
     * showPicCode, receives it.
     */
    private void showPicLogin(ExtraFragment vp, Bitmap picBitmap) {
        if (picLoginListener == null) {
            picLoginListener = new BasePicLoginDialogListener();
        }

        if (picBitmap == null) {
            ToastUtils.showToast(env.getContext(), "获取图片出错,请重试!", Toast.LENGTH_SHORT);
            return;
        }

        // The existing dialog is kept only while it still has a listener; otherwise a fresh one is
        // built. Either way, updateCaptcha below receives the image.
        if (picLoginDialog == null || !picLoginDialog.hasListener()) {
            picLoginDialog = createPicLoginDialog(picBitmap, false);
        }

        // A false result from updateCaptcha is the signal to hand the dialog to the dialog manager
        // for display.
        if (!picLoginDialog.updateCaptcha(picBitmap, false)) {
            MLog.info(this, "onPicCodeInLogin");
            if(vp instanceof ExtraFragment) {
                vp.getDialogLinkManager().showDialog(picLoginDialog);
            }
        }
    }

    public void handlePicCodeError(ExtraFragment vp, CoreError coreError) {
        MLog.info(TAG, "onPicCodeErr() called");
        // For this error the CoreError message carries the Base64 image of the new captcha.
        Bitmap resetPicBtm = StringUtils.decodeBase64Pic(coreError.message);
        if(vp instanceof ExtraFragment) {
            // A new dialog in error-input state is always built here. createPicLoginDialog also
            // stores it in picLoginDialog, replacing the previous one.
            PicLoginDialog organDialog = createPicLoginDialog(resetPicBtm, true);
            vp.getDialogLinkManager().showDialog(organDialog);
        }
    }

    private PicLoginDialog createPicLoginDialog(Bitmap picBitmap, boolean isErrorInput) {
        // The field is assigned here and the same object is returned, so callers that store the
        // result and the field never diverge. Every dialog's dismiss listener posts hide-loading
        // unless a confirm clears it first.
        picLoginDialog = new PicLoginDialog(env.getContext().getString(R.string.str_pic_login_tip),
                env.getContext().getString(R.string.btn_ok),
                env.getContext().getString(R.string.str_my_login_cancel),
                isErrorInput,
                picBitmap,
                picLoginListener,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        NotificationCenter.getInstance().post(Notification2.obtain(LoginNotifyId.AUTH, new HideLoadingProgressBarEventArgs()));
                    }
                });
        return picLoginDialog;
    }

    /**
     * Declared as an inner class so it reads the controller's env and its current picLoginDialog.
     */
    public class BasePicLoginDialogListener implements PicLoginDialog.PicLoginDialogListener {

        @Override
        public void onCancel() {
            MLog.info(TAG, "cancel verify picture code");
            LoginService.instance.logout();
        }

        @Override
        public void onConfirm(Dialog dialog, EditText picInput) {
            // With no network, nothing is sent and the dialog stays open for another try.
            if (!NetworkUtils.isNetworkAvailable(env.getContext())) {
                ToastUtils.showToast(env.getContext(), "网络较差，请检查网络设置", Toast.LENGTH_SHORT).show();
                return;
            }

            final String captcha = picInput.getText().toString().trim();
            if (!FP.empty(captcha)) {
                // The dismiss listener is cleared so this dismiss does not post hide-loading just
                // before show-loading is posted below.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
                LoginService.instance.verifyPicCode(captcha);
                NotificationCenter.getInstance().post(Notification2.obtain(LoginNotifyId.AUTH, new ShowLoadingProgressbarEventArgs()));
            } else {
                ToastUtils.showToast(env.getContext(), "请输入验证码！", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onChangeCaptcha(Dialog dialog) {
            if (!NetworkUtils.isNetworkAvailable(env.getContext())) {
                ToastUtils.showToast(env.getContext(), "网络较差，请检查网络设置", Toast.LENGTH_SHORT).show();
                return;
            }

            // refreshPicCode reports whether the refresh request was made. A false result only
            // shows a retry toast and leaves the dialog unchanged.
            boolean succeed = LoginService.instance.refreshPicCode();
            if (succeed) {
                if (picLoginDialog != null) {
                    picLoginDialog.updateCaptcha(null, false);
                }
            } else {
                ToastUtils.showToast(env.getContext(), "刷新失败,请重试!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
