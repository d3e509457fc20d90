/*
 * Hands out dialog ids from one static counter that starts at 1. Each constant takes the next
 * value as the class initializes, in the order the fields appear. So normalOkCancelDialog is 1,
 * normalOkDialog is 2, normalProgressDialog is 3, and the sixteenth, PkGiftTipDialog, is 16.
 */
package com.yy.framework.core.ui.dialog;

public class DialogId {
    /**
     * This must stay above the constants. Static initializers run in textual order, and if the
     * counter were declared after them, the constants would read it as 0 before it was reset to 1,
     * which would make ids repeat.
     */
    private static int sNotificationBase = 1;

    public static final int normalOkCancelDialog = generateNotificationID();
    public static final int normalOkDialog = generateNotificationID();
    public static final int normalProgressDialog = generateNotificationID();
    public static final int normalVoiceDialog = generateNotificationID();
    public static final int DynamicTokenDialog = generateNotificationID();
    public static final int LoginDialog = generateNotificationID();
    public static final int UserInfoCardDialog = generateNotificationID();
    public static final int PicLoginDialogDialog = generateNotificationID();
    public static final int ShareDialog = generateNotificationID();
    public static final int SimpleNumberInputDialog = generateNotificationID();
    public static final int TitleMessageOkDialog = generateNotificationID();
    public static final int TitleMessageOkCancelDialog = generateNotificationID();

    public static final int ShortCutRechargeDialog = generateNotificationID();
    public static final int ShortCutRechargeItemDialog = generateNotificationID();

    public static final int PushTipDialog = generateNotificationID();
    public static final int PkGiftTipDialog = generateNotificationID();
    
    /**
     * Post-increment returns the current value and then advances it, so later runtime calls
     * continue after the last constant (17, 18, ...).
     */
    public static int generateNotificationID(){
        return sNotificationBase++;
    }

}
