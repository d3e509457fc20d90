/*
 * Banner module that keeps all its items in one list and turns them into either a single display
 * line or a typed item.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.LineData;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.data.ParseData;

import java.util.ArrayList;
import java.util.List;

public class BannerListInfo extends BaseHomeListInfo {
    public List<BannerItemInfo> data;

    public BannerListInfo() {
        data = new ArrayList<>();
    }

    @Override
    public List<LineData> convert() {
        List<LineData> lineDataList = new ArrayList<>();
        // With no items there is no line at all, so an empty banner module disappears from the
        // page. The line built below does not copy noDulication.
        if (FP.empty(data)) {
            MLog.info(this, "[convert].[data is null].type=" + type + ",name=" + name);
            return lineDataList;
        }
        LineData lineData = new LineData(id, type);
        lineData.data = data;
        lineData.sort = sort;
        lineDataList.add(lineData);

        return lineDataList;
    }

    public ItemTypeData<BannerListInfo> convertToItemTypeData() {
        // Type 1006 paired with its index in ParseData.typeList. The index is -1 when 1006 is not
        // in that list.
        ItemTypeData<BannerListInfo> itemTypeData = new ItemTypeData<>(1006, ParseData.typeList.indexOf(1006));
        itemTypeData.data = this;
        return itemTypeData;
    }
}
