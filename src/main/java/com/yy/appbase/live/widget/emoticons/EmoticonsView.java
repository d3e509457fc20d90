/*
 * Builds the emoticon picker from EmoticonFilter's codes and draws each face with that same
 * filter, so the panel matches what chat shows. The constructor makes one Emoticon per code, lays
 * them out in a grid and adds the grid to the container. A tap on a cell goes through the
 * adapter's insert callback to insert, which writes the code into the EditText. The text keeps the
 * code itself, not the picture.
 */
package com.yy.appbase.live.widget.emoticons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.yy.appbase.live.richtext.EmoticonFilter;
import com.yy.appbase.live.widget.emoticons.adapter.EmoticonsGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon panel: a grid of every emoticon of EmoticonFilter, put into the given container; a
 * tap inserts that emoticon's code into the edit text at its cursor.
 */
public class EmoticonsView {

    /**
     * Cells per grid row; codes fill rows in the filter's table order.
     */
    private static final int COLUMNS = 7;

    private final View mContainer;
    private final EditText mEditText;
    private final IEmoticonsMessageListener mListener;

    public EmoticonsView(Context context, View container, IEmoticonsMessageListener listener, EditText editText) {
        mContainer = container;
        mEditText = editText;
        mListener = listener;
        List<Emoticon> emoticons = new ArrayList<>();
        // Pixel size of each face: 32dp scaled by the screen density, e.g. 64 px at density 2.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (String code : EmoticonFilter.getAllSmileCodes()) {
            emoticons.add(new Emoticon(context, code, size));
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new EmoticonsGridAdapter<>(context, emoticons,
                new EmoticonsGridAdapter.IEmoticonsInsertListener<Emoticon>() {
                    @Override
                    public void onInsertSmiley(Emoticon emoticon) {
                        insert(emoticon.code);
                    }
                }));
        // The grid is only shown when the container is a ViewGroup; for any other view it is built
        // but never attached.
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(grid, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Puts the code in place of the edit text's selection (an IEmoticonEditText may refuse it). */
    public void insert(String code) {
        if (mEditText == null) {
            return;
        }
        Editable text = mEditText.getText();
        // A selection index of -1 (no cursor) is clamped to 0, so the code then goes at the start
        // of the text.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        // Start may lie after end when the selection was dragged backwards, so min and max order
        // them; with no selection start equals end and the code is just inserted at the cursor.
        text.replace(Math.min(start, end), Math.max(start, end), code);
    }

    public void setVisibility(int visibility) {
        if (mContainer != null) {
            mContainer.setVisibility(visibility);
        }
    }

    public interface IEmoticonsMessageListener {
        void sendMessageFromEmoticon(String content);
    }

    /** One emoticon: its code and its picture, drawn by EmoticonFilter as it draws it in chat. */
    static final class Emoticon implements IEmoticonsDataInterface {
        final String code;
        private final Bitmap bitmap;

        Emoticon(Context context, String code, int size) {
            this.code = code;
            SpannableString face = new SpannableString(code);
            // Passing size as both maxWidth and tag makes the face exactly size pixels, with
            // bounds 0..size, so it fills the bitmap below.
            new EmoticonFilter().parseSpannable(context, face, size, size);
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            android.text.style.ImageSpan[] spans = face.getSpans(0, face.length(), android.text.style.ImageSpan.class);
            // If the filter put no span, the bitmap stays fully transparent.
            if (spans.length > 0) {
                spans[0].getDrawable().draw(new Canvas(bitmap));
            }
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public int getAlphaValue() {
            // 255 draws the face fully opaque.
            return 255;
        }
    }
}
