/*
 * Page for changing the user's avatar. It shows the current portrait as a screen-wide square under
 * the title bar, with buttons to take a photo or pick one. The EditHeadCallback supplies the user
 * info, handles the back button and receives both photo requests. The owner then reports the
 * upload through showLoading, hideLoading and loadAvatar, which share the loading dialog and the
 * portrait view created in initView.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.user.UserInfo;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ScreenUtils;
import com.yy.framework.core.ui.FaceHelperFactory;
import com.yy.framework.core.ui.dialog.LoadingDialog;
import com.yy.yylite.R;
import com.yy.yylite.login.ui.PortraitLoader;

public class EditHeadPager extends YYFrameLayout implements View.OnClickListener{
    private View rootView;
    private LoadingDialog loadingDialog;
    private SimpleTitleBar titleBar;
    private RecycleImageView headImage;
    private int avatarSize;
    private UserInfo userInfo;
    private EditHeadCallback pagerCallback;
    private Button takePhotoButton;
    private Button selectPhotoButton;

    /**
     * Only this constructor takes a callback. With the other two constructors, pagerCallback stays
     * null and initView loads no portrait.
     */
    public EditHeadPager(Context context, EditHeadCallback callback){
        super(context);
        pagerCallback = callback;
        initView(context, null);
    }

    public EditHeadPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public EditHeadPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    /**
     * pagerCallback, when set before this runs, is asked for the user info here; it is also used for
     * the back action later.
     */
    private void initView(Context context, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_edit_head, this);
        userInfo = pagerCallback != null ? pagerCallback.getUserInfo() : null;
        // The screen width is used for both width and height, so the portrait is a square spanning
        // the screen.
        avatarSize = ScreenUtils.getScreenWidth(getContext());

        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte("修改头像");
        titleBar.setLeftButton(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pagerCallback.onBack();
            }
        });

        headImage = (RecycleImageView) findViewById(R.id.head_img);
        takePhotoButton = (Button) findViewById(R.id.take_photo);
        selectPhotoButton = (Button) findViewById(R.id.select_photo);
        RelativeLayout.LayoutParams headImgParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        headImgParams.addRule(RelativeLayout.BELOW, R.id.title_bar);
        headImage.setLayoutParams(headImgParams);
        // Uses the largest non-empty URL, trying 640, then 144, then 100, and falls back to
        // iconUrl even when it is empty. For example, a user with only a 144 URL gets that image.
        // Every branch uses the same index, face type, config and placeholders.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.iconUrl_640_640)) {
                PortraitLoader.loadPortrait(userInfo.iconUrl_640_640, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headImage, ImageConfig.defaultImageConfig(), R.drawable.bg_null, R.drawable.default_portrait);
            } else if (!TextUtils.isEmpty(userInfo.iconUrl_144_144)) {
                PortraitLoader.loadPortrait(userInfo.iconUrl_144_144, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headImage, ImageConfig.defaultImageConfig(), R.drawable.bg_null, R.drawable.default_portrait);
            } else if (!TextUtils.isEmpty(userInfo.iconUrl_100_100)) {
                PortraitLoader.loadPortrait(userInfo.iconUrl_100_100, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headImage, ImageConfig.defaultImageConfig(), R.drawable.bg_null, R.drawable.default_portrait);
            } else {
                PortraitLoader.loadPortrait(userInfo.iconUrl, userInfo.iconIndex, FaceHelperFactory.FaceType.FriendFace, headImage, ImageConfig.defaultImageConfig(), R.drawable.bg_null, R.drawable.default_portrait);
            }
        }

        takePhotoButton.setOnClickListener(this);
        selectPhotoButton.setOnClickListener(this);

        // Created once here and shared by showLoading and hideLoading; onRelease also dismisses
        // it.
        loadingDialog = new LoadingDialog(getContext(), getContext().getString(R.string.str_profile_upload_icon), 10000l);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // Dismissing on release keeps the dialog from staying on screen after the page is
        // released.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showLoading() {
        // No null check is needed, because every constructor runs initView, which creates the
        // dialog.
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Uses the same face type, config and placeholders as the first load, so a newly uploaded
     * avatar is drawn the same way.
     */
    public void loadAvatar(String iconUrl, int iconIndex) {
        PortraitLoader.loadPortrait(iconUrl, iconIndex, FaceHelperFactory.FaceType.FriendFace, headImage, ImageConfig.defaultImageConfig(), R.drawable.bg_null, R.drawable.default_portrait);
    }

    @Override
    public void onClick(View view) {
        // Each button passes its own fixed triple of numbers to requestPhoto unchanged, and the
        // callback decides what to do with them.
        switch (view.getId()) {
            case R.id.take_photo:
                pagerCallback.requestPhoto(2011, 238, 4);
                break;

            case R.id.select_photo:
                pagerCallback.requestPhoto(2010, 239, 4);
                break;
        }
    }
}
