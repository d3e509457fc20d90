/*
 * Holds the rows of one home page as a list of LineData, plus a paging marker: the id of the last
 * module when the page can load more. The constructor and setLineDataList replace the rows.
 * addLineDataList appends a server batch after passing both lists to
 * DuplicationUtil.deDuplication.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.LineData;
import com.yy.lite.bizapiwrapper.appbase.util.DuplicationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个页面的数据的封装
 */
public class LivingPageData {
	public static final String SUB_TAB_RECOMMEND = "zkvideo_recomm";
	private final List<LineData> lineDataList = new ArrayList<LineData>();//数据源
	private int lastTypeModuleIdIfPageable = 0;

	public LivingPageData(List<LineData> list, int lastTypeModuleIdIfPageable) {
		lineDataList.clear();
		if(list != null)
			lineDataList.addAll(list);
		this.lastTypeModuleIdIfPageable = lastTypeModuleIdIfPageable;
	}

	public void setLineDataList(List<LineData> list) {
		lineDataList.clear();
		if(list != null) {
			lineDataList.addAll(list);
		}
	}

	public void addLineDataList(List<LineData> list) {
		if(list == null) {
			return;
		}
		// A batch made of one row of module type 109 is dropped when the current list already ends
		// with such a row, and the paging marker is reset to 0 as a side effect.
		if(isLastNoMore(lineDataList, list)) {
			return;
		}
		DuplicationUtil<LineData> du = new DuplicationUtil<LineData>();
		du.deDuplication(lineDataList, list);
		lineDataList.addAll(list);
	}

	private boolean isLastNoMore(List<LineData> src, List<LineData> fromServer) {
		if(fromServer.size() == 1 && fromServer.get(0).moduleType == 109) {
			if(!src.isEmpty() && src.get(src.size() - 1).moduleType == 109) {
				lastTypeModuleIdIfPageable = 0;
				return true;
			}
		}
		return false;
	}

	public int getLastTypeModuleIdIfPageable() {
		return lastTypeModuleIdIfPageable;
	}

	public void setLastTypeModuleIdIfPageable(int val) {
		this.lastTypeModuleIdIfPageable = val;
	}

	public LineData getLastItem() {
		if(lineDataList == null || lineDataList.size() <= 0)
			return null;
		return lineDataList.get(lineDataList.size() -1);
	}

    public List<LineData> getLineDataList() {
        // Returns the internal list itself, not a copy, so any edit by the caller changes this
        // page's rows.
        return lineDataList;
    }
}
