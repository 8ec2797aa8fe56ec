package com.sy.isp.runnet.runnetv2;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import com.android.volley.NetworkDispatcher;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import Models.DBConnections;
import Models.ModelAccount;
import Models.ModelBase;
import stubserver.StubServer;

/**
 * Base of the tests that run the app against the server stand-in: a fresh local database and a
 * stand-in on a free port for each test, Confg pointed at it.
 */
public abstract class AppWithServer {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        new ModelBase(RuntimeEnvironment.getApplication()).setDb(new DBConnections(RuntimeEnvironment.getApplication()));
        server = StubServer.start(0);
        Confg.host = server.baseUrl();
        Confg.weather = server.weatherUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where Volley hands its answers, until the condition holds (10 s at most). */
    protected static void waitFor(String what, Condition condition) throws Exception {
        for (int i = 0; i < 200 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("waited for " + what, condition.holds());
    }

    /** Logs in through the Login screen as a user would; the account is then stored. */
    protected static void logIn(String username, String password) throws Exception {
        Login login = Robolectric.setupActivity(Login.class);
        submit(login, username, password);
        assertTrue("logged in", new ModelAccount(login).getAll().IsLogIn());
        shadowOf(login).getNextStartedActivity(); // Choose_app: the caller opens what it needs
    }

    /** Types the username and password into Login, taps "Log in" and waits for the answer. */
    protected static void submit(Login login, String username, String password) throws Exception {
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        tapLogIn(login);
    }

    /** Taps "Log in" and waits for the answer, which Login shows as a toast whatever it is. */
    protected static void tapLogIn(Login login) throws Exception {
        int shown = ShadowToast.shownToastCount();
        tap(login, "Log in");
        waitFor("Login's toast", () -> ShadowToast.shownToastCount() > shown);
    }

    /** Opens Home as Choose_app does (with the visitor extra or not) and waits until its loader lifts. */
    protected static Home openHome(boolean visitor) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home.class);
        if (visitor) {
            intent.putExtra("visitor", '1');
        }
        Home home = Robolectric.buildActivity(Home.class, intent).setup().get();
        waitFor("Home's loader to lift", () -> home.findViewById(R.id.progressBarHolder).getVisibility() == View.GONE);
        return home;
    }

    /** Opens Home's side menu with the drawer toggle (unless it is open) and taps each entry in turn. */
    protected static void openMenu(Home home, String... entries) {
        if (Home.Dir == 0) {
            home.findViewById(R.id.drawer_toggle_container).performClick();
        }
        for (String entry : entries) {
            tap(home.findViewById(R.id.parent), entry);
        }
    }

    /** Taps the view on the activity's screen that reads the text, as a user would. */
    protected static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view under root that reads the text (android:onClick runs through the layout). */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("a view reading " + text, view);
        assertTrue("tapped " + text, view.performClick());
    }

    /** The first view under root that shows exactly that text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Live Volley network threads: every request queue runs four until it is stopped. */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** A cancelled Timer refuses new tasks; a running one takes this one (due in a minute). */
    protected static void assertCancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            fail("the timer still runs");
        } catch (IllegalStateException cancelled) {
            // what a cancelled timer does
        }
    }

    /** Posts a form to the stand-in as another client (another phone) would; its JSON answer. */
    protected JSONObject post(String path, String... namesAndValues) throws Exception {
        StringBuilder form = new StringBuilder("user_agent=test&interface_id=1");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append('&').append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes(UTF_8));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
