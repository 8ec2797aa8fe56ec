/*
 * Keeps customer documents in the CustomerDocument table, each linked to an account plan id and
 * carrying a document id, a title and an image string. getAll loads every row into new instances,
 * Save inserts this instance and deleteAll clears the table, all through the shared database
 * helper in ModelBase. The column names are capitalized and differ from the field names, so the
 * mapping in getAll and in Save must be kept in step whenever either one changes.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelDocument extends ModelBase {
    private String AccountPlanId;
    private String Id;
    private String Title;
    private String Image;

    public ModelDocument(Context currentActivity) {
        super(currentActivity);
    }

    /**
     * Takes the account plan id first and the document id second, the same order in which getAll
     * reads AccountPlanID and DocId.
     */
    public  void Init (String accountPlanId,String id,String title,String image){

       this.AccountPlanId=accountPlanId;
       this.Id=id;
       this.Title=title;
       this.Image=image;
    }
    public ArrayList<ModelDocument> getAll() {


       ArrayList<ModelDocument> array=new ArrayList<>();

        String sql="select * from CustomerDocument ";

        SQLiteDatabase Db=getDb().getReadableDatabase();

        Cursor c=Db.rawQuery(sql,null);


        while (c.moveToNext()){

            ModelDocument model=new ModelDocument(getCurrentActivity());
            model.Init(

                    c.getString(c.getColumnIndex("AccountPlanID")),
                    c.getString(c.getColumnIndex("DocId")),
                    c.getString(c.getColumnIndex("Title")),
                    c.getString(c.getColumnIndex("Image"))

            );

           array.add(model);

        }
        c.close();
        return array;
    }
    public void deleteAll(){
        SQLiteDatabase db=getDb().getWritableDatabase();
        db.delete("CustomerDocument",null,null);
    }
    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put("AccountPlanID",getAccountPlanId());
        // The Id field is stored in the DocId column, not in a column named id.
        values.put("DocId",getId());
        values.put("Title",getTitle());
        values.put("Image",getImage());


        db.insert("CustomerDocument",null,values);
    }


    public String getAccountPlanId() {
        return AccountPlanId;
    }

    public void setAccountPlanId(String accountPlanId) {
        AccountPlanId = accountPlanId;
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

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

}
