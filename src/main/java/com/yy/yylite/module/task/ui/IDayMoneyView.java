/*
 * Contract for one day's reward cell: amount, day number and selection.
 */
package com.yy.yylite.module.task.ui;

public interface IDayMoneyView {

    void setMoney(int money);

    void setSelected(boolean selected);

    void setDay(int day);
}
