/*
 * Feeds hand-built LiveInfo sets into the shared StreamLineRepo singleton and checks the line list
 * it hands to its listener. line and video build the CdnLine, StreamLineInfo, VideoInfo and
 * StreamInfo values. Each test registers a listener that stores the last list, calls
 * onLiveInfoChange, and reads the result. tearDown clears the singleton after each test because
 * both tests use the same instance.
 */
package tv.athena.live.streamaudience.audience.streamline;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.VideoInfo;

/**
 * The lines a player offers (job 34 picks its stream line and quality from them): one fixed line
 * per video source outside mix mode, lines merged by lineSort across the gears in mix mode, gears
 * always highest first; a big-channel line is only taken while it is ahead of the playing stage.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamLineRepoTest {
    /**
     * The expected quality lists put HD before SD even though SD is added first, so the order
     * comes from the repo, not from the input.
     */
    private static final VideoGearInfo SD = new VideoGearInfo(2, "sd", 200, 800);
    private static final VideoGearInfo HD = new VideoGearInfo(3, "hd", 300, 1500);

    private static StreamLineInfo.CdnLine line(String key, int sort, int no, String stage) {
        StreamLineInfo.CdnLine line = new StreamLineInfo.CdnLine();
        line.streamKey = key;
        line.lineSort = sort;
        line.lineNo = no;
        line.lineName = "line" + no;
        line.stage = stage;
        line.url = "http://cdn.example/" + key + "/" + no;
        line.weight = 1;
        return line;
    }

    /**
     * Wraps the given lines in a StreamLineInfo for key and passes the gear's codeRate in two
     * VideoInfo arguments with stage "s1". The StreamInfo gets 2 when mix is set and 0 otherwise.
     */
    private static StreamInfo video(String key, VideoGearInfo gear, int source, boolean mix, StreamLineInfo.CdnLine... lines) {
        StreamLineInfo lineInfo = StreamLineInfo.of(key, 0);
        for (StreamLineInfo.CdnLine l : lines) {
            lineInfo.addLine(l);
        }
        VideoInfo v = new VideoInfo("name_" + key, "alias", key, 1L, source, false, 544, 960, 1, gear.codeRate, 100, 24,
            gear.codeRate, null, null, mix, "s1", gear, null, null, lineInfo);
        return new StreamInfo(v, null, mix ? 2 : 0);
    }

    @After
    public void tearDown() {
        StreamLineRepo.INSTANCE.clear();
    }

    @Test
    public void nonMixGivesOneLinePerSourceWithGearsHighestFirst() {
        // Both videos are non-mix on source 0 and carry no CDN lines, so one line is expected:
        // YlkLine(1, 0, "线路0", 0), offering HD then SD.
        LiveInfo anchor = new LiveInfo(7L, 0, 0, new ArrayList<>(Arrays.asList(video("k_sd", SD, 0, false), video("k_hd", HD, 0, false))), false);
        final AtomicReference<List<YlkLineInfo>> told = new AtomicReference<>();
        // told::set keeps only the latest list the repo hands over.
        StreamLineRepo.INSTANCE.setStreamLineListener(told::set, false);

        StreamLineRepo.INSTANCE.onLiveInfoChange(new HashSet<>(Collections.singleton(anchor)));

        List<YlkLineInfo> lines = told.get();
        assertEquals(1, lines.size());
        assertEquals(new YlkLine(1, 0, "线路0", 0), lines.get(0).getLine());
        assertEquals(Arrays.asList(HD, SD), lines.get(0).getQualityList());
        assertEquals(lines, StreamLineRepo.INSTANCE.getYLKLineInfo());
    }

    @Test
    public void mixMergesLinesOfEachGearByLineSort() {
        // In this mix bundle, SD has lines with sort 1 (no 10) and sort 2 (no 20), while HD has
        // only sort 1 (no 11). Merging by lineSort gives two lines: sort 1 offered on HD and SD,
        // and sort 2 only on SD, numbered 20.
        LiveInfo bundle = new LiveInfo(0L, -1, 0, new ArrayList<>(Arrays.asList(
            video("m_sd", SD, 0, true, line("m_sd", 1, 10, "s1"), line("m_sd", 2, 20, "s1")),
            video("m_hd", HD, 0, true, line("m_hd", 1, 11, "s1")))), true);
        final AtomicReference<List<YlkLineInfo>> told = new AtomicReference<>();
        StreamLineRepo.INSTANCE.setStreamLineListener(told::set, false);

        StreamLineRepo.INSTANCE.onLiveInfoChange(new HashSet<>(Collections.singleton(bundle)));

        List<YlkLineInfo> lines = told.get();
        assertEquals(2, lines.size());
        // The order of the two merged lines is not asserted, so the one with lineSort 1 is picked
        // from either index.
        YlkLineInfo first = lines.get(0).getLine().getLineSort() == 1 ? lines.get(0) : lines.get(1);
        YlkLineInfo second = first == lines.get(0) ? lines.get(1) : lines.get(0);
        assertEquals(Arrays.asList(HD, SD), first.getQualityList());
        assertEquals(Collections.singletonList(SD), second.getQualityList());
        assertEquals(20, second.getLine().getLineNo());
    }
}
