/*
 * Contract for getting a BaseViewBinder by int and mapping ints.
 */
package com.yy.yylite.module.multiline;

public interface IViewBinderFactory {

    BaseViewBinder createViewBinder(int viewType);

    int getPosition(int currentPos);
}
