/*
 * Holds one user's medal data: a count, the uid, the id of the top-priority medal and the ids of
 * the medals shown.
 */
package com.yy.live.module.task.data;

import com.yy.base.utils.DontProguardClass;
import com.yy.base.yyprotocol.Uint32;

import java.util.List;

/**
 * 用户信息
 *
 */
@DontProguardClass
public class UserMedalInfo {
    public int count; // 表示个数
    public long uid;
    /**
     * Starts as a Uint32 of 0 rather than null, so it can be read before it is filled.
     */
    public Uint32 maxPriorityMedalId = new Uint32(0); // 优先级最高的勋章id
    public List<Uint32> medalIdList; // 展示的勋章列表
    @Override
    public String toString() {
        return "UserMedalInfo{" +
                "count=" + count +
                ", uid=" + uid +
                ", maxPriorityMedalId=" + maxPriorityMedalId +
                ", medalIdList=" + medalIdList +
                '}';
    }
}
