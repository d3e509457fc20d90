/*
 * Routes structured messages from web content to title-bar and button actions on a callback.
 * onSharpInfos is the entry point: it accepts only SharpGirlsInfo objects, and handleInfo picks a
 * handler by their type field. The SET_RIGHT_BTN and NAV_TITLE_INFO handlers parse the button JSON
 * into mBtns and pass the same JSON text to the callback. handleSharpRightBtnClicked later uses a
 * click position to look up an entry in that list and forwards it to the API channel. So the list
 * index must match the order of the JSON array last shown.
 */
package com.yy.webservice.bussiness.client.apimodulev2;

import com.yy.base.logger.Logger;
import com.yy.base.utils.EmptyUtils;
import com.yy.base.utils.json.JsonUtils;
import com.yy.webservice.IWebBussinessCallBack;
import com.yy.webservice.webwindow.titlebar.RightBtnInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharpGirlsBussiness {
    private static final String TAG = "BussinessHandler_SharpGirlsBussiness";
    private IWebBussinessCallBack mCallBack;
    private BaseApiChannel mApiChannel;
    /**
     * Holds the buttons from the most recent successful parse, in JSON array order; null until a
     * right-button or nav-title message has parsed.
     */
    private List<RightBtnInfo> mBtns = null;

    public SharpGirlsBussiness(IWebBussinessCallBack callback, BaseApiChannel apiChannel) {
        this.mApiChannel = apiChannel;
        this.mCallBack = callback;
    }

    /**
     * 资源层面处理右按钮点击
     */
    public void handleSharpRightBtnClicked(int i) {
        // i is a position in the last parsed list; with mBtns still null, or i at or past its
        // size, the click is ignored.
        if (this.mBtns != null && this.mBtns.size() > i) {
            RightBtnInfo info = this.mBtns.get(i);
            if (info != null && mApiChannel != null){
                mApiChannel.onRightBtnClicked(info);
            }
        }
    }

    /**
     * A null message is logged and dropped here, so handleInfo and the handlers below can read
     * data.type and data.info without a null check on data.
     */
    private void onSharpGirlsInfo(BaseApiChannel.SharpGirlsInfo data) {
        if (data == null) {
            Logger.w(this, "bmorin, data is NULL");
            return;
        }

        if (!Logger.isRelease()) {
            Logger.d(this, "bmorin, info = " + data);
        }

        handleInfo(data);
    }

    /**
     * Types are compared by reference with ==; any type not listed, such as null, is only logged.
     */
    private void handleInfo(BaseApiChannel.SharpGirlsInfo data) {
        if (!Logger.isRelease()) {
            Logger.d(this, "bmorin, info = " + data);
        }
        if (data.type == BaseApiChannel.SharpGirlsInfo.Type.SET_RIGHT_BTN) {
            setRightBtn(data);
        } else if (data.type == BaseApiChannel.SharpGirlsInfo.Type.SET_TITLE) {
            setTitleInfo(data);
        } else if (data.type == BaseApiChannel.SharpGirlsInfo.Type.SHARE) {
            share(data);
        } else if (data.type == BaseApiChannel.SharpGirlsInfo.Type.NAV_TITLE_INFO) {
            setNavTitle(data);
        } else if (data.type == BaseApiChannel.SharpGirlsInfo.Type.UPDATE_MSG_STATUS) {
            updateMsgStatus(data);
        } else {
            Logger.w(this, "bmorin, no type match, info = " + data);
        }
    }

    /**
     * Missing keys fall back to the org.json defaults: itemId becomes 0 and badge becomes "", and
     * both are still passed to the callback.
     */
    private void updateMsgStatus(BaseApiChannel.SharpGirlsInfo data) {
        if (data.info == null) {
            Logger.i(this, "bmorin, updateMsgStatus info is NULL");
            return;
        }

        if (data.info instanceof JSONObject) {
            int itemId = ((JSONObject) data.info).optInt("itemId");
            String badge = ((JSONObject) data.info).optString("badge");
            if (mCallBack != null) {
                mCallBack.updateTitleMsgStatus(itemId, badge);
            }
        } else {
            Logger.w(this, "bmorin, updateMsgStatus info is not JSONObject");
        }

    }

    /**
     * Expects a JSONObject with optional titleImage, title and rightItems; any other info type is
     * only logged.
     */
    private void setNavTitle(BaseApiChannel.SharpGirlsInfo data) {
        if (!Logger.isRelease()) {
            Logger.d(this, "bmorin, SharpGirlsInfo info  = " + data);
        }
        if (data.info == null) {
            Logger.i(this, "bmorin, setNavTitle info is NULL");
            return;
        }

        if (data.info instanceof JSONObject) {
            // optInt returns 0 when titleImage is absent, so the text title is used unless a
            // positive image value is sent.
            int titleImage = ((JSONObject) data.info).optInt("titleImage");
            JSONArray rightItems = ((JSONObject) data.info).optJSONArray("rightItems");
            String title = ((JSONObject) data.info).optString("title");

            // The right-item JSON goes to the title bar before it is parsed into mBtns below, so
            // the callback receives the raw array text either way.
            addRigthBtn(rightItems);
            //设置标题
            if (titleImage > 0) {
                if (mCallBack != null) {
                    //TODO 使用图片做标题
                }
            } else {
                if (!EmptyUtils.isEmpty(title)) {
                    if (mCallBack != null && mCallBack.getJsChangeTitleBarAction() != null) {
                        mCallBack.getJsChangeTitleBarAction().setNavigationBarTitle(title);
                    }
                }
            }

            try {
                // The list is replaced only when parsing succeeds; an exception is logged and
                // leaves the previous mBtns in place.
                mBtns = JsonUtils.parseArray(rightItems.toString(), RightBtnInfo.class);
                if (null != mBtns) {
                    mBtns.size();
                }
            } catch (Exception e) {
                Logger.e(TAG, e);
            }


        } else {
            Logger.w(this, "bmorin, setNavTitle info is not JSONObject");
        }
    }

    private void share(BaseApiChannel.SharpGirlsInfo data) {

    }

    private void setTitleInfo(BaseApiChannel.SharpGirlsInfo data) {
        if (data.info == null) {
            Logger.i(this, "bmorin, setTitleInfo info is NULL");
            return;
        }

        if (data.info instanceof String) {
            String title = (String) data.info;
            if (mCallBack != null && mCallBack.getJsChangeTitleBarAction() != null) {
                mCallBack.getJsChangeTitleBarAction().setNavigationBarTitle(title);
            }

        } else {
            Logger.w(this, "bmorin, setTitleInfo info is not String");
        }
    }

    private void setRightBtn(BaseApiChannel.SharpGirlsInfo data) {
        if (!Logger.isRelease()) {
            Logger.d(this, "bmorin, setRightBtn info = " + data);
        }
        if (data.info == null) {
            Logger.i(this, "bmorin, setRightBtn info is NULL");
            return;
        }

        // Only a JSONArray counts here; an empty array returns early and keeps both the title bar
        // and the earlier mBtns unchanged.
        if (data.info instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) data.info;
            //解析btns
            if (jsonArray == null || jsonArray.length() <= 0){
                return;
            }
            try {
                mBtns = JsonUtils.parseArray(jsonArray.toString(),RightBtnInfo.class);
                // A null or empty parse result returns before addRigthBtn, so no buttons are
                // shown. A parse exception is likewise logged and returns before addRigthBtn, so
                // the title bar and mBtns stay in step.
                if (null == mBtns ){
                    return;
                }
                if (mBtns.size() <=0){
                    return;
                }
            }catch (Exception e){
                Logger.e(TAG,e);
                return;
            }

            addRigthBtn(jsonArray);

        } else {
            Logger.w(this, "bmorin, setRightBtn info is not JSONArray");
        }
    }

    /**
     * Serialises the array back to JSON text for the callback; a null array sends nothing.
     */
    private void addRigthBtn(JSONArray rightItems) {
        //给标题加右按钮
        String rightBtns = rightItems == null ? null : rightItems.toString();
        if (rightBtns != null && mCallBack != null) {
            mCallBack.addShapRigthBtns(rightBtns);
        }
    }

    /**
     * Objects of any other class are ignored without logging.
     */
    public void onSharpInfos(Object object) {
        if (object instanceof BaseApiChannel.SharpGirlsInfo){
            onSharpGirlsInfo((BaseApiChannel.SharpGirlsInfo) object);
        }
    }
}
