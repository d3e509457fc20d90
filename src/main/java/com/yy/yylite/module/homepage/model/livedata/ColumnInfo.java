/*
 * Single column entry built from explicit values. It is wrapped either as one display line or as a
 * typed item of type 1004.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.LineData;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.data.ParseData;

import java.util.ArrayList;
import java.util.List;

public class ColumnInfo extends BaseHomeListInfo{

    public int modId;
    public int pos;
    public String adId;
    public int fromType;

    public int recommend;
    public String report;

    public ColumnInfo(int id, String thumb, String url, int type, int fromType, int modId, int pos, int recommend, String adId) {
        this.id = id;
        this.thumb = thumb;
        this.url = url;
        this.type = type;
        this.fromType = fromType;
        this.modId = modId;
        this.pos = pos;
        this.recommend = recommend;
        this.adId = adId;
    }

    @Override
    public List<LineData> convert() {
        // Returns null; the line form is built by convertToLineData.
        return null;
    }

    public List<LineData> convertToLineData(ColumnInfo data) {
        List<LineData> lineDataList = new ArrayList<>();
        LineData lineData = new LineData(data.id, data.type);
        // Overwrites the argument's fromType with 1004 as a side effect. The line's sort comes
        // from this object, not from the argument.
        data.fromType = 1004;
        lineData.data = data;
        lineData.sort = sort;

        lineDataList.add(lineData);

        return lineDataList;
    }

    public ItemTypeData<ColumnInfo> convertToItemTypeData() {
        // The index is -1 when ParseData.typeList does not contain 1004.
        ItemTypeData<ColumnInfo> itemTypeData = new ItemTypeData<>(1004, ParseData.typeList.indexOf(1004));
        itemTypeData.data = this;
        return itemTypeData;
    }
}
