// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.dialog.DialogManager2,
// called members only. The SDK's dialog queue is not rebuilt: the one dialog shown closes itself,
// so there is nothing for the manager to release.
package com.cmcm.cmgame.dialog;

public final class DialogManager2 {
    private static final DialogManager2 INSTANCE = new DialogManager2();

    private DialogManager2() {}

    public static DialogManager2 getInstance() {
        return INSTANCE;
    }

    /** Called as the SDK's dialog closes. */
    public void release() {
    }
}
