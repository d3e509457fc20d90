/*
 * A deprecated set of create, show, hide and destroy callbacks for views.
 */
package com.yy.base.memoryrecycle.views;

@Deprecated
public interface IViewLifeCycle {
    @Deprecated
    void onCreate();
    void onShow();
    void onHide();
    void onDestroy();
}
