/*
 * Stores and reads points of sale in the Poses table through the database helper from ModelBase.
 * Init fills an instance, and Save writes it as a new row. getAll reads back every row of one area
 * as new instances, and deleteAll empties the whole table.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Row of the Poses table: one point of sale in an area.
 */
public class ModelPoses extends ModelBase {
    /**
     * Only phone, mobile, address and pos_name have getters; area_id, first_name and last_name are
     * kept so Save can write them.
     */
    private String area_id;
    private String first_name;
    private String last_name;
    private String phone;
    private String mobile;
    private String address;
    private String pos_name;

    public ModelPoses(Context currentActivity) {
        super(currentActivity);
    }

    public void Init(String area_id, String first_name, String last_name, String phone, String mobile,
                     String address, String pos_name) {
        this.area_id = area_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.phone = phone;
        this.mobile = mobile;
        this.address = address;
        this.pos_name = pos_name;
    }

    /**
     * Returns the points of sale whose area_id equals areaId (bound as a parameter). The list is
     * empty when none match.
     */
    public ArrayList<ModelPoses> getAll(String areaId) {
        ArrayList<ModelPoses> items = new ArrayList<>();

        String sql = "select * from Poses WHERE area_id=?";

        SQLiteDatabase Db = getDb().getReadableDatabase();
        Cursor c = Db.rawQuery(sql, new String[]{areaId});
        try {
            // The cursor starts before the first row, so this loop visits every match and runs
            // zero times on an empty result.
            while (c.moveToNext()) {
                ModelPoses model = new ModelPoses(getCurrentActivity());
                model.Init(
                        c.getString(c.getColumnIndex("area_id")),
                        c.getString(c.getColumnIndex("first_name")),
                        c.getString(c.getColumnIndex("last_name")),
                        c.getString(c.getColumnIndex("phone")),
                        c.getString(c.getColumnIndex("mobile")),
                        c.getString(c.getColumnIndex("address")),
                        c.getString(c.getColumnIndex("pos_name"))
                );
                items.add(model);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            c.close();
        }
        return items;
    }

    /**
     * Removes every stored point of sale, of every area.
     */
    public void deleteAll() {
        SQLiteDatabase db = getDb().getWritableDatabase();
        db.delete("Poses", null, null);
    }

    /**
     * Appends one row.
     */
    public void Save() {
        // insert adds a row on each call and nothing here looks for an existing one, so saving the
        // same instance twice stores it twice unless the table's schema rejects it.
        SQLiteDatabase db = getDb().getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("area_id", area_id);
        values.put("first_name", first_name);
        values.put("last_name", last_name);
        values.put("phone", phone);
        values.put("mobile", mobile);
        values.put("address", address);
        values.put("pos_name", pos_name);

        db.insert("Poses", null, values);
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getPos_name() {
        return pos_name;
    }
}
