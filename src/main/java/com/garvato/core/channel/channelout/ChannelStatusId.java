/*
 * Holds a status id and a sub-status id as unsigned 32-bit values, and writes them to or reads
 * them from a yyprotocol Pack or Unpack stream.
 */
package com.garvato.core.channel.channelout;

import com.yy.base.yyprotocol.Marshallable;
import com.yy.base.yyprotocol.Pack;
import com.yy.base.yyprotocol.Uint32;
import com.yy.base.yyprotocol.Unpack;

/**
 * The structure indicates the current live status of the channel.
 */
public class ChannelStatusId implements Marshallable {

    /**
     * Both ids start at zero, so marshalling an untouched instance writes two zero values.
     */
    private Uint32 statusId = new Uint32(0);
    private Uint32 subStatusId = new Uint32(0);

    public long getStatusId() {
        return this.statusId.longValue();
    }

    public void setStatusId(long statusId) {
        this.statusId = Uint32.toUInt(statusId);
    }

    public long getSubStatusId() {
        return this.subStatusId.longValue();
    }

    public void setSubStatusId(long subStatusId) {
        this.subStatusId = Uint32.toUInt(subStatusId);
    }

    @Override
    public void marshall(Pack pack) {
        // The push order here must match the pop order in unmarshall, status first and then
        // sub-status; reordering only one side swaps the two values.
        pack.push(statusId);
        pack.push(subStatusId);
    }

    @Override
    public void unmarshall(Unpack unpack) {
        this.statusId = unpack.popUint32();
        this.subStatusId = unpack.popUint32();
    }
}
