/*
 * A single-instance enum that fronts task-center features for the rest of the app and for web JS
 * calls, passing most calls on to a TaskController given through setTaskController. Until a
 * controller is set, the guarded calls do nothing and the getters return 0, false or an empty
 * string. Two JS methods still answer their callback with a result of 0 in that case. Callbacks
 * reach the controller only by name. Share requests arrive as JSON, are parsed with Gson into
 * ShareInfoExtension, and parseShareRequestFromWeb turns one into a ShareRequest. The first-start
 * flag lives in shared preferences and does not depend on the controller.
 */
package com.yy.yylite.module.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.yy.webservice.bussiness.client.apimodule.INewApiModule;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.ChannelLog;
import com.yy.base.share.ShareRequest;
import com.yy.base.share.ShareCopyItem;
import com.yy.base.taskexecutor.TaskExecutor;
import com.yy.base.utils.PrefUtils;
import com.yy.base.utils.NumberUtils;
import com.yy.framework.core.EventCenter;
import com.yy.framework.core.EventIdFactory;
import com.yy.live.event.LiveEventCode;
import com.yy.yylite.module.task.bean.TaskEntranceConfig;
import com.yy.yylite.share.ShareUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public enum TaskManager {
    INSTANCE;

    /** 相关静态变量 */
    public static final String KEY_FIRST_RED_DOT = "KEY_FIRST_RED_DOT";

    /**
     * This is null until setTaskController runs, and passing null there disables every guarded
     * method again.
     */
    private TaskController mTaskController;

    public final void setTaskController(TaskController controller) {
        mTaskController = controller;
    }

    /** TaskController answers a JS call by its callback's name; a call without one gives null. */
    private static String nameOf(INewApiModule.IJSCallback callback) {
        return callback == null ? null : callback.getCallbackName();
    }
    /**
     * 是否第一次进入应用
     */
    public final boolean isFirstStart() {
        // The value defaults to true while the key has never been written. In this class only
        // hadGoToTaskCenter sets it to false.
        return PrefUtils.getPrefs().getBoolean(KEY_FIRST_RED_DOT, true);
    }

    /**
     * 进入过任务中心
     */
    public final void hadGoToTaskCenter() {
        // apply updates the in-memory preferences at once and writes to disk later, so
        // isFirstStart returns false right away.
        PrefUtils.getPrefs().edit().putBoolean(KEY_FIRST_RED_DOT, false).apply();
    }

    /**
     * 打开分享界面
     */
    public final void shareLiveRequest(long liveRoomId, long anchorUid, String shareTitle, String shareMsg, Map<String, String> extr) {
        if (mTaskController != null) {
            mTaskController.shareLiveRequest(liveRoomId, anchorUid, shareTitle, shareMsg, extr);
        }
    }

    /**
     * 展示任务中心界面
     */
    public final void gotoTaskCenter(GoTOTaskCenterParams taskTexts) {
        if (mTaskController != null){
            mTaskController.gotoTaskCenter(taskTexts);
            // The shown event is posted only when a controller actually handled the call.
            EventCenter.getInstance().post(EventIdFactory.obtain(LiveEventCode.TASK_CENTER_SHOWN));
        }
    }

    /**
     * 展示登录弹窗
     */
    public final void showLoginPopUpWindow(){
        if (mTaskController != null){
            mTaskController.showLoginPopUpWindow();
        }
    }

    /**
     * 处理任务入口点击
     */
    public final void handleTaskEntranceClicked(TaskEntranceConfig taskEntrance) {
        if(mTaskController != null){
            mTaskController.handleTaskEntranceClicked(taskEntrance);
        }
    }

    public final void showLoginTaskDialog(INewApiModule.IJSCallback callback) {
        if (mTaskController != null) {
            mTaskController.showLoginTaskDialog(nameOf(callback));
        } else if (callback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("result", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.invokeCallback("'" + object.toString() + "'");
        }
    }

    public final int getTodayWatchLiveTime(){
        if (mTaskController != null) {
            return mTaskController.getTodayWatchLiveTime();
        } else {
            return 0;
        }
    }

    public final void saveTextToClipBoard(String text, INewApiModule.IJSCallback callback){
        if (mTaskController != null){
            mTaskController.saveTextToClipBoard(text, nameOf(callback));
        } else if(callback != null){
            JSONObject object = new JSONObject();
            try {
                // Here result is the string "0", so the callback gets '{"result":"0"}', whereas
                // showLoginTaskDialog sends the number 0.
                object.put("result", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.invokeCallback("'" + object.toString() + "'");
        }
    }

    public final String getMsgFromClipboard() {
        if (mTaskController != null) {
            return mTaskController.getStringFromClipboard();
        } else {
            return "";
        }
    }

    public final void shareCode(final String json, final INewApiModule.IJSCallback callback) {
        // Parsing and sharing both run inside a Runnable handed to TaskExecutor. Any exception
        // there is only logged, and the callback is not invoked in this class.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ChannelLog.debug("sharecode", json);
                    ShareInfoExtension shareInfoExtension = new Gson().fromJson(json, ShareInfoExtension.class);
                    // This calls the private overload through INSTANCE, which is this same enum
                    // constant.
                    INSTANCE.shareCode(shareInfoExtension, callback);
                } catch (Exception e) {
                    ChannelLog.error("TaskManager", e);
                }
            }
        });
    }

    /**
     *  解析web分享请求
     */
    public final ShareRequest parseShareRequestFromWeb(final ShareInfoExtension ext, final int notFoundIcon) {
        final ShareRequest request = new ShareRequest();
        request.title = ext.title;
        request.shareUrl = ext.shareUrl;
        request.content = ext.content;
        request.imageUrl = ext.imageUrl;
        // The link url is filled from the share url as well.
        request.linkUrl = ext.shareUrl;
        request.fromWeb = true;

        request.defaultIconRes = notFoundIcon;

        // A copy item is offered only when NumberUtils.isNotBlank accepts the pasteboard text.
        // getCopyText reads ext each time it is called.
        if (NumberUtils.isNotBlank(ext.pasteboard)) {
            request.copyItem = new ShareCopyItem() {
                @Override
                public String getCopyText() {
                    return ext.pasteboard;
                }

                @Override
                public void onClick(View view) {
                    super.onClick(view);
                }
            };
        }

        if (NumberUtils.isBlank(request.imageUrl)) {
            // When there is no image url, the notFoundIcon resource is decoded as the thumbnail.
            // BitmapFactory returns null if that resource is not a decodable image.
            Bitmap thumb = BitmapFactory.decodeResource(RuntimeContext.appContext.getResources(), notFoundIcon);
            request.thumbBitmap = thumb;
        }

        // platform stays unset when ext.platform is null or empty.
        if (!TextUtils.isEmpty(ext.platform)) {
            request.platform = ShareUtils.toSharePlatform(ext.platform);
        }

        return request;
    }

    private void shareCode(ShareInfoExtension shareInfoExtension, INewApiModule.IJSCallback callback) {
        if (mTaskController != null) {
            // Without a controller the parsed request is dropped and the callback is never
            // answered.
            mTaskController.doShare(shareInfoExtension, nameOf(callback));
        }
    }

    public final void requestRedDot(){
        if (mTaskController != null){
            mTaskController.redStarQueryNum();
        }
    }

    public final boolean hadInviteNewMsg(){
        if (mTaskController != null){
            return mTaskController.isInviteNewMsg();
        }
        return false;
    }

    public final void clearInviteRedDot(){
        if (mTaskController != null){
            mTaskController.clearInviteRedDot();
        }
    }

    public final void shareIncoming(String json, INewApiModule.IJSCallback callback) {
        // Unlike shareCode, this parses on the calling thread, so malformed JSON throws out of
        // this method. A null json yields a null object.
        ShareInfoExtension shareInfoExtension = new Gson().fromJson(json, ShareInfoExtension.class);
        ChannelLog.info("shareIncoming", "origin json->"+json+"  parse object->"+shareInfoExtension);
        if (mTaskController != null) {
            mTaskController.shareIncoming(shareInfoExtension, nameOf(callback));
        }
    }

    public final void uploadContacts(int actionType, INewApiModule.IJSCallback jsCallback) {
        ChannelLog.info("TaskManager", "upload contacts ,type:" + actionType);
        if (mTaskController != null) {
            mTaskController.uploadContacts(actionType, nameOf(jsCallback));
        }
    }

    public final void shareImage(String json, INewApiModule.IJSCallback callback){
        ShareInfoExtension shareInfoExtension = new Gson().fromJson(json, ShareInfoExtension.class);
        ChannelLog.info("shareImage", "origin json->"+json+"  parse object->"+shareInfoExtension);
        if (mTaskController != null) {
            mTaskController.shareImage(shareInfoExtension, nameOf(callback));
        }
    }

    /**
     * What the task center opens with: the event type and show type of a task uri's path, and a
     * query string handed on to the task page.
     */
    public static class GoTOTaskCenterParams {
        /**
         * These default to empty strings, so the getters return null only after a setter has been
         * given null.
         */
        private String eventType = "";
        private String showType = "";
        private String queryString = "";

        public String getEventType() {
            return eventType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public String getShowType() {
            return showType;
        }

        public void setShowType(String showType) {
            this.showType = showType;
        }

        public String getQueryString() {
            return queryString;
        }

        public void setQueryString(String queryString) {
            this.queryString = queryString;
        }
    }

    public static class TaskTexts{
        public String title = "";
        public String subTitle = "";
        public String buttonText = "";
    }

    /**
     * Gson fills these package-private fields by name from the share JSON. Only shareUrl has a
     * setter.
     */
    public static class ShareInfoExtension {
        String bgUrl;
        String shareCode;
        String cash;
        String content;
        String title;
        String shareUrl;
        String imageUrl;
        String musicUrl;
        String pasteboard;
        String weiboContent;
        String videoUrl;
        String platform;

        public String getBgUrl() {
            return bgUrl;
        }

        public String getShareCode() {
            return shareCode;
        }

        public String getCash() {
            return cash;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMusicUrl() {
            return musicUrl;
        }

        public String getPasteboard() {
            return pasteboard;
        }

        public String getWeiboContent() {
            return weiboContent;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getPlatform() {
            return platform;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        @Override
        public String toString() {
            // This text appears in the shareIncoming and shareImage log lines.
            return "ShareInfoExtension{" +
                    "bgUrl='" + bgUrl + '\'' +
                    ", shareCode='" + shareCode + '\'' +
                    ", cash='" + cash + '\'' +
                    ", content='" + content + '\'' +
                    ", title='" + title + '\'' +
                    ", shareUrl='" + shareUrl + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", musicUrl='" + musicUrl + '\'' +
                    ", pasteboard='" + pasteboard + '\'' +
                    ", weiboContent='" + weiboContent + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", platform='" + platform + '\'' +
                    '}';
        }
    }
}
