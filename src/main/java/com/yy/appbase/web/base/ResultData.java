/*
 * Holds a network reply's code, message and data payload; code starts at 0, the others as empty
 * strings.
 */
package com.yy.appbase.web.base;

import com.yy.base.utils.DontProguardClass;

/**
 * 网络请求返回
 */
@DontProguardClass
public class ResultData {

    public int    code = 0;
    public String msg  = "";
    public Object data = "";

    public ResultData() {
    }

    public ResultData(int code) {
        this.code = code;
    }
}
