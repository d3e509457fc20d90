/*
 * Topic result with resultType 115 whose doHandler appends each array element's name to titles;
 * the other fields are set by callers.
 */
package com.yy.yylite.module.search.data.resultmodel;

import com.yy.yylite.module.search.model.BaseSearchResultModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultModelTopic extends BaseSearchResultModel {

    public SearchResultModelTopic() {
        resultType = 115;
    }

    public String description;
    public String id;
    public String topicIcon;
    public String name;
    public String mobileurl;
    /**
     * Starts empty so appending works; each doHandler call adds to the text rather than replacing
     * it.
     */
    public String titles = "";

    public long watchCount;
    public long workCount;


    @Override
    public SearchResultModelTopic doHandler(JSONArray jsonArray) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Each name gets a three-space prefix, so names a and b yield "   a   b";
            // getJSONObject throws JSONException on a non-object element.
            titles += "   " + jsonObject.optString("name", "");
        }
        return this;
    }
}
