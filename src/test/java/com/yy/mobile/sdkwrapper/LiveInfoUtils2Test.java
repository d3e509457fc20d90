/*
 * Checks how LiveInfoUtils2.getMixUids reads a channel's first stream: it gives the uids of the
 * first two users of the mixed layout as a pair, with 0 wherever a user is absent, and (0, 0) for
 * a null LiveInfo.
 */
package com.yy.mobile.sdkwrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Pair;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.MixVideoLayout;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.VideoInfo;

/** The mixed-video facts the live room reads from a channel's first stream. */
@RunWith(RobolectricTestRunner.class)
public class LiveInfoUtils2Test {

    /**
     * Puts the params into a FILL layout inside one 1280x720 VideoInfo, the only stream of a
     * LiveInfo whose uid is the first param's; at least one param is needed, since params[0] is
     * read.
     */
    private static LiveInfo mixOf(MixVideoLayout.Params... params) {
        MixVideoLayout layout = new MixVideoLayout(MixVideoLayout.Style.FILL, Arrays.asList(params));
        VideoInfo video = new VideoInfo("s", "a", "k", 0L, 0, true, 1280, 720, 0, 0, 0, 0, 0, null, layout,
                true, "", null, Collections.<String>emptySet(), null, null);
        return new LiveInfo(params[0].uid, 0, 0, Collections.singletonList(new StreamInfo(video, null, 0)), true);
    }

    @Test
    public void mixUidsAreTheFirstTwoUsersOfTheLayout() {
        LiveInfo two = mixOf(new MixVideoLayout.Params(720, 640, 0, 0, 0, 11L),
                new MixVideoLayout.Params(720, 640, 640, 0, 1, 22L));
        assertEquals(new Pair<>(11L, 22L), LiveInfoUtils2.INSTANCE.getMixUids(two));
        // With one user, uid 11, the second place of the pair is 0.
        assertEquals(new Pair<>(11L, 0L),
                LiveInfoUtils2.INSTANCE.getMixUids(mixOf(new MixVideoLayout.Params(720, 1280, 0, 0, 0, 11L))));
        // A null LiveInfo gives (0, 0) rather than failing.
        assertEquals(new Pair<>(0L, 0L), LiveInfoUtils2.INSTANCE.getMixUids(null));
    }
}
