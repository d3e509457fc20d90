package com.yy.yylite.module.homepage.topright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yy.appbase.service.homepage.ITopRightItem;
import com.yy.appbase.service.homepage.ITopRightService;
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UrlSettings;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The top-right entries of job 7, as the routed top-right service lists them: hidden entries are
 * dropped, and a shown entry with jumps shows the last open jump first, each jump leading to the one before it and the first to the entry itself.
 */
@RunWith(RobolectricTestRunner.class)
public class TopRightNewEntryViewModelTest {

    @Test
    public void shownEntriesAndTheirJumpChainsComeFromTheServer() throws Exception {
        // The start's providers and ARouter init; the home page's top-right items come from the routed service.
        TestStart.router();
        ITopRightService service = RouterServiceManager.INSTANCE.getService("/app/TopRightService");
        final String answer = "{\"code\":0,\"data\":["
                + "{\"show\":0,\"type\":1,\"uri\":\"hidden\",\"pic\":\"\"},"
                + "{\"show\":1,\"type\":2,\"uri\":\"entry\",\"pic\":\"p2\",\"login\":1,\"jumps\":["
                + "{\"status\":1,\"type\":3,\"uri\":\"a\"},{\"status\":0,\"type\":4,\"uri\":\"b\"},"
                + "{\"status\":1,\"type\":5,\"uri\":\"c\"}]}]}";
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/newspeed/entrance", exchange -> {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        try {
            UrlSettings.TOP_RIGHT_NEW_ENTRY = "http://127.0.0.1:" + server.getAddress().getPort() + "/newspeed/entrance";
            TopRightNewEntryViewModel.INSTANCE.requestNewEntryList();
            long deadline = System.currentTimeMillis() + 10_000;
            while ((service.getItems().getValue() == null || service.getItems().getValue().isEmpty())
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            server.stop(0);
        }

        List<ITopRightItem> shown = service.getItems().getValue();
        assertEquals(1, shown.size());
        TopRightEntryData first = ((DefaultTopRightItemsProvider.DefaultTopRightItem) shown.get(0))
                .getMViewModel().getEntryLiveData().getValue();
        assertEquals("c", first.getUri());
        assertEquals("a", first.getNext().getUri());
        TopRightEntryData entry = first.getNext().getNext();
        assertEquals("entry", entry.getUri());
        assertTrue(entry.getNeedLogin());
        assertNull(entry.getNext());
    }
}
