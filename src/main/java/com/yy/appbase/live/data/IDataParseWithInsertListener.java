/*
 * Deprecated extension of IDataParseListener with one more callback, carrying another type of data
 * plus its source, title, column and insert modules.
 */
package com.yy.appbase.live.data;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public interface IDataParseWithInsertListener extends IDataParseListener {
    void onAsyncGetOtherTypeData(ArrayList<LineData> data, int dataSource, String title, int columnType, int columnId, int pageNum, List<ListInsertInfoWrapper> modules);
}
