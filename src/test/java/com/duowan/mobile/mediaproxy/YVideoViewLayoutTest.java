/*
 * Checks which view YVideoViewLayout builds under Robolectric and how the built views behave
 * through their lifecycle. The layout test calls clearAndCreateNewView twice and expects only the
 * newest view to remain, both as the sole child and as the existing view. The other tests build
 * views directly and check four things: a stream attached to a GL multi-video view, each GL view
 * released and reinitialised, and a software grid view driven by vsync ticks over a canvas backed
 * by a real bitmap.
 */
package com.duowan.mobile.mediaproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.yy.videoplayer.decoder.StateMonitor;
import com.yy.videoplayer.videoview.YGLVideoViewExt;
import com.yy.videoplayer.videoview.YGLVideoViewMultiVideo;
import com.yy.videoplayer.videoview.YSpVideoView;
import com.yy.videoplayer.videoview.YVideoViewExt;
import com.yy.videoplayer.videoview.YVideoViewMultiVideo;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The video layout picks the view a stream is drawn in from what the device can do. */
@RunWith(RobolectricTestRunner.class)
public class YVideoViewLayoutTest {

    @Test
    public void withoutHardwareDecoderOrGles2TheSoftwareViewIsShownAlone() {
        Application app = RuntimeEnvironment.getApplication();
        YVideoViewLayout layout = new YVideoViewLayout(app);

        // The first view is thrown away. The second call must clear it, so the child count stays
        // at one instead of two.
        layout.clearAndCreateNewView();
        YSpVideoView second = layout.clearAndCreateNewView();

        // With neither a hardware decoder nor GLES2 available here, the layout falls back to the
        // software view YVideoViewExt.
        assertTrue(second instanceof YVideoViewExt);
        assertEquals(1, layout.getChildCount());
        assertSame(second, layout.getChildAt(0));
        assertSame(second, layout.getExistingView());
    }

    @Test
    public void aGlMultiVideoViewWithoutRowsAndColumnsShowsAStreamInItsOneSlot() {
        YGLVideoViewMultiVideo view = new YGLVideoViewMultiVideo(RuntimeEnvironment.getApplication(), true);

        // StateMonitor must record this stream against the GL multi-video view at slot #0. That is
        // the only slot a view without rows and columns has.
        view.attachStream(7L, 7001L);

        assertEquals("YGLVideoViewMultiVideo/GL_VIDEO_VIEW_MULTIVIDEO#0", StateMonitor.viewOf(7001L));
        view.release();
    }

    @Test
    public void aReleasedGlViewReinitsOnTheRenderItWasGiven() {
        YSpVideoView[] views = {new YGLVideoViewExt(RuntimeEnvironment.getApplication()),
                new YGLVideoViewMultiVideo(RuntimeEnvironment.getApplication(), true)};
        for (YSpVideoView view : views) {
            // Each view is released first so that reinit runs from the released state. Afterwards
            // the view must be live again and hold a render frame buffer.
            view.release();
            view.reinit();

            assertFalse(view.isReleased());
            assertNotNull(view.getRenderFrameBuffer());
            view.release();
        }
    }

    /**
     * NATIVE graphics mode makes Bitmap and Canvas draw for real, so a frame drawn on a vsync
     * lands in the 8x8 bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSoftwareGridViewWithABackgroundDrawsOnAVsync() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The proxy answers lockCanvas with that canvas and every other SurfaceHolder call with
        // null, so the view always finds a canvas to draw on.
        SurfaceHolder ready = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (holder, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
        // Builds a 2 by 2 grid with a 4x4 background bitmap. getHolder is overridden to hand out
        // the proxy instead of a real surface.
        YVideoViewMultiVideo view = new YVideoViewMultiVideo(RuntimeEnvironment.getApplication(), 2, 2,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) {
            @Override
            public SurfaceHolder getHolder() {
                return ready;
            }
        };

        // Every second vsync draws.
        view.handleVsync(1L);
        // There is no assertion. The test passes when both vsyncs, including the one that draws,
        // and the release all complete without throwing.
        view.handleVsync(2L);
        view.release();
    }
}
