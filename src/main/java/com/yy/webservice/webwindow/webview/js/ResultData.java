/*
 * Holds a result code, a message and a data payload, which default to 0, an empty message and an
 * empty-string payload.
 */
package com.yy.webservice.webwindow.webview.js;

import com.yy.base.utils.DontProguardClass;

@DontProguardClass
public class ResultData {

    public int code = 0;
    public String msg = "";
    public Object data = "";

    public ResultData() {

    }

    public ResultData(int code) {
        this.code = code;
    }
}
