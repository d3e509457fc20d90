/*
 * Holds an ILivingListAdapter and an IDataParser in public fields that the constructor sets; the
 * class itself does no parsing with them.
 */
package com.yy.lite.bizapiwrapper.live.module.recommend.data;

import com.yy.appbase.live.data.IDataParser;
import com.yy.lite.bizapiwrapper.appbase.live.adapter.ILivingListAdapter;

/**
 * 推荐分栏数据解析器
 */
public class RecommendParser{

  /**
   * channel数据解析
   */
  public IDataParser dataParser;
  /**
   * homerecommend异构数据处理
   */
  public ILivingListAdapter adapter;

  public RecommendParser(ILivingListAdapter adapter, IDataParser parser){
    this.adapter = adapter;
    this.dataParser = parser;
  }
}
