/*
 * Single-method callback that receives a list of TagRecommend entries when invoked.
 */
package com.yy.yylite.module.search.presenter.callback;

import com.yy.yylite.module.search.data.TagRecommend;

import java.util.List;

public interface IHotTagSearchKeyRsp {

    void onCall(List<TagRecommend> keys );
}
