/*
 * Signs a user in against the server, caches the returned account locally, then hands over to
 * Choose_app. onCreate forces the English locale, fills the two fields from the saved ModelAccount
 * and picks orientation by screen width. Login posts the typed credentials, plus the saved token
 * and user id when the stored account reports a login, and on success replaces the stored account
 * and plan rows before starting the next screen. login_visitor opens Choose_app with no request at
 * all. getChannels posts the same session fields to refresh the stored channel list. Each request
 * first checks that some network is active and goes through the queue from Confg.
 */
package com.sy.isp.runnet.runnetv2;

import Models.ChannelModel;
import Models.ModelAccount;
import Models.ModelAccountPlan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends AppCompatActivity {

    //variables
    EditText usernametxt;
    /**
     * Both fields are bound in onCreate and read only when a request is built, so Login sends
     * whatever the user has edited, not just the prefilled values.
     */
    EditText passwordtxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ///Define The Locale Of Application
        Locale locale = new Locale("en");
        // The default locale and a configuration carrying it are applied before setContentView, so
        // the layout inflated below resolves its resources in English whatever the device
        // language; moved after inflation it would not affect this screen.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());


        // getAll returns the stored account as a model object; its username and password prefill
        // the form so a returning user need not retype them.
        ModelAccount saved = new ModelAccount(this).getAll();
        String savedUsername =saved.getUsername();
        String savedPassword =saved.getPassword();

            setContentView(R.layout.activity_login);

            // findViewById only finds views after setContentView above, so these lookups must stay
            // below it.
            usernametxt=(EditText)findViewById(R.id.username);
        passwordtxt=(EditText)findViewById(R.id.password);

        usernametxt.setText(savedUsername);
        passwordtxt.setText(savedPassword);

        //define orentation
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width in density-independent pixels: 2560 px at density 2.0 gives 1280 dp, over 1200, so
        // landscape is locked; 1080 px at density 2.625 gives about 411 dp, so portrait. The width
        // is taken in whatever orientation the screen has when the activity is created.
        float dpWidth = metrics.widthPixels/ metrics.density;
        if (dpWidth > 1200)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



    }


    /**
     * True when any network is active; it does not test whether the server answers, so a request
     * can still fail and reach the error listener.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }




    /**
     * Builds a form-encoded POST to the Login endpoint and returns at once; the reply is handled
     * later in the listeners. The View parameter fits the signature Android uses for layout click
     * handlers.
     */
    public void Login(View view) {

        // With no active network nothing is sent; a toast is shown and the method returns.
        if (!isNetworkConnected()) {Toast.makeText(this, "يرجى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
            return;
        }


        Map<String,String> params = new HashMap<>();

        //get user_id and token of the saved account
        ModelAccount modelAccount = new ModelAccount(this);
        ModelAccount account = modelAccount.getAll();
        // The previous session's token and user id are sent only when the stored account says it
        // is logged in; otherwise only the credentials and device fields go out.
        if (account.IsLogIn()){
            params.put("token",account.getToken());
            params.put("user_id",account.getAccount_id());
        }


        // Identifies the device by SDK level, model and brand, in the same format the polling
        // services use.
        params.put("user_agent","Android Mobile With SDK= "+Build.VERSION.SDK_INT +" Mobile Model= "+Build.MODEL+" Mobile Brand= "+Build.BRAND);
        params.put("interface_id",Integer.toString(1));
        params.put("username", usernametxt.getText().toString());
        params.put("password", passwordtxt.getText().toString());
        // Captured by the callbacks below, which run after this method has returned and need the
        // activity for toasts, model construction and startActivity.
        final Activity activity=this;
        StringRequest request = new StringRequest(Request.Method.POST, Confg.host+"Login", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                if (response != null) {
                    try {
                      
                        JSONObject jsonObject = new JSONObject(response);
                        // status is turned into text and then parsed, so both a JSON true and the
                        // string "true" count as success; any other value, such as "1", counts as
                        // failure.
                        boolean succress = Boolean.parseBoolean(jsonObject.get("status").toString());

                        if (succress) {
                            JSONObject result = jsonObject.getJSONObject("result");

                            Toast.makeText(activity, "تمت العملية بنجاح", Toast.LENGTH_SHORT).show();
                            ModelAccount account = new ModelAccount(activity);
                            // The stored account is deleted here and rewritten by Save further
                            // down, after every field has been read from the reply.
                            account.deleteAll();

                            JSONObject info_account = result.getJSONObject("info_account");
                            JSONArray public_ = info_account.getJSONArray("public");
                            JSONArray accounts = info_account.getJSONArray("accounts");
                            String serial=info_account.getString("loyality_serial");
                            String runnetTvAccountId=info_account.getString("runnet_tv_account");
                            boolean showDialog=info_account.getBoolean("AcceptLoyality");

                            // Only the first element of the public array is used; an empty array
                            // makes get throw, and the catch below ends handling with no message.
                            JSONObject publicobj = (JSONObject) public_.get(0);

                            String account_id = result.getString("account_id");
                            String token =  result.getString("token");
                            String passwrd =  result.getString("password");
                            // Start and end are read as numbers and stored as their decimal text,
                            // so 12345 is saved as "12345".
                            String starttime = String.valueOf(result.getLong("start_date"));
                            String endtime = String.valueOf(result.getLong("end_date"));


                            String USERNAME =  publicobj.getString("USERNAME");
                            String FIRSTNAME_AR =  publicobj.getString("FIRSTNAME_AR");
                            String LASTNAME_AR =  publicobj.getString("LASTNAME_AR");
                            String PHONE =  publicobj.getString("PHONE");
                            String MOBILE =  publicobj.getString("MOBILE");
                            String BALANCE =  publicobj.getString("BALANCE");
                            String Gender =  publicobj.getString("GENDER");


                            ArrayList<JSONObject> list=new ArrayList<>();
                            ModelAccountPlan modelAccountPlan=new ModelAccountPlan(activity);
                            // Plan rows are wiped before the loop so the stored plans come only
                            // from this reply's accounts array; each element gets its own model
                            // object and Save call.
                            modelAccountPlan.deleteAll();
                            for (int p = 0; p < accounts.length(); p++) {
                                JSONObject objplan = (JSONObject) accounts.get(p);
                                ModelAccountPlan modelobj = new ModelAccountPlan(activity);
                                modelobj.Init(  objplan.getString("ACCOUNTS_PLAN_ID"),  objplan.getString("USERNAME"), objplan.getString("CLEAR_PASSWORD")
                                        ,  objplan.getString("ACRONYM"), objplan.getString("EXPIRYDATE"), objplan.getString("TITLE_OTHER")
                                );
                                modelobj.Save();
                            }
                            // Init fills the model from the parsed fields, Save persists it, and
                            // the separate TV account id is saved afterwards; all of this happens
                            // before Choose_app is started.
                            account.Init( account_id, USERNAME,  FIRSTNAME_AR,  LASTNAME_AR,  passwrd, BALANCE ,  MOBILE,  PHONE,  token,  starttime,  endtime,  Gender, serial,showDialog);
                            account.Save();
                            account.SaveRunnetTvAccountId(runnetTvAccountId);
                            Intent intent = new Intent(activity, Choose_app.class);
                            startActivity(intent);
                            // finish removes this screen, so Back from Choose_app does not return
                            // to the login form.
                            finish();



                        } else {

                            // Failure replies carry msg.message; compareTo returning 0 means an
                            // exact match, so the two known codes get their own toasts and any
                            // other code gets the generic one.
                            if (jsonObject.getJSONObject("msg").getString("message").compareTo("you_are_already_logged_in") == 0) {
                                Toast.makeText(activity, "أنت مسجل دخول مسبقاُ يرجى اعادة المحاولة", Toast.LENGTH_SHORT).show();
                            } else if (jsonObject.getJSONObject("msg").getString("message").compareTo("invalid_username_or_password") == 0) {
                                Toast.makeText(activity, "يرجى التأكد من اسم المستخدم أو كلمة المرور", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "هنالك خطأ بالاتصال", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Throwable t) {

                    }
                } else {
                    Toast.makeText(activity, "حدث الخطأ التالي: " + response, Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called for transport failures and HTTP error statuses, which never reach
                // onResponse.
                Toast.makeText(activity, "غير قادر على الوصول الى المخدم يرجى المحاولة لاحقا", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }

    /**
     * Opens Choose_app with no request and no stored session, marking visitor mode with the char
     * extra '1', which a reader must fetch with getCharExtra. This screen is not finished, so Back
     * returns to it.
     */
    public void login_visitor(View view) {



        Intent intent = new Intent(this, Choose_app.class);
        intent.putExtra("visitor",'1');
        startActivity(intent);
    }





    /**
     * Sends the stored session fields and user agent, without interface_id, to Get-Iptv-Channels
     * and on success replaces the stored channels with the reply's result array.
     */
    public void getChannels() {

        if (!isNetworkConnected()) {Toast.makeText(this, "يرجى الاتصال بالانترنت", Toast.LENGTH_SHORT).show();
            return;
        }


        Map<String,String> params = new HashMap<>();

        //get user_id and token of the saved account
        ModelAccount modelAccount = new ModelAccount(this);
        ModelAccount account = modelAccount.getAll();
        if (account.IsLogIn()){
            params.put("token",account.getToken());
            params.put("user_id",account.getAccount_id());
        }


        params.put("user_agent","Android Mobile With SDK= "+Build.VERSION.SDK_INT +" Mobile Model= "+Build.MODEL+" Mobile Brand= "+Build.BRAND);

        final Activity activity=this;
        StringRequest request = new StringRequest(Request.Method.POST, Confg.host+"Get-Iptv-Channels", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                if (response != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        boolean succress = Boolean.parseBoolean(jsonObject.get("status").toString());

                        if (succress) {
                            ///save channels to db
                            JSONArray jArray = jsonObject.getJSONArray("result");
                            ChannelModel modelChannel=new ChannelModel(activity);
                            // All channels are deleted before the loop; the one model object is
                            // then refilled with Init and saved once for each array element.
                            modelChannel.deleteAll();



                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = (JSONObject) jArray.get(i);
                                // Each element needs CHANNEL_ID, CHANNEL_NAME, bitmap and
                                // CHANNEL_URL; a missing key throws, and the catch ends the loop
                                // so later elements are not saved.
                                modelChannel.Init(obj.getString("CHANNEL_ID"),obj.getString("CHANNEL_NAME"),obj.getString("bitmap"),obj.getString("CHANNEL_URL"));
                                modelChannel.Save();
                            }



                        } else {

                           
                                Toast.makeText(activity, "هنالك خطأ بالاتصال", Toast.LENGTH_SHORT).show();

                        }

                    } catch (Throwable t) {

                    }
                } else {
                    Toast.makeText(activity, "حدث الخطأ التالي: " + response, Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "غير قادر على الوصول الى المخدم يرجى المحاولة لاحقا", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }
}
