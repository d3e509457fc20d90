/*
 * Builds a vertical, horizontally centred block of two text lines: the anchor name above the
 * online count. Both text views are created once in init. After that, only the two update methods
 * change their text, and each ignores null input so the last shown value stays.
 */
package com.yy.live.module.channel.window;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;

public class ChannelTipsView extends LinearLayout {

    private TextView mName;

    private TextView mOnline;

    public ChannelTipsView(@NonNull Context context) {
        this(context, null);
    }

    public ChannelTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Top/bottom padding shares one dimension and left/right another, so the block is
        // symmetric on both axes.
        int paddingTop = ResourceUtils.getDimen(R.dimen.live_room_id_tips_view_toppadding);
        int paddingLeft = ResourceUtils.getDimen(R.dimen.live_room_id_tips_view_leftpadding);
        setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);

        int sizeName = ResourceUtils.getDimen(R.dimen.live_room_tips_anchor_name_text);
        mName = new TextView(context);
        mName.setTextColor(ResourceUtils.getColor(R.color.live_room_id_tips_view_text_color));
        // The size is passed with COMPLEX_UNIT_PX, so the dimension value is used as raw pixels
        // rather than read as sp.
        mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeName);
        LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mName, nameParam);

        int sizeOnline = ResourceUtils.getDimen(R.dimen.live_room_tips_online_count_text);
        mOnline = new TextView(context);
        mOnline.setTextColor(ResourceUtils.getColor(R.color.live_room_id_tips_view_text_color));
        mOnline.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeOnline);
        LinearLayout.LayoutParams onlineParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mOnline, onlineParam);
    }

    /**
     * 更新主播名
     *
     * @param name 主播名
     */
    public void updateAnchorName(String name) {

        if (mName == null) {
            return;
        }

        // A null name is ignored, which leaves the previous name on screen instead of clearing it.
        if (name != null) {
            mName.setText(name);
        }
    }

    /**
     * 更新在线人数
     *
     * @param count 在线人数
     */
    public void updateOnlineCount(String count) {

        if (mOnline == null) {
            return;
        }

        if (count != null) {
            // The count is shown verbatim after a fixed prefix; for example "1234" is displayed as
            // "在线: 1234".
            mOnline.setText("在线: " + count);
        }
    }


}
