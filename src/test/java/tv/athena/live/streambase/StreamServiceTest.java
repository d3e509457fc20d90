package tv.athena.live.streambase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.yyproto.api.ProtoManager;
import com.yyproto.api.SvcRequests;
import com.yyproto.base.ProtoRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import tv.athena.live.streambase.device.ChannelUtils2;
import tv.athena.live.streambase.model.AppIdSet;
import tv.athena.live.streambase.model.AppNames;
import tv.athena.live.streambase.model.Channel2;
import tv.athena.live.streambase.protocol.nano.StreamProto;
import tv.athena.live.streambase.services.Service;
import tv.athena.live.streambase.services.core.IncomingPacket;
import tv.athena.live.streambase.services.core.OutgoingPacket;
import tv.athena.live.streambase.services.core.PacketCodec;
import tv.athena.live.streambase.services.option.RetryOption;

/**
 * The service path job 34's stream query takes: a request goes out framed under "YLK" + its id,
 * the answer framed with that uri finds its operation; an unanswered request is sent again as its
 * option allows, then fails with a timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamServiceTest {
    private static final Channel2 CHANNEL = new Channel2("87814665", "87814665");

    /** Asks for the channel's streams under the minor type given. */
    static class StreamsQuery implements Service.Operation {
        final int min;
        final AtomicReference<StreamProto.ChannelStreamsQueryRequest> answer = new AtomicReference<>();
        long seq;

        StreamsQuery(int min) {
            this.min = min;
        }

        @Override public Channel2 getParams() { return CHANNEL; }
        @Override public PackType getPackType() { return PackType.Normal; }
        @Override public int getType() { return LiveSdkContext.SERVICE_APP_ID; }
        @Override public int getMax() { return 9701; }
        @Override public int getMin() { return min; }

        @Override
        public void encodeTo(OutgoingPacket packet) {
            StreamProto.QueryRequest req = new StreamProto.QueryRequest();
            req.head = ChannelUtils2.createRequestHead(42L, CHANNEL);
            seq = req.head.seq;
            packet.setBody(MessageNano.toByteArray(req));
        }

        @Override
        public void decodeFrom(int min, IncomingPacket packet) {
            try {
                answer.set(MessageNano.mergeFrom(new StreamProto.ChannelStreamsQueryRequest(), packet.getBody()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static class Outcome extends Service.LaunchCallback {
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

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LiveSdkContext.getInstance().init(app, new AppNames("yylite", "yylite"), "device", new AppIdSet(15013, 0), false, null);
        ProtoManager.getInstance().init(app, "yylite", 15013);
        Service.getInstance();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Service.isServiceReady());
    }

    /** Runs the main looper (advancing its clock by step) until done holds, or gives up. */
    private static boolean await(AtomicReference<?> done, Duration step) throws InterruptedException {
        for (int i = 0; i < 300 && done.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
        return done.get() != null;
    }

    /** The uris of the frames sent for the minor type min. */
    private static List<String> sentUris(int min) {
        final List<String> uris = new ArrayList<>();
        for (ProtoRequest req : ProtoManager.getInstance().getSvc().getSentRequests()) {
            if (req instanceof SvcRequests.SvcDataRequest && req.arg(3) instanceof byte[]) {
                PacketCodec.decode((byte[]) req.arg(3), new PacketCodec.DecodeCallback() {
                    @Override
                    public void onDecodeSuccess(int major, int minor, String uri, byte[] data) {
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

    @Test
    public void answerFindsItsOperation() throws InterruptedException {
        StreamsQuery query = new StreamsQuery(3);
        Outcome outcome = new Outcome();

        Service.getInstance().launchWithCallback(query, outcome);

        assertTrue(await(outcome.result, Duration.ofMillis(10)));
        assertEquals("success 3", outcome.result.get());
        List<String> uris = sentUris(3);
        assertEquals(1, uris.size());
        assertTrue(uris.get(0).matches("YLK\\d+"));
        StreamProto.ChannelStreamsQueryRequest answer = query.answer.get();
        assertNotNull(answer);
        assertEquals(query.seq, answer.head.seq);
        assertTrue(answer.channelStreamInfo.streams.length > 0);
        assertEquals("87814665", answer.channelStreamInfo.streams[0].thunder.primary);
    }

    @Test
    public void unansweredRequestIsRetriedThenTimesOut() throws InterruptedException {
        StreamsQuery query = new StreamsQuery(99);
        Outcome outcome = new Outcome();

        Service.getInstance().launchWithPolicy(query, outcome, new RetryOption(1, 200));

        assertTrue(await(outcome.result, Duration.ofMillis(50)));
        assertEquals("failure RequestTimeout", outcome.result.get());
        List<String> uris = sentUris(99);
        assertEquals(2, uris.size());
        assertTrue(!uris.get(0).equals(uris.get(1)));
    }
}
