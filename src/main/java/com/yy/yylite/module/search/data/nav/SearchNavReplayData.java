/*
 * Navigation payload for a replay: id, uid, type, play URL and nickname. The constructor sets all
 * five, and the fields stay public and writable.
 */
package com.yy.yylite.module.search.data.nav;

public class SearchNavReplayData {
    public String id;//回放的ID
    public long uid;//YYID对应的UID
    public int type;//回放ID所对应的类型
    public String playurl;//回放地址
    public String nickName;//当前回放对应的nickname

    public SearchNavReplayData(String id, long uid, int type, String playurl, String nickName) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.playurl = playurl;
        this.nickName = nickName;

    }
}
