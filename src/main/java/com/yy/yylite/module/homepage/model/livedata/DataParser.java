/*
 * Parses home live-page JSON responses into flat lists of LineData rows and hands them to an
 * IDataParseListener. Each public entry point reports empty input at once, then parses inside a
 * Runnable given to YYTaskExecutor. That Runnable checks the server code, converts modules to rows
 * (getLineDatas recurses into nested module arrays), may append a "no more" footer row (type 109),
 * and finally interleaves gap rows (type 108) through addModuleMargin. The singleton keeps, per
 * page id, the id of the module that can load more pages in mHasPageable; parseData reads it right
 * after getLineDatas writes it. Any Throwable during parsing is logged and reported through
 * onParseError.
 */
package com.yy.yylite.module.homepage.model.livedata;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.appbase.live.data.ContentStyleInfo;
import com.yy.appbase.live.data.IDataParseListener;
import com.yy.appbase.live.data.IDataParser;
import com.yy.appbase.live.data.LineData;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo;
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem;
import com.yy.yylite.module.homepage.model.livedata.jsonparser.HomeVideoListJsonParser;
import com.yy.yylite.module.homepage.utils.CustomsJsonParser;
import com.yy.yylite.module.metrics.ExceptionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播页面数据解析类
 */
public class DataParser implements IDataParser {
    private static final String TAG = "DataParser";

    public static final String CODE = "code";
    public static final String DATA = "data";
    public static final String MODULES = "modules";
    public static final String ID = "id";
    public static final String TYPE = "type";

    /**
     * Declared volatile so the double-checked lock in getInstance cannot hand out a partly built
     * instance.
     */
    private static volatile DataParser mDataParser;

    public static List<Integer> typeList = new ArrayList<>();
    //服务器返回的状态码为-1时的错误码
    public static final int LIVE_ERR_CODE = -1;
    //解析请求流服务器返回数据json为空的错误码
    public static final int LIVE_ERR_NULL_CODE = -100;
    private final static String FROM_RECOMMEND = "FROM_RECOMMEND";
    private final static String FROM_HOMEPAGE = "FROM_HOMEPAGE";

    /**
     * Maps a page id to the id of the module that can load more pages, with 0 meaning none. It is
     * synchronized because it is written and read from executor Runnables.
     */
    Map<String, Integer> mHasPageable = Collections.synchronizedMap(new HashMap<String, Integer>());
    //动态视频专用parser
    private final CustomsJsonParser mVideoJsonParser = CustomsJsonParser.Companion.createCustomJsonParser(new HomeVideoListJsonParser());

    private DataParser() {
    }

    /**
     * The unsynchronized null check skips the lock once the instance exists, and the second check
     * inside the lock stops two threads from each creating one.
     */
    public static DataParser getInstance() {
        if (mDataParser == null) {
            synchronized (DataParser.class) {
                if (mDataParser == null) {
                    mDataParser = new DataParser();
                }
            }
        }
        return mDataParser;
    }

    /**
     * Empty json is reported synchronously on the caller's thread with LIVE_ERR_NULL_CODE;
     * otherwise listener callbacks come from inside the executor Runnable. pageId keys
     * mHasPageable, and originalNavInfoItem is not read here.
     */
    public void parseData(final String json, final IDataParseListener iDataParseListener, final String pageId, final LiveNavInfoItem liveNavInfoItem, final LiveNavInfoItem originalNavInfoItem) {
        if (FP.empty(json)) {
            iDataParseListener.onParseError(LIVE_ERR_NULL_CODE, LIVE_ERR_CODE, "json isEmpty");
            return;
        }

        // Reset before parsing so that only a 2030 or 2022 module found by getLineDatas (through
        // setAutoPlay) marks the list as playable; a parse that fails early leaves it false.
        liveNavInfoItem.isPlayList = false;
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject allObject = new JsonParser().parse(json).getAsJsonObject();
                    //服务器自定义错误码
                    int resCode = allObject.getAsJsonPrimitive(CODE).getAsInt();
                    if (resCode == LIVE_ERR_CODE) {
                        iDataParseListener.onParseError(resCode, LIVE_ERR_CODE, "response code = " + LIVE_ERR_CODE);
                        return;
                    }
                    List<LineData> datalist = new ArrayList<>();
                    JsonArray dataArray = allObject.getAsJsonArray(DATA);
                    List<LineData> homeDataList = getLineDatas(dataArray, pageId, liveNavInfoItem);
                    datalist.addAll(homeDataList);
                    // getLineDatas has just stored this page's pageable module id. A value of 0
                    // means nothing more can be loaded, so a footer is appended unless the last
                    // row is the -20192 not-logged-in placeholder. For example, rows [banner,
                    // list] with no pageable list become [banner, list, 109] before gaps are
                    // inserted.
                    int pageable = mHasPageable.containsKey(pageId) ? mHasPageable.get(pageId) : 0;
                    if (pageable == 0 && !FP.empty(datalist) && datalist.get(datalist.size() - 1).moduleType != -20192) {
                        addNoMoreModule(datalist, "parseData addNoMoreModule");
                    }

                    // The start argument only matters for FROM_RECOMMEND, so the 1 passed here has
                    // no effect.
                    ArrayList<LineData> lineDatas = addModuleMargin(datalist, 1, pageable, FROM_HOMEPAGE);
                    ArrayList<LineData> newData = new ArrayList<>(lineDatas);
                    iDataParseListener.onParseResult(newData, pageable);
                } catch (Throwable t) {
                    MLog.error(TAG, t);
                    iDataParseListener.onParseError(LIVE_ERR_CODE, LIVE_ERR_CODE, ExceptionUtils.Companion.getThrowableMessage(t));
                }
            }
        });

    }

    /**
     * 是否是关注tab，并且是未登陆状态
     *
     * @param biz 接口传入的biz（配置项中的biztag）
     * @return true or false
     */
    private boolean subscribeTabAndNotLogin(String biz) {
        return (!LoginUtil.INSTANCE.isLogined()) && (biz != null && biz.startsWith("speed_subscribed"));
    }

    /**
     * 增加模块间隔
     */
    private ArrayList<LineData> addModuleMargin(List<LineData> datalist, int start, int pageable, String type) {
        if (FP.empty(datalist)) {
            return new ArrayList<>(datalist);
        }
        // List.remove(Object) drops only the first null entry; any later null would throw on
        // current.moduleType below.
        datalist.remove(null);

        int size = datalist.size();
        ArrayList<LineData> finalDatalist = new ArrayList<>(size + 5);
        // Worked example with pageable 0 and input [A(1005, id 5), B(1004, id 7)]. For A, no gap
        // row precedes it in the input and B's type differs, so a gap row follows A; B's type 1004
        // adds no spacer. For B, the input row before it is A, not a 108 row, so B also gets a
        // gap. The output is [A, gap, B, gap].
        for (int i = 0; i < size; i++) {
            LineData current = datalist.get(i);
            int moduleType = current.moduleType;

            // Only the recommend path, which passes start 1, puts a 10dp white gap before the
            // first row, and it skips this when that row is type 1006 or 1004.
            if (FROM_RECOMMEND.equals(type) && i == 0) {
                //是否添加推荐，不是添加分隔线
                if (start == 1 && moduleType != 1006 && moduleType != 1004) {
                    LineData marginLine = new LineData(current.id, 108);
                    ModuleGapInfo moduleGapInfo = new ModuleGapInfo();
                    moduleGapInfo.gapHeight = ResolutionUtils.dip2Px(10);
                    moduleGapInfo.gapColor = 0xffffffff;
                    marginLine.data = moduleGapInfo;
                    finalDatalist.add(marginLine);
                }
            }

            finalDatalist.add(current);

            //可加间隔的布局
            ModuleGapInfo moduleGapInfo = haveMargin(datalist, size, i, current, moduleType);

            if (i == size - 1 && current.id != pageable && moduleGapInfo != null) {
                //最后一个模块不是可分页模块时，添加分隔线后结束
                finalDatalist.add(createMarginLine(current.id, moduleGapInfo));
                break;
            }

            //添加分割线
            if (moduleGapInfo != null) {
                finalDatalist.add(createMarginLine(current.id, moduleGapInfo));
            }

            //下一个模块为指定类型时，多加一个空白占位区域
            if (i < size - 1 && (moduleGapInfo != null || moduleType == 1006)) {
                int nextModuleType = datalist.get(i+1).moduleType;
                if (nextModuleType == 1005 || nextModuleType == 1110 || nextModuleType == 1118 || nextModuleType == 2020) {
                    //两个需要间隔的模块，中间加空白
                    ModuleGapInfo moduleGapInfo1 = new ModuleGapInfo();
                    moduleGapInfo1.gapColor = 0xffffffff;

                    finalDatalist.add(createMarginLine(current.id, moduleGapInfo1));
                }
            }
        }

        return finalDatalist;
    }

    /**
     * 创建margin分割线
     */
    private LineData createMarginLine(int id, ModuleGapInfo moduleGapInfo) {
        // Gap rows are recognised by moduleType 108 (see isPreMargin) and carry the id of the
        // module they follow.
        LineData marginLine = new LineData(id, 108);
        marginLine.data = moduleGapInfo;
        return marginLine;
    }

    /**
     * 返回需要添加的间隔，不需要时返回null
     */
    private ModuleGapInfo haveMargin(List<LineData> datalist, int size, int i, LineData current, int moduleType) {
        // Each call creates a new ModuleGapInfo or returns null. For 1005, 1110 and 2020, a row
        // whose previous input row is a gap row gets a white gap. Otherwise such a row gets a gap
        // only when a next row exists with a different moduleType, so runs of the same type, and a
        // final row, get none. For 1004 and 2004, a gap is added unless the previous row is a gap
        // row. A 1118 row gets a gap only when it has no content style, or when both bgColor and
        // contentBgUrl are empty. Every other type gets null.
        ModuleGapInfo moduleGapInfo = null;
        if (moduleType == 1005 || moduleType == 1110 || moduleType == 2020) {
            if (!isPreMargin(datalist, i)) {
                if (i < size - 1) {
                    if (current.moduleType != datalist.get(i + 1).moduleType) {
                        moduleGapInfo = new ModuleGapInfo();
                    }
                }
            } else {
                //前面已有间隔，用白色补底
                moduleGapInfo = new ModuleGapInfo();
                moduleGapInfo.gapColor = 0xffffffff;

            }
        } else if (moduleType == 1004 || moduleType == 2004) {
            if (!isPreMargin(datalist, i)) {
                moduleGapInfo = new ModuleGapInfo();
            }
        } else if (moduleType == 1118) {
            ContentStyleInfo contentStyleInfo = current.contentStyle;
            if (contentStyleInfo == null || (TextUtils.isEmpty(contentStyleInfo.bgColor) && TextUtils.isEmpty(contentStyleInfo.contentBgUrl))) {
                moduleGapInfo = new ModuleGapInfo();
            }
        }

        return moduleGapInfo;
    }

    /**
     * 判断前一行是否为间隔行
     */
    private boolean isPreMargin(List<LineData> datalist, int i) {
        // The bounds checks make index 0 or an out-of-range index return false instead of
        // throwing.
        return datalist != null && i >= 1
                && i < datalist.size() && datalist.get(i - 1).moduleType == 108;
    }

    /**
     * 将返回的json数据转换成LineData集合
     *
     * @param dataArray json数据
     * @return 相应的数据展示实体
     */
    private List<LineData> getLineDatas(JsonArray dataArray, String pageId, LiveNavInfoItem liveNavInfoItem) {
        // start and end record where the 2022 rows were placed in datalist and are only logged.
        List<LineData> datalist = new ArrayList<>();
        int start = 0;
        int end = 0;
        int pageable = 0;
        if (dataArray != null && dataArray.size() > 0) {
            int dataLen = dataArray.size();
            for (int i = 0; i < dataLen; i++) {
                // This call sits outside the per-item try, so a non-object element throws out of
                // the whole method to the caller's catch.
                JsonObject object = dataArray.get(i).getAsJsonObject();
                // A module with a missing type or id, or with fields that fail to parse, is logged
                // and skipped while the remaining modules still parse.
                try {
                    int type = object.getAsJsonPrimitive(TYPE).getAsInt();
                    int id = object.getAsJsonPrimitive(ID).getAsInt();
                    MLog.info(TAG, "getLineDatas : type=" + type);

                    if (type == 1006) {
                        //轮播图
                        BannerListInfo bannerListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, BannerListInfo.class);
                        List<LineData> convert = bannerListInfo.convert();
                        datalist.addAll(convert);
                    } else if (type == 1004) {
                        //栏目位
                        ColumnInfo columnInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, ColumnInfo.class);
                        List<LineData> convert = columnInfo.convertToLineData(columnInfo);
                        datalist.addAll(convert);
                    } else if (type == 2004) {
                        TypeOneListInfo typeOneListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, TypeOneListInfo.class);
                        List<LineData> convert = typeOneListInfo.convert();
                        datalist.addAll(convert);
                    } else if (type == 1118) {
                        TypeOneListInfo typeOneListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, TypeOneListInfo.class);
                        List<LineData> convert = typeOneListInfo.convertSideSlipData();
                        datalist.addAll(convert);
                    } else if (type == 2030) {
                        DynamicVideoList dynamicVideoList = mVideoJsonParser.parseJsonObject(object, DynamicVideoList.class);
                        dynamicVideoList.setMPageId(pageId);
                        List<LineData> convert = dynamicVideoList.convert();
                        datalist.addAll(convert);
                        setAutoPlay(liveNavInfoItem);
                    } else if (type == 1005 || type == 2020) {
                        HomeListInfo homeListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, HomeListInfo.class);
                        homeListInfo.setModuleInfo(pageId, true, false);
                        // Nested modules are parsed recursively with the same pageId. The
                        // recursive call also writes mHasPageable, but this outer call's put after
                        // the loop runs last and wins.
                        JsonArray moduleArray = object.getAsJsonArray(MODULES);
                        List<LineData> modules = getLineDatas(moduleArray, pageId, liveNavInfoItem);
                        if (!FP.empty(modules)) {
                            homeListInfo.setModulesLineData(modules);
                        }
                        List<LineData> convert = homeListInfo.convert();
                        datalist.addAll(convert);
                        // Keeps the id of the last pageable, non-empty list module seen, so a
                        // later such module replaces an earlier one.
                        if (homeListInfo.pageable == 1 && !homeListInfo.isEmpty) {
                            pageable = id;
                        }
                    } else if (type == 1110) {
                        HomeListInfo homeListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, HomeListInfo.class);
                        homeListInfo.setModuleInfo(pageId, true, false);
                        List<LineData> convert = homeListInfo.convertTripleData();
                        datalist.addAll(convert);
                        if (homeListInfo.pageable == 1 && !homeListInfo.isEmpty) {
                            pageable = id;
                        }
                    } else if (type == 2019) {
                        //我的关注数据
                        MySubscribedListInfo mySubscribedListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, MySubscribedListInfo.class);
                        List<LineData> sublists = mySubscribedListInfo.convert();
                        // Both the leading and the trailing gap row share the same ModuleGapInfo
                        // instance.
                        if (sublists.size() > 0) {
                            //先加间隔
                            ModuleGapInfo moduleGapInfo = new ModuleGapInfo();
                            LineData marginLine = createMarginLine(mySubscribedListInfo.id, moduleGapInfo);
                            datalist.add(marginLine);

                            //添加订阅列表
                            datalist.addAll(sublists);

                            //后加间隔
                            datalist.add(createMarginLine(mySubscribedListInfo.id, moduleGapInfo));
                        } else if (!LoginUtil.INSTANCE.isNeedAutoLogin()) {
                            if (!LoginUtil.INSTANCE.isLogined()) {
                                //未登录时展示需要登录的占位
                                datalist.add(new LineData(0, -20192));
                            } else {
                                if (mySubscribedListInfo.getSubscribedAmount() == 0) {
                                    //已登录但我的关注没有数据的占位展示
                                    datalist.add(new LineData(mySubscribedListInfo.id, -20190));
                                }
                            }

                        }
                    } else if (type == 2022) {
                        GuessYouLikeHomeListInfo guessYouLikeHomeListInfo = mVideoJsonParser.parseJsonObject(object, GuessYouLikeHomeListInfo.class);
                        guessYouLikeHomeListInfo.setModuleInfo(pageId, true, false);
                        JsonArray moduleArray = object.getAsJsonArray(MODULES);
                        List<LineData> modules = getLineDatas(moduleArray, pageId, liveNavInfoItem);
                        if (!FP.empty(modules)) {
                            guessYouLikeHomeListInfo.setModulesLineData(modules);
                        }
                        if (guessYouLikeHomeListInfo.pageable == 1 && !guessYouLikeHomeListInfo.isEmpty) {
                            pageable = id;
                        }
                        start = datalist.size();
                        datalist.addAll(guessYouLikeHomeListInfo.convertSingle2());
                        end = datalist.size();

                        setAutoPlay(liveNavInfoItem);
                    } else if (type == 1011) {
                        //标签列表
                        TagListInfo tagListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, TagListInfo.class);
                        datalist.addAll(tagListInfo.convert());
                    } else if (type == 2010) {
                        AnchorStarListInfo anchorStarListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, AnchorStarListInfo.class);
                        datalist.addAll(anchorStarListInfo.convert());
                    } else if (type == 2018) {
                        SimpleTagListInfo simpleTagListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(object, SimpleTagListInfo.class);
                        datalist.addAll(simpleTagListInfo.convert());
                    }
                } catch (Exception e) {
                    MLog.error(TAG, e);
                }
            }
            MLog.info("DataParserdata", "start:" + start + " end:" + end + " index：" + liveNavInfoItem.biz);
        }
        // Written even when dataArray is null or empty, which resets the page to 0.
        mHasPageable.put(pageId, pageable);
        return datalist;
    }

    /**
     * 列表有需要播放的模块
     */
    private void setAutoPlay(LiveNavInfoItem liveNavInfoItem) {
        liveNavInfoItem.isPlayList = true;
    }

    /**
     * Parses one more page of a single list module. pageId becomes the parsed module's id and the
     * returned pageable, biz is passed as module info, and isHead keeps the result pageable.
     */
    public void parseMoreData(final String json, final IDataParseListener iDataParseListener, final boolean isHead, final int pageId, final String biz) {
        if (FP.empty(json)) {
            iDataParseListener.onParseError(LIVE_ERR_NULL_CODE, LIVE_ERR_CODE, "json is empty");
            return;
        }
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                    //服务器自定义错误码
                    int resCode = jsonObject.getAsJsonPrimitive(CODE).getAsInt();
                    if (resCode == LIVE_ERR_CODE) {
                        iDataParseListener.onParseError(resCode, LIVE_ERR_CODE, "response code = " + LIVE_ERR_CODE);
                        return;
                    }
                    // DATA is an object here, unlike the array in parseData. When it is missing,
                    // nothing is converted, and the result is just the footer unless isHead is
                    // set.
                    JsonObject data = jsonObject.getAsJsonObject(DATA);
                    HomeListInfo videoListInfo = null;
                    List<LineData> dataList = new ArrayList<>();
                    int pageable = 0;
                    if (data != null) {
                        //判断进行视频专用解析
                        if (data.has(TYPE) && data.get(TYPE).getAsInt() == 2022) {
                            videoListInfo = mVideoJsonParser.parseJsonObject(data, GuessYouLikeHomeListInfo.class);
                        } else {
                            videoListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(data, HomeListInfo.class);
                        }
                        // head and id are overwritten so that the converted rows carry the
                        // requested module id instead of the values the server sent.
                        videoListInfo.head = 0;
                        videoListInfo.id = pageId;
                        videoListInfo.setModuleInfo(biz, isHead, true);
                        // 1118 pages are treated as 1005 so that they take the convert path below.
                        if (videoListInfo.type == 1118) {
                            videoListInfo.type = 1005;
                        }

                        //此模块的数据
                        if (!FP.empty(videoListInfo.data) && (videoListInfo.type == 1005 || videoListInfo.type == 2020)) {
                            dataList.addAll(videoListInfo.convert());
                        } else if (videoListInfo.type == 2022) {
                            dataList.addAll(videoListInfo.convert());
                        } else {
                            MLog.info(TAG, "parseMoreData data is empty[size: %s] or type[%s] is no " +
                                            "IHomeLivingConstant.Live_MODULE_CONTENT_CODE(1005)",
                                    FP.size(videoListInfo.data), videoListInfo.type);
                        }
                    }
                    // More pages remain unless the server sets isLastPage to 1, and a head request
                    // always stays pageable. For example, with isHead false and isLastPage 1,
                    // pageable stays 0, a 109 footer is appended, and the listener receives
                    // pageable 0.
                    if ((videoListInfo != null && videoListInfo.isLastPage != 1) || isHead) {
                        pageable = pageId;
                    } else {
                        addNoMoreModule(dataList, "parseMoreData addNoMoreModule");
                    }
                    ArrayList<LineData> lineDatas = addModuleMargin(dataList, 2, pageable, FROM_HOMEPAGE);
                    iDataParseListener.onParseResult(lineDatas, pageable);

                } catch (Throwable t) {
                    MLog.error(TAG, t);
                    iDataParseListener.onParseError(LIVE_ERR_CODE, LIVE_ERR_CODE, ExceptionUtils.Companion.getThrowableMessage(t));
                }
            }
        }, 0);


    }

    /**
     * 添加没有更多数据模块，前端使用
     */
    private void addNoMoreModule(List<LineData> convertDataList, String tag) {
        MLog.info(TAG, "[addNoMoreModule] convertDataList.size = %d", convertDataList.size());
        // Finds the last existing 109 row, removes only that one, then appends a fresh 109 at the
        // end, so a footer already present moves to the end. For example, [A, 109, B] becomes [A,
        // B, 109].
        int findIndex = -1;
        for (int i = 0; i < convertDataList.size(); i++) {
            LineData item = convertDataList.get(i);
            if (item.moduleType == 109) {
                findIndex = i;
            }
        }
        if (findIndex != -1) {
            MLog.info(TAG, "[addNoMoreModule] found index = %s", findIndex);
            convertDataList.remove(findIndex);
        }
        LineData lineData = new LineData(0, 109);
        convertDataList.add(lineData);
    }


    @Override
    public void parseLiveRecommendData(final String json, final IDataParseListener iDataParseListener, final String biz) {
        if (FP.empty(json)) {
            iDataParseListener.onParseError(LIVE_ERR_NULL_CODE, LIVE_ERR_CODE, "json is empty");
            return;
        }
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
                    //服务器自定义错误码
                    int resCode = jsonObject.getAsJsonPrimitive(CODE).getAsInt();
                    if (resCode == LIVE_ERR_CODE) {
                        iDataParseListener.onParseError(resCode, LIVE_ERR_CODE, "response code = " + LIVE_ERR_CODE);
                        return;
                    }
                    JsonObject data = jsonObject.getAsJsonObject(DATA);
                    List<LineData> dataList = new ArrayList<>();
                    int pageable = 0;
                    if (data != null) {
                        HomeListInfo videoListInfo = com.yy.base.utils.json.JsonParser.parseJsonObject(data, HomeListInfo.class);
                        videoListInfo.head = 0;
                        videoListInfo.id = 0;
                        videoListInfo.setModuleInfo(biz, true, true);
                        //此模块的数据
                        if (!FP.empty(videoListInfo.data)) {
                            dataList.addAll(videoListInfo.convert());
                        }
                    }
                    ArrayList<LineData> lineDatas = addModuleMargin(dataList, 1, pageable, FROM_RECOMMEND);
                    iDataParseListener.onParseResult(lineDatas, pageable);

                } catch (Throwable t) {
                    MLog.error(TAG, t);
                    iDataParseListener.onParseError(LIVE_ERR_CODE, LIVE_ERR_CODE, ExceptionUtils.Companion.getThrowableMessage(t));

                }
            }
        }, 0);

    }


    /**
     * 添加我的订阅模块的标题
     */
    private void addMySubscribeTitle(List<LineData> convertDataList, MySubscribedListInfo subscribedListInfo) {
        // Builds a type 101 row whose data is a CommonTitleInfo copied from the subscribed info,
        // and copies over sort and noDulication as well.
        CommonTitleInfo commonTitleInfo = new CommonTitleInfo(subscribedListInfo.id, subscribedListInfo.type, subscribedListInfo.name,
                subscribedListInfo.icon, subscribedListInfo.head, subscribedListInfo.url,
                subscribedListInfo.getPageable(), subscribedListInfo.getSubName());
        LineData titleLineData = new LineData(subscribedListInfo.id, 101);
        titleLineData.data = commonTitleInfo;
        titleLineData.sort = subscribedListInfo.sort;
        titleLineData.noDulication = subscribedListInfo.noDulication;
        convertDataList.add(titleLineData);
    }

}
