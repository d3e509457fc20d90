/*
 * Adapter for the horizontal anchor strip. It holds its own list of result models and renders each
 * position as an avatar card showing the highlighted name, a fan count, a live indicator and an
 * auth badge. Positions 10 and 11 are an exception: they inflate dedicated "more" and "last"
 * layouts instead. Rendering position 11 also schedules a switch of the search result tab through
 * the presenter.
 */
package com.yy.yylite.module.search.ui.holder;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yy.base.image.CircleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory;
import com.yy.yylite.R;
import com.yy.yylite.module.search.data.resultmodel.SearchResultModelAnchor;
import com.yy.yylite.module.search.model.BaseSearchResultModel;
import com.yy.yylite.module.search.model.SearchModel;
import com.yy.yylite.module.search.ui.view.SearchResultPresenter;

import java.util.ArrayList;
import java.util.List;

public class AnchorStarAdapter extends BaseAdapter {
    private static final String TAG = "AnchorStarAdapter";

    /**
     * The adapter owns this list. setData copies the caller's entries into it, so later changes to
     * the caller's list are not seen until setData is called again.
     */
    private List<BaseSearchResultModel> mData;

    private SearchResultPresenter mPresenter;


    class AnchorStarViewHolder {
        View container;
        CircleImageView head;
        YYImageView level;
        YYImageView stateView;
        TextView name;
        TextView desc;

        AnchorStarViewHolder(View view) {
            container = view.findViewById(R.id.anchor_star_container);
            head = (CircleImageView)view.findViewById(R.id.anchor_star_head);
            level = (YYImageView) view.findViewById(R.id.anchor_star_level);
            stateView = (YYImageView) view.findViewById(R.id.anchor_star_state);
            name = (TextView) view.findViewById(R.id.anchor_star_name);
            desc = (TextView) view.findViewById(R.id.anchor_start_desc);
        }
    }


    public AnchorStarAdapter(SearchResultPresenter presenter) {
        mData = new ArrayList<BaseSearchResultModel>();
        mPresenter = presenter;
    }

    /**
     * No change notification is sent here, so the caller must call notifyDataSetChanged
     * afterwards, as AnchorSlipViewHolder does.
     */
    public void setData(List<BaseSearchResultModel> data) {
        mData.clear();
        mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public SearchResultModelAnchor getItem(int position) {
        // Every entry must be a SearchResultModelAnchor, including any padding rows; any other
        // model type throws ClassCastException here.
        return (SearchResultModelAnchor) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // These two views are inflated fresh on every call and never get a tag. Because of that,
        // the check further down never reuses them as anchor cards.
        if(position == 10) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_anchor_star_more, null);
            return view;
        }else if(position == 11) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_anchor_star_last, null);
            // Every time row 11 is rendered, this posts a task that runs on the main thread 200 ms
            // later and moves the presenter to the tab index SearchModel resolves for id 2.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    mPresenter.goToTab(SearchModel.INSTANCE.getSearchResultTabIndexById(2));
                }
            }, 200);
            return view;
        }
        View view = null;
        // Only views that already carry a tag are reused, which is only true of inflated anchor
        // cards. This keeps the untagged "more" and "last" views out of reuse.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_anchor_star, null);
        }
        AnchorStarViewHolder holder = (AnchorStarViewHolder) view.getTag();
        if (holder == null) {
            holder = new AnchorStarViewHolder(view);
            view.setTag(holder);
        }
        SearchResultModelAnchor model = getItem(position);
        // getRichText returns null when the presenter is null, and the name is then set to null.
        holder.name.setText(getRichText(model.name, null));
        setHead(holder, model);

        holder.desc.setText(getSubscribeCount(model));
        return view;
    }

    @NonNull
    private String getSubscribeCount(SearchResultModelAnchor model) {
        // Worked example: 9999 fans stays "9999". 12345 fans gives 1.2345, which formats to "1.2",
        // so the text reads "粉丝：1.2万".
        String count = String.valueOf(model.subscribe);
        if(model.subscribe >= 10000) {
            count = String.valueOf(String.format("%.1f", model.subscribe/10000.0) + "万");
        }


        return "粉丝：" + count;
    }

    private void setHead(AnchorStarViewHolder holder, SearchResultModelAnchor model) {
        FaceHelperFactory.loadFace(model.customLogo, model.logoIdx, holder.head, R.drawable.default_portrait);
        // Every branch sets visibility explicitly, so a recycled card never keeps another anchor's
        // live indicator or badge.
        if (model.liveOn == 1) {
            holder.stateView.setVisibility(View.VISIBLE);
        } else {
            if(model.siteLiveOn==1) {
                holder.stateView.setVisibility(View.VISIBLE);
            }else {
                holder.stateView.setVisibility(View.GONE);
            }
        }
        // Badge mapping: auth state 10 shows the v_10 drawable, 1 or 2 shows v_1, and any other
        // value hides the badge.
        if (model.mAuthState == 10) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.common_portrait_auth_v_10);
        } else if (model.mAuthState == 1 || model.mAuthState == 2) {
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setImageResource(R.drawable.common_portrait_auth_v_1);
        } else {
            holder.level.setVisibility(View.GONE);
        }
    }


    /**
     * Highlights the presenter's search key inside the text. With no oprate, only union is used;
     * otherwise the text becomes "oprate : union", for example "a : b".
     */
    public SpannableString getRichText(String union, String oprate){
        if (mPresenter == null) {
            MLog.info(TAG, "BaseSearchResultAdapter presenter = " + mPresenter );
            return null;
        }
        if (FP.empty(oprate)) {
            return StringUtils.getHighlightText(union, mPresenter.getSearchKey());
        } else {
            return StringUtils.getHighlightText(oprate + " : " + union, mPresenter.getSearchKey());
        }
    }

}
