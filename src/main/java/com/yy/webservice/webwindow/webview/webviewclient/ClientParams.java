package com.yy.webservice.webwindow.webview.webviewclient;

/**
 * One url filter of a web page, as a page or the app config gives it in JSON
 * ({"scheme":..,"host":..,"pkgName":..,"filterIdList":[..]}): the scheme or host it matches, the
 * app package it checks for, and the CommonWebViewClient.ClientType values of the filters to chain.
 */
public class ClientParams {
    public String scheme;
    public String host;
    public String pkgName;
    public int[] filterIdList;
}
