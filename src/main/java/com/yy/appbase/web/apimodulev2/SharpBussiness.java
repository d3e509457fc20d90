package com.yy.appbase.web.apimodulev2;

import com.yy.appbase.web.RightBtnInfo;
import com.yy.appbase.web.base.BussinessCallback;
import com.yy.base.utils.json.JsonUtils;

import org.json.JSONArray;

import java.util.List;

/**
 * The page-driven parts of a web window: the right buttons the page asks for (kept in order, so a
 * tap at a position finds its button) and the API channel that answers the page.
 */
public class SharpBussiness {

    public final BussinessCallback callback;
    public final BaseApiChannel apiChannel;
    public List<RightBtnInfo> rightBtnInfos;

    public SharpBussiness(BussinessCallback callback, BaseApiChannel apiChannel) {
        this.callback = callback;
        this.apiChannel = apiChannel;
    }

    /** Takes the page's right buttons; a null or unreadable list leaves none. */
    public void setRightButtons(JSONArray buttons) {
        if (buttons == null) {
            rightBtnInfos = null;
            return;
        }
        try {
            rightBtnInfos = JsonUtils.parseList(buttons.toString(), RightBtnInfo.class);
        } catch (Exception e) {
            rightBtnInfos = null;
        }
    }
}
