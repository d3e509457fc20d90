/*
 * Result holder whose code defaults to 0, with an empty message and empty-string data unless they
 * are set.
 */
package com.yy.lite.bizapiwrapper.appbase.web.base;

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
