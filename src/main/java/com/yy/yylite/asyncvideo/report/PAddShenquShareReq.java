/*
 * A protocol message that carries a resource id and a string-to-string map of extra fields,
 * identified by the type pair 2888/3. toString(ByteString) writes resId and then the map into a
 * Pack. unString reads them back from an Unpack in that same order.
 */
package com.yy.yylite.asyncvideo.report;

import com.yy.base.yyprotocol.ByteString;
import com.yy.base.yyprotocol.MarshalContainer;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.UnmarshalContainer;
import com.yy.base.yyprotocol.Unpack;
import com.yy.yyprotocol.base.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

public class PAddShenquShareReq implements IEntProtocol {
    private long resId;

    private Map<String, String> extendInfo = new HashMap<String, String>();

    public long getResId() {
        return resId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(Map<String, String> extendInfo) {
        this.extendInfo = extendInfo;
    }

    @Override
    public String toString() {
        return "PAddShenquShareReq [resId=" + resId + ", extendInfo="
                + extendInfo + "]";
    }

    @Override
    public Uint32 getMaxType() {
        return new Uint32(2888);
    }

    @Override
    public Uint32 getMinType() {
        return new Uint32(3);
    }

    /**
     * The push order (resId first, then the map) is the wire layout, and unString must pop in
     * exactly this order.
     */
    @Override
    public void toString(ByteString byteString) {
        Pack pack = new Pack();
        pack.push(resId);
        MarshalContainer.marshalMapStringString(pack, extendInfo);
        byteString.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString byteString) {
        Unpack unpack = new Unpack(byteString.getBytes());
        resId = unpack.popLong();
        // Entries are decoded into whatever map extendInfo holds at this moment, so a map set
        // through setExtendInfo before unString is the one that receives them.
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
    }
}
