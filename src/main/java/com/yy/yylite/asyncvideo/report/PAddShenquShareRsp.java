/*
 * The reply paired with the share request: same major type 2888, minor type 4 instead of 3. It
 * holds an unsigned 32-bit result and a string map. toString(ByteString) packs result and then the
 * map. unString pops them back in the same order into the existing fields.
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

public class PAddShenquShareRsp implements IEntProtocol {
    /**
     * Holds no value until it is set or decoded, so it stays null on a freshly built response.
     */
    private Uint32 result;

    private Map<String, String> extendInfo = new HashMap<String, String>();

    public Uint32 getResult() {
        return result;
    }

    public void setResult(Uint32 result) {
        this.result = result;
    }

    public Map<String, String> getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(Map<String, String> extendInfo) {
        this.extendInfo = extendInfo;
    }

    @Override
    public String toString() {
        return "PAddShenquShareRsp [result=" + result + ", extendInfo="
                + extendInfo + "]";
    }

    @Override
    public Uint32 getMaxType() {
        return new Uint32(2888);
    }

    @Override
    public Uint32 getMinType() {
        return new Uint32(4);
    }

    @Override
    public void toString(ByteString byteString) {
        Pack pack = new Pack();
        // The result goes first, then the map, so the decoder in unString must read a Uint32
        // before the map.
        pack.push(result);
        MarshalContainer.marshalMapStringString(pack, extendInfo);
        byteString.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString byteString) {
        Unpack unpack = new Unpack(byteString.getBytes());
        // This is read as an unsigned 32-bit value, matching the Uint32 that toString pushes.
        result = unpack.popUint32();
        UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
    }
}
