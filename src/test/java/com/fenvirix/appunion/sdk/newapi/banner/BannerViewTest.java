/*
 * Tests BannerView against a BannerLoader that serves whatever ads the test puts in with
 * BannerLoader.serve. load calls loadBanner and then runs the main looper until the listener
 * records its first event. The listener appends one string per callback to events and keeps the
 * loaded view in root, so each test can check both the order of callbacks and the built banner.
 * clearAds empties the loader's static ad map after every test, so a placement filled in one test
 * is never served in another.
 */
package com.fenvirix.appunion.sdk.newapi.banner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirix.appunion.sdk.R;
import com.fenvirix.appunion.sdk.newapi.BannerLoader;
import com.fenvirix.appunion.sdk.newapi.NativeAdData;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh activity, a
     * fresh event list and a null root.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> events = new ArrayList<>();
    View root;
    final BannerView.BannerListener listener = new BannerView.BannerListener() {
        public void onBannerShow() { events.add("show"); }
        public void onBannerLoaded(View v) { root = v; events.add("loaded"); }
        public void onBannerLoadFail(String msg) { events.add("fail:" + msg); }
        public void onBannerClicked() { events.add("click"); }
        public void onBannerClose() { events.add("close"); }
    };

    @After
    public void clearAds() {
        BannerLoader.clear();
    }

    /**
     * Only the first event ends the wait, so any later event (show, click, close) must come from
     * what the test does afterwards.
     */
    void load(String placementId) throws Exception {
        new BannerView(activity, placementId).loadBanner(listener);
        // Each pass idles the main looper, then sleeps 10 ms of wall-clock time; if 10 s pass with
        // no event, the assert fails with "no answer".
        for (long end = System.currentTimeMillis() + 10000; events.isEmpty(); Thread.sleep(10)) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void loadsShowsClicksAndClosesBanner() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x3 PNG is served as the icon so the width check below can tell the downloaded image
        // (width 4) from the 2x2 logo bitmap.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port; the icon URL reads it back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        Bitmap logo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png";
        BannerLoader.serve("p1", new NativeAdData("banner", "Title", "Desc", icon, logo));
        // The server is stopped even when load fails; the icon asserts run after it stops, so the
        // icon must already be set when "loaded" arrives.
        try {
            load("p1");
        } finally {
            server.stop(0);
        }
        assertEquals(Arrays.asList("loaded"), events);
        assertEquals("Title", ((TextView) root.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals("Desc", ((TextView) root.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_btn).getVisibility());
        ImageView iconView = root.findViewById(R.id.img_icon);
        assertEquals(View.VISIBLE, iconView.getVisibility());
        assertEquals(4, ((BitmapDrawable) iconView.getDrawable()).getBitmap().getWidth());
        // assertSame expects the very Bitmap passed to NativeAdData to appear in img_logo.
        assertSame(logo, ((BitmapDrawable) ((ImageView) root.findViewById(R.id.img_logo)).getDrawable()).getBitmap());

        // The banner only reports its impression once its view is attached to a window, so it is
        // put into the activity's content view and the looper is idled before the clicks.
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        parent.addView(root);
        shadowOf(getMainLooper()).idle();
        root.performClick();
        // Closing must remove the banner from its parent and report close after the click, giving
        // the order loaded, show, click, close.
        root.findViewById(R.id.img_close).performClick();
        assertNull(root.getParent());
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), events);
    }

    @Test
    public void reportsWrongTypeAndNoAd() throws Exception {
        // The ad is served but its type is "video", so BannerView must report this exact failure
        // instead of a load.
        BannerLoader.serve("p2", new NativeAdData("video", "T", "D", null, null));
        load("p2");
        assertEquals(Arrays.asList("fail:PlacementId is not banner type"), events);
        events.clear();
        // Nothing was served for "none", so the loader itself answers with a failure; only the
        // "fail:" prefix is checked because the message text comes from the loader.
        load("none");
        assertTrue(events.toString(), events.size() == 1 && events.get(0).startsWith("fail:"));
    }
}
