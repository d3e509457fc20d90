package com.yy.yylite.commonbase.hiido;

/**
 * Sends events built with {@link HiidoEventBuilder}; the same path as {@link HiidoStatis}.
 */
public class HiidoReporter {

    public static void report(HiidoEvent event) {
        HiidoStatis.reportEvent(event);
    }
}
