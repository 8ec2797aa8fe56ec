/*
 * Maps rows of the Areas table to instances of this class; each row holds an id, the id of the
 * city it belongs to, a title and a second title. getAll reads the areas of one city, Save appends
 * the current instance as a new row, and deleteAll clears the table, all three through the
 * database helper shared in ModelBase. Init or the setters must fill the fields before Save,
 * because any field left unset is written as null.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelAreas extends ModelBase {
    private String Id;
    private String City_id;
    private  String Title;
    private  String Title_other;
    public ModelAreas(Context currentActivity) {
        super(currentActivity);
    }
    /**
     * Argument order is id, city id, title, other title, which matches the order in which getAll
     * reads the columns.
     */
    public  void Init (String id,String city_id,String title,String title_other){

        this.Id=id;
        this.City_id=city_id;
        this.Title=title;
        this.Title_other=title_other;
    }

    /**
     * Filters on city_id with a bound parameter, so getAll("3") returns only areas whose city_id
     * is "3", and an unknown city gives an empty list.
     */
    public ArrayList<ModelAreas> getAll(String cityId) {


        ArrayList<ModelAreas>cityArray=new ArrayList<>();

        String sql="select * from Areas WHERE city_id=?";

        SQLiteDatabase Db=getDb().getReadableDatabase();

        Cursor c=Db.rawQuery(sql,new String[]{cityId});
        while (c.moveToNext()){

            ModelAreas model=new ModelAreas(getCurrentActivity());
            model.Init(

                    c.getString(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("city_id")),
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("title_other"))
            );

            cityArray.add(model);

        }
        c.close();
        return cityArray;
    }

    public void deleteAll(){
        SQLiteDatabase db=getDb().getWritableDatabase();
        db.delete("Areas",null,null);
    }
    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put("id",getId());
        values.put("city_id",getCity_id());
        values.put("title",getTitle());
        values.put("title_other",getTitle_other());

        db.insert("Areas",null,values);
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCity_id() {
        return City_id;
    }

    public void setCity_id(String city_id) {
        City_id = city_id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle_other() {
        return Title_other;
    }

    public void setTitle_other(String title_other) {
        Title_other = title_other;
    }

 
}
