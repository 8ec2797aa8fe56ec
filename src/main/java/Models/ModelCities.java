/*
 * Reads and writes the Cities table, where each city has an id, a title, a second title and a
 * code. getAll returns all cities as new instances, Save inserts this instance's four fields and
 * deleteAll empties the table, each through the database helper that ModelBase shares among all
 * models. Rows are only appended and nothing here updates a city, so saving the same city twice
 * inserts it twice unless the table rejects duplicates.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelCities extends ModelBase {
    private  String id;
    private  String Title;
    private  String TitleOther;
    private  String Code;
    public ModelCities(Context currentActivity) {
        super(currentActivity);
    }

    /**
     * The third argument fills TitleOther from the title_other column, and the argument order must
     * match the column order used in getAll.
     */
    public  void Init (String id,String title,String title_other,String code){

       this.id=id;
        this.Title=title;
        this.TitleOther=title_other;
        this.Code=code;
    }
    public ArrayList<ModelCities> getAll() {


       ArrayList<ModelCities>cityArray=new ArrayList<>();

        String sql="select * from Cities ";

        SQLiteDatabase Db=getDb().getReadableDatabase();

        Cursor c=Db.rawQuery(sql,null);


        while (c.moveToNext()){

            ModelCities model=new ModelCities(getCurrentActivity());
            model.Init(

                    c.getString(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("title_other")),
                    c.getString(c.getColumnIndex("code"))
            );

           cityArray.add(model);

        }
        c.close();
        return cityArray;
    }
    /**
     * Deletes all cities with a null where clause; areas live in a separate table and are not
     * touched here.
     */
    public void deleteAll(){
        SQLiteDatabase db=getDb().getWritableDatabase();
        db.delete("Cities",null,null);
    }
    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put("id",getId());
        values.put("title",getTitle());
        values.put("title_other",getTitleOther());
        values.put("code",getCode());


        db.insert("Cities",null,values);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitleOther() {
        return TitleOther;
    }

    public void setTitleOther(String titleOther) {
        TitleOther = titleOther;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

 

    @Override
    public String toString() {
        return "ModelCities{" +
                "id='" + id + '\'' +
                ", Title='" + Title + '\'' +
                ", TitleOther='" + TitleOther + '\'' +
                ", Code='" + Code + '\'' +


                '}';
    }
}
