/*
 * Shows a spelling-correction notice. The corrected word is colored in the primary color, and the
 * original search key at the end is colored blue and made clickable. Tapping the key clears the
 * research-correct flag on SearchModel and calls notifyResearch(0). Repeat taps within 250 ms are
 * ignored.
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

@SuppressWarnings("unused")
@HomeContentType(a = -10030, b = R.layout.item_search_correct_key, d = BaseSearchResultModel.class)
public class CorrectViewHolder extends BaseViewHolder<BaseSearchResultModel> {
    private TextView tvKey;
    private View convertView;

    /**
     * Passes span clicks to a plain View.OnClickListener and removes the underline that
     * ClickableSpan's default drawing adds.
     */
    class InternalURLSpan extends ClickableSpan {
        View.OnClickListener mListener;

        public InternalURLSpan(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the link color and underline first, and only the underline is turned
            // off here.
            ds.setUnderlineText(false);
        }
    }

    public CorrectViewHolder(View itemView, IMultiLinePresenter presenter) {
        super(itemView, presenter);
        convertView = itemView;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseSearchResultModel model) {
        SearchResultModeCorrect data = (SearchResultModeCorrect) model;
        tvKey = convertView.findViewById(R.id.tv_search_key);
        // The text before correctWord is four characters long, which is why span1 starts at index
        // 4. Any change to this prefix must keep that offset in step.
        String str1 = "已显示‘" + data.correctWord + "'搜索结果。或仍然搜索: ";
        String mStr = str1 + getMultiLinePresenter().getSearchKey();

        SpannableStringBuilder spannableStr = new SpannableStringBuilder(mStr);

        ForegroundColorSpan span1 = new ForegroundColorSpan(PrimaryColorUtil.INSTANCE.getPrimaryColorInt());
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#42a4ff"));
        // With a 3-character correctWord, span1 covers indices 4 to 7, exactly the word.
        // correctWord and the search key must both be non-null for these length calls.
        spannableStr.setSpan(span1, 4, 4 + data.correctWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The search key starts right after str1, so the blue span and the clickable span both
        // cover the range from str1.length() to the end of mStr.
        spannableStr.setSpan(span2, str1.length(), str1.length() + getMultiLinePresenter().getSearchKey().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStr.setSpan(new InternalURLSpan(new View.OnClickListener() {
            private long _mStart_;

            @Override
            public void onClick(View v) {
                Satellite.INSTANCE.trackView(v, null);

                Log.d("ViewPlugin", "onclick sate!");
                // ignore a repeated click within 250 ms
                if (System.currentTimeMillis() - _mStart_ < 250) {
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    SearchModel.INSTANCE.setResearchCorrect(false);
                    SearchModel.INSTANCE.notifyResearch(0);
                }
                _mStart_ = System.currentTimeMillis();
            }
        }), str1.length(), str1.length() + getMultiLinePresenter().getSearchKey().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvKey.setText(spannableStr);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        tvKey.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
