/*
 * Tests Choose_app, the screen between Login and the three service screens, through
 * AppWithServer's helpers and the stub server. Without a stored login it forwards to Login and
 * finishes. With one it stays, labels the logout view with LOG_OUT and stores the server's
 * banners. A visitor gets buttons that pass the visitor extra on, and a log-in view that only
 * closes the chooser. Logout ends the server session, empties the local tables and reopens Login
 * with the username filled in. The last test inflates each layout file from the source folder
 * inside a live Choose_app.
 */
package com.sy.isp.runnet.runnetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import Models.ModelAccount;
import Models.ModelAccountPlan;
import Models.ModelBanner;
import Models.ModelProverb;
import Models.ModelServices;

@RunWith(RobolectricTestRunner.class)
public class ChooseAppTest extends AppWithServer {
    // The labels Choose_app gives its logout view
    private static final String LOG_IN = "\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644";
    private static final String LOG_OUT = "\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062e\u0631\u0648\u062c";

    @Test
    public void launcherSendsUserWithoutLoginToLogin() {
        // Each test starts with a fresh database, so no account is stored and onCreate forwards at
        // once.
        Choose_app chooser = Robolectric.buildActivity(Choose_app.class).setup().get();

        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void loggedInUserStaysAndBannersAreStored() throws Exception {
        // logIn goes through the real Login screen and takes Login's own started activity off the
        // queue, so the null check below sees only what the chooser starts.
        logIn("ahmad", "ahmad123");
        Choose_app chooser = Robolectric.buildActivity(Choose_app.class).setup().get();

        assertFalse(chooser.isFinishing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertEquals(LOG_OUT, ((TextView) chooser.findViewById(R.id.logout)).getText().toString());
        // Banners come back through Volley, so the test polls the stored table until both of the
        // server's rows are in.
        waitFor("the banners", () -> new ModelBanner(chooser).getAll().size() == 2);
        // Row 0 is the first banner of the server's answer; id, repeat and seconds are stored as
        // strings, and its image as a bitmap.
        ModelBanner banner = new ModelBanner(chooser).getAll().get(0);
        assertEquals("1", banner.getId());
        assertEquals("https://example.org/offers/home", banner.getUrl());
        assertEquals("2", banner.getRepeat());
        assertEquals("5", banner.getSeconds());
        assertNotNull(banner.getBitmap());
    }

    @Test
    public void visitorGetsChooserWhoseButtonsCarryTheVisitorExtra() throws Exception {
        Choose_app chooser = enterAsVisitor();

        assertFalse(chooser.isFinishing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertEquals(LOG_IN, ((TextView) chooser.findViewById(R.id.logout)).getText().toString());
        // Pairs of button label and target activity. Each tap must start that activity with
        // visitor '1'; the default '0' passed to getCharExtra would show the extra was dropped.
        String[][] buttons = {{"Internet", Home.class.getName()}, {"IPTV", HomeIptv.class.getName()},
                {"Loyalty card", HomeLoyality.class.getName()}};
        for (String[] button : buttons) {
            tap(chooser, button[0]);
            Intent next = shadowOf(chooser).getNextStartedActivity();
            assertEquals(button[1], next.getComponent().getClassName());
            assertEquals('1', next.getCharExtra("visitor", '0'));
        }
    }

    @Test
    public void visitorsLogInButtonJustClosesTheChooser() throws Exception {
        Choose_app chooser = enterAsVisitor();

        // For a visitor the logout view reads LOG_IN; tapping it finishes the chooser and starts
        // nothing.
        tap(chooser, LOG_IN);

        assertTrue(chooser.isFinishing());
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void logoutEndsSessionClearsLocalDataAndOpensLoginWithUsernameKept() throws Exception {
        logIn("ahmad", "ahmad123");
        Activity home = openHome(false);
        // Waits until Home has filled the proverb and services tables, so the clearing checked
        // after logout can be seen.
        waitFor("Home's data", () -> !new ModelProverb(home).getAll().isEmpty() && !new ModelServices(home).getAll().isEmpty());
        // Token saved before logout so a second client can try it afterwards.
        String token = new ModelAccount(home).getAll().getToken();
        Choose_app chooser = Robolectric.buildActivity(Choose_app.class).setup().get();

        tap(chooser, LOG_OUT);
        // Logout waits for the server before it finishes the chooser, so the test polls
        // isFinishing.
        waitFor("Login to open", chooser::isFinishing);

        // A separate HTTP request with the old token; status false means the server no longer
        // accepts that session.
        assertFalse("the server ended the session",
                post("Get-Account-Info", "token", token, "user_id", "101").getBoolean("status"));
        ModelAccount account = new ModelAccount(chooser).getAll();
        assertFalse(account.IsLogIn());
        assertTrue(new ModelAccountPlan(chooser).getAll().isEmpty());
        assertTrue(new ModelProverb(chooser).getAll().isEmpty());
        assertTrue(new ModelServices(chooser).getAll().isEmpty());
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Login built from the intent logout started shows the username of the account that logged
        // out.
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        assertEquals("ahmad", ((EditText) login.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void everyLayoutOfTheAppInflates() {
        // With the visitor extra the chooser stays open instead of forwarding to Login (as the
        // visitor test shows), so it can serve as the inflater's context.
        Choose_app host = Robolectric.buildActivity(Choose_app.class, new Intent().putExtra("visitor", '1')).setup().get();
        LayoutInflater inflater = LayoutInflater.from(host);
        // The path is relative to the working directory. Each file name without ".xml" is resolved
        // to a layout id and inflated with no parent, so any layout that throws fails the test.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            inflater.inflate(host.getResources().getIdentifier(name, "layout", host.getPackageName()), null);
        }
    }

    /** Taps "Continue as visitor" on Login and opens the screen it starts. */
    private static Choose_app enterAsVisitor() {
        Login login = Robolectric.setupActivity(Login.class);
        tap(login, "Continue as visitor");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Choose_app.class.getName(), next.getComponent().getClassName());
        // The chooser is built from the intent Login started, so it gets exactly the extras Login
        // set.
        return Robolectric.buildActivity(Choose_app.class, next).setup().get();
    }
}
