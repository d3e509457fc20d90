package com.yy.sdk.report.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * ReportProtoc is joined from nine pieces: every session field set on the builder survives a
 * merge into a new builder, the encoding and the parsing.
 */
public class ReportProtocTest {
    private static final String[] FIELDS = {"Act", "SessionId", "Dty", "SessionType", "Mid", "Pas", "Yyuid",
            "Udbid", "Appkey", "Platform", "Pro", "Gam", "Gse", "Rso", "RsoDesc", "Cha", "ChannelDesc", "Ref",
            "RefDesc", "Ive", "Uve", "Bve", "Lla", "Os", "Sco", "Sre", "Machine", "NetType", "SdkVer", "Ati"};

    @Test
    public void everySessionFieldSurvivesMergeAndEncoding() throws Exception {
        ReportProtoc.SessionData.SessionDataBuilder builder = ReportProtoc.SessionData.newBuilder();
        for (String field : FIELDS) {
            builder.getClass().getMethod("set" + field, String.class).invoke(builder, field + "-value");
        }
        ReportProtoc.SessionData merged = ReportProtoc.SessionData.newBuilder().mergeFrom(builder.build()).build();
        ReportProtoc.Event event = ReportProtoc.Event.newBuilder().setEid("pageview/Main").setDur("12")
                .addExt(ReportProtoc.KeyValue.newBuilder().setKey("dur").setValue("12").build()).build();
        ReportProtoc.DataPackage sent = ReportProtoc.DataPackage.newBuilder()
                .addSessionMessage(ReportProtoc.SessionMessage.newBuilder().setSessionData(merged).addEvent(event).build())
                .build();

        ReportProtoc.SessionMessage read = ReportProtoc.DataPackage.parseFrom(sent.toByteArray()).getSessionMessage(0);
        for (String field : FIELDS) {
            assertEquals(field, field + "-value", ReportProtoc.SessionData.class.getMethod("get" + field).invoke(read.getSessionData()));
        }
        assertEquals("pageview/Main", read.getEvent(0).getEid());
        assertEquals("12", read.getEvent(0).getExt(0).getValue());
    }
}
