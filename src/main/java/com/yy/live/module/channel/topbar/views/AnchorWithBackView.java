/*
 * Extends the anchor header with a back button placed before the base layout. The base layout's
 * RIGHT_OF top_bar_back rule then puts the avatar next to it. Tapping the back button sends code 3
 * to the shared callback.
 */
package com.yy.live.module.channel.topbar.views;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;

public class AnchorWithBackView extends AnchorNormalView {

    /**
     * Assigned during the super constructor through initViews. It has no initializer, so the
     * assignment is kept.
     */
    private YYImageView mBackIcon;

    public AnchorWithBackView(@NonNull Context context, IItemViewOnClick topBarContent) {
        super(context, topBarContent);
    }

    @Override
    protected void initViews(Context context) {
        int paddingDimen = ResourceUtils.getDimen(R.dimen.live_room_back_icon_leftpadding);

        mBackIcon = new YYImageView(context);
        mBackIcon.setId(R.id.top_bar_back);
        // No right padding, so the avatar's left margin alone sets the gap.
        mBackIcon.setPadding(paddingDimen, paddingDimen, 0, paddingDimen);
        mBackIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_base_btn_back_light));

        // Must be added with its id before super.initViews so the base layout can place the avatar
        // relative to top_bar_back.
        addView(mBackIcon);
        super.initViews(context);

        mBackIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUICallBack != null) {
                    // Code 3 means back was tapped.
                    mUICallBack.onItemViewClick(3, null, null);
                }
            }
        });
    }

}
