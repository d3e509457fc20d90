/*
 * Contract for asking the server for a user's noble type, noble info, or noble info for a list of
 * uids; every method returns void.
 */
package com.yy.live.module.noble;

import com.yy.base.yyprotocol.Uint32;

import java.util.List;

public interface INobleController {

    //向服务器请求贵族类型
    void reqNobleV2Type(long uid);

    //向服务器请求贵族信息
    void reqNobleV2Info(long uid);

    //向服务器请求贵族信息(其他人的贵族信息)
    void queryNobleInfoByUidsFromServer(long uid,List<Uint32> emptyUids,int type);

}
