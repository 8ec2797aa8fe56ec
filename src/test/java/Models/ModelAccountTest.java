/*
 * Checks that login state follows the stored Account row. There is no login before saving and a
 * login after a Save with a token. After logout the login is gone, while the username and password
 * stay stored.
 */
package Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelAccountTest {

    @Test
    public void loginStateFollowsSaveAndLogout() {
        Context app = RuntimeEnvironment.getApplication();
        // Points the shared static database helper at the test application before any model reads
        // or writes.
        ModelBase.db = new DBConnections(app);
        assertFalse(new ModelAccount(app).getAll().IsLogIn());

        ModelAccount account = new ModelAccount(app);
        account.Init("7", "sam", "Sam", "Lee", "pw", "100", "0999", "011", "tok", "1", "2", "male", "", true);
        account.Save();
        assertTrue(new ModelAccount(app).getAll().IsLogIn());

        new ModelAccount(app).getAll().logout();
        ModelAccount stored = new ModelAccount(app).getAll();
        assertFalse(stored.IsLogIn());
        assertEquals("sam", stored.getUsername());
        assertEquals("pw", stored.getPassword());
    }
}
