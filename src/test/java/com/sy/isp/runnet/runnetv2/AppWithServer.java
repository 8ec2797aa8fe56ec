package com.sy.isp.runnet.runnetv2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** Logs in through the Login screen as a user would and waits until the account is stored. */
    protected static void logIn(String username, String password) throws Exception {
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.Login(new View(login));
        waitFor("login", () -> new ModelAccount(login).getAll().IsLogIn());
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

    public interface Condition {
        boolean holds() throws Exception;
    }
}
