/*
 * Tests the IPTV screen against the stub server. It checks which accounts get the channel list,
 * and how a tapped channel opens a server session that a timer keeps alive. It also checks that
 * the channel URL goes to an external player, or to ViewChannel on a wide screen, and that the
 * loader lifts when the channel request fails. Screens are reached through Choose_app's IPTV
 * button. The server's private session map is read by reflection, so the test can watch the
 * keep-alive pings arrive.
 */
package com.sy.isp.runnet.runnetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.Map;

import Adapters.ChannelAdapter;
import Models.ChannelModel;
import Models.ModelAccount;

@RunWith(RobolectricTestRunner.class)
public class HomeIptvTest extends AppWithServer {
    /**
     * Package of the external player that the app sends channel URLs to; tests that need it
     * register one of its activities.
     */
    static final String VLC = "org.videolan.vlc";
    /**
     * The first channel's URL as the stub server serves it; the reserved .invalid domain never
     * resolves.
     */
    static final String CHANNEL_1 = "http://stream.invalid/live/1.m3u8";

    /** Taps IPTV on the Choose_app screen (as a visitor or not) and opens the screen it starts. */
    static HomeIptv openIptv(boolean visitor) {
        Intent extras = visitor ? new Intent().putExtra("visitor", '1') : new Intent();
        Choose_app chooser = Robolectric.buildActivity(Choose_app.class, extras).setup().get();
        ((ViewGroup) chooser.findViewById(R.id.logout).getParent()).getChildAt(2).performClick();
        // The view clicked above is the third child (index 2) of the logout view's parent, the
        // IPTV button. The intent it started is passed on, so HomeIptv gets the same visitor
        // extra.
        return Robolectric.buildActivity(HomeIptv.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
    }

    static RecyclerView channelsShown(HomeIptv iptv) throws Exception {
        RecyclerView channels = iptv.findViewById(R.id.recycler_nav);
        // Ready only once the loader is gone and the list has laid out three rows, one for each
        // channel the server returns.
        waitFor("channel logos", () -> iptv.findViewById(R.id.progressBarHolder).getVisibility() == View.GONE
                && channels.getChildCount() == 3);
        return channels;
    }

    @Test
    public void tvAccountSeesTheChannelLogos() throws Exception {
        logIn("ahmad", "ahmad123");
        HomeIptv iptv = openIptv(false);
        RecyclerView channels = channelsShown(iptv);
        // A BitmapDrawable holding a bitmap shows the logo was fetched and decoded.
        ImageView logo = channels.getChildAt(0).findViewById(R.id.city_image);
        assertNotNull(((BitmapDrawable) logo.getDrawable()).getBitmap());
        // The channels are also stored locally, in the server's order.
        assertEquals(3, new ChannelModel(iptv).getAll().size());
        assertEquals(CHANNEL_1, new ChannelModel(iptv).getAll().get(0).url);
    }

    @Test
    public void onlyAnAccountWithALiveTvPlanGetsTheChannels() throws Exception {
        logIn("omar", "omar7890");
        // This account's TV plan has expired: the screen toasts the expiry message and finishes
        // itself.
        HomeIptv expired = openIptv(false);
        waitFor("the expiry check", expired::isFinishing);
        assertEquals("انتهت صلاحية اشتراك التلفزيون يرجى التجديد", ShadowToast.getTextOfLatestToast());

        // An account without a TV plan gets the visitor screen instead of the list.
        logIn("rana", "rana4567");
        assertVisitorScreen(openIptv(false));

        logIn("ahmad", "ahmad123");
        // Even an account with a live TV plan gets the visitor screen when the visitor extra is
        // set.
        assertVisitorScreen(openIptv(true));
    }

    static void assertVisitorScreen(HomeIptv iptv) {
        // The visitor layout has no channel list; the first child of its root is a text that opens
        // with the explanation.
        assertNull(iptv.findViewById(R.id.recycler_nav));
        ViewGroup root = (ViewGroup) ((ViewGroup) iptv.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) root.getChildAt(0)).getText().toString().startsWith("IPTV needs"));
    }

    @Test
    public void tappingAChannelOpensItOnTheServerKeepsItAliveAndPlaysItInVlc() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, startActivity throws for an intent that no registered activity
        // resolves, so the player is registered below with a filter it must match.
        shadowOf(app).checkActivities(true);
        ComponentName player = new ComponentName(VLC, "org.videolan.vlc.gui.video.VideoPlayerActivity");
        IntentFilter video = new IntentFilter(Intent.ACTION_MAIN);
        video.addDataScheme("http");
        video.addDataType("video/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, video);
        // Volley threads already alive, so the check at the end counts only those this test adds.
        long threads = volleyThreads();
        logIn("ahmad", "ahmad123");
        HomeIptv iptv = openIptv(false);
        RecyclerView channels = channelsShown(iptv);
        channels.getChildAt(0).performClick();

        // The player gets the first channel's URL as the intent's data.
        Intent vlc = shadowOf(iptv).getNextStartedActivity();
        assertEquals(VLC, vlc.getComponent().getPackageName());
        assertEquals(CHANNEL_1, vlc.getDataString());

        // the server opens the session before the app handles its answer (the main looper is not run here)
        Map<String, String[]> sessions = serverTvSessions();
        // Sleeps without idling the looper, so the app's answer handler does not run yet; at most
        // 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && sessions.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The first key of the map is the session the tap opened.
        String session = sessions.keySet().iterator().next();
        // The array follows the server's layout {account, plan, channel, last seen}, so index 3
        // changes on each ping and index 2 names the channel.
        String[] seen = sessions.get(session);
        // Writing "0" into last seen makes the next ping show up as a change.
        seen[3] = "0";
        waitFor("a keep-alive ping", () -> !"0".equals(seen[3]));
        // The app stores the open session id on the local account.
        assertEquals(session, new ModelAccount(iptv).GetRunnetTvSessions());
        assertEquals("1", seen[2]);

        // another channel: only its session is kept alive, and only while the screen lives
        ChannelAdapter adapter = (ChannelAdapter) channels.getAdapter();
        // The adapter's timer sends the pings; keeping this reference shows whether the next tap
        // replaces it and cancels it.
        Timer first = adapter.timer;
        channels.getChildAt(1).performClick();
        // A new Timer object in the field means the second channel's pings have started.
        waitFor("the second channel's pings", () -> adapter.timer != first);
        assertCancelled(first);
        // Recreate destroys this activity. The old adapter still holds its timer, which must be
        // cancelled along with the screen.
        iptv.recreate();
        // Idling runs the destroy and create callbacks that recreate posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertCancelled(adapter.timer);
        // Each request queue runs four network threads until stopped, so more than four new ones
        // would mean a second queue.
        assertTrue("one request queue for all of them", volleyThreads() - threads <= 4);
    }

    @Test
    public void withoutVlcTheInstallerOpensAndAWideScreenPlaysInTheApp() throws Exception {
        // No player is registered here, so the player intent does not resolve and the app shows
        // its installer fragment instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        logIn("ahmad", "ahmad123");
        HomeIptv phone = openIptv(false);
        channelsShown(phone).getChildAt(0).performClick();
        // Idling lets the fragment transaction commit before the manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(phone.getSupportFragmentManager().findFragmentByTag("VlcInstaller"));

        // A 1280 × 800 dp landscape screen for the activities built after this. There the screen
        // asks for landscape and plays channels in ViewChannel.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land");
        HomeIptv wide = openIptv(false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, wide.getRequestedOrientation());
        channelsShown(wide).getChildAt(1).performClick();
        Intent play = shadowOf(wide).getNextStartedActivity();
        assertEquals(ViewChannel.class.getName(), play.getComponent().getClassName());
        // The second channel's URL travels as the "url" extra.
        assertEquals("http://stream.invalid/live/2.m3u8", play.getStringExtra("url"));
    }

    @Test
    public void theLoaderLiftsWhenTheChannelsCannotBeShown() throws Exception {
        logIn("ahmad", "ahmad123");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // A null active network is how the app sees no connection; the loader must be gone right
        // after setup, with no waiting.
        network.setActiveNetworkInfo(null);
        HomeIptv offline = openIptv(false);
        assertEquals(View.GONE, offline.findViewById(R.id.progressBarHolder).getVisibility());
        // The network comes back for the two cases below.
        network.setActiveNetworkInfo(online);

        // A bare local HTTP server on a free port answers every path with status 200 and an HTML
        // body, a successful reply that is not the expected JSON.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] busy = "<html>Service busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, busy.length);
            exchange.getResponseBody().write(busy);
            exchange.close();
        });
        page.start();
        // AppWithServer sets Confg.host again before each test, so pointing it here affects only
        // this test.
        Confg.host = "http://127.0.0.1:" + page.getAddress().getPort() + "/";
        HomeIptv garbled = openIptv(false);
        waitFor("the garbled answer", () -> garbled.findViewById(R.id.progressBarHolder).getVisibility() == View.GONE);
        // Once the server stops, its port refuses connections, so the next request fails outright
        // while Confg.host still points there.
        page.stop(0);

        HomeIptv unreachable = openIptv(false);
        waitFor("the failed request", () -> unreachable.findViewById(R.id.progressBarHolder).getVisibility() == View.GONE);
    }

    /** The stand-in's open TV sessions: session id -> {account, plan, channel, last seen}. */
    @SuppressWarnings("unchecked")
    Map<String, String[]> serverTvSessions() throws Exception {
        // Reads the stub server's private field d, then that object's tvSessions field. The map
        // object itself is returned, so the test sees sessions added later and its writes reach
        // the server.
        Field data = server.getClass().getDeclaredField("d");
        data.setAccessible(true);
        Object d = data.get(server);
        Field sessions = d.getClass().getDeclaredField("tvSessions");
        sessions.setAccessible(true);
        return (Map<String, String[]>) sessions.get(d);
    }
}
