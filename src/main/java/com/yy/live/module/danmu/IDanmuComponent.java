/*
 * Contract for hiding, showing, adjusting and setting a danmu component's integer mode.
 */
package com.yy.live.module.danmu;

/**
 * 弹幕总的组件
 *
 */
public interface IDanmuComponent {

    void onHide();

    void onShow();

    void adjust();

    void setModel(int model);

}
