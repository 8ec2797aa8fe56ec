/*
 * Acts as the menu that sends a signed-in user or a visitor to the ADSL, IPTV and loyalty screens,
 * and signs the user out. onCreate forces an English locale and queues GetBanner to refresh the
 * cached banners. It then picks the action bar art and orientation from the screen width in dp,
 * and sends a non-visitor without a login to Login. Visitor is read once from the intent. It
 * changes the logout label, makes Logout only close the screen, and is passed on to each started
 * screen. Logout and GetBanner post form fields built from the stored account to Confg.host
 * through the shared Volley queue.
 */
package com.sy.isp.runnet.runnetv2;

import Models.IconsModel;
import Models.ModelAccount;
import Models.ModelAccountPlan;
import Models.ModelAdvertisementContent;
import Models.ModelAdvertisements;
import Models.ModelBanner;
import Models.ModelDocument;
import Models.ModelNotifications;
import Models.ModelOrder;
import Models.ModelProverb;
import Models.ModelServiceContent;
import Models.ModelServices;
import Models.ModelWeather;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Choose_app extends AppCompatActivity {
    boolean Visitor=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the presence of the extra counts, so any value, such as the char '1' the Start
        // methods send, marks a visitor.
        Visitor=getIntent().hasExtra("visitor");
        //English
        Locale locale = new Locale("en");
        // The default locale and resource configuration are switched to English before
        // setContentView, so the layout resolves its resources in English.
        Locale.setDefault(locale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());



        // The banner response only writes to ModelBanner and touches no view, so it can be queued
        // before the layout exists.
        GetBanner();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height=metrics.heightPixels;
        float density  = metrics.density;
        // Width in dp is pixels divided by density. For example, 1920 px at density 1.5 is 1280
        // dp, above 1200, so the big bar and landscape are used. 1080 px at density 3.0 is 360 dp,
        // so portrait is used.
        float dpWidth  = metrics.widthPixels / density;
        Drawable drawable;
        if(dpWidth>1200)
            drawable = getResources().getDrawable(R.drawable.big_actionbar);
        else
            drawable = getResources().getDrawable(R.drawable.background_bar);

        getSupportActionBar().setBackgroundDrawable(drawable);


        // setDisplayOptions with one flag replaces all the display options, so only the custom
        // view option stays on.
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);


        getSupportActionBar().getHideOffset();

        if(dpWidth>1200)
        {
            getSupportActionBar();
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);





        ModelAccount account=new ModelAccount(Choose_app.this);
        // Visitors skip the login check; a non-visitor whose stored account is not logged in is
        // sent to Login.
        if(!account.getAll().IsLogIn()&&!Visitor)
        {
            startActivity(new Intent(Choose_app.this,Login.class));
            // finish() does not return from onCreate, so the lines below still run for this
            // instance.
            finish();
        }

        setContentView(R.layout.activity_choose_app);
        TextView text=(TextView)findViewById(R.id.logout);
        // The escaped strings are two different labels, one for visitors and one for signed-in
        // users. A click goes to Logout in both cases.
        if(Visitor)
        {
            text.setText("\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062f\u062e\u0648\u0644");
        }
        else {
            text.setText("\u062a\u0633\u062c\u064a\u0644 \u0627\u0644\u062e\u0631\u0648\u062c");
        }



    }

    /**
     * Empties each cached model table. It is called only from a parsed Logout response, where the
     * account and plan tables are cleared next.
     */
    public void DeletAllData()
    {
        ModelNotifications modelNotifications=new ModelNotifications(Choose_app.this);
        ModelAdvertisements modelAdvertisements=new ModelAdvertisements(Choose_app.this);
        ModelAdvertisementContent modelAdvertisementContent=new ModelAdvertisementContent(Choose_app.this);
        ModelServices modelServices=new ModelServices(Choose_app.this);
        ModelServiceContent modelServiceContent=new ModelServiceContent(Choose_app.this);
        ModelOrder modelOrder=new ModelOrder(Choose_app.this);
        ModelDocument modelDocument=new ModelDocument(Choose_app.this);
        IconsModel iconsModel=new IconsModel(Choose_app.this);
        ModelWeather modelWeather=new ModelWeather(Choose_app.this);
        ModelProverb modelProverb=new ModelProverb(Choose_app.this);


        modelNotifications.deleteAll();
        modelAdvertisements.deleteAll();
        modelAdvertisementContent.deleteAll();
        modelServices.deleteAll();
        modelServiceContent.deleteAll();
        modelOrder.deleteAll();
        modelDocument.deleteAll();
        iconsModel.deleteAll();
        modelWeather.deleteAll();
        modelProverb.deleteAll();
    }

    public void Logout(View view) {
        if(Visitor)
        {
            // A visitor has no stored session to clear, so no request is sent and the screen just
            // closes.
            finish();
            return;
        }
        // getParams returns this map when the request is sent. With an empty stored account, only
        // user_agent and interface_id are posted.
        Map<String, String> parms =new HashMap<String, String>();

        ModelAccount account=new ModelAccount(Choose_app.this);

        // The same device description, built from SDK level, model and brand, is sent by every
        // request in these screens.
        String mobile = "Android Mobile With SDK= "+android.os.Build.VERSION.SDK_INT+" Mobile Model= "+android.os.Build.MODEL+" Mobile Brand= "+android.os.Build.BRAND;
        ModelAccount modelUser=account.getAll();
        if(!modelUser.isEmpty()) {
            parms.put("token",modelUser.getToken());
            parms.put("user_id", modelUser.getAccount_id());
        }
        parms.put("user_agent", mobile);
        // Logout sends 3 here, where GetBanner and the IPTV expiry check send 1.
        parms.put("interface_id", "3");

        final Activity CNX=Choose_app.this;

        StringRequest stringRequest =new StringRequest(Request.Method.POST, Confg.host+"Logout", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject josn=null;
                try {
                    // The reply only has to parse as a JSON object; its status is not read. A
                    // parse failure keeps all local data and stays on this screen.
                    josn = new JSONObject(response);

                    // Cached tables are cleared first, then the account is logged out and the
                    // plans deleted, and only then is Login started.
                    DeletAllData();
                    ModelAccount modelAccount=new ModelAccount(CNX);
                    modelAccount.logout();
                    ModelAccountPlan modelAccountPlan=new ModelAccountPlan(CNX);

                    modelAccountPlan.deleteAll();


                    Intent intent=new Intent(Choose_app.this,Login.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from Login cannot
                    // reopen screens of the ended session.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any Volley error the escaped message is shown and nothing local is cleared,
                // so the user can tap again.
                Toast.makeText(CNX,"\u062d\u062f\u062b \u062e\u0637\u0623 \u064a\u0631\u062c\u0649 \u0627\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629",Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        // Confg.queue hands back the one app-wide queue, creating it with the application context
        // on first use.
        RequestQueue requestQueue = Confg.queue(this);
        requestQueue.add(stringRequest);


    }

    /**
     * Each Start method forwards visitor mode as a char extra; the IPTV screen tests only for its
     * presence.
     */
    public void StartAdslActivity(View view) {
        Intent intent=new Intent(Choose_app.this,Home.class);
        if(Visitor)
        {
            intent.putExtra("visitor",'1');
        }
        startActivity(intent);
    }

    public void StartIptvActivity(View view) {
        Intent intent=new Intent(Choose_app.this,HomeIptv.class);
        if(Visitor)
        {
            intent.putExtra("visitor",'1');
        }
        startActivity(intent);
    }

    public void StartLoyalityActivity(View view) {
        Intent intent=new Intent(Choose_app.this,HomeLoyality.class);
        if(Visitor)
        {
            intent.putExtra("visitor",'1');
        }
        startActivity(intent);
    }
    /**
     * Replaces the stored banners with the server's list when the reply has a true status.
     */
    public void GetBanner()
    {
        Map<String, String> parms =new HashMap<String, String>();
        final Activity CNX=Choose_app.this;


        ModelAccount account=new ModelAccount(CNX);

        String mobile = "Android Mobile With SDK= "+android.os.Build.VERSION.SDK_INT+" Mobile Model= "+android.os.Build.MODEL+" Mobile Brand= "+android.os.Build.BRAND;
        ModelAccount modelUser=account.getAll();
        if(!modelUser.isEmpty()) {
            parms.put("token",modelUser.getToken());
            parms.put("user_id", modelUser.getAccount_id());
        }
        parms.put("user_agent", mobile);
        parms.put("interface_id", "1");

        StringRequest stringRequest =new StringRequest(Request.Method.POST, Confg.host+"Get-Ad-banner", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject josn=null;
                try {
                    josn = new JSONObject(response);
                    // Status is read as text and passed to parseBoolean, so JSON true or the
                    // string "true" in any case passes. Any other value, such as "1", counts as
                    // false.
                    String boolval=josn.get("status").toString();
                    boolean status= Boolean.parseBoolean(boolval);
                    if(status)
                    {


                        JSONArray j=josn.getJSONArray("result");

                        ModelBanner modelBanner=new ModelBanner(CNX);
                        // Clearing before the loop means a true status with an empty result leaves
                        // no banners. A false status or a parse failure before this point keeps
                        // the old ones.
                        modelBanner.deleteAll();
                        for (int i = 0; i < j.length(); i++)
                        {
                            JSONObject convertedObject=(JSONObject)j.get(i);

                            ModelBanner banner=new ModelBanner(CNX);
                            // getString throws JSONException if any of the six keys is missing,
                            // which ends the loop with only the earlier rows saved.
                            banner.Init(convertedObject.getString("BAN_ID"),convertedObject.getString("BAN_DESC"),convertedObject.getString("BAN_URL"),convertedObject.getString("BAN_REPETE"),convertedObject.getString("BAN_SECONDS"),convertedObject.getString("image_path"));
                            banner.Save();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                return parms;
            }
        };

        RequestQueue requestQueue = Confg.queue(this);
        requestQueue.add(stringRequest);

    }


}
