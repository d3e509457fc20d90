/*
 * Checks that NewChannelTextManager turns emoticon codes into image spans only when the EMOTICON
 * feature is asked for. After init, a text holding one known smile code twice is converted twice.
 * Spans are counted once for an empty feature list and once for EMOTICON alone.
 */
package com.yy.appbase.live.richtext;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.yy.base.env.RuntimeContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NewChannelTextManagerTest {

    /** As the app's start does: the application context that sizes are measured with. */
    @Before
    public void setUp() {
        RuntimeContext.sApplicationContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void emoticonCodesBecomeImagesOnlyForTheFeaturesAsked() {
        NewChannelTextManager manager = new NewChannelTextManager();
        manager.init();
        // Taking the first of EmoticonFilter's codes keeps the test valid whatever codes the
        // filter holds.
        String code = EmoticonFilter.getAllSmileCodes()[0];
        String text = "hi " + code + " there " + code;

        SpannableStringBuilder none = manager.getSpannableString(RuntimeEnvironment.getApplication(), text,
                Collections.<RichTextManager.Feature>emptyList());
        assertEquals(0, none.getSpans(0, none.length(), ImageSpan.class).length);

        SpannableStringBuilder withEmoticons = manager.getSpannableString(RuntimeEnvironment.getApplication(), text,
                Collections.singletonList(RichTextManager.Feature.EMOTICON));
        // There is one ImageSpan per occurrence; the code appears twice, so there are two spans.
        assertEquals(2, withEmoticons.getSpans(0, withEmoticons.length(), ImageSpan.class).length);
        // the text itself is kept; the codes are covered, not removed
        assertEquals(text, withEmoticons.toString());
    }
}
