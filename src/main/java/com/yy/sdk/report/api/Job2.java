/*
 * Callback whose execute() carries one unit of asynchronous work handed to ReportApi.flush.
 */
package com.yy.sdk.report.api;

/**
 * 异步workflow请实现该类。
 */
public interface Job2 {

    void execute();
}
