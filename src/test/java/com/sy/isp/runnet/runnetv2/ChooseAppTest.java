package com.sy.isp.runnet.runnetv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import Models.DBConnections;
import Models.ModelBase;

@RunWith(RobolectricTestRunner.class)
public class ChooseAppTest {

    @Test
    public void launcherSendsUserWithoutLoginToLogin() {
        new ModelBase(RuntimeEnvironment.getApplication()).setDb(new DBConnections(RuntimeEnvironment.getApplication()));
        Choose_app chooser = Robolectric.buildActivity(Choose_app.class).setup().get();

        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void everyLayoutOfTheAppInflates() {
        Choose_app host = Robolectric.buildActivity(Choose_app.class, new Intent().putExtra("visitor", '1')).setup().get();
        LayoutInflater inflater = LayoutInflater.from(host);
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            inflater.inflate(host.getResources().getIdentifier(name, "layout", host.getPackageName()), null);
        }
    }
}
