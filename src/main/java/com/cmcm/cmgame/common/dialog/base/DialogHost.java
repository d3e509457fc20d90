/*
 * Callbacks through which a dialog view reports cancel, quit and game clicks to the dialog that
 * hosts it, plus the context used to inflate it.
 */
package com.cmcm.cmgame.common.dialog.base;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DialogHost {
    void onCancel();

    void onConfirmQuit();

    void onGameClicked(String gameId);

    @NonNull
    Context getContext();
}
