/*
 * Stores notifications, each a date and a content string, in the Notifications table and reads
 * them back in descending order of the date column. Single entries go in through Save and batches
 * through SaveAll, while deleteAll empties the table, so clearing the table and then calling
 * SaveAll replaces the stored list. All access goes through the database helper shared by
 * ModelBase.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelNotifications extends ModelBase {
    private String Date;

    private String Content;

    public ModelNotifications(Context currentActivity) {
        super(currentActivity);
    }
    public  void Init (String date,String content){

        this.Date=date;

        this.Content=content;
    }

    public ArrayList<ModelNotifications> getAll() {

        ArrayList<ModelNotifications>NotificationsArray=new ArrayList<>();

        String sql="select * from Notifications order by date desc";

        SQLiteDatabase Db=getDb().getReadableDatabase();
        Cursor c=Db.rawQuery(sql,null);


        while (c.moveToNext()){

            ModelNotifications model=new ModelNotifications(getCurrentActivity());
            model.Init(

                    c.getString(c.getColumnIndex("date")),
                    c.getString(c.getColumnIndex("content"))


            );

            NotificationsArray.add(model);

        }
        c.close();
        return NotificationsArray;
    }


    public void deleteAll() {
        SQLiteDatabase db=getDb().getWritableDatabase();
        db.delete("Notifications",null,null);

    }
    /**
     * Inserts one row per list element, taking date and content from each element and not from
     * this instance; an empty list inserts nothing, and a null list throws at data.size().
     */
    public void SaveAll(ArrayList<ModelNotifications> data) {
        SQLiteDatabase db=getDb().getWritableDatabase();
        for (int i=0;i<data.size();i++) {
            ContentValues values=new ContentValues();
            values.put("date",data.get(i).getDate());
            values.put("content",data.get(i).getContent());

            db.insert("Notifications",null,values);
        }

    }
    /**
     * Inserts only this instance's own fields; use SaveAll for a list.
     */
    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put("date",getDate());
        values.put("content",getContent());

        db.insert("Notifications",null,values);

    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    @Override
    public String toString() {
        return "ModelNotifications{" +
                "Date='" + Date + '\'' +
                ", Content='" + Content + '\'' +
                '}';
    }
}
