/*
 * Holds a balance, an amount, and lists of payment entries grouped under an integer key.
 */
package com.yy.yylite.pay.info;

import java.util.HashMap;
import java.util.List;

public class MoneyBalance {
    public HashMap<Integer, List<PayMoneyInfo>> infos = new HashMap<>();

    //余额
    public long balance;
    public long amount;
}
