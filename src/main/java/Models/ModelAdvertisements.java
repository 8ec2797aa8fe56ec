/*
 * Keeps the list of advertisements, each an id and a title, in the Advertisements table of the
 * shared database. Save inserts the current instance's fields, deleteAll removes every row, and
 * getAll reads all rows back into new instances built with the same context. Instances hold no row
 * state beyond the two fields, so one instance can act as the reader while others carry data.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelAdvertisements extends ModelBase {
    private String Id;
    private String Title;

    public ModelAdvertisements(Context CurrentActivity) {
        super(CurrentActivity);

    }

    public void Init(String id, String title) {
       this.Id=id;
        this.Title=title;

    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }


    /**
     * Removes every row because both the where clause and its arguments are null; calling it
     * before a run of Save calls replaces the whole list.
     */
    public void deleteAll() {

        SQLiteDatabase db=getDb().getWritableDatabase();

        db.delete("Advertisements",
                null,
                null);
    }

    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put("id",getId());
        values.put("title",getTitle());

        db.insert("Advertisements",null,values);
    }
    /**
     * Reads every row in the table's natural order, with no filter or sort; an empty table returns
     * an empty list, and the cursor is closed before returning.
     */
    public ArrayList<ModelAdvertisements> getAll() {

        ArrayList<ModelAdvertisements>AdvertisementArray=new ArrayList<>();

        String sql="select * from Advertisements ";

        SQLiteDatabase Db=getDb().getReadableDatabase();
        Cursor c=Db.rawQuery(sql,null);


        while (c.moveToNext()){

            ModelAdvertisements model=new ModelAdvertisements(getCurrentActivity());
            model.Init(
                    c.getString(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("title"))


            );

            AdvertisementArray.add(model);

        }
        c.close();
        return AdvertisementArray;
    }
    @Override
    public String toString() {
        return "ModelAdvertisments{" +
                "Id='" + Id + '\'' +
                ", Title='" + Title + '\'' +
                '}';
    }
}
