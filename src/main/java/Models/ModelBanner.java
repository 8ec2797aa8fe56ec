/*
 * Holds banner entries from the Banner table: an id, description, url, repeat and seconds values,
 * all kept as text, plus the banner image kept as an encoded string. getAll rebuilds instances
 * from every row, Save inserts the current fields and deleteAll empties the table, each through
 * the helper shared in ModelBase. The image string is turned into an Android Bitmap only when
 * getBitmap is called, so storing and reading rows never decodes images.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;

public class ModelBanner extends ModelBase {
    private String Id;
    private String Description;
    private String Url;
    private String Repeat;
    private String Seconds;
    /**
     * The field has the same name as android.graphics.Bitmap, and Java tells them apart by
     * context: inside this class the bare name is the String field in expressions and the graphics
     * class in type positions, such as getBitmap's return type.
     */
    private String Bitmap;

    public ModelBanner(Context CurrentActivity) {
        super(CurrentActivity);

    }
    public  void Init (String id,String description,String url,String repeat,String seconds,String bitmap){

        this.Id=id;

        this.Description=description;
        this.Url=url;
        this.Repeat=repeat;
        this.Seconds=seconds;

        this.Bitmap=bitmap;
    }

    public ArrayList<ModelBanner> getAll() {

        ArrayList<ModelBanner>BannerArray=new ArrayList<>();

        String sql="select * from Banner ";

        SQLiteDatabase Db=getDb().getReadableDatabase();

        Cursor c=Db.rawQuery(sql,null);


        while (c.moveToNext()){

            ModelBanner model=new ModelBanner(getCurrentActivity());
            model.Init(

                    c.getString(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("description")),
                    c.getString(c.getColumnIndex("url")),
                    c.getString(c.getColumnIndex("repeat")),
                    c.getString(c.getColumnIndex("seconds")),
                    c.getString(c.getColumnIndex("bitmap"))

            );

            BannerArray.add(model);

        }
        c.close();
        return BannerArray;
    }
    public void deleteAll() {
        SQLiteDatabase db=getDb().getWritableDatabase();
        db.delete("Banner",null,null);
    }

    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put("id",getId());
        values.put("description",getDescription());
        values.put("url",getUrl());
        values.put("repeat",getRepeat());
        values.put("seconds",getSeconds());

        // Writes the raw encoded string straight from the field, because getBitmap returns a
        // decoded image and not the stored text.
        values.put("bitmap",Bitmap);

        db.insert("Banner",null,values);
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getRepeat() {
        return Repeat;
    }

    public void setRepeat(String repeat) {
        Repeat = repeat;
    }

    public String getSeconds() {
        return Seconds;
    }

    public void setSeconds(String seconds) {
        Seconds = seconds;
    }
    // the Bitmap field holds the image as a Base64 string
    public Bitmap getBitmap() {
        // Starts as null and stays null if Base64 decoding throws or if BitmapFactory cannot build
        // an image from the bytes, so callers must handle a null result.
        Bitmap imageBitmap = null;
        Log.v("BannerAdvertisement",Bitmap);
        try {
            byte[] imageAsBytes = Base64.decode(Bitmap, Base64.DEFAULT);
            imageBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        }catch (Exception e){
            // Any decoding exception is caught here, which leaves imageBitmap as null.
            e.getMessage();
        }

        return imageBitmap;

    }

    /**
     * Expects the encoded text, not an image; nothing is decoded until getBitmap is called.
     */
    public void setBitmap(String bitmap) {
        Bitmap = bitmap;
    }

    @Override
    public String toString() {
        return "ModelBanner{" +
                "Id='" + Id + '\'' +
                ", Description='" + Description + '\'' +
                ", Url='" + Url + '\'' +
                ", Repeat='" + Repeat + '\'' +
                ", Seconds='" + Seconds + '\'' +
                ", Bitmap='" + Bitmap + '\'' +
                '}';
    }
}
