/*
 * Shows a quit-confirmation dialog whose content is a QuitNoAdView, with the dialog itself serving
 * as that view's DialogHost and GameIdsSource. Events from the view come back through onCancel,
 * onConfirmQuit and onGameClicked. Each one dismisses the dialog or forwards to the
 * QuitDialogListener, and then reports through ActionReporter. The first report byte is 1 on show,
 * 2 on a game click, 3 on quit and 4 on cancel, with actionType as the second byte.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.cache.GameCache;
import com.cmcm.cmgame.common.dialog.base.BaseDialogView;
import com.cmcm.cmgame.common.dialog.base.DialogHost;
import com.cmcm.cmgame.common.dialog.base.GameIdsSource;
import com.cmcm.cmgame.common.dialog.base.QuitNoAdView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ActionReporter;

import java.util.ArrayList;
import java.util.List;

public class GameQuitDialog2 extends Dialog implements DialogHost, GameIdsSource {

    /**
     * Defaults to 1; the public constructor keeps any value other than 1 or 2 out, e.g. passing 5
     * leaves it at 1.
     */
    private int actionType = 1;
    /**
     * The dialog keeps its own copy of the ids; a null or empty argument leaves this list empty,
     * never null.
     */
    private List<String> gameIds = new ArrayList<>();
    private GameQuitDialog2.QuitDialogListener listener = null;
    private String reportTag = "";
    private String pageId = "";

    private GameQuitDialog2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 退出游戏弹窗
     * @param context context
     * @param actionType 弹窗类型，1 或 2
     * @param gameIds 推荐游戏列表
     * @param reportTag 上报
     * @param pageId pageId
     * @param listener 弹窗动作监听
     */
    public GameQuitDialog2(Context context, int actionType, List<String> gameIds,
                          String reportTag, String pageId,
                          QuitDialogListener listener) {
        // The private constructor fixes the platform dialog theme for every instance.
        this(context, android.R.style.Theme_Dialog);
        if (actionType == 1 || actionType == 2) {
            this.actionType = actionType;
        }
        if (gameIds != null && !gameIds.isEmpty()) {
            this.gameIds.addAll(gameIds);
        }
        this.listener = listener;
        this.reportTag = reportTag;
        this.pageId = pageId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null){
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The no-title feature has to be requested before setContentView below, because
            // Android rejects requestFeature once content is added.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Passing this dialog twice makes it both the event host and the source of game ids for
        // the view.
        BaseDialogView view = new QuitNoAdView(this, this);
        // The content size comes from the view, so a subclass's getWidth and getHeight decide the
        // dialog size.
        setContentView(view.getRootView(), new ViewGroup.LayoutParams(view.getWidth(), view.getHeight()));
        view.init();
    }

    @Override
    public void show() {
        super.show();
        // The show report uses reportTag as its label, while the game-click report uses the game's
        // name.
        new ActionReporter().report((byte) 1, (byte) actionType, reportTag, (byte) 1);
    }

    @NonNull
    @Override
    public List<String> getGameIds() {
        return gameIds;
    }

    @Override
    public void onCancel() {
        // Dismisses first, then notifies the listener, then reports, which is the same order
        // onConfirmQuit uses.
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }

        new ActionReporter().report((byte) 4,
                (byte) actionType, reportTag, (byte) 1);
    }

    @Override
    public void onConfirmQuit() {
        dismiss();
        if (listener != null) {
            listener.onQuit();
        }
        new ActionReporter().report((byte) 3,
                (byte) actionType, reportTag, (byte) 1);
    }

    public int getActionType() {
        return actionType;
    }

    @Override
    public void onGameClicked(String gameId) {
        if (this.listener != null) {
            this.listener.onGameSelected(gameId);
        }

        GameInfo gameInfo = GameCache.getGameInfo(gameId);
        if (gameInfo != null) {
            new ActionReporter().report((byte) 2,
                    (byte) getActionType(), gameInfo.getName(), (byte) 1);
        }
    }

    public interface QuitDialogListener {

        void onQuit();

        void onGameSelected(String gameId);

        void onCancel();
    }
}
