/*
 * Stores and reads rows of the AdvertisementsContent table, where each row ties a content string
 * to an advertisement id through the ad_id column. An instance is both a row value, filled by Init
 * or the setters, and the way into the table, reached through the database helper shared via
 * ModelBase. Save inserts the instance's own fields, deleteAll empties the table, and getAll
 * builds fresh instances for the matching rows.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelAdvertisementContent extends ModelBase {
    private String Id;
    private String Content;

    public ModelAdvertisementContent(Context currentActivity) {
        super(currentActivity);

    }
    /**
     * Fills both fields at once; getAll uses it to copy a row's ad_id and content into a new
     * instance.
     */
    public  void Init (String id,String content){

        this.Id=id;

        this.Content=content;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
    public void deleteAll() {

        SQLiteDatabase db=getDb().getWritableDatabase();

        db.delete("AdvertisementsContent",
                null,
                null);
    }

    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();
        // The Id field is written to ad_id, so Id holds the advertisement's id rather than an id
        // of this content row.
        values.put("ad_id",getId());
        values.put("content",getContent());

        db.insert("AdvertisementsContent",null,values);
    }

    /**
     * Returns only rows whose ad_id equals adId, which is passed as a bound parameter; an id with
     * no rows gives an empty list.
     */
    public ArrayList<ModelAdvertisementContent> getAll(String adId) {

        ArrayList<ModelAdvertisementContent>contentArray=new ArrayList<>();

        String sql="select * from AdvertisementsContent WHERE ad_id=?";

        SQLiteDatabase Db=getDb().getReadableDatabase();
        Cursor c=Db.rawQuery(sql,new String[]{adId});


        while (c.moveToNext()){

            ModelAdvertisementContent model=new ModelAdvertisementContent(getCurrentActivity());
            model.Init(

                    c.getString(c.getColumnIndex("ad_id")),
                    c.getString(c.getColumnIndex("content"))
            );

            contentArray.add(model);

        }
        c.close();
        return contentArray;
    }


    @Override
    public String toString() {
        return "ModelAdvertisementContent{" +
                "Id='" + Id + '\'' +
                ", Content='" + Content + '\'' +
                '}';
    }
}
