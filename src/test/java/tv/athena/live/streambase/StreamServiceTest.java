/*
 * Runs a live stream query and an unanswered request through the Service layer under Robolectric,
 * then checks what the protocol stack recorded as sent. The first half launches
 * QueryStreamInfoOperation with an Outcome callback, waits for a result, and checks the callback
 * text and the anchor list that the operation's handler stored. The second half launches
 * StreamsQuery with a retry option and counts the frames sent for its minor type. sentUris decodes
 * each recorded request with PacketCodec to do this. Both halves need the kit started and the
 * service ready first, so the TestStart calls must come in the order shown.
 */
package tv.athena.live.streambase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.yyproto.api.ProtoManager;
import com.yyproto.api.SvcRequests;
import com.yyproto.base.ProtoRequest;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.yylive.YYLiveKitInitializer;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import tv.athena.live.streambase.device.ChannelUtils2;
import tv.athena.live.streamaudience.audience.operation.QueryStreamInfoOperation;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.core.IncomingPacket;
import tv.athena.live.streambase.services.core.OutgoingPacket;
import tv.athena.live.streambase.services.core.PacketCodec;
import tv.athena.live.streambase.services.option.RetryOption;

/**
 * The service path job 34's stream query takes: the kit's query goes out framed under "YLK" + its
 * id, the answer framed with that uri finds its operation, which reads the channel's anchor from
 * it; an unanswered request is sent again as its option allows, then fails with a timeout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class StreamServiceTest {
    /**
     * Both ids of the channel are the same string; StreamsQuery returns this instance as its
     * params and builds its request head from it.
     */
    private static final Channel2 CHANNEL = new Channel2("87814665", "87814665");

    /** A request of a minor type that no service answers. */
    static class StreamsQuery implements Service.Operation {
        /**
         * Returned by getMin, and the same value sentUris filters on, so the test can count the
         * frames of this one request type.
         */
        final int min;

        StreamsQuery(int min) {
            this.min = min;
        }

        @Override public Channel2 getParams() { return CHANNEL; }
        @Override public PackType getPackType() { return PackType.Normal; }
        @Override public int getType() { return LiveSdkContext.SERVICE_APP_ID; }
        /**
         * 9701 is the major type; PacketCodecTest encodes its frames with the same major.
         */
        @Override public int getMax() { return 9701; }
        @Override public int getMin() { return min; }

        @Override
        public void encodeTo(OutgoingPacket packet) {
            StreamProto.QueryRequest req = new StreamProto.QueryRequest();
            // Uses uid 42, the same uid the test gives QueryStreamInfoOperation.
            req.head = ChannelUtils2.createRequestHead(42L, CHANNEL);
            packet.setBody(MessageNano.toByteArray(req));
        }

        /**
         * Left empty because only the failure path of this request is checked.
         */
        @Override
        public void decodeFrom(int min, IncomingPacket packet) {
        }
    }

    /**
     * Turns either callback into text: "success <minor>" or "failure <LaunchFailure name>". The
     * assertions compare this text.
     */
    static class Outcome extends Service.LaunchCallback {
        /**
         * Stays null until a callback fires; the test's polling lambdas wait on exactly that.
         */
        final AtomicReference<String> result = new AtomicReference<>();

        @Override
        public void onSuccess(int requestId, int minor, IncomingPacket pack) {
            result.set("success " + minor);
        }

        @Override
        public void onFailure(Service.LaunchFailure fail, String message) {
            result.set("failure " + fail);
        }
    }


    /** The uris of the frames sent for the minor type min. */
    private static List<String> sentUris(int min) {
        final List<String> uris = new ArrayList<>();
        // Only SvcDataRequest entries whose argument 3 is a byte array are treated as frames;
        // every other recorded request is skipped.
        for (ProtoRequest req : ProtoManager.getInstance().getSvc().getSentRequests()) {
            if (req instanceof SvcRequests.SvcDataRequest && req.arg(3) instanceof byte[]) {
                // The list is returned right after the loop, so this relies on decode invoking its
                // callback before it returns, as PacketCodecTest does too.
                PacketCodec.decode((byte[]) req.arg(3), new PacketCodec.DecodeCallback() {
                    @Override
                    public void onDecodeSuccess(int major, int minor, String uri, byte[] data) {
                        // min is captured from the enclosing method. A frame that fails to decode
                        // adds nothing, since onDecodeFailed is empty.
                        if (minor == min) {
                            uris.add(uri);
                        }
                    }

                    @Override
                    public void onDecodeFailed() {
                    }
                });
            }
        }
        return uris;
    }

    /** The live kit as the program's start sets it up, once the protocol stack is. */
    @Test
    public void answerFindsItsOperationAndAnUnansweredRequestIsRetriedThenTimesOut() throws InterruptedException {
        // The launcher start comes first, then protocol readiness, then a wait for the media
        // transport SDK; only after these is the Service expected to be ready.
        TestStart.fromLauncher();
        TestStart.protocolReady();
        TestStart.until(YYLiveKitInitializer.instance::isMediaTransSdkInstalled);
        assertTrue(Service.isServiceReady());

        final AtomicReference<List<LiveInfo>> anchors = new AtomicReference<>();
        // The result lambda keeps only anchorInfos and ignores its other arguments.
        QueryStreamInfoOperation query = new QueryStreamInfoOperation(42L, CHANNEL, false, false,
            (avp, seq, channel, rules, anchorInfos, audienceInfos, groups, lines, trans, lineInfo) -> anchors.set(anchorInfos));
        Outcome outcome = new Outcome();

        Service.getInstance().launchWithCallback(query, outcome);

        // Polls every 10 ms for up to 10 s.
        TestStart.until(() -> outcome.result.get() != null, Duration.ofMillis(10), Duration.ofSeconds(10));
        assertEquals("success 3", outcome.result.get());
        List<String> uris = sentUris(3);
        // One frame of minor 3 means the query was sent once and answered without a retry.
        assertEquals(1, uris.size());
        assertTrue(uris.get(0).matches("YLK\\d+"));
        // The operation reads the channel's anchor, with its video and audio, from the answer.
        assertNotNull(anchors.get());
        assertTrue(anchors.get().size() > 0);
        LiveInfo anchor = anchors.get().get(0);
        assertEquals(50012345L, anchor.uid);
        assertTrue(anchor.hasVideo());

        Outcome unanswered = new Outcome();
        // With RetryOption(1, 200), the test expects the first send plus one retry, then a
        // RequestTimeout failure.
        Service.getInstance().launchWithPolicy(new StreamsQuery(99), unanswered, new RetryOption(1, 200));

        // Polls every 50 ms for up to 10 s.
        TestStart.until(() -> unanswered.result.get() != null, Duration.ofMillis(50), Duration.ofSeconds(10));
        assertEquals("failure RequestTimeout", unanswered.result.get());
        List<String> retried = sentUris(99);
        assertEquals(2, retried.size());
        // The two sends must carry different uris, so a retry goes out as a new frame rather than
        // a copy of the first.
        assertTrue(!retried.get(0).equals(retried.get(1)));
    }
}
