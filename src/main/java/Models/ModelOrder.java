/*
 * Persists orders in the Orders table, each combining an account plan id, a username, a central's
 * title and id, a city id, a plan title and a full name. getAll returns every stored order as a
 * new instance, Save inserts the current one, and deleteAll removes them all, using the database
 * helper shared through ModelBase. Column names match the field names one for one, so adding a
 * field means changing Init, getAll and Save together.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelOrder extends ModelBase {
    private String AccountPlanID;
    private String Username;
    private String CentralTitle;
    private String CentralId;
    private String CityId;
    private String PlanTitle;
    private String Fullname;

    public ModelOrder(Context currentActivity) {
        super(currentActivity);
    }

    /**
     * Takes seven strings in the same order in which getAll reads the columns; because all seven
     * share one type, swapping two of them compiles and silently stores the values in the wrong
     * fields.
     */
    public  void Init (String accountPlanId,String username,String centralTitle,String centralId,String cityId,String planTitle,String fullname){

       this.AccountPlanID=accountPlanId;
       this.Username=username;
       this.CentralTitle=centralTitle;
       this.CentralId=centralId;
       this.CityId=cityId;
       this.PlanTitle=planTitle;
       this.Fullname=fullname;
    }
    /**
     * Reads all orders in table order with no filter; an empty table gives an empty list, and each
     * row becomes a new ModelOrder built with this instance's context.
     */
    public ArrayList<ModelOrder> getAll() {


       ArrayList<ModelOrder> array=new ArrayList<>();

        String sql="select * from Orders ";

        SQLiteDatabase Db=getDb().getReadableDatabase();

        Cursor c=Db.rawQuery(sql,null);


        while (c.moveToNext()){

            ModelOrder model=new ModelOrder(getCurrentActivity());
            model.Init(

                    c.getString(c.getColumnIndex("AccountPlanID")),
                    c.getString(c.getColumnIndex("Username")),
                    c.getString(c.getColumnIndex("CentralTitle")),
                    c.getString(c.getColumnIndex("CentralId")),
                    c.getString(c.getColumnIndex("CityId")),
                    c.getString(c.getColumnIndex("PlanTitle")),
                    c.getString(c.getColumnIndex("Fullname"))
            );

           array.add(model);

        }
        c.close();
        return array;
    }
    public void deleteAll(){
        SQLiteDatabase db=getDb().getWritableDatabase();
        db.delete("Orders",null,null);
    }
    /**
     * Any field not set before this call is stored as null, because ContentValues keeps a null
     * string as null.
     */
    public void Save() {
        SQLiteDatabase db=getDb().getWritableDatabase();

        ContentValues values=new ContentValues();

        values.put("AccountPlanID",getAccountPlanID());
        values.put("Username",getUsername());
        values.put("CentralTitle",getCentralTitle());
        values.put("CentralId",getCentralId());
        values.put("CityId",getCityId());
        values.put("PlanTitle",getPlanTitle());
        values.put("Fullname",getFullname());

        db.insert("Orders",null,values);
    }


    public String getAccountPlanID() {
        return AccountPlanID;
    }

    public void setAccountPlanID(String accountPlanID) {
        AccountPlanID = accountPlanID;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getCentralTitle() {
        return CentralTitle;
    }

    public void setCentralTitle(String centralTitle) {
        CentralTitle = centralTitle;
    }

    public String getCentralId() {
        return CentralId;
    }

    public void setCentralId(String centralId) {
        CentralId = centralId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getPlanTitle() {
        return PlanTitle;
    }

    public void setPlanTitle(String planTitle) {
        PlanTitle = planTitle;
    }

    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }
}
