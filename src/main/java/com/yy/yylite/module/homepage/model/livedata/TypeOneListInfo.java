/*
 * Turns one vertical-type module into LineData rows in two ways. convert keeps every item and puts
 * a type-101 title row first when head is 1 and type is not 1002. convertSideSlipData first keeps
 * only items whose type HomeLivingConstant.isLegalType accepts. It then adds a styled title row
 * when head is 1, writes recommend, showTag and a content style into each kept item, and wraps
 * them in one row.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.ContentStyleInfo;
import com.yy.appbase.live.data.LineData;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo;
import com.yy.yylite.module.homepage.model.HomeLivingConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型:竖形类型
 */
public class TypeOneListInfo extends BaseHomeListInfo {

	public String topimg;
	public int top;
	public String content;
	public int recommend;
	public int tagswitch;
	public int showTag;

	public List<HomeItemInfo> data;

	public TypeOneListInfo() {
		super();
		data = new ArrayList<>();
	}

	@Override
	public List<LineData> convert() {
		List<LineData> lineDatas = new ArrayList<>();
		// Null or empty data gives an empty list, so a title row never appears without items.
		if (FP.empty(data)) {
			MLog.info(this, "[convert].[data is null].type=" + type + ",name=" + name);
			return lineDatas;
		}
		if (head == 1 && type != 1002) {
			CommonTitleInfo commonTitleInfo = new CommonTitleInfo(id,type,name,icon,head,url,topimg, false);
			LineData titleLineData = new LineData(id,101);
			titleLineData.data = commonTitleInfo;
			titleLineData.sort = sort;
            titleLineData.noDulication = noDulication;
			lineDatas.add(titleLineData);
		}
		LineData lineData = new LineData.LineDataBuilder(id, type).data(data).sort(sort).noDulication(noDulication).createLineData();
		lineDatas.add(lineData);
		return lineDatas;
	}

	/**
	 * 侧滑类型的数据转换
	 */
	public List<LineData> convertSideSlipData() {
		List<LineData> lineDatas = new ArrayList<>();
		// filterLiving returns null only for null data; FP.empty then treats that case and the
		// all-filtered-out case alike.
		List<HomeItemInfo> homeItemInfos = filterLiving(data);
		if (FP.empty(homeItemInfos)) {
			return lineDatas;
		}
		if (head == 1) {
			CommonTitleInfo commonTitleInfo = new CommonTitleInfo(id, type, name, icon, head, url, topimg, false,
					new CommonTitleInfo.TitleStyle(nameBgUrl, bgColor, textColor));
			LineData titleLineData = new LineData(id, 101);
			titleLineData.data = commonTitleInfo;
			titleLineData.sort = sort;
			titleLineData.noDulication = noDulication;
			lineDatas.add(titleLineData);
		}
		for (int i = 0; i < homeItemInfos.size(); i++) {
			HomeItemInfo info = homeItemInfos.get(i);
			// These writes change the same HomeItemInfo objects held in data, because filterLiving
			// copies references, not items.
			info.recommend = recommend;
			info.showTag = showTag;
			// A fresh ContentStyleInfo per item, so items never share one style object.
			ContentStyleInfo contentStyleInfo = new ContentStyleInfo(contentBgUrl, bgColor, textColor);
			info.contentStyleInfo = contentStyleInfo;
		}
		LineData lineData = new LineData.LineDataBuilder(id, type).data(homeItemInfos).sort(sort).noDulication(noDulication)
				.contentStyle(new ContentStyleInfo(contentBgUrl, bgColor, textColor)).createLineData();
		lineDatas.add(lineData);
		return lineDatas;
	}

	private List<HomeItemInfo> filterLiving(List<HomeItemInfo> data) {
		if (data == null){
			return null;
		}
		// A new list sized to data, so filtering leaves the original list untouched.
		List<HomeItemInfo> infos = new ArrayList<>(data.size());
		for (int i = 0; i < data.size(); i++) {
			HomeItemInfo homeItemInfo = data.get(i);
			if (HomeLivingConstant.isLegalType(homeItemInfo.type)) {
				infos.add(homeItemInfo);
			}
		}
		return infos;
	}
}
