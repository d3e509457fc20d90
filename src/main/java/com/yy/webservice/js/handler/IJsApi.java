package com.yy.webservice.js.handler;

/**
 * JS调用口子
 */
public interface IJsApi {
    /**
     * 同步调用原生- 备注 avoid 耗时操作
     * @param instruction js运行指令
     * @param params json字符串
     * @param callBackId h5调用时的cbName
     * @return 返回给js的结果字符串
     */
    String invoke(String instruction, String params, String callBackId);
}
