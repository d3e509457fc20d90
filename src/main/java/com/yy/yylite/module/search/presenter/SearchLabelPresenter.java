/*
 * Fetches one page of a search label over HTTP and hands it to the label pager. The response
 * string goes to DataParser together with a listener; parse results and parse errors, like network
 * errors, are posted to the main thread before the pager is called. Every failure reports a null
 * list with start 1 and the original pageId.
 */
package com.yy.yylite.module.search.presenter;

import com.yy.appbase.live.data.IDataParseListener;
import com.yy.appbase.live.data.LineData;
import com.yy.base.logger.MLog;
import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.builder.GetBuilder;
import com.yy.base.okhttp.callback.StringCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.lite.bizapiwrapper.appbase.envsetting.EnvUriSetting;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil;
import com.yy.yylite.module.homepage.model.livedata.DataParser;
import com.yy.yylite.module.search.ui.view.ISearchLabelPager;

import java.util.ArrayList;

import okhttp3.Call;

public class SearchLabelPresenter implements ISearchLabelPresenter {
    private static final String TAG = "SearchLabelPresenter";

    private ISearchLabelPager searchLabelPager;

    public SearchLabelPresenter(ISearchLabelPager searchLabelPager) {
        this.searchLabelPager = searchLabelPager;
    }

    @Override
    public void requestLabelPage(String key, final int page, final int module,final String pageId) {
        String url = getLabelServUrl(key, page);

        // The listener is created first because the response callback below hands it to the
        // parser; pageId is captured so each result carries the id of the request that made it.
        final IDataParseListener listener = new IDataParseListener() {
            @Override
            public void onParseError(final int error, final int moduleStartId, final String desc) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        searchLabelPager.onRequestLabelPage(null, 1,pageId);
                    }
                });
            }

            @Override
            public void onParseResult(final ArrayList<LineData> lineDatas, final int start) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        searchLabelPager.onRequestLabelPage(lineDatas, start, pageId);
                    }
                });
            }
        };

        GetBuilder builder = OkHttpUtils.getDefault().get().url(url);
        builder.params(CommonParamUtil.fillCommonParam());

        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MLog.error(TAG, "onErrorResponse = " + e.getMessage());
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        searchLabelPager.onRequestLabelPage(null, 1,pageId);
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                // page == 1 tells the parser whether this is the first page; the listener then
                // moves the outcome to the main thread.
                DataParser.getInstance().parseMoreData(response, listener, page == 1, module,pageId);
            }
        });
    }

    /**
     * The key goes into the path as given; for example key "abc" and page 2 give
     * LOLLIPOP_MOBILE_LIVE + "/" + app type + "/tag/abc/2".
     */
    private String getLabelServUrl(String key, int page) {
        return UrlSettings.LOLLIPOP_MOBILE_LIVE + "/" + EnvUriSetting.getUriAppType() + "/tag/" + key + "/" + page;
    }
}
