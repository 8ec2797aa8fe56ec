/*
 * Stores weather entries as title and icon pairs in the weather table, reading all rows into a
 * list, clearing the table, or adding one row per Save call. getAll never returns an empty list:
 * when the table has no rows it returns a single placeholder entry.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelWeather extends ModelBase {

    private String Title;
    private String Icon;

    public ModelWeather(Context act) {
        super(act);
    }

    public void Init(String title,String icon){
        this.Title=title;
        this.Icon=icon;
    }

    public ArrayList<ModelWeather> getAll(){
        ArrayList<ModelWeather> Items = new ArrayList<>();
        // The query has no sort, so rows come back in whatever order it returns them.
        Cursor c =super.db.getReadableDatabase().rawQuery("select * from weather",null);
        while (c.moveToNext()){
            ModelWeather modelweather =new ModelWeather(super.getCurrentActivity());
            modelweather.Init(c.getString(c.getColumnIndex("title")),c.getString(c.getColumnIndex("icon")));
            Items.add(modelweather);
        }
        c.close();

        // Placeholder so callers can always read the first item; for example, an empty table
        // yields one entry with title "No Data Found" and icon "01d".
        if (Items.size()==0)
        {
            ModelWeather modelweather =new ModelWeather(super.getCurrentActivity());
            modelweather.Init("No Data Found","01d");
            Items.add(modelweather);
        }
        return Items;
    }

    public void deleteAll(){
        super.db.getWritableDatabase().delete("weather",null,null);
    }

    /**
     * Each call adds a new row, and earlier rows stay until deleteAll runs.
     */
    public void Save(){
        SQLiteDatabase writeableDB = super.db.getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put("title",this.getTitle());
        content.put("icon",this.getIcon());
        writeableDB.insert("weather",null,content);
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    @Override
    public String toString() {
        return "ModelWeather{" +
                "Title='" + Title + '\'' +
                ", Icon='" + Icon + '\'' +
                '}';
    }
}
