package Models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The signed-in account, kept as the single row of Account. The runnet_tv_account and
 * runnet_tv_sessions tables each hold one value for the TV service, replaced on every save.
 */
public class ModelAccount extends ModelBase {

    private String account_id;
    private String username;
    private String first_name;
    private String last_name;
    private String password;
    private String balance;
    private String mobile;
    private String phone;
    private String token;
    private String start_date;
    private String end_date;
    private String gender;
    private String loyality;
    private boolean AcceptLoyality;

    public ModelAccount(Context con) {
        super(con);
    }

    /**
     * Argument order is the one Login uses: mobile comes before phone here.
     */
    public void Init(String account_id, String username, String first_name, String last_name, String password,
                     String balance, String mobile, String phone, String token, String start_date,
                     String end_date, String gender, String loyality, boolean AcceptLoyality)
    {
        this.account_id = account_id;
        this.username = username;
        this.first_name = first_name;
        this.last_name = last_name;
        this.password = password;
        this.balance = balance;
        this.mobile = mobile;
        this.phone = phone;
        this.token = token;
        this.start_date = start_date;
        this.end_date = end_date;
        this.gender = gender;
        this.loyality = loyality;
        this.AcceptLoyality = AcceptLoyality;
    }

    /**
     * Returns the stored account as a new instance. With no stored row every text field is "",
     * so callers can use the getters directly, and isEmpty() is true.
     */
    public ModelAccount getAll()
    {
        ModelAccount item = new ModelAccount(getCurrentActivity());
        item.Init("", "", "", "", "", "", "", "", "", "", "", "", "", false);

        SQLiteDatabase db_read = db.getReadableDatabase();
        Cursor cursor = db_read.rawQuery("select * from Account", null);
        try {
            if (cursor.moveToFirst()) {
                item.Init(text(cursor, "account_id"),
                        text(cursor, "username"),
                        text(cursor, "first_name"),
                        text(cursor, "last_name"),
                        text(cursor, "password"),
                        text(cursor, "balance"),
                        text(cursor, "mobile"),
                        text(cursor, "phone"),
                        text(cursor, "token"),
                        text(cursor, "start_date"),
                        text(cursor, "end_date"),
                        text(cursor, "gender"),
                        text(cursor, "loyality"),
                        Boolean.parseBoolean(text(cursor, "AcceptLoyality")));
            }
        } finally {
            cursor.close();
        }
        return item;
    }

    // Nullable columns (end_date, gender, loyality, AcceptLoyality) come back as "".
    private static String text(Cursor cursor, String column)
    {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    /**
     * Stores this account. A row with the same account_id is replaced.
     */
    public void Save()
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("account_id", this.account_id);
        cv.put("username", this.username);
        cv.put("password", this.password);
        cv.put("first_name", this.first_name);
        cv.put("last_name", this.last_name);
        cv.put("balance", this.balance);
        cv.put("mobile", this.mobile);
        cv.put("phone", this.phone);
        cv.put("token", this.token);
        cv.put("start_date", this.start_date);
        cv.put("end_date", this.end_date);
        cv.put("gender", this.gender);
        cv.put("loyality", this.loyality);
        cv.put("AcceptLoyality", String.valueOf(this.AcceptLoyality));
        db_w.insertWithOnConflict("Account", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteAll()
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        db_w.delete("Account", null, null);
    }

    /**
     * Refreshes the stored account's details. It applies to the stored row whatever this
     * instance holds, so it can be called on a new, uninitialised instance.
     */
    public void update(String username, String first_name, String last_name, String balance, String phone,
                       String mobile, String loyality, boolean AcceptLoyality)
    {
        this.username = username;
        this.first_name = first_name;
        this.last_name = last_name;
        this.balance = balance;
        this.phone = phone;
        this.mobile = mobile;
        this.loyality = loyality;
        this.AcceptLoyality = AcceptLoyality;

        SQLiteDatabase db_w = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("username", username);
        cv.put("first_name", first_name);
        cv.put("last_name", last_name);
        cv.put("balance", balance);
        cv.put("phone", phone);
        cv.put("mobile", mobile);
        cv.put("loyality", loyality);
        cv.put("AcceptLoyality", String.valueOf(AcceptLoyality));
        db_w.update("Account", cv, null, null);
    }

    /**
     * Stores the serial of a newly issued loyalty card. The card being issued means the
     * conditions were accepted, so the conditions flag is cleared as well.
     */
    public void updateLoyality(String serial)
    {
        this.loyality = serial;
        this.AcceptLoyality = false;

        SQLiteDatabase db_w = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("loyality", serial);
        cv.put("AcceptLoyality", String.valueOf(false));
        db_w.update("Account", cv, null, null);
    }

    /**
     * Ends the login by clearing the token. Username and password stay for the login form.
     */
    public void logout()
    {
        this.token = "";

        SQLiteDatabase db_w = db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("token", "");
        db_w.update("Account", cv, null, null);
    }

    /**
     * True when an account is stored and it holds a token.
     */
    public boolean IsLogIn()
    {
        return !isEmpty() && token != null && !token.isEmpty();
    }

    /**
     * True when no account is stored (or this instance was never filled).
     */
    public boolean isEmpty()
    {
        return account_id == null || account_id.isEmpty();
    }

    public void SaveRunnetTvAccountId(String accountPlanId)
    {
        replaceSingle("runnet_tv_account", "ACCOUNTS_PLAN_ID", accountPlanId);
    }

    /**
     * The stored TV account plan id, or "" when none is stored. The server sends "-1" for an
     * account without TV.
     */
    public String GetRunnetTvAccountId()
    {
        return readSingle("runnet_tv_account", "ACCOUNTS_PLAN_ID");
    }

    public void SaveRunnetTvSessions(String sessionId)
    {
        replaceSingle("runnet_tv_sessions", "session_id", sessionId);
    }

    /**
     * The session id of the last opened channel, or "" when none is stored.
     */
    public String GetRunnetTvSessions()
    {
        return readSingle("runnet_tv_sessions", "session_id");
    }

    // Table and column names are fixed by the callers above; only the value is user data.
    private void replaceSingle(String table, String column, String value)
    {
        SQLiteDatabase db_w = db.getWritableDatabase();
        db_w.beginTransaction();
        try {
            db_w.delete(table, null, null);
            if (value != null) {
                ContentValues cv = new ContentValues();
                cv.put(column, value);
                db_w.insert(table, null, cv);
            }
            db_w.setTransactionSuccessful();
        } finally {
            db_w.endTransaction();
        }
    }

    private String readSingle(String table, String column)
    {
        SQLiteDatabase db_read = db.getReadableDatabase();
        Cursor cursor = db_read.query(table, new String[]{column}, null, null, null, null, null, "1");
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getUsername() {
        return username;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPassword() {
        return password;
    }

    public String getBalance() {
        return balance;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getGender() {
        return gender;
    }

    public String getLoyality() {
        return loyality;
    }

    public boolean isAcceptLoyality() {
        return AcceptLoyality;
    }
}
