/*
 * Tests the loyalty card screen as reached from Choose_app's loyalty button. An account that has a
 * card sees its serial, the banners, and the agents of the chosen type and city. An account
 * without a card gets the conditions dialog, and accepting it stores and shows a new serial. A
 * visitor gets the visitor screen. The banner timer must be cancelled when the activity is
 * recreated.
 */
package com.sy.isp.runnet.runnetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Timer;

import Models.ModelAccount;
import Models.ModelBanner;

@RunWith(RobolectricTestRunner.class)
public class HomeLoyalityTest extends AppWithServer {

    /** Opens Choose_app (which stores the banners), taps its loyalty button and opens the screen it starts. */
    static HomeLoyality openLoyality(boolean visitor) throws Exception {
        Intent extras = visitor ? new Intent().putExtra("visitor", '1') : new Intent();
        Choose_app chooser = Robolectric.buildActivity(Choose_app.class, extras).setup().get();
        // Waits until the chooser has stored its two banners before opening the screen that shows
        // them.
        waitFor("the banners", () -> new ModelBanner(chooser).getAll().size() == 2);
        ((ViewGroup) chooser.findViewById(R.id.logout).getParent()).getChildAt(3).performClick();
        // The view clicked above is the fourth child (index 3) of the logout view's parent, the
        // loyalty button; its started intent carries the chooser's extras on.
        return Robolectric.buildActivity(HomeLoyality.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
    }

    static String text(HomeLoyality home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    static boolean agentShown(RecyclerView agents, String name) {
        // True only when exactly one agent row is laid out and it shows that name.
        return agents.getChildCount() == 1
                && ((TextView) agents.getChildAt(0).findViewById(R.id.LoyalityAgentName)).getText().toString().equals(name);
    }

    @Test
    public void cardBannersAndTheAgentsOfTheChosenTypeAndCity() throws Exception {
        logIn("rana", "rana4567");
        HomeLoyality home = openLoyality(false);

        assertEquals("LC-100245", text(home, R.id.loyalityAccountInfo));
        assertEquals(3, ((LinearLayout) home.findViewById(R.id.container_banner)).getChildCount());
        // No fragment at all: an account that already has a card gets no conditions dialog.
        assertTrue(home.getSupportFragmentManager().getFragments().isEmpty());
        RecyclerView agents = home.findViewById(R.id.PosesItems);
        // Both spinners start at position 0, where one agent matches.
        waitFor("the agents of the first type and city", () -> agentShown(agents, "مطعم الياسمين"));

        ((Spinner) home.findViewById(R.id.AgentTypes)).setSelection(1);
        // Type 1 with the city still at position 0.
        waitFor("the pharmacies of Damascus", () -> agentShown(agents, "صيدلية الشفاء"));
        ((Spinner) home.findViewById(R.id.Cities)).setSelection(1);
        // Zero rows, not a stale one: the list empties when no agent matches the new city.
        waitFor("no pharmacy in Aleppo", () -> agents.getChildCount() == 0);

        // The current banner timer, kept so it can be checked after recreate has replaced the
        // activity.
        Timer banner = home.timer;
        home.recreate(); // as the orientation request does
        shadowOf(Looper.getMainLooper()).idle();
        assertCancelled(banner);
    }

    @Test
    public void acceptingTheConditionsIssuesAStoredAndShownCard() throws Exception {
        logIn("ahmad", "ahmad123");
        HomeLoyality home = openLoyality(false);
        // For an account without a card, the conditions dialog is the first fragment; the second
        // child of its root view is the accept control.
        DialogFragment conditions = (DialogFragment) home.getSupportFragmentManager().getFragments().get(0);
        ((ViewGroup) conditions.getView()).getChildAt(1).performClick();

        // The server's serial reaches the account table asynchronously.
        waitFor("the card", () -> !new ModelAccount(home).getAll().getLoyality().isEmpty());
        ModelAccount account = new ModelAccount(home).getAll();
        assertEquals("LC-100300", account.getLoyality());
        assertFalse(account.isAcceptLoyality());
        assertEquals("LC-100300", text(home, R.id.loyalityAccountInfo));
        // getDialog returns null once the fragment has been dismissed.
        assertNull(conditions.getDialog());
    }

    @Test
    public void aVisitorGetsTheVisitorScreen() throws Exception {
        HomeLoyality home = openLoyality(true);
        // The visitor layout has no card field; the first child of its root is a text that opens
        // with the explanation.
        assertNull(home.findViewById(R.id.loyalityAccountInfo));
        ViewGroup root = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) root.getChildAt(0)).getText().toString().startsWith("The loyalty card needs"));
    }
}
