/*
 * Parses the nearby-page JSON response into display rows off the main thread and hands them to an
 * IParseDataListener. parseJsonString queues the work; parseJsonStringInner checks the response
 * code, builds a LiveListInfo (from the module array on page 1, or from a NearByNetResponse on
 * later pages) and lets convertData turn it into rows. The singleton also fills typeList, the
 * view-type table that the row builders query with indexOf.
 */
package com.yy.yylite.module.homepage.social.data;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.yylite.module.homepage.model.livedata.ColumnInfo;
import com.yy.yylite.module.homepage.social.ItemTypeData;
import com.yy.yylite.module.homepage.social.common.NearByVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析频道信息,获取到需要展示的正确数据
 *
 */
public class ParseData {
    private static final String TAG = "ParseData";
    public static final int LIVE_SUCC_CODE = 0;
    public static final int LIVE_ERR_CODE = -1;
    private static ParseData mParser;
    public static final String TYPE = "type";
    // json 解析返回码，消息返回码，直播数据
    public static final String CODE = "code";
    public static final String MSG = "message";
    public static final String DATA = "data";
    public static final String MODULES = "modules";

    /**
     * Filled by the first instance() call; indexOf gives 0 for 2000, 1 for 2001 and 2 for 2002,
     * the three item row layouts.
     */
    public static List<Integer> typeList = new ArrayList<>();
    /**
     * One Gson instance, reused for every parse.
     */
    private Gson gson = new Gson();

    private int posCount;


    /**
     * typeList is populated only while mParser is null, so the table is filled once.
     */
    public static ParseData instance() {
        if (mParser == null) {
            typeList.add(2000);
            typeList.add(2001);
            typeList.add(2002);
            typeList.add(210);
            typeList.add(1004);
            typeList.add(-100);
            typeList.add(-200);
            mParser = new ParseData();
        }
        return mParser;
    }


    /**
     * Empty input reports an error at once on the calling thread. Otherwise parsing runs on
     * YYTaskExecutor, and the listener is called from that worker thread. An exception while
     * parsing is logged, and the listener receives an error callback.
     */
    public void parseJsonString(final String jsonString, final IParseDataListener iParseDataListener, final int page, final NearByVersion nearByVersion) {
        if (FP.empty(jsonString)) {
            iParseDataListener.onParseError();
            return;
        }

        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception, such as malformed JSON or a missing field, becomes onParseError
                // instead of escaping the worker thread.
                try {
                    parseJsonStringInner(jsonString, iParseDataListener, page,nearByVersion);
                } catch (Exception e) {
                    MLog.error(TAG, "parse json string error: %s, page: %d", e, jsonString, page);
                    iParseDataListener.onParseError();
                }
            }
        });
    }



    private void parseJsonStringInner(String jsonString, IParseDataListener iParseDataListener, int page, NearByVersion nearByVersion) {
        JsonParser jsonParser = new JsonParser();
        // Throws for input that is not a JSON object; the catch in parseJsonString turns that into
        // an error callback.
        JsonObject responseJsonObject = jsonParser.parse(jsonString).getAsJsonObject();

        // A missing code yields a null primitive and a NullPointerException, which also ends in
        // onParseError; any code other than -1 is treated as success.
        int code = responseJsonObject.getAsJsonPrimitive(ParseData.CODE).getAsInt();
        //code值为-1时，数据有问题
        if (code == ParseData.LIVE_ERR_CODE) {
            iParseDataListener.onParseError();
            return;
        }

        LiveListInfo liveListData = new LiveListInfo();
                // Page 1 reads data.modules and falls back to data.data. If the data object or
                // both arrays are absent, it reports an error to the listener.
                if (page == 1) {// 初始化数据
                    JsonObject jsonObject = responseJsonObject.getAsJsonObject(ParseData.DATA);
                    if (jsonObject == null) {
                        iParseDataListener.onParseError();
                        return;
                    }
                    // switch 数据模块，module 非空，取module，否则取data
                    JsonArray jsonArray = jsonObject.getAsJsonArray(ParseData.MODULES);
                    if (jsonArray == null) {
                        jsonArray = jsonObject.getAsJsonArray(ParseData.DATA);
                        if (jsonArray == null) {
                            iParseDataListener.onParseError();
                            return;
                        }
                    }
                    // Groups of type 1004 become column rows kept in their order, 2012 becomes
                    // popAnchor, and 2000 fills the live list; other types are skipped, and a
                    // later 2000 group overwrites an earlier one.
                    List<ItemTypeData> itemTypeDataArrayList = new ArrayList<>();
                    for (int position = 0; position < jsonArray.size(); position++) {
                        JsonObject itemGroup = jsonArray.get(position).getAsJsonObject();
                        // Each group must carry a type, or the loop throws and the whole page
                        // fails.
                        int itemType = itemGroup.getAsJsonPrimitive(TYPE).getAsInt();
                        if (itemType == 1004) {
                            ColumnInfo columnInfo = gson.fromJson(itemGroup, ColumnInfo.class);
                            itemTypeDataArrayList.add(columnInfo.convertToItemTypeData());
                        } else if (itemType == 2012) {
                            liveListData.popAnchor = gson.fromJson(itemGroup, LiveItemInfo.class);
                        } else if(itemType == 2000){
                            NearAnchor nearAnchor = gson.fromJson(itemGroup, NearAnchor.class);
                            liveListData.data = nearAnchor.data;
                            liveListData.isLastPage = nearAnchor.isLastPage;
                            liveListData.name = nearAnchor.name;
                            liveListData.type = nearAnchor.type;
                            liveListData.id = nearAnchor.id;
                        }
                    }
                    liveListData.itemTypeDatas = itemTypeDataArrayList;
                } else {
                    // Later pages map the whole response onto NearByNetResponse and use its data
                    // object.
                    liveListData = gson.fromJson(jsonString, NearByNetResponse.class).getData();
                }
                ///////////////////以下是liveListInfo转换成dataLinkList/////////
                List<ItemTypeData> dataLinkArrayList = new ArrayList<>();

                // Only isLastPage equal to 1 sets lastData, which is what lets the three-column
                // builder emit a trailing partial row.
                dataLinkArrayList.addAll(liveListData.convertData(page,liveListData.isLastPage==1?true:false,nearByVersion));

        iParseDataListener.onParseResult(dataLinkArrayList, liveListData.isLastPage);
    }

}
