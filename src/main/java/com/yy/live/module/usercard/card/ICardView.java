/*
 * Calls the card presenter makes back into its dialog view: a nested dialog, a toast, the follow
 * button, the IM entrance.
 */
package com.yy.live.module.usercard.card;

import com.yy.appbase.ui.widget.IEntranceItem;
import com.yy.framework.core.ui.dialog.BaseDialog;

public interface ICardView {
    void showDialog(BaseDialog dialog);

    void toast(String message);

    void updateFollowed(boolean visible, boolean followed);

    void updateEntrance(Boolean showEntrance, IEntranceItem entranceItem);
}
