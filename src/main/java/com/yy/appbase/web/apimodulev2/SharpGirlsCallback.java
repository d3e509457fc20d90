/*
 * Treats each response from the page as navigation-bar settings. respond posts the work to the
 * task executor, wraps any non-null, non-empty payload in a SharpGirlsInfo of type NAV_TITLE_INFO,
 * and applies it through the channel's bussinessHandler. For a JSONObject payload it sets the
 * right buttons from "rightItems", sets the title from "title" unless a positive "titleImage" is
 * given, and stores the parsed items in rightBtnInfos. Nothing happens while the channel has no
 * bussinessHandler.
 */
package com.yy.appbase.web.apimodulev2;

import com.yy.appbase.web.RightBtnInfo;
import com.yy.appbase.web.apimodulev2.BaseApiChannel.SharpGirlsInfo;
import com.yy.appbase.web.apimodulev2.BaseApiChannel.SharpGirlsInfo.Type;
import com.yy.appbase.web.base.BussinessCallback;
import com.yy.base.logger.ChannelLog;
import com.yy.base.utils.json.JsonUtils;
import com.yy.base.utils.ObjectUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharpGirlsCallback implements JsCallback {
    /**
     * The channel is held strongly; its bussinessHandler is read each time a posted response runs,
     * not when this callback is built.
     */
    final BaseApiChannel channel;

    public SharpGirlsCallback(BaseApiChannel baseApiChannel) {
        this.channel = baseApiChannel;
    }

    @Override
    public final void respond(final Object obj) {
        // All handling is deferred to the executor, so respond returns at once whatever thread
        // calls it.
        BaseApiChannel.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ChannelLog.isDebugEnabled()) {
                    ChannelLog.debug(this, "kestrel, SHARP_GIRLS_REQ_ON_PAGE_FINISHED data = " + obj);
                }
                // Drops null and an empty JSONObject {}; other types such as a String or JSONArray
                // pass through and are checked further down.
                if (obj != null && (!(obj instanceof JSONObject) || ((JSONObject) obj).length() != 0)) {
                    SharpGirlsInfo sharpGirlsInfo = new SharpGirlsInfo();
                    sharpGirlsInfo.type = Type.NAV_TITLE_INFO;
                    sharpGirlsInfo.info = obj;
                    if (SharpGirlsCallback.this.channel.bussinessHandler != null) {
                        SharpBussiness sharpBussiness = SharpGirlsCallback.this.channel.bussinessHandler;
                        if (!ChannelLog.isDebugEnabled()) {
                            ChannelLog.debug(sharpBussiness, "marlow, info = " + sharpGirlsInfo);
                        }
                        if (!ChannelLog.isDebugEnabled()) {
                            ChannelLog.debug(sharpBussiness, "marlow, info = " + sharpGirlsInfo);
                        }
                        // type was set to NAV_TITLE_INFO above, so this chain reaches the
                        // NAV_TITLE_INFO branch for every payload.
                        Type type = sharpGirlsInfo.type;
                        if (type == Type.SET_RIGHT_BTN) {
                            if (!ChannelLog.isDebugEnabled()) {
                                ChannelLog.debug(sharpBussiness, "marlow, setRightBtn info = " + sharpGirlsInfo);
                            }
                            if (sharpGirlsInfo.info == null) {
                                ChannelLog.warn(sharpBussiness, "marlow, setRightBtn info is NULL");
                            } else if (sharpGirlsInfo.info instanceof JSONArray) {
                                JSONArray jSONArray = (JSONArray) sharpGirlsInfo.info;
                                if (jSONArray != null && jSONArray.length() > 0) {
                                    try {
                                        // A parse exception is logged and the buttons are still
                                        // set from the raw array, but a parse that yields no items
                                        // returns without setting them.
                                        sharpBussiness.rightBtnInfos = JsonUtils.parseList(jSONArray.toString(), RightBtnInfo.class);
                                        if (sharpBussiness.rightBtnInfos == null || sharpBussiness.rightBtnInfos.size() <= 0) {
                                            return;
                                        }
                                    } catch (Exception e) {
                                        ChannelLog.logException("BussinessHandler_SharpGirlsBussiness", e);
                                    }
                                    sharpBussiness.setRightButtons(jSONArray);
                                    return;
                                }
                            } else {
                                ChannelLog.error(sharpBussiness, "marlow, setRightBtn info is not JSONArray");
                            }
                        } else if (type == Type.SET_TITLE) {
                            if (sharpGirlsInfo.info == null) {
                                ChannelLog.warn(sharpBussiness, "marlow, setTitleInfo info is NULL");
                            } else if (sharpGirlsInfo.info instanceof String) {
                                // The title is applied only when the callback and its title-bar
                                // action both exist.
                                if (sharpBussiness.callback != null && sharpBussiness.callback.getJsChangeTitleBarAction() != null) {
                                    sharpBussiness.callback.getJsChangeTitleBarAction().setNavigationBarTitle((String) sharpGirlsInfo.info);
                                }
                            } else {
                                ChannelLog.error(sharpBussiness, "marlow, setTitleInfo info is not String");
                            }
                        } else if (type == Type.SHARE) {
                            // Share requests are not handled here.
                        } else {
                            if (type == Type.NAV_TITLE_INFO) {
                                if (!ChannelLog.isDebugEnabled()) {
                                    ChannelLog.debug(sharpBussiness, "marlow, SharpGirlsInfo info  = " + sharpGirlsInfo);
                                }
                                if (sharpGirlsInfo.info == null) {
                                    ChannelLog.warn(sharpBussiness, "marlow, setNavTitle info is NULL");
                                } else if (sharpGirlsInfo.info instanceof JSONObject) {
                                    // optInt returns 0 for a missing key, so the title is skipped
                                    // only when the page sends a positive titleImage.
                                    int titleImage = ((JSONObject) sharpGirlsInfo.info).optInt("titleImage");
                                    JSONArray rightItems = ((JSONObject) sharpGirlsInfo.info).optJSONArray("rightItems");
                                    String title = ((JSONObject) sharpGirlsInfo.info).optString("title");
                                    // rightItems is null when the key is absent, and it is passed
                                    // on as it is.
                                    sharpBussiness.setRightButtons(rightItems);
                                    if (titleImage > 0) {
                                        BussinessCallback bussinessCallback = sharpBussiness.callback;
                                    } else if (!ObjectUtils.isEmpty(title) && sharpBussiness.callback != null && sharpBussiness.callback.getJsChangeTitleBarAction() != null) {
                                        sharpBussiness.callback.getJsChangeTitleBarAction().setNavigationBarTitle(title);
                                    }
                                    try {
                                        // Both outcomes of the size check return, so the parse
                                        // only fills rightBtnInfos; any exception is logged.
                                        sharpBussiness.rightBtnInfos = JsonUtils.parseList(rightItems.toString(), RightBtnInfo.class);
                                        if (sharpBussiness.rightBtnInfos == null || sharpBussiness.rightBtnInfos.size() <= 0) {
                                            return;
                                        }
                                        return;
                                    } catch (Exception e2) {
                                        ChannelLog.logException("BussinessHandler_SharpGirlsBussiness", e2);
                                        return;
                                    }
                                } else {
                                    ChannelLog.error(sharpBussiness, "marlow, setNavTitle info is not JSONObject");
                                }
                            } else if (type == Type.UPDATE_MSG_STATUS) {
                                if (sharpGirlsInfo.info == null) {
                                    ChannelLog.warn(sharpBussiness, "marlow, updateMsgStatus info is NULL");
                                } else if (sharpGirlsInfo.info instanceof JSONObject) {
                                    // Missing fields give itemId 0 and badge "";
                                    // {"itemId":2,"badge":"5"} calls updateTitleMsgStatus(2, "5").
                                    int itemId = ((JSONObject) sharpGirlsInfo.info).optInt("itemId");
                                    String badge = ((JSONObject) sharpGirlsInfo.info).optString("badge");
                                    if (sharpBussiness.callback != null) {
                                        sharpBussiness.callback.updateTitleMsgStatus(itemId, badge);
                                    }
                                } else {
                                    ChannelLog.error(sharpBussiness, "marlow, updateMsgStatus info is not JSONObject");
                                }
                            } else {
                                // Any other type is logged together with the whole info object.
                                ChannelLog.error(sharpBussiness, "marlow, no type match, info = " + sharpGirlsInfo);
                            }
                        }
                    }
                }
            }
        });
    }
}
