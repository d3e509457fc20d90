/*
 * A full-frame popup that lists the sub-navs of one LivingNavInfo as rows of four text items,
 * titled with that nav's name. setNavInfo stores the nav and rebuilds the grid from a copy of its
 * sub-nav list. Tapping an item hides the popup and reports the stored nav and the item's index to
 * the registered SubNavClickListener. The close button and taps on the popup's own background both
 * call dismiss, which hides the popup and detaches it from its parent.
 */
package com.yy.yylite.module.homepage.ui.subnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.yylite.R;
import com.yy.yylite.module.homepage.model.livedata.LivingNavInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeLivingSubNavPopup extends YYFrameLayout {
    /** 导航信息，其子导航显示在弹窗中 */
    private LivingNavInfo navInfo;

    private LayoutInflater inflater;

    private YYTextView titleView;
    private YYImageView closeButton;

    private YYLinearLayout navContainer;

    /**
     * The callback receives the parent nav held by the popup, not the tapped sub-nav, together
     * with the tapped item's position in that nav's sub-nav list.
     */
    public interface SubNavClickListener {
        void onSubNavClick(LivingNavInfo info, int subNavPos);
    }

    private SubNavClickListener clickListener;

    public HomeLivingSubNavPopup(Context context) {
        super(context);
        initView();
    }

    public HomeLivingSubNavPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeLivingSubNavPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setOnClickSubNav(SubNavClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each constructor calls this, so the views are found and the dismiss handlers are wired
     * before setNavInfo can run.
     */
    private void initView() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_living_sub_nav, this);

        titleView = (YYTextView) findViewById(R.id.living_pop_nav_title);
        closeButton = (YYImageView) findViewById(R.id.living_pop_nav_close);

        navContainer = (YYLinearLayout) findViewById(R.id.living_nav_scroll_container);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        //点击弹窗背景时隐藏弹窗
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * When info or its nav list is null, only navInfo is replaced; the grid, title and visibility
     * keep their previous state.
     */
    public void setNavInfo(LivingNavInfo info) {
        navInfo = info;
        if (info != null && info.getNavs() != null) {
            fillNavs(new ArrayList<>(info.getNavs()));
        }
    }

    /**
     * Removing the popup from its parent lets a host add it again later, because Android rejects
     * adding a view that still has a parent.
     */
    public final void dismiss() {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * With seven sub-navs, indices 0 to 3 fill the four slots of the first row and indices 4 to 6
     * fill slots one to three of a second row. The fourth slot of that second row keeps whatever
     * the item layout defines.
     */
    private void fillNavs(List<LivingNavInfo> navs) {
        setVisibility(VISIBLE);
        // Old rows are cleared first, so calling this again replaces the grid instead of appending
        // to it.
        navContainer.removeAllViews();
        String title = "全部分类";
        if (navInfo != null) {
            title = navInfo.name + "-" + title;
        }
        titleView.setText(title);

        LinearLayout navItem = null;
        for (int i = 0; i < navs.size(); i++) {
            int row = 4;//一行显示4个子栏目

            // A new row starts at every multiple of four; the null check also covers the first
            // pass.
            if (i % row == 0 || navItem == null) {
                navItem = (LinearLayout) inflater.inflate(R.layout.layout_living_sub_nav_item, null);
                navContainer.addView(navItem);
            }

            TextView view = null;

            if (i % row == 0) {
                view = (TextView) navItem.findViewById(R.id.living_nav_1);
            } else if (i % row == 1) {
                view = (TextView) navItem.findViewById(R.id.living_nav_2);
            } else if (i % row == 2) {
                view = (TextView) navItem.findViewById(R.id.living_nav_3);
            } else {
                view = (TextView) navItem.findViewById(R.id.living_nav_4);
            }
            view.setText(navs.get(i).name);
            // The tag stores the item's position, so the click handler can tell which item was
            // tapped.
            view.setTag(i);
            view.setClickable(true);

            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    // This only hides the popup; unlike dismiss, it leaves the popup attached to
                    // its parent.
                    setVisibility(GONE);
                    if (clickListener != null) {
                        Object tag = v.getTag();
                        if (tag instanceof Integer) {
                            int index = (int) tag;
                            // No callback fires while navInfo is null.
                            if (navInfo != null) {
                                clickListener.onSubNavClick(navInfo, index);
                            }
                        }
                    }
                }
            });
        }
    }
}
