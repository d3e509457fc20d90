/*
 * Parses a player's "key=value&..." statistics string into StatItem records keyed by stat name,
 * plus a hasCache flag. fromQuery builds a fresh instance and runs parseQuery on it. parseQuery
 * fills statsMap while reading the pairs, then links the result-code and first-frame entries once
 * every pair has been read. Callers read entries back through getEntry or the public statsMap.
 */
package com.yy.yylite.player.statics;

import com.yy.base.utils.StringUtils;

import java.util.HashMap;

public class PlayerStats {

    /**
     * One statistic. The first constructor fills type, code and cost. The second fills only type
     * and longValue, so code and cost stay at 0.
     */
    public static class StatItem{
        public String type;
        public int code;
        public long cost;
        public long longValue;
        public String tag;
        StatItem(String type, int code, long cost){
            this.type = type;
            this.code = code;
            this.cost = cost;
        }

        StatItem(String type, long longValue, String tag){
            this.type = type;
            this.longValue = longValue;
        }
    }

    private static final String bufTotalTimeTag = "buf_total_time";

    /**
     * These are the key names accepted in the query. The Alt keys below hold the same strings and
     * are the names entries are stored under, so each stat sits in statsMap under its query name.
     * There are two exceptions: errcode is stored under rescode, and videoHasCache only sets
     * hasCache.
     */
    public static final String bufTotalTimeKey = bufTotalTimeTag;
    public static final String bufCountKey = "buf_count";
    public static final String playTimeKey = "play_time";
    public static final String firstFrameCostKey = "fstfrm_cost";
    public static final String resCodeKey = "rescode";
    public static final String videoHasCacheKey = "videoHasCache";


    public static final String bufTotalTimeAltKey = bufTotalTimeTag;
    public static final String bufCountAltKey = "buf_count";
    public static final String playTimeAltKey = "play_time";
    public static final String firstFrameCostAltKey = "fstfrm_cost";


    private static final String errCodeKey = "errcode";

    public static final String playValue = "play";

    /**
     * parseQuery never clears this map. Parsing a second query into the same instance overwrites
     * matching keys and keeps the rest.
     */
    public HashMap<String, StatItem> statsMap;

    /**
     * This is set only when videoHasCache appears in the query. Any nonzero value gives true and
     * zero gives false; otherwise the earlier value is kept.
     */
    public boolean hasCache;

    public PlayerStats(){
        this.statsMap = new HashMap<>();
    }

    private void putIntEntry(String key, String type, int code, long cost){
        this.statsMap.put(key, new StatItem(type, code, cost));
    }

    private void putStringEntry(String key, String type, String value, long cost){
        this.statsMap.put(key, new StatItem(type, cost, value));
    }

    public StatItem getEntry(String key){
        return this.statsMap.get(key);
    }

    // query could be like : "errcode=0&buf_total_time=1000&fstfrm_cost=1346&play_time=9342"
    public void parseQuery(String query){
        // These hold the last errcode and fstfrm_cost values seen, for the linking after the loop.
        // Both stay 0 when their keys are absent.
        int errCode = 0;
        long costTime = 0;
        if(query != null && query.length() > 0){
            String[] entries = query.split("&");
            for(int i = 0; i < entries.length; i ++) {
                String[] keyValue = entries[i].split("=");
                // A pair is skipped unless it splits into exactly two parts. For example,
                // "play_time", "play_time=" (split drops the trailing empty string) and "a=b=c"
                // are all skipped. Unknown keys are ignored, and a repeated key replaces its
                // earlier entry.
                if(keyValue.length == 2) {
                    String entryKey = keyValue[0];
                    if (entryKey != null) {
                        if (entryKey.equals(bufTotalTimeKey)) {
                            putIntEntry(bufTotalTimeAltKey, bufTotalTimeTag, 0, StringUtils.safeParseInt(keyValue[1]));
                        }else if(entryKey.equals(bufCountKey)){
                            putStringEntry(bufCountAltKey, bufCountKey, bufCountKey, StringUtils.safeParseInt(keyValue[1]));
                        }else if(entryKey.equals(firstFrameCostKey)) {
                            costTime = StringUtils.safeParseInt(keyValue[1]);
                            putIntEntry(firstFrameCostAltKey, firstFrameCostKey, 0, costTime);
                        }else if(entryKey.equals(playTimeKey)){
                            putIntEntry(playTimeAltKey, playTimeKey, 0, StringUtils.safeParseInt(keyValue[1]));
                        }else if(entryKey.equals(errCodeKey)){
                            errCode = StringUtils.safeParseInt(keyValue[1]);
                            putIntEntry(resCodeKey, playValue , errCode, 0);
                        }else if(entryKey.equals(videoHasCacheKey)){
                            int intValue = StringUtils.safeParseInt(keyValue[1]);
                            this.hasCache = intValue != 0 ? true : false;
                        }
                    }
                }
            }
        }

        // Linking after the loop makes the order of pairs irrelevant. Tracing the sample query:
        // rescode ends with code 0 and cost 1346, and fstfrm_cost ends with cost 1346 and code 0,
        // taken from errcode.
        StatItem rcItem = this.statsMap.get(resCodeKey);
        if(rcItem != null){
            rcItem.cost = costTime;
        }

        StatItem costItem = this.statsMap.get(firstFrameCostAltKey);
        if(costItem != null){
            costItem.code = errCode;
        }
    }

    public static PlayerStats fromQuery(String query){
        PlayerStats item = new PlayerStats();
        item.parseQuery(query);
        return item;
    }
}
