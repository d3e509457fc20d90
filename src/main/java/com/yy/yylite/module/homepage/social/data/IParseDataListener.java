/*
 * Callback receiving either the converted display rows with the last-page flag, or a failure.
 */
package com.yy.yylite.module.homepage.social.data;

import com.yy.yylite.module.homepage.social.ItemTypeData;

import java.util.List;

public interface IParseDataListener {
    void onParseResult(List<ItemTypeData> list, int isLastPage);

    void onParseError();
}
