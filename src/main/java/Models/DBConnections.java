/*
 * Opens the app's SQLite file through SQLiteOpenHelper and defines every table the model classes
 * read and write. onCreate runs when the file is first made and issues one CREATE TABLE IF NOT
 * EXISTS per table; onUpgrade runs when the stored version is below version, drops tables and then
 * calls onCreate. Only Account declares a primary key, so the other tables accept duplicate rows.
 */
package Models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBConnections extends SQLiteOpenHelper {

    /**
     * Changing this name makes the helper open a separate new file; the old file and its data stay
     * on disk.
     */
    public static  final  String DBName = "Runnet102.db" ;
    /**
     * Raising this number runs onUpgrade on devices that already have the file, which deletes the
     * data in the dropped tables.
     */
    public static final int version = 1 ;

    public DBConnections(Context context) {
        super(context, DBName, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A single INTEGER primary key makes account_id an alias for SQLite's rowid: inserting
        // without account_id assigns the next id, for example 1 then 2, and reusing an existing id
        // fails the insert. end_date, gender, loyality and AcceptLoyality are the only columns
        // allowed to be null.
        String Query = "CREATE TABLE IF NOT EXISTS Account (account_id INTEGER," +
                "username TEXT NOT NULL," +
                "password TEXT NOT NULL," +
                "first_name TEXT NOT NULL," +
                "last_name TEXT NOT NULL," +
                "balance TEXT NOT NULL," +
                "mobile TEXT NOT NULL," +
                "phone TEXT NOT NULL," +
                "token TEXT NOT NULL," +
                "start_date TEXT NOT NULL," +
                "end_date TEXT," +
                "gender TEXT,"+
                "loyality TEXT,"+
                "AcceptLoyality TEXT,"+
                "PRIMARY KEY(account_id));";
        db.execSQL(Query);
        // acronym has INTEGER affinity: text such as "12" is stored as the integer 12 and
        // getString returns "12" again, while non-numeric text is kept as text.
        Query = "CREATE TABLE IF NOT EXISTS Account_plan (account_plan_id TEXT NOT NULL," +
                "username TEXT NOT NULL, " +
                "plan_name TEXT NOT NULL, " +
                "password TEXT NOT NULL," +
                "acronym INTEGER NOT NULL, " +
                "expiry_date TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Notifications ( date TEXT NOT NULL,content TEXT NOT NULL );";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Services ( id TEXT NOT NULL,title TEXT NOT NULL );";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS ServicesContent ( id TEXT NOT NULL,content TEXT NOT NULL );";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Cities ( id TEXT NOT NULL,title TEXT NOT NULL,title_other TEXT NOT NULL,code TEXT NOT NULL );";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Areas ( id TEXT NOT NULL, city_id TEXT NOT NULL,title TEXT NOT NULL,title_other TEXT NOT NULL );";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Poses ( area_id TEXT NOT NULL,first_name TEXT NOT NULL,last_name TEXT NOT NULL,phone TEXT NOT NULL,mobile TEXT NOT NULL,address TEXT NOT NULL,pos_name TEXT NOT NULL );";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Advertisements ( id TEXT NOT NULL,title TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS AdvertisementsContent (ad_id TEXT NOT NULL,content TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Orders (AccountPlanID TEXT NOT NULL,Username TEXT NOT NULL,CentralTitle TEXT NOT NULL,CentralId TEXT NOT NULL,CityId TEXT NOT NULL,PlanTitle TEXT NOT NULL,Fullname TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Channels (CHANNEL_ID TEXT NOT NULL,title TEXT NOT NULL ,bitmap TEXT NOT NULL,url TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS CustomerDocument (AccountPlanID TEXT NOT NULL,DocId TEXT NOT NULL ,Title TEXT NOT NULL,Image TEXT NOT NULL);";
        db.execSQL(Query);
         Query = "CREATE TABLE IF NOT EXISTS Icons (title TEXT NOT NULL,sale TEXT NOT NULL ,buy TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS weather (title TEXT NOT NULL,icon TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Proverb (Content TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS runnet_tv_account (ACCOUNTS_PLAN_ID TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS runnet_tv_sessions (session_id TEXT NOT NULL);";
        db.execSQL(Query);
        Query = "CREATE TABLE IF NOT EXISTS Banner (id TEXT NOT NULL,description TEXT NOT NULL,url TEXT NOT NULL,repeat TEXT NOT NULL,seconds TEXT NOT NULL,bitmap TEXT NOT NULL);";
        db.execSQL(Query);


     }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No foreign keys are declared, so drop order does not matter. Channels,
        // runnet_tv_account, runnet_tv_sessions and Banner are not dropped here, so onCreate's IF
        // NOT EXISTS leaves them and their rows unchanged.
        db.execSQL("DROP table IF EXISTS Account");
        db.execSQL("DROP table IF EXISTS Account_plan");
        db.execSQL("DROP table IF EXISTS Notifications");
        db.execSQL("DROP table IF EXISTS Services");
        db.execSQL("DROP table IF EXISTS ServicesContent");
        db.execSQL("DROP table IF EXISTS Cities");
        db.execSQL("DROP table IF EXISTS Areas");
        db.execSQL("DROP table IF EXISTS Poses");
        db.execSQL("DROP table IF EXISTS Advertisements");
        db.execSQL("DROP table IF EXISTS AdvertisementsContent");
        db.execSQL("DROP table IF EXISTS Orders");
        db.execSQL("DROP table IF EXISTS CustomerDocument");
        db.execSQL("DROP table IF EXISTS Icons");
        db.execSQL("DROP table IF EXISTS weather");
        db.execSQL("DROP table IF EXISTS Proverb");
        // Recreates the dropped tables, empty, with the current definitions.
        onCreate(db);
    }
}
