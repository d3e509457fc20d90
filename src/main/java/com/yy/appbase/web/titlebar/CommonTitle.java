/*
 * Builds and controls a web page's title bar: back and close buttons, a text or image title, a
 * divider and a row of right-side buttons described by RightBtnInfo. Title text or image set
 * before createView is kept in titleString and titleImageRes and applied when createView inflates
 * the layout; the other setters act on the views found there, and several assume createView has
 * already run. Right buttons are appended to rightContainer and recorded in rightBtnInfos, either
 * inflated from a shared layout or handed to CommTitleUICreator for task styles. Inflated buttons
 * carry their RightBtnInfo as view tag, and updateRightButtonIcon swaps their selected and
 * unselected icons.
 */
package com.yy.appbase.web.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.appbase.R;
import com.yy.appbase.web.RightBtnInfo;
import com.yy.base.imageloader.ImageLoaderManager;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.logger.Logger;
import com.yy.base.utils.BitmapUtils;
import com.yy.base.utils.DensityUtils;
import com.yy.base.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import satellite.yy.com.Satellite;

public class CommonTitle {
    /**
     * Called by the back button's debounced click handler; while null, taps are only tracked.
     */
    private View.OnClickListener backClickListener = null;
    private TextView              titleText;
    /**
     * Pending or current title text, applied by createView when no positive title image is set.
     */
    private String                titleString      = null;

    private ViewGroup rightContainer;
    private ViewGroup rootView;
    private View               dividerView;
    private RecycleImageView   backButton;
    private RecycleImageView   closeButton;
    private ImageView          titleImage;
    private View.OnClickListener closeClickListener = null;
    private Context context;

    /**
     * Info for each right button added since the last clearRightButtons, in order of adding.
     */
    private List<RightBtnInfo> rightBtnInfos  = new ArrayList<>();
    /**
     * A value of 0 or below means no image title; setTitle resets it to -1.
     */
    private int                titleImageRes  = -1;
    /**
     * Read by createView to show or hide the back button.
     */
    private boolean            backVisible    = true;
    private boolean titleHidden = false;//主动隐藏title

    public CommonTitle(Context context,boolean backVisible){
        this.backVisible = backVisible;
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    /**
     * Must run before the setters that touch views. Inflates without attaching to parent, wires
     * the debounced back and close handlers, applies backVisible, then shows the stored title
     * image, preferred when positive, or else the stored text.
     */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View titleView = inflater.inflate(R.layout.webactivity_common_title, parent, false);
        this.titleText = (TextView) titleView.findViewById(R.id.text_title);
        this.titleImage = (ImageView) titleView.findViewById(R.id.image_title);
        this.backButton = (RecycleImageView) titleView.findViewById(R.id.back);
        this.closeButton = (RecycleImageView) titleView.findViewById(R.id.close);
        this.rightContainer = (ViewGroup) titleView.findViewById(R.id.right_container);
        this.backButton.setOnClickListener(
                new View.OnClickListener() {
                    // Taps within 250 ms of the previous tap are dropped, and lastClickTime is
                    // updated even for dropped taps. Example: taps at 0, 200 and 400 ms pass only
                    // the first, since 200 - 0 and 400 - 200 are both under 250.
                    private long lastClickTime;
                    @Override
                    public void onClick(View v) {
                        Satellite.INSTANCE.trackView(v,null);
                        Log.d("ViewPlugin", "onclick sate!");
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!");
                        } else {
                            if (CommonTitle.this.backClickListener != null) {
                                CommonTitle.this.backClickListener.onClick(v);
                            }
                        }
                        lastClickTime=System.currentTimeMillis();
                    }
                }
        );
        this.closeButton.setOnClickListener(
                new View.OnClickListener() {
                    // Same 250 ms debounce as the back button, forwarding to closeClickListener.
                    private long lastClickTime;
                    @Override
                    public void onClick(View v) {
                        Satellite.INSTANCE.trackView(v,null);
                        Log.d("ViewPlugin", "onclick sate!");
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!");
                        } else {
                            if (CommonTitle.this.closeClickListener != null) {
                                CommonTitle.this.closeClickListener.onClick(v);
                            }
                        }
                        lastClickTime=System.currentTimeMillis();
                    }
                }
        );
        this.backButton.setVisibility(backVisible ? View.VISIBLE : View.GONE);
        // setTitleImage also sets titleString to empty, so at most one of the two branches has
        // data to show.
        if (this.titleImageRes > 0) {
            setTitleImage(this.titleImageRes);
        } else if (!StringUtils.isEmpty(this.titleString)) {
            setTitle(this.titleString);
        }
        this.dividerView = titleView.findViewById(R.id.divider);
        this.rootView = (ViewGroup) titleView.findViewById(R.id.root);
        return titleView;
    }

    public void setDividerVisible(boolean visible) {
        if(dividerView == null){
            return;
        }
        if (visible) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the text and hides it while keeping its space; while titleHidden is set, setTitle
     * only stores text and setTitleColor is ignored.
     */
    public void hideTitle() {
        if(titleText == null){
            return;
        }
        titleHidden = true;
        titleText.setText("");
        titleText.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the text visible again but does not bring back the text cleared by hideTitle; the next
     * setTitle supplies it.
     */
    public void showTitle() {
        if(titleText == null){
            return;
        }
        titleHidden = false;
        titleText.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the text even before createView or while hidden, so it can be applied later;
     * resetting titleImageRes makes createView pick text over image. A null text is stored but
     * leaves the views as they are.
     */
    public void setTitle(final String text) {
        titleString = text;
        titleImageRes = -1;
        if (this.titleText == null || this.titleImage == null || titleHidden) {
            return;
        }
        if (titleString != null) {
            titleText.setText(this.titleString);
            titleImage.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleColor(final int color) {
        if (this.titleText == null || this.titleImage == null || titleHidden) {
            return;
        }
        titleText.setTextColor(color);
    }

    public void setBackIconResource(final int id) {
        if(backButton!=null){
            backButton.setImageResource(id);
        }
    }

    /**
     * Unlike setTitle this still applies while titleHidden is set; a res of 0 or below hides both
     * the image and the text.
     */
    public void setTitleImage(final int res) {
        titleString = "";
        titleImageRes = res;
        if (this.titleText == null || this.titleImage == null) {
            return;
        }
        titleImage.setVisibility(View.VISIBLE);
        this.titleText.setVisibility(View.INVISIBLE);
        if (res > 0) {
            titleImage.setImageResource(titleImageRes);
        } else {
            titleImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the views and their info together so the list and the container stay in step; before
     * createView it does nothing.
     */
    public void clearRightButtons() {
        if(rightContainer!=null && rightBtnInfos!=null) {
            rightContainer.removeAllViews();
            rightBtnInfos.clear();
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE; needs createView first.
     */
    public void setBackButtonVisibility(int visible){
        backButton.setVisibility(visible);
    }

    /**
     * Clearing the filter first lets a re-enable drop the grey tint; a disabled button is tinted
     * #cccccc with SRC_IN, which recolours only its opaque pixels.
     */
    public void setBackButtonEnabled(boolean enable){
        backButton.clearColorFilter();
        if(enable) {
            backButton.setEnabled(true);
        }else{
            backButton.setEnabled(false);
            backButton.setColorFilter(android.graphics.Color.parseColor("#cccccc"), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Also updates backVisible, which createView reads if it runs again.
     */
    public void setBackButtonShown(boolean visible) {
        this.backVisible = visible;
        backButton.setVisibility(backVisible ? View.VISIBLE : View.GONE);
    }

    public void setBackClickListener(View.OnClickListener listener){
        this.backClickListener = listener;

    }
    /**
     * The listener is stored in both branches, so passing null while hiding drops the old one;
     * visibility is only written when it differs.
     */
    public void setCloseButton(boolean bShow, View.OnClickListener listener) {
        if (bShow) {
            if (this.closeButton != null) {
                if (this.closeButton.getVisibility() != View.VISIBLE) {
                    this.closeButton.setVisibility(View.VISIBLE);
                }
            }
            this.closeClickListener = listener;
        } else {
            if (this.closeButton != null) {
                if (this.closeButton.getVisibility() != View.GONE) {
                    this.closeButton.setVisibility(View.GONE);
                }
            }
            this.closeClickListener = listener;
        }
    }


    /**
     * Maps icon codes 1000 to 1006 to preset drawables and widths, the long width for 1003 and the
     * short one for the rest; any other code makes a text button whose width is btn.width, or the
     * long width when that is 0. The optional textSize is used only when exactly one value is
     * passed, otherwise 20 sp.
     */
    public void addRightIconButton(RightBtnInfo btn, View.OnClickListener listener, float... textSize) {
        if (btn == null) {
            return;
        }
        int image = -1;
        int viewWidth;
        boolean isImg = true;
        switch (btn.icon) {
            case 1002:
                image = R.drawable.wa_selector_sharp_girl_share;
                viewWidth = (int) this.getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                break;
            case 1001:
                image = R.drawable.wa_selector_sharp_girl_msg;
                viewWidth = (int) this.getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                break;
            case 1000:
                image = R.drawable.wa_selector_sharp_girl_post;
                viewWidth = (int) this.getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                break;
            case 1004:
                image = R.drawable.wa_selector_sharp_girl_close;
                viewWidth = (int) this.getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                break;
            case 1003:
                image = R.drawable.wa_selector_sharp_girl_only_owner;
                viewWidth = (int) this.getContext().getResources().getDimension(R.dimen.wa_right_btn_long_width);
                break;
            case 1005:
                image = R.drawable.wa_selector_sharp_girl_clear;
                viewWidth = (int) this.getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                break;
            case 1006:
                image = R.drawable.wa_selector_sharp_girl_share;
                viewWidth = (int) this.getContext().getResources().getDimension(R.dimen.wa_right_btn_short_width);
                break;
            default:
                isImg = false;
                if (btn.width == 0) {
                    viewWidth = (int) this.getContext().getResources().getDimension(R.dimen.wa_right_btn_long_width);
                } else {
                    viewWidth = btn.width;
                }
                break;
        }
        if (image < 0 && isImg) {
            return;
        }
        // The info is recorded before the view is built and added.
        this.rightBtnInfos.add(btn);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View item = BtnCreator.inflateButton(inflater, R.layout.wa_layout_sharp_girl_right_btn);

        ImageView imgBtn = (ImageView) item.findViewById(R.id.image_btn);
        TextView txtBtn = (TextView) item.findViewById(R.id.text_btn);
        if (isImg) {
            imgBtn.setImageResource(image);
            imgBtn.setVisibility(View.VISIBLE);
            txtBtn.setVisibility(View.GONE);
        } else {
            txtBtn.setText(btn.title);
            if (textSize.length == 1) {
                txtBtn.setTextSize(textSize[0]);
            } else {
                txtBtn.setTextSize(20);
            }
            txtBtn.setVisibility(View.VISIBLE);
            imgBtn.setVisibility(View.GONE);
            if (btn.changeColor) {
                txtBtn.setTextColor(Color.parseColor("#FF8900"));
            }
        }
        TextView news = (TextView) item.findViewById(R.id.news);
        // Giving the badge view btn.identifier as its id lets setActivityText find it later
        // through the activity.
        news.setId(btn.identifier);
        if (StringUtils.isEmpty(btn.badge)) {
            news.setVisibility(View.INVISIBLE);
        } else {
            news.setVisibility(View.VISIBLE);
            news.setText(btn.badge);
        }
        // With toggle false this only draws the icon matching the current selected flag.
        if (btn.selectable) {
            this.updateRightButtonIcon(item, btn, false);
        }
        item.setOnClickListener(listener);
        int viewHeight = (int) this.getContext().getResources().getDimension(R.dimen.wa_top_header_height);
        // The tag lets a click listener read the button's info from the clicked view.
        item.setTag(btn);
        // Sized to the chosen width and the header height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        this.rightContainer.addView(item, params);
    }

    /**
     * Uses a 16 dp edge for a remote icon shown beside the text.
     */
    public void addRightButton(RightBtnInfo btn, View.OnClickListener listener) {
        addRightButtonWithSize(btn, listener, toPx(16));
    }

    /**
     * size is the pixel edge of the remote icon in the text style. Three layouts: an image-only
     * button when rightBarItemImgStyle is 1 and img is set, task styles built by
     * CommTitleUICreator, and otherwise an inflated text button.
     */
    public void addRightButtonWithSize(RightBtnInfo btn, View.OnClickListener listener, final int size) {
        if (btn == null) {
            return;
        }

        if (btn.rightBarItemImgStyle == 1 && !StringUtils.isEmpty(btn.img)) {
            final RecycleImageView item = new RecycleImageView(this.getContext());

            // Image-only button: a 22 dp square with an 8 dp right margin, its image loaded from
            // btn.img.
            final int dp = toPx(22);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dp, dp);
            params.setMargins(0, 0, toPx(8), 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.rightContainer.addView(item, params);

            this.rightBtnInfos.add(btn);
            item.setOnClickListener(listener);
            ImageLoader.loadImage(item, btn.img);

        } else if (RightBtnInfo.STYLE_TASK.equals(btn.style) || RightBtnInfo.STYLE_TASK_DEFAULT.equals(btn.style)) {
            // Task styles are recorded here too, then built and animated by CommTitleUICreator.
            this.rightBtnInfos.add(btn);
            CommTitleUICreator.addRightTextButton(getContext(), btn, rightContainer, listener);

        } else {
            View.OnClickListener clickListener = listener;
            final int viewWidth = (int) this.getContext().getResources().getDimension(R.dimen.wa_right_btn_long_width);
            this.rightBtnInfos.add(btn);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View item = BtnCreator.inflateButton(inflater, R.layout.wa_layout_sharp_girl_right_btn);

            ImageView imgBtn = (ImageView) item.findViewById(R.id.image_btn);
            final TextView txtBtn = (TextView) item.findViewById(R.id.text_btn);
            if (!StringUtils.isEmpty(btn.img)) {
                // A weak reference keeps the pending load from holding the TextView; if it has
                // been collected by the time the bitmap arrives, the icon is skipped.
                final WeakReference<TextView> textViewWeakReference = new WeakReference<>(txtBtn);
                ImageLoaderManager.getInstance();

                ImageLoader.loadBitmap(RuntimeContext.sApplicationContext, btn.img, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (bitmap != null) {
                            Context context = RuntimeContext.sApplicationContext;
                            TextView textView = textViewWeakReference.get();
                            if (textView != null) {
                                Bitmap scaleBitmap = BitmapUtils.scaleBitmap(bitmap, size, size);
                                if (scaleBitmap != null) {
                                    final BitmapDrawable left = new BitmapDrawable(context.getResources(), scaleBitmap);
                                    // setCompoundDrawables uses these bounds, so the icon is drawn
                                    // at size by size pixels.
                                    left.setBounds(0, 0, size, size);
                                    textView.setCompoundDrawables(left, null, null, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Logger.error("webview rightitem", "load img error");
                    }
                });
            }

            txtBtn.setText(btn.title);
            txtBtn.setTextSize(15);
            txtBtn.setVisibility(View.VISIBLE);
            imgBtn.setVisibility(View.GONE);

            // Disabled buttons get grey text here and a disabled item below.
            if (!btn.enable) {
                txtBtn.setTextColor(android.graphics.Color.parseColor("#cccccc"));
            }

            TextView news = (TextView) item.findViewById(R.id.news);
            news.setId(btn.identifier);
            if (StringUtils.isEmpty(btn.badge)) {
                news.setVisibility(View.INVISIBLE);
            } else {
                news.setVisibility(View.VISIBLE);
                news.setText(btn.badge);
            }
            if (btn.selectable) {
                this.updateRightButtonIcon(item, btn, false);
            }
            //设置可不可点击
            if (btn.enable) {
                item.setEnabled(true);
            } else {
                item.setEnabled(false);
            }
            // The click listener goes on the inner right_btn_layout view rather than on item
            // itself.
            item.findViewById(R.id.right_btn_layout).setOnClickListener(clickListener);
            int viewHeight = (int) this.getContext().getResources().getDimension(R.dimen.wa_top_header_height);
            item.setTag(btn);
            // Width wraps the text and icon; height matches the header. Hidden buttons are GONE,
            // so they take no space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight);
            if (btn.hidden) {
                item.setVisibility(View.GONE);
            } else {
                item.setVisibility(View.VISIBLE);
            }
            this.rightContainer.addView(item, params);
        }
    }

    /**
     * Flips info.selected and redraws the icon to match.
     */
    public void toggleRightButton(View item, final RightBtnInfo info) {
        updateRightButtonIcon(item, info, true);
    }

    /**
     * Picks the pressed or unpressed drawable from the icon code and selected. Codes without a
     * pair here, such as 1006, return after any toggle without changing the image, so selected may
     * still have flipped.
     */
    public void updateRightButtonIcon(View item, final RightBtnInfo info, boolean toggle) {
        if (item == null || info == null) {
            return;
        }

        if (toggle) {
            info.selected = !info.selected;
        }

        int img = -1;
        switch (info.icon) {
            case 1001:
                if (info.selected) {
                    img = R.drawable.wa_tab_msg_icon_pressed;
                } else {
                    img = R.drawable.wa_tab_msg_icon_unpressed;
                }
                break;
            case 1000:
                if (info.selected) {
                    img = R.drawable.wa_tab_post_icon_pressed;
                } else {
                    img = R.drawable.wa_tab_post_icon_unpressed;
                }
                break;
            case 1004:
                if (info.selected) {
                    img = R.drawable.wa_tab_close_icon_pressed;
                } else {
                    img = R.drawable.wa_tab_close_icon_unpressed;
                }
                break;
            case 1003:
                if (info.selected) {
                    img = R.drawable.wa_tab_only_owner_icon_pressed;
                } else {
                    img = R.drawable.wa_tab_only_owner_icon_upressed;
                }
                break;
            case 1005:
                if (info.selected) {
                    img = R.drawable.wa_tab_clear_icon_pressed;
                } else {
                    img = R.drawable.wa_tab_clear_icon_unpressed;
                }
                break;
            case 1002:
                if (info.selected) {
                    img = R.drawable.wa_sharp_girl_share_pressed;
                } else {
                    img = R.drawable.wa_sharp_girl_share_normal;
                }
                break;
        }
        if (img < 0) {
            return;
        }
        // Re-tags the view so a listener reading the tag sees this info object.
        item.setTag(info);
        ((ImageView) item.findViewById(R.id.image_btn)).setImageResource(img);
    }

    private interface RightBtnIcon {
    }


    /**
     * Shifts identifier left by two, which multiplies it by 4: identifier 3 gives 12.
     */
    public int getRightButtonViewId(final RightBtnInfo btn) {
        int divider = 2;
        return btn.identifier << divider;
    }

    /**
     * Needs the context to be an Activity; looks the id up across the activity's views, for
     * example a badge whose id addRightIconButton set to btn.identifier. An empty text hides the
     * view but keeps its space.
     */
    public void setActivityText(int id, String text) {
        TextView item = (TextView) ((Activity) this.getContext()).findViewById(id);
        if (item == null) {
            return;
        }
        if (StringUtils.isEmpty(text)) {
            item.setVisibility(View.INVISIBLE);
        } else {
            item.setVisibility(View.VISIBLE);
            item.setText(text);
        }
    }

    /**
     * Loads a remote back icon with placeholder 0; needs createView first.
     */
    public void setBackImage(String img) {
        ImageLoader.loadImageWithPlaceholder(this.backButton, img, 0);
    }

    public void setBackImageResource(int res) {
        if(backButton!=null){
            backButton.setImageResource(res);
        }
    }

    /**
     * Replaces every right view with one remote image aligned right; rightBtnInfos keeps its old
     * entries. The listener goes on the whole container, so a tap anywhere in it calls it.
     */
    public void setRightImageButton(final String img, final View.OnClickListener listener) {
        ViewGroup parent = this.rightContainer;
        parent.removeAllViews();

        RecycleImageView imageView = new RecycleImageView(this.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parent.addView(imageView, params);
        ImageLoader.loadImageWithPlaceholder(imageView, img, 0);
        parent.setOnClickListener(listener);
    }

    public void setRootBackgroundColor(int color){
        rootView.setBackgroundColor(color);
    }

    public void setDividerColor(int color){
        if(dividerView!=null){
            dividerView.setBackgroundColor(color);
        }
    }

    /**
     * Gives the divider the root's colour so the two look like one surface.
     */
    public void setBackgroundColorAll(int color){
        setRootBackgroundColor(color);
        setDividerColor(color);
    }

    /**
     * Same rounding as CommTitleUICreator: a converted 20.6 becomes 21.
     */
    private int toPx(float dp){
        return (int) (DensityUtils.dpToPx(dp, RuntimeContext.sApplicationContext) + 0.5f);
    }

    public void setPlaceholder(int textViewID) {
        //占位接口
    }

    public static class BtnCreator {

        /**
         * A null root means the layout's own root LayoutParams are not applied, so callers pass
         * params to addView.
         */
        public static View inflateButton(LayoutInflater inflater, int resId) {
            return inflater.inflate(resId, null);
        }
    }
}
