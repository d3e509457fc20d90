// Stand-in for the statistics SDK's listener (com.yy.hiidostatis.api.StatisListener, obfuscated as afh):
// the SDK asks it for the current user id that reports carry.
package com.yy.hiidostatis.api;

public interface afh {
    long gde();
}
