/*
 * Plain data holder for a login-streak reward: the streak length, the per-day reward list indexed
 * by day minus one, and optional button text.
 */
package com.yy.yylite.module.task.bean;

import java.util.ArrayList;
import java.util.List;

public class LoginTaskInfo {
    // 累计登录天数
    public int continueDay;
    // 登录可领取的云币
    public List<Integer> golds = new ArrayList<>();
    // 按钮可替换文案
    public String btnStr = "";

    @Override
    public String toString() {
        return "LoginTaskInfo{" +
                "continueDay=" + continueDay +
                ", golds=" + golds +
                ", btnStr='" + btnStr + '\'' +
                '}';
    }
}
