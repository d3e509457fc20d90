/*
 * Shows a bottom-anchored dialog of actions for one game. It looks up the game by id through
 * GameInfoRepository, and only when a non-empty result arrives does bindGame fill in the icon,
 * name, slogan, online count and user id and attach the click listeners. onClick routes each
 * button to a CmShare target, a MoreDialogListener callback, a share report or shortcut creation,
 * then always dismisses. The gameName and iconView fields are set during binding and read later by
 * createShortcut, so creating a shortcut depends on the lookup having completed.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader2;
import com.cmcm.cmgame.common.view.CmGameRoundImageView;
import com.cmcm.cmgame.user.UserManager;
import com.cmcm.cmgame.gamedata.GameInfoRepository;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.model.ShortcutInfo;
import com.cmcm.cmgame.gameshortcut.helper.ShortcutCreator;
import com.cmcm.cmgame.gameshortcut.helper.ShortcutSupport;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.cmcm.cmgame.sharelib.gamemoneysdk_share_info;
import com.cmcm.cmgame.utils.AppConfig;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class GameMoreDialog extends Dialog implements View.OnClickListener{

    /**
     * Passed unchanged to every share request, to each share report bean, and to buildShareParams
     * as its scene number.
     */
    private int action;
    /**
     * Starts as the id given to the constructor and is replaced by the id the repository returns
     * once the game loads.
     */
    private String gameId;
    private MoreDialogListener listener;

    public GameMoreDialog(Activity context, String gameId, int action) {
        super(context, R.style.cmgamesdk_dialog);
        this.gameId = gameId;
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null){
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        setContentView(R.layout.cmgame_sdk_dialog_game_more_list);

        // This call is overridden by the later setCanceledOnTouchOutside(true), so touching
        // outside the dialog does cancel it.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full width with height from content, anchored to the bottom of the screen by the gravity
        // set next.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        // Runs only once the layout is set, because the callback's bindGame looks up views in it.
        loadGames();
    }

    private void loadGames() {
        // An anonymous ArrayList subclass whose instance initializer adds the one requested id.
        List<String> gameIdList = new ArrayList<String>(1) {
            {         // 初始化代码块
                add(gameId);
            }
        };

        requestGames(gameIdList, new GameInfoRepository.GameListCallback() {
            @Override
            public void onGamesLoaded(List<GameInfo> gameList) {
                // Only the first result is used; with a null or empty list nothing is bound and no
                // button gets a click listener.
                if(ListUtils.isNotEmpty(gameList)){
                    GameInfo info = gameList.get(0);
                    gameName = info.getName();
                    // Stores the repository's id and name so later shares, reports and the
                    // shortcut use the loaded game.
                    gameId = info.getGameId();
                    bindGame(info);
                }
            }
        });
    }

    /**
     * Separate package-private seam, so a test can override it and hand the callback a prepared
     * list.
     */
    @VisibleForTesting
    void requestGames(@NonNull List<String> gameIdList, GameInfoRepository.GameListCallback callback) {
        GameInfoRepository.loadGameInfos(gameIdList, callback);
    }

    private void bindGame(GameInfo info){
        iconView = findViewById(R.id.icon_image);
        ImageLoader2.loadImage3(getContext(), info.getIconUrlSquare(), iconView);
        TextView name = findViewById(R.id.text_name);
        name.setText(info.getName());

        TextView des = findViewById(R.id.text_des);
        des.setText(info.getSlogan());

        TextView onlineNum = findViewById(R.id.text_num);
        // The online count comes from preferences keyed by the game id and is 0 when nothing is
        // stored.
        int num = PrefUtils.getInt(info.getGameId(), 0);
        onlineNum.setText(String.format(getContext().getResources().getString(R.string.cmgame_sdk_format_online_num), num));

        TextView uidText = findViewById(R.id.text_uid);
        uidText.setText("用戶: " + UserManager.getInstance().getUid());

        TextView bindPhoneText = findViewById(R.id.text_bind);

        findViewById(R.id.share_wechat_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_wechat_friend_circle_ly).setOnClickListener(this);
        findViewById(R.id.share_qq_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_qzone_ly).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_reload).setOnClickListener(this);
        findViewById(R.id.layout_bind).setOnClickListener(this);
        findViewById(R.id.butn_cancel).setOnClickListener(this);

        // With sharing off, the whole share area is hidden; with it on, binding sends a share
        // report with code "1".
        if (!AppConfig.isShareEnabled()){
            findViewById(R.id.line_share).setVisibility(View.GONE);
            findViewById(R.id.share_title).setVisibility(View.GONE);
            findViewById(R.id.share_group).setVisibility(View.GONE);
        } else {
            CmShareBean bean = new CmShareBean();
            bean.setGameId(gameId);
            bean.setAction(action);

            new gamemoneysdk_share_info().reportShareAction(bean, "1");
        }

        if (!AppConfig.isPhoneBindEnabled()){
            // INVISIBLE keeps the bind row's space in the layout, unlike the GONE used for the
            // share area.
            findViewById(R.id.layout_bind).setVisibility(View.INVISIBLE);
        } else {
            String phone = PrefUtils.getString("key_masked_mobile","");
            // A stored masked mobile number selects the logged-in label; an empty or missing one
            // selects the login label.
            bindPhoneText.setText(TextUtils.isEmpty(phone) ? R.string.cmgame_sdk_item_login : R.string.cmgame_sdk_item_logged);
        }

        setupShortcut();
    }

    private void setupShortcut() {
        View shortBtn = findViewById(R.id.create_shortcut_btn);
        // Shown only when ShortcutSupport reports that the context supports shortcuts.
        shortBtn.setVisibility(ShortcutSupport.isSupported(getContext()) ? View.VISIBLE : View.INVISIBLE);
        shortBtn.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Branches on the clicked view's id; every branch, including ids that match none, ends at the
     * dismiss call below.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_wechat_friend_ly){
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildShareParams(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN)
                    .to();

            // Only the two WeChat targets notify the listener after sharing; the QQ and QZone
            // branches do not.
            if (listener != null){
                listener.onWechatShared();
            }
        } else if (v.getId() == R.id.share_wechat_friend_circle_ly){
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildShareParams(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE)
                    .to();

            if (listener != null){
                listener.onWechatShared();
            }
        } else if (v.getId() == R.id.share_qq_friend_ly){
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildShareParams(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QQ)
                    .to();
        } else if (v.getId() == R.id.share_qzone_ly){
            new CmShare().with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildShareParams(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QZONE)
                    .to();
        } else if (v.getId() == R.id.layout_feedback){
            if (listener != null){
                listener.onFeedbackClicked();
            }
        } else if (v.getId() == R.id.layout_reload){
            if (listener != null){
                listener.onReloadClicked();
            }
        } else if (v.getId() == R.id.layout_bind){
            if (listener != null){
                listener.onBindClicked();
            }
        } else if (v.getId() == R.id.butn_cancel){
            // Sends share report code "3" on cancel, the counterpart of the "1" sent when the
            // dialog was bound.
            if (AppConfig.isShareEnabled()) {
                CmShareBean bean = new CmShareBean();
                bean.setGameId(gameId);
                bean.setAction(action);

                new gamemoneysdk_share_info().reportShareAction(bean, "3");
            }
        } else if (v.getId() == R.id.create_shortcut_btn) {
            createShortcut();
        }
        dismiss();
    }

    @VisibleForTesting
    void createShortcut() {
        reportShare();
        ShortcutInfo info = new ShortcutInfo("", gameName, String.format("cfgame://game?game_id=%s", gameId));
        ShortcutCreator creator = new ShortcutCreator();
        creator.createShortcut(getContext(), info, iconView.getDrawable());
    }

    private void reportShare() {
        // Reports action code 23 together with the loaded game name.
        new ReportBuilder().setGameName(gameName).setAction(23).report();
    }

    /**
     * Filled in by bindGame and the load callback; both stay null until a game has loaded.
     */
    private CmGameRoundImageView iconView;
    private String gameName;
    /**
     * Only scenes from 100002 to 200000 inclusive get parameters, for example
     * "app_id=…&scene_id=100002&parent_uid=…&timestamp=…". Any other value gives an empty string.
     */
    private String buildShareParams(int scene) {
        // The range check is inclusive at both ends, e.g. 100002 and 200000 pass while 100001 and
        // 200001 return "". The timestamp is read on each call, so every share gets a fresh value.
        if (100002 <= scene && scene <= 200000) {
            return "app_id=" + AppConfig.getAppId() + "&scene_id=" + scene + "&parent_uid=" + AppConfig.getParentUid() + "&timestamp=" + System.currentTimeMillis();
        }
        return "";
    }

    public void setListener(MoreDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback is optional: every call site checks for a null listener, and each one runs
     * just before the dialog dismisses.
     */
    public interface MoreDialogListener{
        void onReloadClicked();
        void onFeedbackClicked();

        void onBindClicked();

        void onWechatShared();
    }
}
