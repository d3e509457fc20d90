/*
 * Lays out a list of Tag objects as inflated child views inside a RelativeLayout and wraps them
 * into lines by measured text width. add, remove and setMaxLine change mTags or maxLines and then
 * call drawTags, which throws away every child and rebuilds the whole layout. drawTags returns at
 * once until the first global layout callback sets mInitialized, so tags added earlier appear only
 * after that first pass. Each child's id is its 1-based position, and the RelativeLayout rules
 * RIGHT_OF, BELOW and ALIGN_TOP chain children through those ids. Tag and delete clicks are
 * debounced and then forwarded to the listeners; running past maxLines fires OnLineOverSize.
 */
package com.yy.appbase.ui.widget.tagview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.appbase.R;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;

import java.util.ArrayList;
import java.util.List;

import satellite.yy.com.Satellite;

public class TagView extends RelativeLayout {
    private LayoutInflater mInflater;

    private OnTagClickListener mClickListener;
    private OnTagDeleteListener mDeleteListener;

    /** 布局实际可用宽度 */
    private int mWidth;
    /**
     * Kept so the one-shot layout listener can be registered in initialize.
     */
    private ViewTreeObserver mViewTreeObserver;
    /**
     * Stays false until the first global layout callback; drawTags draws nothing while it is
     * false.
     */
    private boolean mInitialized = false;

    /**
     * Source of truth for drawTags; each list index equals the child's view id minus one.
     */
    private List<Tag> mTags;

    /**
     * -1 means no line limit; any other value stops drawTags once that many lines are full.
     */
    int maxLines = -1;
    int lineMargin;
    int tagMargin;

    int textPaddingLeft;
    int textPaddingRight;
    int textPaddingTop;
    int texPaddingBottom;

    OnLineOverSize mOnLineOverSize;

    public TagView(Context context) {
        super(context, null);
        initialize(context, null, 0);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    /**
     * Width, margins and paddings set here are read on every later drawTags call.
     */
    private void initialize(Context context, AttributeSet attrs, int defStyle) {
        mTags = new ArrayList<>();

        // Starting estimate of the usable width (screen width minus 20dp), used until
        // onSizeChanged reports the real width.
        mWidth = ResolutionUtils.getScreenWidth(context) - Utils.dipToPx(context, 20);
        MLog.debug("[xxf-kaede]","屏幕宽度 mWidth=" + mWidth);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // draw the tags once the first layout pass has happened
        mViewTreeObserver = getViewTreeObserver();

        // The listener stays registered, but the flag makes only the first global layout trigger a
        // draw; later redraws come from add, remove and setMaxLine.
        mViewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mInitialized) {
                    mInitialized = true;
                    drawTags();
                }
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyle, defStyle);

        lineMargin = (int) a.getDimension(R.styleable.TagView_lineMargin, Utils.dipToPx(getContext(), 5));
        tagMargin = (int) a.getDimension(R.styleable.TagView_tagMargin, Utils.dipToPx(getContext(), 5));

        // Left and right text padding come from a fixed dimension resource and ignore the styled
        // attributes, unlike top and bottom.
        textPaddingLeft = (int) getContext().getResources().getDimension(R.dimen.search_text_padding);
        textPaddingRight = (int) getContext().getResources().getDimension(R.dimen.search_text_padding);
        textPaddingTop = (int) a.getDimension(R.styleable.TagView_textPaddingTop, Utils.dipToPx(getContext(), 5));
        texPaddingBottom = (int) a.getDimension(R.styleable.TagView_textPaddingBottom, Utils.dipToPx(getContext(), 5));

        a.recycle();

        // mInitialized is still false at this point, so this call returns without drawing; the
        // layout listener performs the first real draw.
        drawTags();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Replaces the screen-based estimate with the measured width. Tags are not redrawn here,
        // so the new width takes effect on the next drawTags call.
        mWidth = w;
    }

    /**
     * 绘制标签群
     */
    @SuppressLint("InflateParams")
    private void drawTags() {
        if (!mInitialized) {
            return;
        }
        // Every redraw starts from an empty layout, so children and their click listeners are
        // recreated on each call.
        removeAllViews();

        float currentLineUsedWidth = 0.0f;
        // Child ids start at 1, so the previous child's id always equals the current tag's 0-based
        // position.
        int currentIndexOfChild = 1;
        int currentLineFirstChildIndex = 1;
        int currentLine = 1;
        Tag latestTag = null;

        // The running line width counts the view's horizontal padding first, and is reset to that
        // value at each line break.
        currentLineUsedWidth = getPaddingLeft() + getPaddingRight();

        for (final Tag tag : mTags) {
            final int position = currentIndexOfChild - 1;

            View childTagLayout = mInflater.inflate(R.layout.item_tagview, null);

            childTagLayout.setId(currentIndexOfChild);

            // Each tag gets its own pressed/normal background built from its colours and radius.
            childTagLayout.setBackgroundDrawable(getSelector(tag));

            final TextView tagText = (TextView) childTagLayout.findViewById(R.id.tv_tag_item_contain);
            tagText.setText(tag.text);
            tagText.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, texPaddingBottom);
            tagText.setTextColor(tag.tagTextColor);
            // Only the first flag set in this order is shown; the event and hot branches also
            // override the tag's text colour.
            if (tag.isShowEvent) {
                tagText.setTextColor(Color.parseColor("#ff8900"));
                Drawable draw = getContext().getResources().getDrawable(
                        R.drawable.icon_search_tag_event);
                draw.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(15, getContext()),
                        (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                tagText.setCompoundDrawables(draw, null, null, null);
                tagText.setCompoundDrawablePadding(
                        (int) ResolutionUtils.convertDpToPixel(5, getContext()));
            } else if (tag.isShowHot) {
                tagText.setTextColor(Color.parseColor("#f95b4f"));
                Drawable draw = getContext().getResources().getDrawable(
                        R.drawable.icon_search_tag_hot);
                draw.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(15, getContext()),
                        (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                tagText.setCompoundDrawables(draw, null, null, null);
                tagText.setCompoundDrawablePadding(
                        (int) ResolutionUtils.convertDpToPixel(5, getContext()));
            } else if (tag.isShowShenqu) {
                Drawable draw = getContext().getResources().getDrawable(
                        R.drawable.icon_search_tag_shenqu);
                draw.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(15, getContext()),
                        (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                tagText.setCompoundDrawables(draw, null, null, null);
                tagText.setCompoundDrawablePadding(
                        (int) ResolutionUtils.convertDpToPixel(5, getContext()));
            } else if (tag.isShowDuanpai) {
                Drawable draw = getContext().getResources().getDrawable(
                        R.drawable.icon_search_tag_duanpai);
                draw.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(15, getContext()),
                        (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                tagText.setCompoundDrawables(draw, null, null, null);
                tagText.setCompoundDrawablePadding(
                        (int) ResolutionUtils.convertDpToPixel(5, getContext()));
            } else if (tag.isShowMobileLive) {
                Drawable draw = getContext().getResources().getDrawable(
                        R.drawable.icon_search_tag_living);
                draw.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(15, getContext()),
                        (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                tagText.setCompoundDrawables(draw, null, null, null);
                tagText.setCompoundDrawablePadding(
                        (int) ResolutionUtils.convertDpToPixel(5, getContext()));
            } else if (tag.isShowBackyard) {
                Drawable draw = getContext().getResources().getDrawable(
                        R.drawable.icon_search_tag_tieba);
                draw.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(15, getContext()),
                        (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                tagText.setCompoundDrawables(draw, null, null, null);
                tagText.setCompoundDrawablePadding(
                        (int) ResolutionUtils.convertDpToPixel(5, getContext()));
            } else if (tag.isShowVoiceChannel) {
                Drawable draw = getContext().getResources().getDrawable(
                        R.drawable.icon_search_tag_channel);
                draw.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(15, getContext()),
                        (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                tagText.setCompoundDrawables(draw, null, null, null);
                tagText.setCompoundDrawablePadding(
                        (int) ResolutionUtils.convertDpToPixel(5, getContext()));
            }

            childTagLayout.setOnClickListener(new View.OnClickListener() {
                // Per-listener state, so the debounce window starts over whenever drawTags
                // recreates the listener.
                private long lastClickTime;

                // clicks within 250 ms of the previous one are ignored
                @Override
                public void onClick(View v) {

                    Satellite.INSTANCE.trackView(v, null);

                    Log.d("ViewPlugin", "onclick sate!");
                    long time = System.currentTimeMillis();
                    if (time - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!");
                    } else if (mClickListener != null) {
                        mClickListener.onTagClick(tag, position);
                    }
                    // Updated even when a click is ignored, so a steady stream of taps less than
                    // 250 ms apart keeps being dropped.
                    lastClickTime = System.currentTimeMillis();
                }
            });

            // Width is estimated from the text paint plus the left and right padding, because
            // children are not yet measured at this point.
            float tagTextWidth = tagText.getPaint().measureText(tag.text) + textPaddingLeft + textPaddingRight;
            if(tag.isShowEvent || tag.isShowHot || tag.isShowShenqu || tag.isShowDuanpai
                    || tag.isShowMobileLive || tag.isShowBackyard || tag.isShowVoiceChannel) {
                // Tags with an icon reserve room for it: 15dp icon plus 5dp drawable padding
                // makes 20dp.
                tagTextWidth += ResolutionUtils.convertDpToPixel(20, getContext());
            }
            MLog.debug("[xxf-kaede]","TAG:" + tag.text + "TAG WIDTH:" + tagTextWidth + " text:" + tagText.getPaint().measureText(tag.text) + " padding:" + textPaddingLeft);

            final TextView tagDelete = (TextView) childTagLayout.findViewById(R.id.tv_tag_item_delete);
            if (tag.isDeletable) {
                tagDelete.setVisibility(VISIBLE);

                tagDelete.setText(tag.deleteIcon);
                tagDelete.setPadding(0, textPaddingTop, textPaddingRight, texPaddingBottom);
                tagDelete.setTextColor(tag.deleteIndicatorColor);
                tagDelete.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.spToPx(getContext(), tag.deleteIndicatorSize));
                // Same 250 ms debounce as the tag click, kept separately for the delete indicator.
                tagDelete.setOnClickListener(new View.OnClickListener() {
                    private long lastClickTime;

                    @Override
                    public void onClick(View v) {

                        Satellite.INSTANCE.trackView(v, null);

                        Log.d("ViewPlugin", "onclick sate!");
                        long time = System.currentTimeMillis();
                        if (time - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!");
                        } else {
                            // remove rebuilds every child, then the listener receives the deleted
                            // tag and the position it had when it was drawn.
                            remove(position);

                            if (mDeleteListener != null) {
                                mDeleteListener.onTagDeleted(tag, position);
                            }
                        }
                        lastClickTime = System.currentTimeMillis();
                    }
                });

                // The delete indicator's text width and both horizontal paddings are added, so the
                // line-wrap check counts the whole tag.
                tagTextWidth += tagDelete.getPaint().measureText(tag.deleteIcon) + textPaddingLeft + textPaddingRight;
            } else {
                tagDelete.setVisibility(GONE);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The bottom margin on every child sets the vertical gap between lines.
            layoutParams.bottomMargin = lineMargin;

            // Wrap check: with mWidth 1000, 900 already used, a tag 80 wide, tagMargin 10 and an
            // offset of 20, 1010 ≥ 1000, so the tag starts a new line. The margin is counted even
            // when the tag would be first on its line.
            if (mWidth <= currentLineUsedWidth + tagTextWidth + tagMargin + getContext().getResources().getDimension(R.dimen.search_tag_offset)) {
                // When the limit is reached, the listener is notified and drawing stops; tags
                // already added stay, and the rest are not shown.
                if (maxLines != -1 && maxLines <= currentLine) {
                    if (mOnLineOverSize != null) {
                        mOnLineOverSize.onLineOver();
                    }
                    return;
                }
                MLog.debug("[xxf-kaede]", "need to add in new line");
                // The previous child ends the line above, so placing the tag BELOW it starts the
                // next line, and this tag becomes that line's first child.
                layoutParams.addRule(BELOW, position);
                currentLineUsedWidth = getPaddingLeft() + getPaddingRight();
                currentLine++;
                currentLineFirstChildIndex = currentIndexOfChild;
            } else {
                MLog.debug("[xxf-kaede]", "no need to new lin");
                // Every tag on a line aligns its top with the line's first child, whose id is
                // stored in currentLineFirstChildIndex.
                layoutParams.addRule(ALIGN_TOP, currentLineFirstChildIndex);
                if (currentIndexOfChild != currentLineFirstChildIndex) {
                    // Later tags on the line sit right of the previous child, with tagMargin added
                    // both as a layout margin and to the running width.
                    layoutParams.addRule(RIGHT_OF, position);
                    layoutParams.leftMargin = tagMargin;
                    currentLineUsedWidth += tagMargin;

                    if (latestTag != null) {
                        int result = latestTag.tagTextSize < tag.tagTextSize ? -1 : latestTag.tagTextSize == tag.tagTextSize ? 0 : 1;
                    }

                }
            }
            currentLineUsedWidth += tagTextWidth;

            addView(childTagLayout, layoutParams);

            currentIndexOfChild++;
            latestTag = tag;
        }
    }

    /**
     * The pressed state is added before the empty state set because a StateListDrawable uses the
     * first state that matches, and an empty set matches everything.
     */
    private Drawable getSelector(Tag tag) {
        StateListDrawable bg = new StateListDrawable();

        GradientDrawable normal = new GradientDrawable();
        normal.setColor(tag.layoutColor);
        normal.setCornerRadius(tag.radius);

        GradientDrawable selected = new GradientDrawable();
        selected.setColor(tag.layoutColorPress);
        selected.setCornerRadius(tag.radius);

        bg.addState(new int[]{android.R.attr.state_pressed}, selected);
        bg.addState(new int[]{}, normal);

        return bg;
    }

    /**
     * Adds a new tag.
     *
     * @param tag new tag
     */
    public void add(Tag tag) {
        // Redraws right away; before the first layout pass the tag is only stored.
        mTags.add(tag);
        drawTags();
    }

    /**
     * Returns all of tags.
     *
     * @return list of tags
     */
    public List<Tag> getTags() {
        // Returns the live list: changing it directly does not redraw, and the next drawTags uses
        // the changed contents.
        return mTags;
    }

    /**
     * Removes the tag.
     *
     * @param index index of tag
     */
    public void remove(int index) {
        // Uses ArrayList index removal, so an out-of-range index throws before any redraw.
        mTags.remove(index);
        drawTags();
    }

    /**
     * Delete all of tag.
     */
    public void clearAllTags() {
        // Clears the children directly; drawTags is not needed because there is nothing left to
        // place.
        mTags.clear();
        removeAllViews();
    }

    public void setMaxLine(int max) {

        // Redraws only when the limit actually changes; pass -1 to remove the limit.
        if (maxLines != max) {
            maxLines = max;
            drawTags();
        }
    }

    public OnLineOverSize getOnLineOverSize() {

        return mOnLineOverSize;
    }

    /**
     * Called from drawTags when a tag does not fit and maxLines lines are already used.
     */
    public void setOnLineOverSize(OnLineOverSize onLineOverSize) {

        mOnLineOverSize = onLineOverSize;
    }

    public int getLineMargin() {
        return lineMargin;
    }

    /**
     * The value is taken in dp and stored in px; no redraw happens, so it applies from the next
     * drawTags call.
     */
    public void setLineMargin(float lineMargin) {
        this.lineMargin = Utils.dipToPx(getContext(), lineMargin);
    }

    public int getTagMargin() {
        return tagMargin;
    }

    /**
     * Converted from dp to px like the other setters, and also applied only on the next redraw.
     */
    public void setTagMargin(float tagMargin) {
        this.tagMargin = Utils.dipToPx(getContext(), tagMargin);
    }

    public int getTextPaddingLeft() {
        return textPaddingLeft;
    }

    /**
     * Overrides the resource-based padding read in initialize until the view is recreated.
     */
    public void setTextPaddingLeft(float textPaddingLeft) {
        this.textPaddingLeft = Utils.dipToPx(getContext(), textPaddingLeft);
    }

    public int getTextPaddingRight() {
        return textPaddingRight;
    }

    public void setTextPaddingRight(float textPaddingRight) {
        this.textPaddingRight = Utils.dipToPx(getContext(), textPaddingRight);
    }

    public int getTextPaddingTop() {
        return textPaddingTop;
    }

    /**
     * Takes dp, stores px, and is used for both the tag text and the delete indicator.
     */
    public void setTextPaddingTop(float textPaddingTop) {
        this.textPaddingTop = Utils.dipToPx(getContext(), textPaddingTop);
    }

    public int getTexPaddingBottom() {
        return texPaddingBottom;
    }

    /**
     * Takes dp, stores px, and is used for the bottom padding of both the tag text and the delete
     * indicator.
     */
    public void setTexPaddingBottom(float texPaddingBottom) {
        this.texPaddingBottom = Utils.dipToPx(getContext(), texPaddingBottom);
    }

    /**
     * Read at click time, so setting it after the tags are drawn still takes effect without a
     * redraw.
     */
    public void setOnTagClickListener(OnTagClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Called after the tag has already been removed and the layout redrawn.
     */
    public void setOnTagDeleteListener(OnTagDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    /**
     * Notifies that a tag was dropped because maxLines lines were already full.
     */
    public interface OnLineOverSize {

        void onLineOver();
    }
}
