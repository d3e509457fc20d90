/*
 * Carries a noble-info response as an event: an integer result code plus a list of maps from
 * Uint32 keys to strings.
 */
package com.yy.live.module.model.event.noble;

import com.yy.base.yyprotocol.Uint32;

import java.util.List;
import java.util.Map;

public class OnNobleInfoRsp {
    public int result;

    public List<Map<Uint32, String>> nobleinfo;

    public OnNobleInfoRsp(int result, List<Map<Uint32, String>> nobleinfo) {
        this.result = result;
        this.nobleinfo = nobleinfo;
    }
}
