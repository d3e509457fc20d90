/*
 * Plain record of one money entry: its type and subtype, status, amount, and start, end and system
 * times kept as strings.
 */
package com.yy.yylite.pay.info;

public class PayMoneyInfo {
    public int moneyType;

    public int status;


    public long amount;

    public String startTime;
    public String endTime;

    public int subMoneyType;

    public String systime;

    @Override
    public String toString() {
        return "PayMoneyInfo{" +
                "moneyType=" + moneyType +
                ", amount=" + amount +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", status=" + status +
                ", subMoneyType=" + subMoneyType +
                '}';
    }
}
