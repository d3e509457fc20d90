/*
 * Callbacks for the two buttons of the push-tip dialog: confirm and cancel.
 */
package com.yy.yylite.module.push.tip;

public interface IPushTipCallBacks {
    void performOk();
    void performCancel();
}
