/*
 * Checks that opening Home starts the background poll and that the poll posts one system
 * notification per new notification or advertisement on the server. On the current SDK Home starts
 * MyJobService2; with SDK_INT forced to 19 it starts MyIntentService. posted() reduces the
 * manager's notifications to "title: text" strings so they compare as a set. The Volley thread
 * count shows the polls share one request queue.
 */
package com.sy.isp.runnet.runnetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends AppWithServer {

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Duplicate title and text pairs collapse into one entry, so the count check below uses size()
     * on the manager.
     */
    static Set<String> posted() {
        Set<String> shown = new HashSet<>();
        for (Notification n : shadowOf(manager()).getAllNotifications()) {
            shown.add(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getString(Notification.EXTRA_TEXT));
        }
        return shown;
    }

    @Test
    public void homeSchedulesThePollThatNotifiesWhatIsNew() throws Exception {
        logIn("ahmad", "ahmad123");
        openHome(false);
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyJobService2.class.getName(), job.getComponent().getClassName());

        // Each request queue adds four threads, so growth of at most 4 means one queue.
        long threads = volleyThreads();
        ServiceController<MyJobService2> service = Robolectric.buildService(MyJobService2.class, job).create().startCommand(0, 1);
        // The first run's timer is kept to check that the second start cancels it.
        Timer first = service.get().timer;
        Set<String> expected = new HashSet<>(Arrays.asList(
                "اشعار جديد: صيانة مجدولة للشبكة يوم الجمعة",
                "اشعار جديد: تم تجديد اشتراكك بنجاح",
                "اعلان جديد: عرض الصيف: شهر مجاني عند الاشتراك السنوي",
                "اعلان جديد: ضاعف سرعتك بنصف السعر لمدة شهر"));
        waitFor("the new notifications and advertisements", () -> posted().equals(expected));
        assertTrue("one request queue for the polls", volleyThreads() - threads <= 4);

        // Home schedules the job again: its poll replaces the first and finds nothing new
        service.startCommand(0, 2);
        assertCancelled(first);
        // Idles the main looper for about two seconds (40 × 50 ms) so the new poll can answer; the
        // count staying at 4 shows nothing was posted twice.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(4, shadowOf(manager()).size());
        // Stopping the job must cancel the current timer as well.
        service.get().onStopJob(null);
        assertCancelled(service.get().timer);
    }

    @Test
    public void belowLollipopHomeStartsTheServiceOncePerProcess() throws Exception {
        logIn("rana", "rana4567");
        // Clears the once-per-process flag so an earlier test cannot hide the first start.
        MyIntentService.ServiceIsRun = false;
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK 19 for Home's version check and restores it in finally so later tests see the
        // real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            openHome(false);
            openHome(false);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
        // Two openings, one start: the second Home found the flag set.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        long threads = volleyThreads();
        Robolectric.buildService(MyIntentService.class, service).create().startCommand(0, 1);
        // rana's set differs from ahmad's in one notification, so the poll asks for the logged-in
        // account's own.
        Set<String> expected = new HashSet<>(Arrays.asList(
                "اشعار جديد: صيانة مجدولة للشبكة يوم الجمعة",
                "اشعار جديد: رصيدك أقل من قيمة التجديد",
                "اعلان جديد: عرض الصيف: شهر مجاني عند الاشتراك السنوي",
                "اعلان جديد: ضاعف سرعتك بنصف السعر لمدة شهر"));
        waitFor("the new notifications and advertisements", () -> posted().equals(expected));
        assertTrue("one request queue for the polls", volleyThreads() - threads <= 4);
    }
}
