/*
 * Lets recharge lists show any option by its label and custom flag.
 */
package com.yy.yylite.pay.info;

public interface IRechargeInfo {
    String getDisplayName();
    boolean isCustom();
}
