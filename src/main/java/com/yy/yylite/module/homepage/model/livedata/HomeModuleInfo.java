/*
 * Holder that pairs a module's display rows with its paging flag, hasPageable. Both can be read
 * and replaced through getters and setters, and the class does no processing of either.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.LineData;

import java.util.List;

public class HomeModuleInfo {
    List<LineData> lineDataList;
    int hasPageable;

    public HomeModuleInfo(List<LineData> lineDataList, int hasPageable) {
        this.lineDataList = lineDataList;
        this.hasPageable = hasPageable;
    }

    public List<LineData> getLineDataList() {
        return lineDataList;
    }

    public void setLineDataList(List<LineData> lineDataList) {
        this.lineDataList = lineDataList;
    }

    public int getHasPageable() {
        return hasPageable;
    }

    public void setHasPageable(int hasPageable) {
        this.hasPageable = hasPageable;
    }
}
