/*
 * Parses a channel XML message string by passing it unchanged to the inherited
 * parseNobleChannelMessage.
 */
package com.yy.live.base.utils;

import com.yy.appbase.live.richtext.XmlChannelMessage;
import com.yy.appbase.live.richtext.XmlFilter;

public abstract class OnepieceXmlFilter extends XmlFilter {

    public static XmlChannelMessage parseOnepieceChannelMessage(String xmlMsgStr) {
        return parseNobleChannelMessage(xmlMsgStr);
    }

}
