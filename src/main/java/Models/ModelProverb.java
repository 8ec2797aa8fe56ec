/*
 * Keeps a list of proverbs in the Proverb table, one text per row. getAll loads them all, Save
 * inserts the current one and deleteAll clears the table, each through the helper shared in
 * ModelBase.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelProverb extends ModelBase {
    /**
     * Holds the proverb text, which is read from and written to the table's Content column and not
     * to a title column.
     */
    private  String Title;

    public ModelProverb(Context currentActivity) {
        super(currentActivity);
    }

    public  void Init (String title){

        this.Title=title;
    }

    public ArrayList<ModelProverb> getAll() {

        ArrayList<ModelProverb>ProverbArray=new ArrayList<>();

        String sql="select * from Proverb ";

        SQLiteDatabase Db=getDb().getReadableDatabase();
        Cursor c=Db.rawQuery(sql,null);


        while (c.moveToNext()){

            ModelProverb model=new ModelProverb(getCurrentActivity());
            // Only the Content column is read; any other columns in the row are ignored.
            model.Init(
                    c.getString(c.getColumnIndex("Content"))

            );

            ProverbArray.add(model);

        }
        c.close();
        return ProverbArray;
    }

    public void deleteAll() {
        SQLiteDatabase db=getDb().getWritableDatabase();
        db.delete("Proverb",null,null);

    }
    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put("Content",getTitle());

        db.insert("Proverb",null,values);

    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public String toString() {
        return "ModelProverb{" +
                "Title='" + Title + '\'' +
                '}';
    }
}
