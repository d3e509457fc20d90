/*
 * Single enum instance holding at most one ISearchCallback. register replaces any previous
 * callback, unregister clears it, and onCall forwards to the current callback or does nothing when
 * none is set.
 */
package com.yy.yylite.module.search.controller;

import tv.athena.klog.api.KLog;

public enum SearchCallbackObservable {
    INSTANCE;

    SearchCallbackObservable() {

    }

    private ISearchCallback mCallBack;

    public void register(ISearchCallback searchCallback) {
        KLog.i("SearchCallbackObservable", "register:" + searchCallback);
        mCallBack = searchCallback;
    }

    public void unregister() {
        KLog.i("SearchCallbackObservable", "unregister:" + mCallBack);
        mCallBack = null;
    }

    public void onCall(ISearchCallback.SearchCallbackParams args) {
        // The field is read once, so the null check and the call use the same reference.
        ISearchCallback callBack = mCallBack;
        if (callBack != null) {
            callBack.onCall(args);
        }
    }
}
