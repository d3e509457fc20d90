// Stand-in for the statistics SDK's act addition listener (obfuscated as com.yy.hiidostatis.defs.b.ahe):
// adds fields of the app's own to the reports of one act.
package com.yy.hiidostatis.defs.b;

import com.yy.hiidostatis.api.StatisContent;

public interface ActAdditionListener {
    /** Returns the act this listener adds to. */
    String getAct();

    /** Adds its fields to a report of that act. */
    StatisContent getContent();
}
