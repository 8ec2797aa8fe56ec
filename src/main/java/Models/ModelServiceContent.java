/*
 * Stores content strings for services in the ServicesContent table, keyed by an id column. Rows
 * can be read for one id with getAll and inserted one at a time with Save or as a batch with
 * SaveAll. They can be removed for a single id with delete or all at once with deleteAll, all
 * through the database helper in ModelBase. Calling delete for one id before SaveAll refreshes
 * that id's content without touching other ids.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelServiceContent extends ModelBase {
    private  String Id;
    private  String Content;

    public ModelServiceContent(Context currentActivity) {
        super(currentActivity);
    }
    public void Init(String id , String content){
        this.Id = id;
        this.Content = content;
    }
    /**
     * Returns every row whose id equals the argument, so several content rows stored under one id
     * all come back; an unknown id gives an empty list.
     */
    public ArrayList<ModelServiceContent> getAll(String id) {

        ArrayList<ModelServiceContent> serviceArray=new ArrayList<>();

        String sql="select * from ServicesContent"+ " WHERE id=?";

        SQLiteDatabase Db=getDb().getWritableDatabase();

        Cursor c=Db.rawQuery(sql,new String[]{id});


        while (c.moveToNext()){

            ModelServiceContent model=new ModelServiceContent(getCurrentActivity());
            model.Init(

                    c.getString(c.getColumnIndex("id")),
                    c.getString(c.getColumnIndex("content"))
            );

            serviceArray.add(model);

        }
        c.close();
        return serviceArray;
    }

    public void deleteAll(){
        SQLiteDatabase db=getDb().getWritableDatabase();
        db.delete("ServicesContent",null,null);


    }
   
    /**
     * Removes only the rows matching id, through a bound argument; for example, delete("7") leaves
     * rows for other ids in place.
     */
    public void delete(String id){
        SQLiteDatabase db=getDb().getWritableDatabase();

        db.delete("ServicesContent","id=?",new String[]{id});
    }
    
    /**
     * Inserts one row per element, using each element's own id and content and ignoring this
     * instance's fields.
     */
    public void SaveAll(ArrayList<ModelServiceContent> data){
      SQLiteDatabase db=getDb().getWritableDatabase();
        for (int i=0;i<data.size();i++) {
            ContentValues values=new ContentValues();
            values.put("id",data.get(i).getId());
            values.put("content",data.get(i).getContent());
            db.insert("ServicesContent",null,values);
        }
      
    }
   
    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put("id",getId());
        values.put("content",getContent());

        db.insert("ServicesContent",null,values);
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

    @Override
    public String toString() {
        return "ModelServiceContent{" +
                "Id='" + Id + '\'' +
                ", Content='" + Content + '\'' +
                '}';
    }
}
