package com.yy.yylite.module.homepage.model.livedata;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ResolutionUtils;
import com.yy.yylite.R;

/**
 * 每个模块的分隔空间类
 */
public class ModuleGapInfo {
	/**
	 * 分隔高度，px
	 */
	public int gapHeight = ResolutionUtils.dip2Px(6);

	/**
	 * 分隔的颜色
	 */
	public int gapColor = RuntimeContext.sApplicationContext.getResources().getColor(R.color.home_living_margin_color);
}
