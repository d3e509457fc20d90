/*
 * Converts a tag module into list rows. Empty data gives an empty list; otherwise it gives one row
 * holding every tag, with this module's id, type, sort and fromType 1011, followed by a type-108
 * row with the same id.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.LineData;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型:带标签的类型
 */
public class TagListInfo extends BaseHomeListInfo{

    private static final String TAG = "TagListInfo";

	public List<HomeTagInfo> data;

	public TagListInfo() {
		super();
		data = new ArrayList<>();
	}

	@Override
	public List<LineData> convert() {
		List<LineData> lineDatas = new ArrayList<>();
		if(FP.empty(data)){
			MLog.info(TAG, "[convert].[data is null].type=" + type + ",name=" + name);
			return lineDatas;
		}
		LineData lineData = new LineData(id,type);

		lineData.data = data;
		lineData.sort = sort;
		lineData.fromType = 1011;
		lineDatas.add(lineData);
		lineDatas.add(new LineData(id, 108));
		return lineDatas;
	}
}
