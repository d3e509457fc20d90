/*
 * Builds the "showing results for the corrected word" row for search results. It renders one
 * styled line with two coloured parts. The corrected word is painted in the app's primary colour.
 * The original search key at the end is blue and clickable. Clicking the key clears the correction
 * flag on SearchModel and asks it for a new search, so the user can search the uncorrected key
 * again.
 */
package com.yy.yylite.module.search.ui.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.mobile.plugin.homepage.newhome.HomeContentType;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.yylite.R;
import com.yy.yylite.module.multiline.IMultiLinePresenter;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModeCorrect;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;

import satellite.yy.com.Satellite;

@HomeContentType(a = -10030, b = R.layout.item_search_correct_key, d = BaseSearchResultModel.class)
public class KeyCorrectViewHolder extends BaseViewHolder<BaseSearchResultModel> {

    /**
     * The single text view that holds the whole spanned sentence.
     */
    private TextView tvKey;

    public KeyCorrectViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);

        tvKey = (TextView)itemView.findViewById(R.id.tv_search_key);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel custom) {
        SearchResultModeCorrect model = (SearchResultModeCorrect)custom;
        // The prefix before the corrected word is four characters (three characters plus the
        // opening quote), so the word always starts at index 4. For correctWord "abc" the word
        // spans 4..7, and the closing part is 13 characters, so totalStr is 20 long.
        String totalStr = "已显示\u2018" + model.correctWord + "\'搜索结果。或仍然搜索: ";
        SpannableStringBuilder builder = new SpannableStringBuilder(totalStr + (getMultiLinePresenter().getSearchKey()));

        // Covers [4, 4 + word length), which is exactly the corrected word inside totalStr.
        builder.setSpan(new ForegroundColorSpan(PrimaryColorUtil.INSTANCE.getPrimaryColorInt()), 4, 4 + model.correctWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both the blue span and the clickable span start at totalStr.length(). For the "abc"
        // example with key "xy", both cover 20..22, the appended key only.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#42a4ff")), totalStr.length(), totalStr.length() + getMultiLinePresenter().getSearchKey().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new InternalURLSpan(new View.OnClickListener() {

            private long _mStart_ = 0;

            @Override
            public final void onClick(View view) {
                Satellite.INSTANCE.trackView(view, null);
                Log.d("ViewPlugin", "onclick sate!");
                // Drops a click that comes within 250 ms of the previous one. _mStart_ starts at
                // 0, so the first click always passes.
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    // The correction flag is cleared before the re-search is triggered.
                    SearchModel.INSTANCE.setResearchCorrect(false);
                    SearchModel.INSTANCE.notifyResearch(0);
                }

                // The timestamp is updated even for a dropped click, so a steady burst of fast
                // taps keeps being ignored.
                _mStart_ = System.currentTimeMillis();
            }
        }), totalStr.length(), totalStr.length() + getMultiLinePresenter().getSearchKey().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvKey.setText(builder);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the key would not respond.
        tvKey.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Adapts a plain View.OnClickListener to a ClickableSpan, so the span can reuse the debounced
     * listener above.
     */
    class InternalURLSpan extends ClickableSpan {

        View.OnClickListener mListener;

        public InternalURLSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            // Runs after the default link styling and then turns the underline off. The foreground
            // colour spans still set the visible colours.
            textPaint.setUnderlineText(false);
        }
    }
}
