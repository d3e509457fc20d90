/*
 * Plain holder that pairs a list of quick-reply words with an integer class id.
 */
package com.yy.live.module.chat.send.bean;

import java.util.ArrayList;
import java.util.List;

public class ChatFastSpeech {
    public List<String> words = new ArrayList();
    public int classId;
}
