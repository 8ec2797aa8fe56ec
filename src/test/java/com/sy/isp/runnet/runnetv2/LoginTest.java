/*
 * Drives the Login activity against StubServer by typing and tapping, then checks the toast it
 * shows, what it stores in the local database and which session the server still accepts. Each
 * test gets a fresh Login from openLogin, on top of the fresh database and server that
 * AppWithServer sets up. liveSession and post query the server as a separate client, so they check
 * server state rather than anything the app holds.
 */
package com.sy.isp.runnet.runnetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import Models.ChannelModel;
import Models.ModelAccount;
import Models.ModelAccountPlan;

/** Login against the server stand-in, typed and tapped as a user would. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppWithServer {
    // Login's own toasts
    private static final String DONE = "تمت العملية بنجاح";
    private static final String WRONG = "يرجى التأكد من اسم المستخدم أو كلمة المرور";
    private static final String ALREADY = "أنت مسجل دخول مسبقاُ يرجى اعادة المحاولة";

    private Login login;

    @Before
    public void openLogin() {
        login = Robolectric.setupActivity(Login.class);
    }

    @Test
    public void rightPasswordStoresAccountPlansAndTvAccountAndOpensChooser() throws Exception {
        // The server returns account 101 with plans 501 and 502 and TV plan 503; the TV id is
        // stored on its own, not among the plan ids.
        submit(login, "ahmad", "ahmad123");

        assertEquals(DONE, ShadowToast.getTextOfLatestToast());
        ModelAccount account = storedAccount();
        assertTrue(account.IsLogIn());
        assertEquals("101", account.getAccount_id());
        assertEquals("ahmad", account.getUsername());
        assertEquals("ahmad123", account.getPassword());
        assertEquals("0991234567", account.getMobile());
        assertEquals("112234567", account.getPhone());
        assertTrue(account.isAcceptLoyality());
        assertEquals(Arrays.asList("501", "502"), storedPlanIds());
        assertEquals("503", account.GetRunnetTvAccountId());
        assertTrue("the stored token is the live one", liveSession(account.getToken()));
        // On success Login starts Choose_app and finishes itself.
        assertEquals(Choose_app.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountWithoutTvPlanStoresNoTvAccount() throws Exception {
        submit(login, "rana", "rana4567");

        assertEquals("rana", storedAccount().getUsername());
        assertEquals(Arrays.asList("511"), storedPlanIds());
        // The server's "-1" for an account without TV is stored as it is, not as "".
        assertEquals("-1", storedAccount().GetRunnetTvAccountId());
    }

    @Test
    public void wrongPasswordShowsToastAndStoresNothing() throws Exception {
        submit(login, "ahmad", "ahmad124");

        assertEquals(WRONG, ShadowToast.getTextOfLatestToast());
        // isEmpty holds because getAll returns its all-blank instance when no Account row exists.
        assertTrue(storedAccount().isEmpty());
        assertTrue(storedPlanIds().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginWhileLoggedInElsewhereShowsToastThenRetrySucceeds() throws Exception {
        // Another client logs in first, so the app's attempt meets a live session for the same
        // user.
        JSONObject otherPhone = post("Login", "username", "ahmad", "password", "ahmad123");
        String otherToken = otherPhone.getJSONObject("result").getString("token");

        submit(login, "ahmad", "ahmad123");
        assertEquals(ALREADY, ShadowToast.getTextOfLatestToast());
        assertTrue(storedAccount().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
        // That failed attempt still ended the other client's session, which is why the retry below
        // succeeds.
        assertFalse("the other phone's session ended", liveSession(otherToken));

        // The fields still hold the typed values, so tapping again resends the same login.
        tapLogIn(login);
        assertEquals(DONE, ShadowToast.getTextOfLatestToast());
        assertTrue(storedAccount().IsLogIn());
        assertEquals(Choose_app.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reopenedLoginIsPrefilledAndLogsInAgainWithItsOwnSession() throws Exception {
        submit(login, "ahmad", "ahmad123");
        String firstToken = storedAccount().getToken();

        // A new Login fills its fields from the stored account, which keeps username and password.
        login = Robolectric.setupActivity(Login.class);
        assertEquals("ahmad", text(R.id.username));
        assertEquals("ahmad123", text(R.id.password));

        tapLogIn(login); // the app sends its own login's token: not "logged in elsewhere"
        assertEquals(DONE, ShadowToast.getTextOfLatestToast());
        String secondToken = storedAccount().getToken();
        // Each login gets a new token, and the server no longer accepts the earlier one.
        assertNotEquals(firstToken, secondToken);
        assertTrue(liveSession(secondToken));
        assertFalse(liveSession(firstToken));
    }

    @Test
    public void getChannelsReplacesTheStoredChannelsWithTheServers() throws Exception {
        submit(login, "ahmad", "ahmad123"); // the request then carries the login's token
        // The stale row makes four channels; if getChannels appended, the count would reach 4, so
        // waiting for 3 shows it replaced them.
        ChannelModel stale = new ChannelModel(login);
        stale.Init("99", "old", "", "http://old.invalid/");
        stale.Save();

        Robolectric.setupActivity(Login.class).getChannels();

        waitFor("the channels", () -> new ChannelModel(login).getAll().size() == 3);
        List<ChannelModel> channels = new ChannelModel(login).getAll();
        ChannelModel news = channels.get(0);
        assertEquals("1", news.CHANNEL_ID);
        assertEquals("قناة الأخبار", news.Title);
        assertEquals("http://stream.invalid/live/1.m3u8", news.url);
        assertTrue(news.Bitmap.startsWith("iVBORw0KGgo")); // a Base64 PNG
    }

    private String text(int id) {
        return ((EditText) login.findViewById(id)).getText().toString();
    }

    private ModelAccount storedAccount() {
        return new ModelAccount(login).getAll();
    }

    private List<String> storedPlanIds() {
        List<String> ids = new ArrayList<>();
        for (ModelAccountPlan plan : new ModelAccountPlan(login).getAll()) {
            ids.add(plan.getAccount_plan_id());
        }
        return ids;
    }

    /**
     * status is true only while the server still accepts this token for user 101.
     */
    private boolean liveSession(String token) throws Exception {
        return post("Get-Account-Info", "token", token, "user_id", "101").getBoolean("status");
    }
}
