/*
 * A LinearLayout that inflates one layout holding two images and shows a rank badge for a division
 * and phase. Each of the three public setters stores division and phase, chooses the revenge or
 * the rank resource for the division using an M_Two check (dialog, left bar or right bar), and
 * passes that resource id to createRankLevelView. createRankLevelView reads the stored fields to
 * decide visibility. Because of that, the fields must be assigned before it runs.
 */
package com.yy.live.module.channelpk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.yy.lite.plugin.live.R;
import com.yy.live.module.channelpk.M_Two;
import com.yy.live.module.channelpk.utils.RankLevelUtils;
import com.yy.live.module.channelpk.utils.SafeDrawableUtil;

public class RankLevelView extends LinearLayout {

    /**
     * Number image; it is shown only for phases 1 to 4.
     */
    private ImageView ivRankLevelNum;
    /**
     * Badge image; the division resource is set on it as its background.
     */
    private ImageView ivRankLevel;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private View rootView;

    /**
     * Together with phase, this field is checked against -1 by createRankLevelView. The last
     * setter call overwrites both.
     */
    private int division;
    private int phase;

    public RankLevelView(Context context) {
        this(context, null);
    }

    public RankLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        initRootView();
        initView();
    }

    private void initRootView() {
        // Inflating with a null parent drops the layout_* attributes of the XML root, so addView
        // attaches it with this LinearLayout's default params.
        rootView = mLayoutInflater.inflate(R.layout.live_view_pk_rank_level2, null);
        addView(rootView);
    }

    private void initView() {
        ivRankLevelNum = (ImageView) rootView.findViewById(R.id.iv_rank_level_num);
        ivRankLevel = (ImageView) rootView.findViewById(R.id.iv_rank_level);
    }

    /**
     * The caller resolves the resource id before this check, so it is looked up even when division
     * or phase is -1 and then ignored.
     */
    private void createRankLevelView(int rankLevelRes) {
        // -1 marks a missing division or phase
        if (division != -1 && phase != -1) {
            rootView.setVisibility(VISIBLE);
            ivRankLevel.setBackgroundResource(rankLevelRes);

            // Example: phase 3 shows and loads the number image, while phase 0 or 5 leaves the
            // badge without a number. INVISIBLE keeps its space, so the badge does not shift.
            if (phase >= 1 && phase <= 4) {
                ivRankLevelNum.setVisibility(VISIBLE);
                ivRankLevelNum.setImageDrawable(SafeDrawableUtil.getDrawable(RankLevelUtils.getRankLevelNumberResId(phase)));
            } else {
                ivRankLevelNum.setVisibility(INVISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE, so the view keeps its size while hidden.
            rootView.setVisibility(INVISIBLE);
        }
    }

    public void setRankLevelData(int division, int phase) {
        this.division = division;
        this.phase = phase;
        if (M_Two.isRevengeForDialog()) {
            createRankLevelView(RankLevelUtils.getRevengeLevelResId(division));
        } else {
            createRankLevelView(RankLevelUtils.getRankLevelResId(division));
        }
    }

    /**
     * 设置竞态值 或者 等级 数据
     */
    public void setRevengeOrRankLevelDataForLeftSize(int division, int phase) {
        this.division = division;
        this.phase = phase;
        if (M_Two.isRevengeForPkBarInLeftSize()) {
            createRankLevelView(RankLevelUtils.getRevengeLevelResId(division));
        } else {
            createRankLevelView(RankLevelUtils.getRankLevelResId(division));
        }
    }

    /**
     * Same steps as the left-side setter, but with the right-bar M_Two check choosing revenge or
     * rank art.
     */
    public void setRevengeOrRankLevelDataForRightSize(int division, int phase) {
        this.division = division;
        this.phase = phase;
        if (M_Two.isRevengeForPkBarInRightSize()) {
            createRankLevelView(RankLevelUtils.getRevengeLevelResId(division));
        } else {
            createRankLevelView(RankLevelUtils.getRankLevelResId(division));
        }
    }
}
