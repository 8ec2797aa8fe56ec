/*
 * Checks that each model's list read closes every cursor it opens. A cursor factory set on the
 * shared DBConnections records each cursor any query creates. The test points ModelBase's static
 * db at that connection, runs ten reads on ten models, then expects exactly ten recorded cursors,
 * all of them closed.
 */
package Models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void everyListReadClosesItsCursor() {
        Context app = RuntimeEnvironment.getApplication();
        List<Cursor> opened = new ArrayList<>();
        DBConnections connection = new DBConnections(app);
        // The factory builds a plain SQLiteCursor and records it before handing it back, so the
        // list also counts reads that open extra cursors.
        connection.setOpenParams(new SQLiteDatabase.OpenParams.Builder().setCursorFactory((db, driver, table, query) -> {
            Cursor cursor = new SQLiteCursor(driver, table, query);
            opened.add(cursor);
            return cursor;
        }).build());
        // Set before any model below runs a query, so all ten reads go through the recording
        // connection.
        ModelBase.db = connection;

        new IconsModel(app).getAll();
        new ModelBanner(app).getAll();
        new ModelCities(app).getAll();
        new ModelAccountPlan(app).getAll();
        new ModelAreas(app).getAll("1");
        new ModelDocument(app).getAll();
        new ModelAdvertisements(app).getAll();
        new ModelNotifications(app).getAll();
        new ModelAdvertisementContent(app).getAll("1");
        new ModelOrder(app).getAll();
        // One cursor per read; a read that opened two would raise the count, and one left open
        // fails the loop below.
        assertEquals(10, opened.size());
        for (Cursor cursor : opened) {
            assertTrue(cursor.isClosed());
        }
    }
}
