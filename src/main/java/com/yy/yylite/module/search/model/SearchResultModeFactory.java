/*
 * Picks the parser for a search reply by its type: -23 and -25 go to the game manager, and every
 * other type goes to the general manager along with the response header.
 */
package com.yy.yylite.module.search.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultModeFactory {


    public static List<BaseSearchResultModel> getSearchV3RspDataHandler(String searchKey, int searchType, JSONObject response, JSONObject responseHeader) throws JSONException {
        List<BaseSearchResultModel> models = null;
        switch (searchType) {
            case -23:
            case -25:
                // The game path receives no responseHeader; only the general handler gets it.
                models = SearchResultGameModelManager.handleSearchV5RspData(searchKey, searchType, response);
                break;
            default:
                models = SearchResultModelManager.handleSearchV3RspData(searchKey, searchType, response, responseHeader);
        }
        return models;
    }
}
