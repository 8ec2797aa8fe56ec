/*
 * Maps rows of the Channels table to objects: Init fills an instance's four fields, Save inserts
 * them as a new row, getAll reads every row into fresh instances and deleteAll empties the table.
 * The db helper and getCurrentActivity come from ModelBase. Save only inserts, so saving the same
 * channel twice stores two rows.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ChannelModel extends ModelBase {

    public String CHANNEL_ID ;
    public String Title ;
    public String Bitmap ;
    public String url ;

    public ChannelModel(Context con) {
        super(con);
    }

    public void Init(String CHANNEL_ID, String  Title,String  Bitmap,String url )
    {
        this.CHANNEL_ID = CHANNEL_ID ;
        this.Title = Title ;
        this.Bitmap = Bitmap ;
         this.url = url ;
    }

    public ArrayList<ChannelModel> getAll()
    {
        ArrayList<ChannelModel> items = new ArrayList<>();
        SQLiteDatabase db_read = db.getReadableDatabase();

        String Query = "select * from Channels" ;

        Cursor cursor = db_read.rawQuery(Query,null);
        while (cursor.moveToNext())
        {
            ChannelModel item = new ChannelModel(getCurrentActivity());
            // Columns are looked up by name and must match the Channels schema; a missing name
            // gives index -1 and getString then throws.
            item.Init(cursor.getString(cursor.getColumnIndex("CHANNEL_ID")),cursor.getString(cursor.getColumnIndex("title")),cursor.getString(cursor.getColumnIndex("bitmap")),cursor.getString(cursor.getColumnIndex("url")));
            items.add(item);
        }
        cursor.close();
        return items ;
    }

    public void deleteAll()
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        db_w.delete("Channels",null,null);
    }

    public void Save()
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("CHANNEL_ID",this.CHANNEL_ID);
        cv.put("title",this.Title);
        cv.put("bitmap",this.Bitmap);
        cv.put("url",this.url);
        // All four columns are NOT NULL, so a null field makes insert return -1 and write no row,
        // without an exception.
        db_w.insert("Channels",null,cv);
    }

}
