/*
 * Grid adapter that shows each emoticon from a caller-supplied list as an image and reports taps
 * through a listener. getView reuses or inflates the item layout, wraps the item's bitmap in a
 * drawable with the item's alpha, and stores the item itself as the image view's tag. The click
 * handler reads that tag back and passes it to IEmoticonsInsertListener.onInsertSmiley.
 */
package com.yy.appbase.live.widget.emoticons.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.appbase.live.widget.emoticons.IEmoticonsDataInterface;
import com.yy.lite.baseapi.R;

import java.util.List;

public class EmoticonsGridAdapter<T extends IEmoticonsDataInterface> extends BaseAdapter {
    private Context mContext;

    /**
     * The list is kept by reference, and getCount and getItem read it directly on every call.
     */
    private List<T> iconList;

    private IEmoticonsInsertListener<T> mListener;

    public EmoticonsGridAdapter(Context context, List<T> list, IEmoticonsInsertListener<T> listener) {
        mContext= context;
        iconList = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return iconList.size();
    }

    @Override
    public T getItem(int position) {
        return iconList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only when none is offered is the item layout
        // inflated, with no parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.emoticons_item, null, false);
        }
        final T item = getItem(position);
        final ImageView emoticonView = convertView.findViewById(R.id.emoticon_view);
        Drawable drawable = new BitmapDrawable(mContext.getResources(), item.getBitmap());
        drawable.setAlpha(item.getAlphaValue());
        emoticonView.setImageDrawable(drawable);
        // The tag, not the position, carries the item to the click handler, so a recycled view
        // reports the item it currently shows.
        emoticonView.setTag(item);
        emoticonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                @SuppressWarnings("unchecked")
                T iconItem = (T) v.getTag();
                mListener.onInsertSmiley(iconItem);
            }
        });
        return convertView;
    }

    public interface IEmoticonsInsertListener<T> {
        void onInsertSmiley(T emoticon);
    }
}
