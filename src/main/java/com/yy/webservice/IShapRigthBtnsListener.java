/*
 * Receives clicks on the right-hand icons of the page's top navigation.
 */
package com.yy.webservice;

/**
 * <p> 用于监听页面顶部导航之右边icon的点击
 */
public interface IShapRigthBtnsListener {
    void onSharpRightBtnClick(int index);
}
