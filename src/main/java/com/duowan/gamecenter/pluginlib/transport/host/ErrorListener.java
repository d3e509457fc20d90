package com.duowan.gamecenter.pluginlib.transport.host;

/**
 * Passed to HostApi.getToken(ErrorListener) to report problems found while obtaining the token.
 */
public interface ErrorListener {

    /**
     * 异常提示，不影响功能
     *
     * @param errorCode
     * @param errorMsg
     */
    void onWarning(int errorCode, String errorMsg);

    /**
     * 异常，影响了功能
     *
     * @param errorCode
     * @param errorMsg
     */
    void onFailure(int errorCode, String errorMsg);

}
