/*
 * Holds the outcome of an HTTP call: a status that starts as Fail_Unknown, payload, exception,
 * response code and message.
 */
package com.melvirex.duowan.mobile.httpservice;

public class HttpResultBase {

    public enum Result {
        Success,
        Fail_InvalidContent,
        Fail_Exception,
        Fail_Server,
        Fail_Unknown,
        No_Content
    }

    public Result result = Result.Fail_Unknown;
    public Object data;
    public Exception exception;
    public int responseCode = 0;
    public String message;
}
