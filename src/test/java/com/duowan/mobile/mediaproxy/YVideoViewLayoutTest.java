package com.duowan.mobile.mediaproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.videoview.YGLVideoViewMultiVideo;
import com.yy.videoplayer.videoview.YSpVideoView;
import com.yy.videoplayer.videoview.YVideoViewExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video layout picks the view a stream is drawn in from what the device can do. */
@RunWith(RobolectricTestRunner.class)
public class YVideoViewLayoutTest {

    @Test
    public void withoutHardwareDecoderOrGles2TheSoftwareViewIsShownAlone() {
        Application app = RuntimeEnvironment.getApplication();
        YVideoViewLayout layout = new YVideoViewLayout(app);

        layout.clearAndCreateNewView();
        YSpVideoView second = layout.clearAndCreateNewView();

        assertTrue(second instanceof YVideoViewExt);
        assertEquals(1, layout.getChildCount());
        assertSame(second, layout.getChildAt(0));
        assertSame(second, layout.getExistingView());
    }

    @Test
    public void aGlMultiVideoViewWithoutRowsAndColumnsShowsAStreamInItsOneSlot() {
        YGLVideoViewMultiVideo view = new YGLVideoViewMultiVideo(RuntimeEnvironment.getApplication(), true);

        view.attachStream(7L, 7001L);

        assertEquals("YGLVideoViewMultiVideo/GL_VIDEO_VIEW_MULTIVIDEO#0", StateMonitor.viewOf(7001L));
        view.release();
    }
}
