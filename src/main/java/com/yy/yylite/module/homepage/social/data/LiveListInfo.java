/*
 * Holds one page of the nearby live list and turns it into display rows. convertData first drops
 * items already seen on earlier pages, then prepends items held back from the previous page, then
 * groups the items into rows of three, two or one depending on version and card style, and
 * publishes live entries as slip data. State is shared across pages through NearbyController: the
 * cached list of all items seen so far and the store of held-back items. Pages therefore need to
 * be converted in order; page 1 clears the store.
 */
package com.yy.yylite.module.homepage.social.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.yy.base.utils.FP;
import com.yy.yylite.module.homepage.model.HomeLivingConstant;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.NearbyController;
import com.yy.yylite.module.homepage.social.common.NearByCardStyle;
import com.yy.yylite.module.homepage.social.common.NearByVersion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class LiveListInfo {

    /**
     * 1 marks the last page; ParseData turns it into the lastData flag passed to convertData.
     */
    @SerializedName("isLastPage")
    public int isLastPage;
    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("name")
    public String name;

    @SerializedName("data")
    public List<LiveItemInfo> data=new ArrayList<>();

    /**
     * Rows prepared before conversion (on page 1, the column modules) that convertData places
     * ahead of all others.
     */
    public List<ItemTypeData> itemTypeDatas;

    @SerializedName("recomAnchors")
    public RecommendAnchorsInfo recommendAnchors;

    @SerializedName("playEntry")
    public PlayEntry playEntry;

    @SerializedName("popanchor")
    public LiveItemInfo popAnchor;

    /**
     * Cached item count rounded down to a multiple of three by deDuplication; this page's
     * positions continue from it.
     */
    private int lastsize;

    @Override
    public String toString() {
        return "LiveListInfo{" +
                "isLastPage=" + isLastPage +
                ", type=" + type +
                ", name=" + name +
                '}';
    }


    /**
     * Builds this page's rows in order: the prepared itemTypeDatas, a header row when name is set,
     * then the item rows; slip data is replaced only when data is non-empty.
     */
    public List<ItemTypeData> convertData(int page, boolean lastData, NearByVersion version) {
        List<ItemTypeData> dataList = new ArrayList<>();
        ArrayList<SlipChannelInfo> slipList = new ArrayList<>();
        // deDuplication runs before held-back items are prepended, because those items entered the
        // cache on the previous page and would otherwise be dropped as repeats.
        deDuplication();
        if (itemTypeDatas != null && !itemTypeDatas.isEmpty()) {
            dataList.addAll(itemTypeDatas);
        }

        if (recommendAnchors != null && FP.size(recommendAnchors.recommendList) > 0) {
            recommendAnchors.loadInto(slipList);
        }

        if (playEntry != null && FP.size(playEntry.data) > 0) {
            playEntry.loadInto(slipList);
        }

        if (!TextUtils.isEmpty(name)) {
            ItemTypeData itemTypeData = new ItemTypeData<>(260, ParseData.typeList.indexOf(260));
            itemTypeData.data = name;
            dataList.add(itemTypeData);
        }
        if (data != null && data.size() > 0) {
            // 第一页清空保存的数据
            if (page == 1) {
                NearbyController.getInstance().getStoreLiveItemInfo().clear();
            }
            // Inserting each stored item at index 0 reverses the store, which restores display
            // order: a store of [middle, left] gives [middle, ...] for i=0 and [left, middle, ...]
            // for i=1.
            if (NearbyController.getInstance().getStoreLiveItemInfo().size() > 0) {
                for (int i = 0; i < NearbyController.getInstance().getStoreLiveItemInfo().size(); i++) {
                    data.add(0, NearbyController.getInstance().getStoreLiveItemInfo().get(i));
                }
                // Cleared so each held item is prepended only once.
                NearbyController.getInstance().getStoreLiveItemInfo().clear();
            }
            // A version other than these two produces no item rows but still replaces the slip
            // data.
            if (NearByVersion.VERSION_COMMON == version) {
                convertThreeColumnData(dataList, slipList, lastData);
            } else if (NearByVersion.VERSION_1 == version) {
                if (NearbyController.getInstance().getCardStyle() == NearByCardStyle.SINGLE_COLUMN) {
                    convertOneColumnData(dataList, slipList);
                } else {
                    convertTwoColumnData(dataList, slipList, lastData);
                }
            }
            NearbyController.getInstance().setSlipData(slipList);
        }

        return dataList;
    }


    /**
     * Emits a row after every third item, with the row type taken from this list's type field.
     * Example: lastsize 6 and 8 items give positions 7 to 14; items 0 to 5 form two rows, and
     * items 6 and 7 remain in threeLiveInfo for the tail handling below.
     */
    private void convertThreeColumnData(List<ItemTypeData> dataList, List<SlipChannelInfo> slipList, boolean lastData) {
        ThreeLiveInfo threeLiveInfo = new ThreeLiveInfo();
        for (int index = 0; index < data.size(); index++) {
            LiveItemInfo liveItemInfo = data.get(index);
            int postion = lastsize + index + 1;
            // Only entries that HomeLivingConstant.isLiveType accepts become slip entries; the
            // same filter applies in the two- and one-column builders.
            if (HomeLivingConstant.isLiveType(liveItemInfo.type)) {
                slipList.add(new SlipChannelInfo(liveItemInfo.uid, liveItemInfo.sid, liveItemInfo.ssid, liveItemInfo.tpl));
            }
            switch (index % 3) {
                case 0:
                    threeLiveInfo.left = liveItemInfo;
                    threeLiveInfo.left.pos = postion;
                    break;
                case 1:
                    threeLiveInfo.middle = liveItemInfo;
                    threeLiveInfo.middle.pos = postion;
                    break;
                default:
                    threeLiveInfo.right = liveItemInfo;
                    threeLiveInfo.right.pos = postion;
                    ItemTypeData twoItemTypeData = new ItemTypeData<>(type, ParseData.typeList.indexOf(2000));
                    twoItemTypeData.data = threeLiveInfo;
                    twoItemTypeData.id = this.id;
                    dataList.add(twoItemTypeData);
                    threeLiveInfo = new ThreeLiveInfo();
                    break;
            }
        }
        // When more pages follow, an incomplete last row is not emitted. Its items are stored so
        // the next page prepends them. On the last page it is emitted as it is.
        if (!lastData) {
            if (threeLiveInfo.right == null) {
                // Middle is stored before left so that the reversing prepend in convertData puts
                // them back as left, middle.
                if (threeLiveInfo.middle != null) {
                    NearbyController.getInstance().getStoreLiveItemInfo().add(threeLiveInfo.middle);
                }
                if (threeLiveInfo.left != null) {
                    NearbyController.getInstance().getStoreLiveItemInfo().add(threeLiveInfo.left);
                }
            }
        } else if (threeLiveInfo.left != null) {
            ItemTypeData twoItemTypeData = new ItemTypeData<>(type, ParseData.typeList.indexOf(2000));
            twoItemTypeData.data = threeLiveInfo;
            twoItemTypeData.id = this.id;
            dataList.add(twoItemTypeData);
        }
    }

    /**
     * Pairs items into rows of type 2001, emitting a row at each odd index and one for an unpaired
     * last item.
     */
    private void convertTwoColumnData(List<ItemTypeData> dataList, List<SlipChannelInfo> slipList, boolean lastData) {
        TwoLiveInfo twoLiveInfo = new TwoLiveInfo();
        for (int index = 0; index < data.size(); index++) {
            LiveItemInfo liveItemInfo = data.get(index);
            int postion = lastsize + index + 1;
            if (HomeLivingConstant.isLiveType(liveItemInfo.type)) {
                slipList.add(new SlipChannelInfo(liveItemInfo.uid, liveItemInfo.sid, liveItemInfo.ssid, liveItemInfo.tpl));
            }
            // Odd indexes close a row: index 1 pairs with index 0, and index 3 with index 2.
            if (index % 2 != 0) {
                twoLiveInfo.right = liveItemInfo;
                twoLiveInfo.right.pos = postion;
                ItemTypeData twoItemTypeData = new ItemTypeData<>(2001, ParseData.typeList.indexOf(2001));
                twoItemTypeData.data = twoLiveInfo;
                twoItemTypeData.id = this.id;
                dataList.add(twoItemTypeData);
                twoLiveInfo = new TwoLiveInfo();
            } else {
                twoLiveInfo.left = liveItemInfo;
                twoLiveInfo.left.pos = postion;
                // The last item of a page with an odd count emits a row with the right side empty.
                if (index == this.data.size() - 1) {
                    ItemTypeData twoItemTypeData = new ItemTypeData<>(2001, ParseData.typeList.indexOf(2001));
                    twoItemTypeData.data = twoLiveInfo;
                    twoItemTypeData.id = this.id;
                    dataList.add(twoItemTypeData);
                }
            }
        }
    }

    /**
     * One row of type 2002 per item, with the position set on the item itself; for example,
     * lastsize 3 and index 0 give pos 4.
     */
    private void convertOneColumnData(List<ItemTypeData> dataList, List<SlipChannelInfo> slipList) {
        for (int index = 0; index < data.size(); index++) {
            LiveItemInfo liveItemInfo = data.get(index);
            liveItemInfo.pos = lastsize + index + 1;
            if (HomeLivingConstant.isLiveType(liveItemInfo.type)) {
                slipList.add(new SlipChannelInfo(liveItemInfo.uid, liveItemInfo.sid, liveItemInfo.ssid, liveItemInfo.tpl));
            }
            ItemTypeData twoItemTypeData = new ItemTypeData<>(2002, ParseData.typeList.indexOf(2002));
            twoItemTypeData.data = liveItemInfo;
            twoItemTypeData.id = this.id;
            dataList.add(twoItemTypeData);
        }
    }
    /**
     *
     * 请求数据去重
     */
    private void deDuplication(){
        // An empty page has nothing to compare, so the cache is left untouched.
        if(FP.empty(data)){
            return;
        }
        List<LiveItemInfo> cacheList = NearbyController.getInstance().getNearByLiveData();
        // A LinkedHashSet keeps insertion order and uses LiveItemInfo.equals, so cached entries
        // come first and this page's repeats collapse onto them.
        LinkedHashSet<LiveItemInfo> set = new LinkedHashSet<>();
        set.addAll(cacheList);
        set.addAll(data);
        List<LiveItemInfo> tempData = new ArrayList<>(set);
        // Rounded down to whole rows of three: a cache of 7 gives 6.
        lastsize = cacheList.size()-cacheList.size()%3;
        // Keeps only the union's entries past the cached ones, which are the new items. Example: a
        // cache of 7 and a page of 5 with 2 repeats give a union of 10, and data becomes its last
        // 3.
        if(cacheList.size()<=tempData.size()){
            data.clear();
            data.addAll(tempData.subList(cacheList.size(),tempData.size()));
        }
        // The union becomes the cache that the next page is compared against.
        NearbyController.getInstance().setNearByLiveData(new ArrayList<>(set));
    }
}
