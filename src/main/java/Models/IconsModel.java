/*
 * Maps rows of the Icons table, each a title with sale and buy text, to objects. getAll reads
 * every row into new instances through Init, Save inserts this instance's three fields as a new
 * row and deleteAll empties the table; the db helper and getCurrentActivity come from ModelBase.
 * Replacing the stored icons means deleteAll first, then Save per icon, since Save only appends.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class IconsModel extends ModelBase {

    private String Title ;
    private String Sale ;
    private String Buy ;

    public IconsModel(Context con) {
        super(con);
    }

    public void Init(String Title,String Sale,String Buy)
    {
        this.Title = Title ;
        this.Sale = Sale ;
        this.Buy = Buy ;
    }

    // Get Data From Icons Table
    public ArrayList<IconsModel> getAll()
    {
        ArrayList<IconsModel> Icons = new ArrayList<>();
        SQLiteDatabase db_read = db.getReadableDatabase();

        String Query = "select * from Icons" ;

        Cursor cursor = db_read.rawQuery(Query,null);
        while (cursor.moveToNext())
        {
            IconsModel icon = new IconsModel(getCurrentActivity());
            // Column names must match the Icons schema; an unknown name yields index -1 and
            // getString throws.
            icon.Init(cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("sale")),
                    cursor.getString(cursor.getColumnIndex("buy")));
             Icons.add(icon);
        }
        cursor.close();
        return Icons ;
    }

    /// Save This Icon
    public void Save()
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("title",this.Title );
        cv.put("sale",this.Sale );
        cv.put("buy",this.Buy );
        // title, sale and buy are NOT NULL, so saving with any of them null makes insert return -1
        // and writes nothing.
        db_w.insert("Icons",null,cv);
    }

    // Delete All Icons
    public void deleteAll()
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        db_w.delete("Icons",null,null);
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSale() {
        return Sale;
    }

    public void setSale(String sale) {
        Sale = sale;
    }

    public String getBuy() {
        return Buy;
    }

    public void setBuy(String buy) {
        Buy = buy;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "IconsModel{" +
                "Title='" + Title + '\'' +
                ", Sale='" + Sale + '\'' +
                ", Buy='" + Buy + '\'' +
                '}';
    }
}
