/*
 * Robolectric tests that drive the Home activity against a test server, covering start-up fetching
 * and storage, the visitor and offline starts, the layered side menu and its panels, and logout.
 * Most tests log the test account in and open Home through openRana, which waits until every
 * start-up answer is found in the local models. Assertions then read those models, or the views
 * Home built from them. Inherited helpers (logIn, openHome, openMenu, tap, waitFor) handle login,
 * menu navigation and polling. The shadow queues of started activities and services are read one
 * intent at a time, so the order of taps must match the order of checks.
 */
package com.sy.isp.runnet.runnetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Timer;

import Models.IconsModel;
import Models.ModelAccount;
import Models.ModelAccountPlan;
import Models.ModelAdvertisements;
import Models.ModelAreas;
import Models.ModelBanner;
import Models.ModelCities;
import Models.ModelDocument;
import Models.ModelNotifications;
import Models.ModelOrder;
import Models.ModelProverb;
import Models.ModelServiceContent;
import Models.ModelServices;
import Models.ModelWeather;

/**
 * Runs on Robolectric's JVM Android, so the activity, its toasts and its started intents are
 * observed through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppWithServer {
    /**
     * The context every model here is built on, so the tests read what Home stored by building
     * models on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** rana (no loyalty dialog) logged in, Home open and every start-up answer stored. */
    private Home openRana() throws Exception {
        // Logs the test account in before Home is opened, so Home starts for a logged-in member
        // rather than as a visitor.
        logIn("rana", "rana4567");
        // Each call pops one started intent; draining them all here means later nextActivity
        // checks see only what Home itself starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Login's move on to Choose_app
        }
        Home home = openHome(false);
        // A title ending in C tells a fetched reading apart from the placeholder the visitor test
        // sees. The other counts (three proverbs, two notifications, one plan) are what the
        // start-up answers carry.
        waitFor("start-up data", () -> new ModelWeather(app).getAll().get(0).getTitle().endsWith("C") && new ModelProverb(app).getAll().size() == 3
                && new ModelNotifications(app).getAll().size() == 2 && new ModelAccountPlan(app).getAll().size() == 1
                && listsStored());
        // Home is returned only after every model above holds its answer, so tests can read models
        // and open panels without waiting again.
        return home;
    }

    /** Advertisements, services and cities stored with every service's content and every city's areas. */
    private boolean listsStored() {
        // Contents are keyed by service id and areas by city id, with two, one and one for ids 1
        // to 3. A partial store, such as only the first service's content, still fails this check.
        return new ModelAdvertisements(app).getAll().size() == 2 && new ModelServiceContent(app).getAll("1").size() == 2
                && new ModelServiceContent(app).getAll("2").size() == 1 && new ModelServiceContent(app).getAll("3").size() == 1
                && new ModelAreas(app).getAll("1").size() == 2 && new ModelAreas(app).getAll("2").size() == 1
                && new ModelAreas(app).getAll("3").size() == 1;
    }

    /**
     * Stores one banner before Home opens, so its offer text is expected as the first child of the
     * banner container.
     */
    private void storeBanner() {
        ModelBanner banner = new ModelBanner(app);
        banner.Init("1", "Home offer", "https://example.org/offers/home", "2", "5", "");
        banner.Save();
    }

    private static String text(Home home, int id) {
        // If the view is missing, findViewById returns null and this call throws, failing the test
        // at that step.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Lays a list out as a frame would, so that it binds its rows. */
    private static ViewGroup laidOut(Home home, int id) {
        ViewGroup list = home.findViewById(id);
        // Fixed exact sizes of 1080 by 1920 give the list a screen-sized area, so its child count
        // is the number of rows bound into it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Intent nextActivity(Home home) {
        // Pops the oldest started intent from the shadow's queue, or returns null when none is
        // left, so each call checks the next start.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startUpStoresEveryAnswerBuildsTheBannerAndSchedulesTheJob() throws Exception {
        storeBanner();
        // The thread count is taken before start-up, so the assertion below measures only the
        // threads start-up adds, at most four.
        long threads = volleyThreads();
        Home home = openRana();

        assertTrue("one request queue for all of them", volleyThreads() - threads <= 4);
        assertEquals("rana.adsl", new ModelAccountPlan(app).getAll().get(0).getUsername());
        assertEquals(3, new ModelServices(app).getAll().size());
        assertEquals(3, new ModelCities(app).getAll().size());
        assertEquals("27.0 °C", new ModelWeather(app).getAll().get(0).getTitle());
        LinearLayout banner = home.findViewById(R.id.container_banner);
        // With one banner stored, the container holds two children, one more than the banners, and
        // the first is the stored offer.
        assertEquals(2, banner.getChildCount());
        assertEquals("Home offer", ((TextView) banner.getChildAt(0).findViewById(R.id.textBanner)).getText().toString());
        // Home starting MyJobService2 is the job the test name speaks of; the visitor start starts
        // no service.
        assertEquals(MyJobService2.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void visitorStartsWithThreeRequestsAndGetsTheShortMenu() throws Exception {
        // Opens Home as a visitor without logging in, so only the shared lists are awaited.
        Home home = openHome(true);
        waitFor("visitor data", this::listsStored);
        // The visitor start still stores one weather row, holding the placeholder title instead of
        // a reading.
        assertEquals("No Data Found", new ModelWeather(app).getAll().get(0).getTitle());
        assertTrue(new ModelProverb(app).getAll().isEmpty());
        assertNull(shadowOf(home).getNextStartedService());

        openMenu(home);
        View menu = home.findViewById(R.id.navigationbasic);
        assertEquals("زائر Exampleco", text(home, R.id.fullName));
        // The account, document, entertainment and logout items are absent from a visitor's menu,
        // so findViewById returns null for each.
        for (int id : new int[] {R.id.myAccount, R.id.add_adsl_document, R.id.Entertainment, R.id.logout}) {
            assertNull(menu.findViewById(id));
        }
        assertTrue(find(menu, "Contact us") != null);
    }

    @Test
    public void offlineStartShowsStoredBannersAtOnce() {
        storeBanner();
        // A null active network makes the device offline, so banners can only come from storage,
        // with no answer arriving.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The visitor extra is passed as the char '1', not a string, and setup() runs create,
        // start and resume at once.
        Home home = Robolectric.buildActivity(Home.class, new Intent(app, Home.class).putExtra("visitor", '1')).setup().get();

        assertEquals(2, ((LinearLayout) home.findViewById(R.id.container_banner)).getChildCount());
        // The loader is already hidden here, since no answers will come to lift it.
        assertEquals(View.GONE, home.findViewById(R.id.progressBarHolder).getVisibility());
        assertEquals("يرجى الاتصال بالانترنت لتحديث البيانات الداخلية", ShadowToast.getTextOfLatestToast());
        openMenu(home);
        // Opening the menu sets the static Dir to 1, the first menu level.
        assertEquals(1, Home.Dir);
    }

    @Test
    public void falseAccountInfoLogsTheUserOut() throws Exception {
        Home home = openRana();
        ModelAccount stale = new ModelAccount(app).getAll();
        // Overwrites the stored account with other details but leaves it marked logged in, so a
        // logout seen below follows GetAccountInfo.
        stale.Init("102", "rana", "a", "b", "rana4567", "0", "0947654321", "212612345", "stale", "0", "0", "1", "", false);
        stale.Save();
        home.GetAccountInfo();
        waitFor("logout", () -> !new ModelAccount(app).getAll().IsLogIn());
        Intent next = nextActivity(home);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        // The mask keeps only the clear-task bit, so other flags may also be set without failing
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void prepareDataLiftsTheLoaderOnTheSixthAnswerAndBackWaitsForTheFifth() throws Exception {
        storeBanner();
        Home home = openHome(true);
        waitFor("visitor data", this::listsStored);
        // Keeps the first timer, which must be cancelled once the sixth answer lifts the loader.
        Timer first = home.timer;
        LinearLayout banner = home.findViewById(R.id.container_banner);
        // Resetting the answer counter and emptying the banner container lets the steps below
        // count answers from zero, so banners reappear only on the sixth.
        home.CountData = 0;
        banner.removeAllViews();
        home.GetLoader();

        // Worked count: after four answers, Back leaves Dir at 0. The fifth answer lets Back set
        // Dir to 1, while the loader still shows and no banner is built. The sixth answer hides
        // the loader and builds the banners.
        for (int i = 0; i < 4; i++) home.PrepareData();
        home.Back();
        assertEquals(0, Home.Dir);
        home.PrepareData();
        home.Back();
        assertEquals(1, Home.Dir);
        assertEquals(View.VISIBLE, home.findViewById(R.id.progressBarHolder).getVisibility());
        assertEquals(0, banner.getChildCount());
        home.PrepareData();
        assertEquals(View.GONE, home.findViewById(R.id.progressBarHolder).getVisibility());
        assertEquals(2, banner.getChildCount());
        assertCancelled(first);

        // After recreate, idling the main looper runs the pending lifecycle work, and the new
        // instance's timer must be cancelled too.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertCancelled(home.timer);
    }

    @Test
    public void sideMenuProfileAndBackClosingOneLevelAtATime() throws Exception {
        Home home = openRana();
        openMenu(home);
        assertEquals("رنا العلي", text(home, R.id.fullName));
        assertEquals("rana", text(home, R.id.username));
        ImageView avatar = home.findViewById(R.id.avtar);
        assertEquals(R.drawable.avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // Each tap opens one level deeper: My account opens layer2, and My profile opens layer3
        // with balance, loyalty account and mobile.
        tap(home.findViewById(R.id.navigationbasic), "My account");
        tap(home.findViewById(R.id.layer2), "My profile");
        assertEquals("1500", text(home, R.id.balanceInfo));
        assertEquals("LC-100245", text(home, R.id.loyalityAccountInfo));
        assertEquals("0947654321", text(home, R.id.mobileInfo));

        // Each Back closes one level: first layer3 (Dir at 2), then layer2, then the menu, whose
        // removal is awaited and leaves Dir at 0. Only a further press finishes Home.
        home.onBackPressed();
        assertNull(home.findViewById(R.id.layer3));
        assertEquals(2, Home.Dir);
        home.onBackPressed();
        assertNull(home.findViewById(R.id.layer2));
        home.onBackPressed();
        waitFor("menu removed", () -> home.findViewById(R.id.NavigationView) == null);
        assertEquals(0, Home.Dir);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void myPlansShowEachPlansQuota() throws Exception {
        Home home = openRana();
        openMenu(home, "My account", "My accounts");
        assertEquals("rana.adsl", text(home, R.id.usernameAccountInfo));
        // The plan's username shows at once, but its quota appears later, so it is polled for.
        waitFor("quota", () -> text(home, R.id.QUTA_info).equals("9.00 GB"));
    }

    @Test
    public void myNotificationsListTheStoredOnes() throws Exception {
        Home home = openRana();
        openMenu(home, "My account", "Notifications");
        // Two rows, one for each notification stored at start-up.
        assertEquals(2, laidOut(home, R.id.Notifications).getChildCount());
    }

    @Test
    public void smsCounterCountsSeventyCharacterBlocks() throws Exception {
        Home home = openRana();
        openMenu(home, "My account", "SMS bulk");
        EditText content = home.findViewById(R.id.contentsms);
        // Each case gives a length, the expected messages and the expected leftover characters.
        // For example, 150 is two blocks of 70 with 10 over, 140 is exactly two blocks with none
        // over, and 69 is no full block.
        String[][] cases = {{"150", "2", "10"}, {"140", "2", "0"}, {"69", "0", "69"}};
        for (String[] c : cases) {
            // Builds a string of the given length by replacing the NUL chars of a fresh char array
            // with 'a'.
            content.setText(new String(new char[Integer.parseInt(c[0])]).replace('\0', 'a'));
            // The counter is read right after setText, so it must update on each text change
            // without waiting.
            assertEquals("عدد الرسائل " + c[1] + "عدد الأحرف " + c[2], text(home, R.id.countsms));
        }
    }

    @Test
    public void smsBulkSendsToAValidNumberOnly() throws Exception {
        Home home = openRana();
        openMenu(home, "My account", "SMS bulk");
        ((EditText) home.findViewById(R.id.contentsms)).setText("hello");
        ((EditText) home.findViewById(R.id.smsphone)).setText("0947654321");
        // A ten-digit number must end in the toast awaited as sent.
        tap(home.findViewById(R.id.layer3), "Send");
        waitFor("sent", () -> "تمت العملية بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) home.findViewById(R.id.smsphone)).setText("12345");
        // A five-digit number must end in the toast awaited as refused instead.
        tap(home.findViewById(R.id.layer3), "Send");
        waitFor("refused", () -> "حدث خطأ يرجى اعادة الارسال".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ticketsAreSentAndEmptyOnesRefused() throws Exception {
        Home home = openRana();
        openMenu(home, "My account", "Tickets");
        ((EditText) home.findViewById(R.id.ticket_content)).setText("No sync since Monday");
        tap(home.findViewById(R.id.layer3), "Send");
        waitFor("sent", () -> "تم الارسال بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) home.findViewById(R.id.ticket_content)).setText("");
        // An emptied ticket must bring the refusal toast rather than the one awaited as sent.
        tap(home.findViewById(R.id.layer3), "Send");
        waitFor("refused", () -> "حدث خطأ يرجى اعادة المحاولة".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void advertisementsAndAServicesContentShowTheStoredLists() throws Exception {
        Home home = openRana();
        openMenu(home, "Advertisements");
        assertEquals(2, laidOut(home, R.id.Advertisements).getChildCount());
        // Back returns to the menu so Services can be tapped next.
        home.onBackPressed();
        tap(home.findViewById(R.id.navigationbasic), "Services");
        // Tapping the first service's row opens its content, which holds the two entries stored
        // for service 1.
        laidOut(home, R.id.Services).getChildAt(0).performClick();
        assertEquals(2, laidOut(home, R.id.ServiceContent).getChildCount());
    }

    @Test
    public void pointsOfSaleFollowTheChosenCityAndArea() throws Exception {
        ModelAreas stale = new ModelAreas(app);
        stale.Init("19", "1", "an area of an earlier start", "-");
        stale.Save();
        Home home = openRana(); // its start-up replaces the stored areas: the first city has its two again
        openMenu(home, "Points of sale");
        Spinner areas = home.findViewById(R.id.Areas);
        // The area spinner fills later, so the test polls until its adapter holds the first city's
        // two areas, which shows the stale area was dropped.
        waitFor("areas of the first city", () -> areas.getAdapter() != null && areas.getAdapter().getCount() == 2);
        waitFor("poses of the first area", () -> laidOut(home, R.id.PosesItems).getChildCount() == 2);
        // Choosing the second area must swap the list to that area's single point of sale.
        areas.setSelection(1);
        waitFor("poses of the second area", () -> laidOut(home, R.id.PosesItems).getChildCount() == 1
                && ((TextView) laidOut(home, R.id.PosesItems).getChildAt(0).findViewById(R.id.PosName))
                .getText().toString().equals("مركز المالكي"));
        home.onBackPressed();
        openMenu(home, "Points of sale");
        // Reopening must not add to the first visit's rows, so the count stays at two instead of
        // growing.
        waitFor("the first area's poses, once each, on a second visit",
                () -> laidOut(home, R.id.PosesItems).getChildCount() == 2);
    }

    @Test
    public void entertainmentShowsWeatherAndProverbsAndOpensMovieAndGame() throws Exception {
        Home home = openRana();
        openMenu(home, "Entertainment");
        assertEquals("27.0 °C", text(home, R.id.weather));
        assertEquals(R.drawable.sun, shadowOf(((ImageView) home.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        // One child for each of the three stored proverbs.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.proverb)).getChildCount());

        tap(home.findViewById(R.id.layer2), "Movie");
        Intent movie = nextActivity(home);
        assertEquals(Video.class.getName(), movie.getComponent().getClassName());
        // The movie's address travels as the video_url extra of the Video start.
        assertEquals("http://exampleco.example/movie/1.mp4", movie.getStringExtra("video_url"));
        tap(home.findViewById(R.id.layer2), "Game");
        assertEquals(com.sy.isp.runnet.gamelibrary.GameActivity.class.getName(), nextActivity(home).getComponent().getClassName());
    }

    @Test
    public void contactUsCallsOnlyWithThePermissionAndStartsItsIntents() throws Exception {
        Home home = openRana();
        openMenu(home, "Contact us");
        View panel = home.findViewById(R.id.layer2);
        tap(panel, "Call center");
        // Without CALL_PHONE, tapping the call entry starts no activity.
        assertNull(nextActivity(home));

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Each case pairs a tapped entry with the data its started intent must carry: tel URIs for
        // the three numbers, and web addresses for the site and the page.
        String[][] cases = {{"Call center", "tel:0100000001"}, {"Sales", "tel:0100000002"}, {"Marketing", "tel:0100000003"},
                {"Website", "http://exampleco.example"}, {"Facebook", "https://www.facebook.com/Exampleco"}};
        for (String[] c : cases) {
            tap(panel, c[0]);
            assertEquals(c[1], nextActivity(home).getData().toString());
        }
        // This is checked after all five taps, so the latest toast shown must still carry this
        // text.
        assertEquals("عند رد الكجيب الآلي يرجى الضغط على الرقم 2", ShadowToast.getTextOfLatestToast());
        tap(panel, "WhatsApp");
        assertEquals("com.whatsapp", nextActivity(home).getPackage());
        tap(panel, "E-mail");
        // E-mail is sent through a chooser rather than straight to one app.
        assertEquals(Intent.ACTION_CHOOSER, nextActivity(home).getAction());

        home.onBackPressed();
        tap(home.findViewById(R.id.navigationbasic), "Live stream");
        // Idling lets the fragment transaction commit before the fragment list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof StreamLive);
    }

    @Test
    public void logoutClearsLocalDataAndComesBackThroughLogin() throws Exception {
        Home home = openRana();
        openMenu(home, "Log out");
        waitFor("logout", () -> !new ModelAccount(app).getAll().IsLogIn());
        // Logout empties the plans and notifications as well as clearing the logged-in flag.
        assertTrue(new ModelAccountPlan(app).getAll().isEmpty());
        assertTrue(new ModelNotifications(app).getAll().isEmpty());
        Intent restart = nextActivity(home);
        assertTrue(home.isFinishing());

        // Home started from the restart intent, with no logged-in account, sends the user on to
        // Login.
        Home again = Robolectric.buildActivity(Home.class, restart).setup().get();
        assertEquals(Login.class.getName(), nextActivity(again).getComponent().getClassName());
    }

    @Test
    public void iconsBannersAndOrdersFetchersStoreTheAnswers() throws Exception {
        Home home = openRana();
        home.GetIcons();
        home.GetBanner();
        home.GetMyOrders();
        // Besides the icons, banners and orders, the wait also requires three stored documents.
        waitFor("stored", () -> new IconsModel(app).getAll().size() == 3 && new ModelBanner(app).getAll().size() == 2
                && new ModelOrder(app).getAll().size() == 1 && new ModelDocument(app).getAll().size() == 3);
        assertEquals("13100.0", new IconsModel(app).getAll().get(0).getSale());
        assertEquals("rana.home2", new ModelOrder(app).getAll().get(0).getUsername());
        // Two stored banners now give three container children, again one more than the banners.
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.container_banner)).getChildCount());
    }
}
