package com.yy.appbase.live.richtext;

import android.util.Base64;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * A channel chat message that carries the sender's noble and medal marks as XML:
 * {@code <msg><txt data="..."/><noble level=".."/><truelove uid=".." lv=".." medal=".." cba="1"/>
 * <tail><item k=".." v=".."/>...</tail></msg>}. The sender builds it with
 * {@link #creatXmlNobleChannelMessage}, the receivers read it back with
 * {@link #parseNobleChannelMessage}; a plain text message is not XML and stays as it is.
 */
public abstract class XmlFilter {
    private static final String TAG_MSG = "msg";
    private static final String MSG_HEAD = "<" + TAG_MSG + ">";
    private static final String MSG_TAIL = "</" + TAG_MSG + ">";

    /**
     * Medal data of the sender, written into the message. tailMap takes the extra marks (true-love
     * v5 fields with Base64 medal urls, "aid", "nobleV2").
     */
    public static class CreateMedalXmlInfo {
        public int medalLevel;
        public String uid;
        public String actualFansLevel;
        public String actualMedal;
        public boolean isCBA;
        public HashMap<String, String> tailMap;

        public CreateMedalXmlInfo(int medalLevel, String uid, String actualFansLevel, String actualMedal,
                                  boolean isCBA, HashMap<String, String> tailMap) {
            this.medalLevel = medalLevel;
            this.uid = uid;
            this.actualFansLevel = actualFansLevel;
            this.actualMedal = actualMedal;
            this.isCBA = isCBA;
            this.tailMap = tailMap != null ? tailMap : new HashMap<String, String>();
        }
    }

    /**
     * True when the text is a message built by creatXmlNobleChannelMessage.
     */
    public static boolean checkValid(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        return trimmed.startsWith(MSG_HEAD) && trimmed.endsWith(MSG_TAIL);
    }

    public static String creatXmlNobleChannelMessage(String msg, CreateMedalXmlInfo info) {
        try {
            StringWriter writer = new StringWriter();
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(writer);
            serializer.startTag(null, TAG_MSG);
            serializer.startTag(null, "txt").attribute(null, "data", msg == null ? "" : msg).endTag(null, "txt");
            if (info != null) {
                if (info.medalLevel > 0) {
                    serializer.startTag(null, "noble").attribute(null, "level", String.valueOf(info.medalLevel))
                            .endTag(null, "noble");
                }
                serializer.startTag(null, "truelove")
                        .attribute(null, "uid", nonNull(info.uid))
                        .attribute(null, "lv", nonNull(info.actualFansLevel))
                        .attribute(null, "medal", nonNull(info.actualMedal))
                        .attribute(null, "cba", info.isCBA ? "1" : "0")
                        .endTag(null, "truelove");
                serializer.startTag(null, "tail");
                for (Map.Entry<String, String> entry : info.tailMap.entrySet()) {
                    serializer.startTag(null, "item").attribute(null, "k", nonNull(entry.getKey()))
                            .attribute(null, "v", nonNull(entry.getValue())).endTag(null, "item");
                }
                serializer.endTag(null, "tail");
            }
            serializer.endTag(null, TAG_MSG);
            serializer.endDocument();
            return writer.toString();
        } catch (Exception e) {
            // A message that cannot be wrapped is sent as plain text.
            return msg;
        }
    }

    /**
     * Reads a message built by creatXmlNobleChannelMessage; text that is not one comes back as the
     * message's text with no marks.
     */
    public static XmlChannelMessage parseNobleChannelMessage(String xmlMsgStr) {
        XmlChannelMessage result = new XmlChannelMessage();
        if (!checkValid(xmlMsgStr)) {
            result.text = xmlMsgStr == null ? "" : xmlMsgStr;
            return result;
        }
        Map<String, String> tail = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xmlMsgStr.trim()));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if ("txt".equals(name)) {
                        result.text = nonNull(parser.getAttributeValue(null, "data"));
                    } else if ("noble".equals(name)) {
                        result.nobleLevel = toInt(parser.getAttributeValue(null, "level"));
                    } else if ("truelove".equals(name)) {
                        result.trueloveMedal = nonNull(parser.getAttributeValue(null, "medal"));
                        result.trueLoveLevel = toInt(parser.getAttributeValue(null, "lv"));
                        result.isCBA = "1".equals(parser.getAttributeValue(null, "cba"));
                    } else if ("item".equals(name)) {
                        tail.put(nonNull(parser.getAttributeValue(null, "k")), nonNull(parser.getAttributeValue(null, "v")));
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            result.text = xmlMsgStr;
            return result;
        }
        // The v2 noble level, when set, is the sender's current one.
        if (toInt(tail.get("nobleV2")) > 0) {
            result.nobleLevel = toInt(tail.get("nobleV2"));
        }
        result.trueLoveFansLv = nonNull(tail.get("v5fansLv"));
        result.truelovev5duanweiLv = nonNull(tail.get("v5duanweiLv"));
        result.trueLoveMedalUrl = decode(tail.get("v5fansMURL_m"));
        return result;
    }

    private static String decode(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
