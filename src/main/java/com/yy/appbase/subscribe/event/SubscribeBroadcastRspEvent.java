/*
 * Event carrying six strings passed straight through the constructor and exposed by getters only:
 * idol and fan uids, their nicknames, nobellevel and extInfo. The uids are kept as strings, so
 * comparing them with numeric uids needs parsing. toString quotes each value, so a null field
 * prints as 'null' inside quotes.
 */
package com.yy.appbase.subscribe.event;

public class SubscribeBroadcastRspEvent {
    /**
     * These fields are not final, yet no method reassigns them after construction.
     */
    private String idolUid;
    private String fansUid;
    private String fansNick;
    private String idolNick;
    private String nobellevel;
    private String extInfo;

    public SubscribeBroadcastRspEvent(String idolUid, String fansUid, String fansNick,
                                      String idolNick, String nobellevel, String extInfo) {

        this.idolUid = idolUid;
        this.fansUid = fansUid;
        this.fansNick = fansNick;
        this.idolNick = idolNick;
        this.nobellevel = nobellevel;
        this.extInfo = extInfo;
    }

    public String getIdolUid() {
        return idolUid;
    }

    public String getFansUid() {
        return fansUid;
    }

    public String getFansNick() {
        return fansNick;
    }

    public String getIdolNick() {
        return idolNick;
    }

    public String getNobellevel() {
        return nobellevel;
    }

    public String getExtInfo() {
        return extInfo;
    }

    @Override
    public String toString() {
        return "SubscribeBroadcastRspEvent{" +
                "idolUid='" + idolUid + '\'' +
                ", fansUid='" + fansUid + '\'' +
                ", fansNick='" + fansNick + '\'' +
                ", idolNick='" + idolNick + '\'' +
                ", nobellevel='" + nobellevel + '\'' +
                ", extInfo='" + extInfo + '\'' +
                '}';
    }
}
