/*
 * Lists channel suggestions that match the typed search key, each showing a title with the key
 * highlighted, a channel number and an icon. updateMatchList swaps in a new list and key and
 * refreshes, while setData swaps them without refreshing. A tap on a row builds
 * SearchNavChannelData from that row and passes it to SearchCallbackObservable, behind a 250 ms
 * debounce.
 */
package com.yy.yylite.module.search.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.yylite.R;
import com.yy.yylite.module.search.controller.ISearchCallback;
import com.yy.yylite.module.search.controller.SearchCallbackObservable;
import com.yy.yylite.module.search.data.nav.SearchNavChannelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import satellite.yy.com.Satellite;

public class SearchMatchAdapter extends BaseAdapter {

    private Context mContext;
    private List<SearchMatchResult> mResultsData = new ArrayList<>();
    /**
     * Used only for highlighting; null or empty turns highlighting off.
     */
    private String mSearchKey ;

    public SearchMatchAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mResultsData.size();
    }

    /**
     * Returns null for an index outside the list, not throwing.
     */
    @Override
    public SearchMatchResult getItem(int i) {
        if (i < 0 || i >= mResultsData.size()){
            return null ;
        }

        return mResultsData.get(i);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The holder is made only when a row is inflated, and recycled rows reuse its views from
        // the tag.
        HeaderViewHolder headerViewHolder ;
        if (view == null ){
            headerViewHolder = new HeaderViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_result, viewGroup, false);
            headerViewHolder.title =(TextView)view.findViewById(R.id.serach_item_title);
            headerViewHolder.channel =(TextView)view.findViewById(R.id.serach_item_channel_num);
            headerViewHolder.icon = (RecycleImageView)view.findViewById(R.id.channel_icon);
            view.setTag(headerViewHolder);
        }else{
            headerViewHolder = (HeaderViewHolder)view.getTag();
        }

        String text_title = mResultsData.get(i).title;
        //highlight the text matching the search key
        if(mSearchKey != null && mSearchKey.length()>0){
            SpannableString style = new SpannableString(text_title);
            // Tries each start index where the key still fits, comparing case-insensitively. After
            // a match it jumps past the matched text, so matches never overlap. For title "abcab"
            // and key "ab", j runs 0 to 3: it matches at 0 (span 0-2), jumps to 2, skips "ca",
            // then matches at 3 (span 3-5). A key longer than the title runs no iteration.
            for(int j=0; j<=text_title.length() - mSearchKey.length();j++){
                String match_text;
                int end_pos = j + mSearchKey.length();
                // When end_pos equals the title length, substring(j) gives the same text as
                // substring(j, end_pos).
                if( end_pos <= text_title.length()-1)
                {
                    match_text= text_title.substring(j,end_pos);
                } else {
                    match_text = text_title.substring(j);
                }
                if(match_text.equalsIgnoreCase(mSearchKey)){
                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.top_bar_line_color)),j,end_pos,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    j = j+mSearchKey.length()-1;
                }
            }
            if(text_title.length()==mSearchKey.length() && text_title.equalsIgnoreCase(mSearchKey)){
                style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.top_bar_line_color)),0,text_title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            headerViewHolder.title.setText(style);
        }else{
            headerViewHolder.title.setText(text_title);
        }


        // The number shown is topAsid, while a tap opens the room by topCid and subCid.
        headerViewHolder.channel.setText(String.valueOf(mResultsData.get(i).topAsid));
        ImageLoader.loadImage(headerViewHolder.icon, mResultsData.get(i).icon,R.drawable.icon_default_live,R.drawable.icon_default_live);

        // The listener reads mResultsData at tap time, so it uses whatever list is held when the
        // tap happens.
        view.setOnClickListener(new View.OnClickListener() {
            private long _mStart_;

            @Override
            public void onClick(final View view) {
                Satellite.INSTANCE.trackView(view,null);
                Log.d("ViewPlugin", "onclick sate!");
                if (System.currentTimeMillis() - _mStart_ < 250){
                    Log.d("ViewPlugin", "click abort!");
                } else {
                    final SearchNavChannelData searchNavChannelData = new SearchNavChannelData();
                    searchNavChannelData.sid = mResultsData.get(i).topCid;
                    searchNavChannelData.ssid = mResultsData.get(i).subCid;
                    searchNavChannelData.from = "SEARCH";
                    // tpl is already a String and defaults to "", so templateId is never null for
                    // results built with the default.
                    searchNavChannelData.templateId = mResultsData.get(i).tpl;
                    searchNavChannelData.liveType = mResultsData.get(i).liveType;
                    searchNavChannelData.speedTpl = mResultsData.get(i).speedTpl;
                    searchNavChannelData.sizeRatio = mResultsData.get(i).sizeRatio;
                    ISearchCallback.SearchCallbackParams params = new ISearchCallback.SearchCallbackParams.Builder()
                            .setType(1)
                            .setData(searchNavChannelData)
                            .build();
                    SearchCallbackObservable.INSTANCE.onCall(params);
                }
                _mStart_ = System.currentTimeMillis();
            }
        });
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * The adapter keeps the caller's list, not a copy. clear() therefore empties the list passed
     * in the previous call, and later changes to searchResults show up on the next refresh. A null
     * list makes getCount throw.
     */
    public void updateMatchList(String searchKey, List<SearchMatchResult> searchResults) {
        mResultsData.clear();
        mResultsData = searchResults;
        mSearchKey = searchKey ;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must refresh for the list to show the new
     * data.
     */
    public void setData(String searchKey, List<SearchMatchResult> searchResults){
        mResultsData = searchResults;
        mSearchKey = searchKey;
    }

    public List<SearchMatchResult> getData(){
        return mResultsData;
    }

    /**
     * Serializable, so results can be put into a Bundle or Intent; every field is public and read
     * straight from getView and the click handler.
     */
    public static class SearchMatchResult implements Serializable{
        public  String tpl ="";
        public  String title;
        public  String icon;
        public  long topAsid;
        public  long topCid;
        public  long subCid;
        public  int liveType;
        public  int speedTpl;
        public  int sizeRatio;
        public boolean isLiving;
        public int onlineCount;
    }

    public class HeaderViewHolder {
        TextView title;
        TextView channel;
        RecycleImageView icon;
    }
}
