/*
 * Single-method callback that receives a list of string keys when invoked.
 */
package com.yy.yylite.module.search.presenter.callback;

import java.util.List;

public interface IGetHisSearchKeys {

    void onCall(List<String> keys);
}
