/*
 * Star-list module that flattens into display lines: an optional title line of type 101, one line
 * holding every anchor item, and a closing line of type 108.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.LineData;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo;

import java.util.ArrayList;
import java.util.List;

public class AnchorStarListInfo extends BaseHomeListInfo {
    List<AnchorStarItemInfo> data;
    int tagswitch;

    @Override
    public List<LineData> convert() {
        List<LineData> lineDataList = new ArrayList<>();
        // With head 1 and three items, the result has three lines: title, list and closing. Any
        // other head value gives only list and closing.
        if (head == 1) {
            CommonTitleInfo titleInfo = new CommonTitleInfo(id, type, name, icon, url, tagswitch);
            LineData lineData = new LineData(id, 101);
            lineData.data = titleInfo;
            lineData.sort = sort;
            lineData.noDulication = noDulication;
            lineDataList.add(lineData);
        }

        if (data != null) {
            int pos = 0;
            // Stamps each item with this module's id and type and a 1-based position, so three
            // items get pos 1, 2 and 3. A null list skips this step but still produces a list line
            // with null data.
            for (AnchorStarItemInfo info : data) {
                info.moduleId = id;
                info.moduletypeId = type;
                pos++;
                info.pos = pos;
            }
        }
        LineData lisData = new LineData.LineDataBuilder(id, type)
                .data(data)
                .sort(sort)
                .noDulication(noDulication)
                .createLineData();
        lineDataList.add(lisData);

        lineDataList.add(new LineData(id, 108));
        return lineDataList;
    }
}
