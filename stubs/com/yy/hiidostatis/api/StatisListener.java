// Stand-in for the statistics SDK's listener (obfuscated as com.yy.hiidostatis.api.afh):
// the SDK asks it for the current user id that reports carry.
package com.yy.hiidostatis.api;

public interface StatisListener {
    long getCurrentUid();
}
