/*
 * Receives parsed LineData rows for a page number, or an error for that page.
 */
package com.yy.appbase.live.data;

import java.util.ArrayList;

public interface IDataParseListener {
    void onParseResult(ArrayList<LineData> data, int pageNum);
    //错误回调
    void onParseError(int type, int pageNum, String logInfo);

}
