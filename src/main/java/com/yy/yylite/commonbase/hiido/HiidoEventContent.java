package com.yy.yylite.commonbase.hiido;

/**
 * The event builder under the name some callers use; see {@link HiidoEventBuilder}.
 */
public class HiidoEventContent extends HiidoEventBuilder {

    public static HiidoEventContent obtain() {
        return new HiidoEventContent();
    }
}
