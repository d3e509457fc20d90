/*
 * Shows the user's subscriptions as a horizontal HListView backed by a SubscribeTagViewAdapter.
 * initView creates the adapter and click listener once. bindViewHolder records the line's
 * moduleType and passes the page id and the MySubscribedListItemInfo list to the adapter. A click
 * is sent to HomePageController's observable, with the position also stored in an extend map, and
 * is then reported as a statistics event.
 */
package com.yy.yylite.module.homepage.ui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.yy.appbase.live.data.LineData;
import com.yy.appbase.ui.widget.horizontallist.AdapterView;
import com.yy.appbase.ui.widget.horizontallist.HListView;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;
import com.yy.yylite.module.homepage.ExposureUtils;
import com.yy.yylite.module.homepage.HomePageController;
import com.yy.yylite.module.homepage.ILivingItemCallback;
import com.yy.yylite.module.homepage.model.livedata.MySubscribedListItemInfo;
import com.yy.yylite.module.homepage.ui.SubscribeTagViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我的订阅的列表
 */
public class SubscribeListViewHolder extends BaseLivingViewHolder {

    private HListView tagView;
    private SubscribeTagViewAdapter tagAdapter;

    /**
     * Read by the click listener when a click happens, so clicks carry the moduleType of the most
     * recent bind.
     */
    private int type;

    @Override
    @NonNull
    public void initView(@NotNull View view) {
        tagView = (HListView) view;
        tagAdapter = new SubscribeTagViewAdapter();
        tagView.setAdapter(tagAdapter);
        tagView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MySubscribedListItemInfo info = tagAdapter.getItem(position);
                // A position with no item is ignored before anything is dispatched or reported.
                if (info == null) return;
                Map<String,Object> extend = new HashMap<String,Object>();
                // The position is placed in the extend map as well as being passed to the builder.
                extend.put("position", position);
                // The line id given to the builder is a fixed value here, not one taken from the
                // bound LineData.
                ILivingItemCallback.OnLivingItemClickParam clickParam = ILivingItemCallback.OnLivingItemClickParam.getBuilder()
                            .itemView(view)
                            .moduleType(type)
                            .lineDataId(2019)
                            .position(position)
                            .itemData(info)
                            .navInfo(getMNavInfo())
                            .subNav(getMSubNavInfo())
                            .extend(extend)
                            .build();
                HomePageController.LivingItemCallbackObservable.onLivingItemClick(clickParam);

                // The statistics event is sent after the click has been dispatched.
                hiidoReport(info);
            }
        });
    }

    public SubscribeListViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void bindViewHolder(LineData lineData) {
        this.type = lineData.moduleType;
        // The adapter gets the base class's mPageId again on every bind.
        tagAdapter.setPageId(mPageId);
        List<MySubscribedListItemInfo> data = (List<MySubscribedListItemInfo>) lineData.data;
        if (tagAdapter != null) {
            tagAdapter.setData(data);
        }
    }

    private void hiidoReport(MySubscribedListItemInfo info){
        // The event id and label are fixed; key1 to key4 carry the page id, module type id, module
        // id and uid, with the numbers turned into strings by concatenation.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("50003").label("0013")
                .put("key1", mPageId)
                .put("key2",  info.getModuletypeId() + "")
                .put("key3", info.getModuleId() + "")
                .put("key4", info.uid + ""));
    }

    @Override
    protected void doExposure(@NotNull LineData lineData, @Nullable LiveNavInfoItem navInfoItem, @Nullable LiveNavInfoItem subNav) {
        // The base exposure runs first; an extra event is reported only when lineData.data is a
        // MySubscribedListItemInfo.
        super.doExposure(lineData, navInfoItem, subNav);
        if (lineData.data instanceof  MySubscribedListItemInfo) {
            HiidoStatis.reportEvent(ExposureUtils.INSTANCE.generateEvent(lineData.data, mPageId));
        }
    }
}
