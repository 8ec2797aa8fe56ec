/*
 * Maps rows of the Services table to objects holding an id and a title, reading all rows into a
 * list and writing one or many back. Each instance uses the database helper from ModelBase, built
 * from the Context given to the constructor, and getAll builds fresh instances on that same
 * context. Inserts only add rows, so replacing the stored set means calling deleteAll before
 * SaveAll.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelServices extends ModelBase{
    private String Id;
    private String Title;

    public ModelServices(Context act) {
        super(act);
    }

    public void Init(String id, String title){
        this.Id=id;
        this.Title=title;
    }

    public ArrayList<ModelServices> getAll(){
        ArrayList<ModelServices> Items = new ArrayList<>();
        // Columns are looked up by name, so the column order in the table does not matter.
        Cursor c =super.db.getReadableDatabase().rawQuery("select * from Services",null);
        while (c.moveToNext()){
            ModelServices modelServices =new ModelServices(super.getCurrentActivity());
            modelServices.Init(c.getString(c.getColumnIndex("id")),c.getString(c.getColumnIndex("title")));
            Items.add(modelServices);
        }
        c.close();

        return Items;
    }

    public void deleteAll(){
        super.db.getWritableDatabase().delete("Services",null,null);
    }

    public void SaveAll(ArrayList<ModelServices> items){
        SQLiteDatabase writeableDB = super.db.getWritableDatabase();

        // One insert per item, in list order; an empty list writes nothing.
        for(int i=0;i<items.size();i++){
            ContentValues content = new ContentValues();
            content.put("id",items.get(i).getId());
            content.put("title",items.get(i).getTitle());
            writeableDB.insert("Services",null,content);
        }

    }

    /**
     * Writes this instance's own two fields as one new row.
     */
    public void Save(){
        SQLiteDatabase writeableDB = super.db.getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put("id",this.getId());
        content.put("title",this.getTitle());
        writeableDB.insert("Services",null,content);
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

    @Override
    public String toString() {
        return "ModelServices{" +
                "Id='" + Id + '\'' +
                ", Title='" + Title + '\'' +
                '}';
    }
}
