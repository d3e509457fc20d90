package com.yy.base.imageloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TmpGlideCheckTest {
    @Test
    public void check() throws Exception {
        java.lang.reflect.Field prefs = Class.forName("com.yy.base.utils.SettingFlags").getDeclaredField("sSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("x", 0));
        Application app = RuntimeEnvironment.getApplication();
        RuntimeContext.sApplicationContext = app;
        Bitmap bmp = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        final byte[] png = bos.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/a.png", ex -> { ex.sendResponseHeaders(200, png.length); try (OutputStream os = ex.getResponseBody()) { os.write(png); } });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        ImageLoader.init(-1, -1);
        final AtomicReference<Object> got = new AtomicReference<>();
        ImageLoader.loadBitmap(app, url, new ImageLoader.BitmapLoadListener() {
            public void onResourceReady(Bitmap resource) { got.set(resource); }
            public void onLoadFailed(Exception e) { got.set(e); }
        });
        RecycleImageView view = new RecycleImageView(app); view.setLayoutParams(new android.view.ViewGroup.LayoutParams(100, 100));
        final AtomicReference<Object> got2 = new AtomicReference<>();
        ImageLoader.loadImage(view, url, -1, -1, new ImageLoadListener() {
            public void onResourceReady(Object d, boolean b) { got2.set(d); }
            public void onLoadFailed(Exception e) { got2.set(e); }
        });
        long end = System.currentTimeMillis() + 15000;
        while ((got.get() == null || got2.get() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("GLIDECHECK bitmap=" + got.get() + " image=" + got2.get() + " drawable=" + view.getDrawable());
        server.stop(0);
    }
}
