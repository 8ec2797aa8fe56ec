/*
 * Maps rows of the Account_plan table to objects. getAll reads every row into new instances, Save
 * inserts this instance, SaveAll inserts one row per list element and deleteAll empties the table;
 * db and getCurrentActivity come from ModelBase. Neither save method updates or checks existing
 * rows, so to replace the stored plans deleteAll must run before SaveAll.
 */
package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class ModelAccountPlan extends ModelBase {

    private String account_plan_id;
    private String username;
    private String password;
    private String acronym;
    private String expiry_date;
    private String plan_name;

    public ModelAccountPlan(Context con) {
        super(con);
    }

    /**
     * Parameter order is id, username, password, acronym, expiry_date, plan_name, which differs
     * from the table's column order; getAll passes cursor values in this Init order.
     */
    public void Init(String account_plan_id,String username,String password,String acronym,String expiry_date,String plan_name)
    {
          this.account_plan_id   = account_plan_id  ;
         this.username      = username    ;
         this.password      = password    ;
         this.acronym       = acronym     ;
         this.expiry_date   = expiry_date ;
         this.plan_name     = plan_name   ;
    }

    public ArrayList<ModelAccountPlan> getAll()
    {
        ArrayList<ModelAccountPlan> items = new ArrayList<>();
        SQLiteDatabase db_read = db.getReadableDatabase();

        String Query = "select * from Account_plan" ;

        Cursor cursor = db_read.rawQuery(Query,null);
        while (cursor.moveToNext())
        {
            ModelAccountPlan item = new ModelAccountPlan(getCurrentActivity());
            // Every value is read as a string; acronym comes back as text even though its column
            // is INTEGER, so a stored 12 returns "12".
            item.Init(cursor.getString(cursor.getColumnIndex("account_plan_id")),
                    cursor.getString(cursor.getColumnIndex("username")),
                    cursor.getString(cursor.getColumnIndex("password")),
                    cursor.getString(cursor.getColumnIndex("acronym")),
                    cursor.getString(cursor.getColumnIndex("expiry_date")),
                    cursor.getString(cursor.getColumnIndex("plan_name")));
            items.add(item);
        }
        cursor.close();

        return items ;
    }

    public void deleteAll()
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        db_w.delete("Account_plan",null,null);
     }

    /**
     * Each insert runs on its own, with no surrounding transaction: if the second of three plans
     * has a null password, insert returns -1 for it and the other two rows are still written. An
     * empty list writes nothing.
     */
    public void SaveAll(ArrayList<ModelAccountPlan> list)
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        for (int i = 0 ;i < list.size();i++)
        {
            // A fresh ContentValues per element keeps one plan's values from carrying into the
            // next row.
            cv = new ContentValues();
            cv.put("account_plan_id",list.get(i).getAccount_plan_id());
            cv.put("username",list.get(i).getUsername());
            cv.put("password",list.get(i).getPassword());
            cv.put("acronym",list.get(i).getAcronym());
            cv.put("expiry_date",list.get(i).getExpiry_date());
            cv.put("plan_name",list.get(i).getPlan_name());
            db_w.insert("Account_plan",null,cv);
        }
    }

    public void Save()
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("account_plan_id",this.account_plan_id);
        cv.put("username",this.username);
        cv.put("password",this.password);
        cv.put("acronym",this.acronym);
        cv.put("expiry_date",this.expiry_date);
        cv.put("plan_name",this.plan_name);
        // Every Account_plan column is NOT NULL, so a field left null by Init makes this insert
        // return -1 and no row is stored.
        db_w.insert("Account_plan",null,cv);
        
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAcronym() {
        return acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getAccount_plan_id() {
        return account_plan_id;
    }

    public void setAccount_plan_id(String account_plan_id) {
        this.account_plan_id = account_plan_id;
    }

    @Override
    public String toString() {
        // Lists every field except account_plan_id.
        return "ModelAccountPlan{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", acronym='" + acronym + '\'' +
                ", expiry_date='" + expiry_date + '\'' +
                ", plan_name='" + plan_name + '\'' +
                '}';
    }
}
