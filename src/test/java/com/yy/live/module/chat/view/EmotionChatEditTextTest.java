/*
 * Checks a chat input box driven by an emoticon panel bound to it: inserts land at the cursor, an
 * emoticon past the limit of two is refused and reported, and send-enable reports follow whether
 * the box holds text.
 */
package com.yy.live.module.chat.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.LinearLayout;

import com.yy.appbase.live.widget.emoticons.EmoticonsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input (job 24): a tapped emoticon goes in at the cursor, an input past the emoticon
 * limit is refused and reported, and the send button follows whether the box holds text.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionChatEditTextTest {

    @Test
    public void emoticonsPastTheLimitAreRefusedAndTextDrivesSend() {
        Context context = RuntimeEnvironment.getApplication();
        EmotionChatEditText box = new EmotionChatEditText(context);
        List<String> overflow = new ArrayList<>();
        List<Boolean> sendEnabled = new ArrayList<>();
        // The limit is two emoticons; each refused one is handed to the overflow list.
        box.setEmotionMaxNumber(2, overflow::add);
        box.setOnSendEnableListener(sendEnabled::add);
        EmoticonsView panel = new EmoticonsView(context, new LinearLayout(context), null, box);

        box.setText("hi");
        box.setSelection(1);
        // The cursor sits between "h" and "i", so "hi" becomes "h/{wxi".
        panel.insert("/{wx");
        assertEquals("h/{wxi", box.getText().toString());
        box.setSelection(box.length());
        panel.insert("/{love");
        // The box already holds two emoticons, so this third one leaves the text as it was.
        panel.insert("/{dx");
        assertEquals("h/{wxi/{love", box.getText().toString());
        assertEquals(1, overflow.size());
        assertEquals("/{dx", overflow.get(0));

        box.setText("");
        // Emptying the box reports false last, after a true from when it held text.
        assertEquals(Boolean.FALSE, sendEnabled.get(sendEnabled.size() - 1));
        assertEquals(Boolean.TRUE, sendEnabled.get(sendEnabled.size() - 2));
    }
}
