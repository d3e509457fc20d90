/*
 * Contract for models that turn their data into display rows.
 */
package com.yy.yylite.module.homepage.model.livedata;

import com.yy.appbase.live.data.LineData;

import java.util.List;

public interface IDataConvert {
    List<LineData> convert();
}
