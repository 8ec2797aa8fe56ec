/*
 * Shows the loyalty-card screen. On create it either shows a bare visitor layout, or forces
 * English, picks orientation and action bar art by screen width, shows the account's loyalty text
 * and starts three loads. GetCities and GetAgentTypes POST through the shared Volley queue and
 * fill two spinners; a pick in either stores its id in CityAgentId or TypeAgentId and calls
 * GetLoyalityAgent, which POSTs the pair and fills the agent list. LoadBanner builds a strip of
 * stored banners that a Timer scrolls one pixel at a time on the main thread. SendLoyalityCard
 * posts the card request and, on success, dismisses the conditions dialog that onCreate may have
 * opened.
 */
package com.sy.isp.runnet.runnetv2;

import Adapters.AgentAdapter;
import Adapters.CityAdapter;
import Adapters.SpinnerAdapters;
import Adapters.SpinnerItem;

import Models.ModelAccount;
import Models.ModelBanner;
import Models.ModelCities;
import Models.ModelLoyalityAgent;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeLoyality extends AppCompatActivity {
    /**
     * Id of the city picked in the Cities spinner, sent as city_agent; it keeps its last value
     * until that spinner reports a new pick.
     */
    String CityAgentId;
    /**
     * Id of the agent type picked in the AgentTypes spinner, sent as type_agent alongside
     * CityAgentId.
     */
    String TypeAgentId;
    LinearLayout container_banner;
    /**
     * Set only in onCreate when the stored account reports isAcceptLoyality; SendLoyalityCard
     * dismisses it after a successful response.
     */
    LoyalityConditions loyalityConditions;
    /**
     * Created by LoadBanner and cancelled in onDestroy; it stays null on the visitor path, which
     * never calls LoadBanner.
     */
    Timer timer;
    /**
     * True when the launching intent carries a "visitor" extra; then no token or user_id is added
     * to requests.
     */
    boolean Visitor=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the key's presence counts, so any value, even false, selects visitor mode.
        Visitor=getIntent().hasExtra("visitor");
        if (Visitor){
            getSupportActionBar().hide();
            setContentView(R.layout.loyality_visitor);
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float widthDp = metrics.widthPixels / metrics.density;
            // Width in dp decides orientation: 2560 px at density 2.0 is 1280 dp, giving
            // landscape; 1080 px at density 3.0 is 360 dp, giving portrait.
            if (widthDp > 1200.0F) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // The visitor path stops here, so no locale change, account lookup, server load or
            // banner timer happens for it.
            return;
        }
        // The locale is forced before setContentView so the layout below is inflated with English
        // resources and formatting.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        DisplayMetrics metrics=getResources().getDisplayMetrics();

        int hight = metrics.heightPixels;
        float density = metrics.density;
        float widthDp=metrics.widthPixels / metrics.density;
        Drawable actionbarImg;

        // The same 1200 dp threshold also picks the orientation below, so the wide action bar art
        // always pairs with landscape.
        if (widthDp>1200.0F) {
            actionbarImg = getResources().getDrawable(R.drawable.big_actionbar);
        } else {
            actionbarImg = getResources().getDrawable(R.drawable.background_bar);
        }

        if (widthDp>1200.0F){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setBackgroundDrawable(actionbarImg);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().getHideOffset();
        setContentView(R.layout.activity_home_loyality);
        ModelAccount modelAccount= new ModelAccount(this);
        // The stored account supplies the loyalty text shown now and the isAcceptLoyality flag
        // checked below.
        ModelAccount item=modelAccount.getAll();
        TextView loyalityAccountInfo= (TextView) findViewById(R.id.loyalityAccountInfo);
        loyalityAccountInfo.setText(item.getLoyality());
        container_banner= (LinearLayout) findViewById(R.id.container_banner);
        // The three loads run independently; the two network responses may arrive in either order,
        // and the banner strip is built at once from stored data.
        GetCities();
        GetAgentTypes();
        LoadBanner();
        // The conditions dialog is shown over the screen through the support fragment manager with
        // no tag.
        if (item.isAcceptLoyality()){
            FragmentTransaction tr=getSupportFragmentManager().beginTransaction();
            loyalityConditions= new LoyalityConditions();
            loyalityConditions.show(tr,null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner timer would go on posting to this activity and keep it in memory.
        if (timer != null) {timer.cancel();}
    }
    public void GetCities(){
        final HomeLoyality CNX=this;

        Map<String, String> params = new HashMap<String, String>();
        ModelAccount modelAccount= new ModelAccount(this);
        // Built from platform build fields, for example "Android Mobile With SDK= 28 Mobile Model=
        // M Mobile Brand= B", and sent with every request.
        final String user_agent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT +" Mobile Model= "+Build.MODEL +" Mobile Brand= "+Build.BRAND;
        ModelAccount item=modelAccount.getAll();

        // Credentials are added only for a non-visitor with a stored account; otherwise the
        // request goes out with just user_agent and interface_id.
        if (!Visitor){
            if (!item.isEmpty()){
                params.put("token", item.getToken());
                params.put("user_id",item.getAccount_id());

            }
        }

        params.put("user_agent",user_agent);
        params.put("interface_id","1");

        StringRequest postRequest = new StringRequest(Request.Method.POST, Confg.host +"City-list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            // parseBoolean yields true only for the text "true" in any case, so a
                            // JSON true or "true" passes, while 1 or "yes" counts as failure.
                            Boolean status = Boolean.parseBoolean(res.get("status").toString());

                            if (status) {
                                int i;
                                ModelCities modelCities=new ModelCities(CNX);
                                // The stored city list is wiped and rebuilt from the response, so
                                // it mirrors the last successful reply.
                                modelCities.deleteAll();
                                JSONArray list = res.getJSONArray("result");
                                for (i = 0; i < list.length(); i++) {
                                    JSONObject row = (JSONObject) list.get(i);

                                    modelCities=new ModelCities(CNX);
                                    modelCities.Init(row.get("CITIES_ID").toString()
                                            , row.get("TITLE").toString()
                                            , row.get("TITLE_OTHER").toString()
                                            , row.get("CODE").toString());
                                    modelCities.Save();
                                }
                                final Spinner cities= (Spinner) findViewById(R.id.Cities);
                                // The spinner is filled from what was just saved, read back
                                // through getAll, not from the JSON rows directly.
                                final ArrayList<ModelCities> CityItems=modelCities.getAll();
                                CityAdapter adapter=new CityAdapter(CNX,CityItems,R.id.cityItem);
                                cities.setAdapter(adapter);
                                RecyclerView recyclerView= (RecyclerView) findViewById(R.id.PosesItems);
                                recyclerView.setLayoutManager(new LinearLayoutManager(CNX));
                                cities.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            // The position indexes CityItems, the same list given
                                            // to the adapter, so spinner order and list order
                                            // match.
                                            ModelCities items=CityItems.get(position);
                                            CityAgentId=items.getId();
                                            GetLoyalityAgent();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A missing key or malformed reply ends the handler here, leaving the
                            // spinner and list as they were.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        // Each call adds its request to the app's one request queue.
        RequestQueue requestQueue = Confg.queue(this);
        requestQueue.add(postRequest);
    }
    public void GetAgentTypes() {
        final Spinner types= (Spinner) findViewById(R.id.AgentTypes);
        final HomeLoyality CNX=this;

        Map<String, String> params = new HashMap<String, String>();
        ModelAccount modelAccount= new ModelAccount(this);
        final String user_agent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT +" Mobile Model= "+Build.MODEL +" Mobile Brand= "+Build.BRAND;
        if (!Visitor){
            ModelAccount item=modelAccount.getAll();
            if (!item.isEmpty()){
                params.put("token", item.getToken());
                params.put("user_id",item.getAccount_id());

            }
        }



        params.put("user_agent",user_agent);
        params.put("interface_id","1");

        StringRequest postRequest = new StringRequest(Request.Method.POST, Confg.host +"loyality-card-agent-types",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            Boolean status = Boolean.parseBoolean(res.get("status").toString());

                            if (status) {
                                int i;
                                JSONArray list = res.getJSONArray("result");
                                // The list is final so the selection listener below can read the
                                // item at the chosen position.
                                final ArrayList<SpinnerItem> SnipperItems=new ArrayList<>();
                                for (i = 0; i < list.length(); i++) {
                                    JSONObject row = (JSONObject)list.get(i);
                                    // Each spinner entry pairs the type id, used as the key, with
                                    // the Arabic type name shown to the user.
                                    SpinnerItem spItem=new SpinnerItem(row.getString("CARD_AGENT_TYPE_ID"),row.getString("CARD_AGENT_TYPE_NAME_AR"));
                                    SnipperItems.add(spItem);
                                }

                                SpinnerAdapters adapters=new SpinnerAdapters(CNX,SnipperItems,R.id.cityItem);
                                types.setAdapter(adapters);

                                types.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            SpinnerItem ITEM=SnipperItems.get(position);
                                            TypeAgentId=ITEM.getKey();
                                            // Changing the type re-queries agents with the current
                                            // city id, the same as a city change does.
                                            GetLoyalityAgent();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        RequestQueue requestQueue = Confg.queue(this);
        requestQueue.add(postRequest);
    }
    public void GetLoyalityAgent() {
        final HomeLoyality CNX=this;

        Map<String, String> params = new HashMap<String, String>();
        ModelAccount modelAccount= new ModelAccount(this);
        final String user_agent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT +" Mobile Model= "+Build.MODEL +" Mobile Brand= "+Build.BRAND;
        if (!Visitor){
            ModelAccount item=modelAccount.getAll();
            if (!item.isEmpty()){
                params.put("token", item.getToken());
                params.put("user_id",item.getAccount_id());

            }
        }



        params.put("user_agent",user_agent);
        params.put("interface_id","1");
        // The current pair of selections narrows the agents the server returns.
        params.put("type_agent",TypeAgentId);
        params.put("city_agent",CityAgentId);
        StringRequest postRequest = new StringRequest(Request.Method.POST, Confg.host +"loyality-card-agents-by-types",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            Boolean status = Boolean.parseBoolean(res.get("status").toString());

                            if (status) {
                                int i;
                                // Each successful reply builds a fresh list that replaces whatever
                                // agents were shown before.
                                JSONArray list = res.getJSONArray("result");
                                ArrayList<ModelLoyalityAgent> LoyalityAgents=new ArrayList<>();
                                for (i = 0; i < list.length(); i++) {
                                    JSONObject row = (JSONObject)list.get(i);
                                    ModelLoyalityAgent loyalityAgent=
                                            new ModelLoyalityAgent(row.getString("PHONE"),row.getString("MOBILE")
                                            , row.getString("ADDRESS"), row.getString("POS_NAME"),row.getString("DISCOUNT_AMT"));
                                    LoyalityAgents.add(loyalityAgent);
                                }
                                RecyclerView loyalityAgents= (RecyclerView) findViewById(R.id.PosesItems);
                                loyalityAgents.setLayoutManager(new LinearLayoutManager(CNX));
                                // A new adapter is attached each time rather than updating the old
                                // one, so the list shows only the latest reply.
                                loyalityAgents.setAdapter(new AgentAdapter(LoyalityAgents,CNX,R.layout.agent_item));
                                loyalityAgents.setItemAnimator(new DefaultItemAnimator());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        RequestQueue requestQueue = Confg.queue(this);
        requestQueue.add(postRequest);
    }
    /**
     * The View parameter lets this be bound as a click handler; the view itself is not read.
     */
    public void SendLoyalityCard(View view) {
        Map<String, String> params = new HashMap<String, String>();
        ModelAccount modelAccount= new ModelAccount(this);
        final String user_agent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT +" Mobile Model= "+Build.MODEL +" Mobile Brand= "+Build.BRAND;
        // Final so the response callback can update the same account record after success.
        final ModelAccount item=modelAccount.getAll();
        if (!item.isEmpty()){
            params.put("token", item.getToken());
            params.put("user_id",item.getAccount_id());
        }
        params.put("user_agent",user_agent);
        params.put("interface_id","1");
        StringRequest postRequest = new StringRequest(Request.Method.POST, Confg.host +"Add-loyality-card",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            Boolean status = Boolean.parseBoolean(res.get("status").toString());

                            if (status) {
                                // On success the conditions dialog closes and the new loyalty
                                // value from result is stored, then shown.
                                loyalityConditions.dismiss();
                                item.updateLoyality(res.getString("result"));
                                TextView loyalityAccountInfo= (TextView) findViewById(R.id.loyalityAccountInfo);
                                loyalityAccountInfo.setText(item.getLoyality());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };

        RequestQueue requestQueue = Confg.queue(this);
        requestQueue.add(postRequest);
    }
    public void LoadBanner(){
        // Old banner views are removed first, so a repeat call rebuilds the strip rather than
        // appending to it.
        container_banner.removeAllViews();
        ModelBanner banner=new ModelBanner(this);
        final ArrayList<ModelBanner> modelBanners= banner.getAll();
        for (int i = 0; i<modelBanners.size();i++){

            // The banner's repeat count sets how many copies are added: "2" adds two, while "0" or
            // a negative count adds none.
            int repeat=Integer.parseInt(modelBanners.get(i).getRepeat());
            for (int ii=0;ii<repeat;ii++) {
                total++;
                View view = getLayoutInflater().inflate(R.layout.banner_item, null);
                TextView textBanner = (TextView) view.findViewById(R.id.textBanner);
                ImageView imageBanner = (ImageView) view.findViewById(R.id.imageBanner);
                textBanner.setText(modelBanners.get(i).getDescription());
                if (modelBanners.get(i).getBitmap() != null) {
                    imageBanner.setImageBitmap(modelBanners.get(i).getBitmap());
                }
                int seconds = Integer.parseInt(modelBanners.get(i).getSeconds());
                // Every copy of one banner gets the same id, its index in modelBanners.
                view.setId(i);
                // The index is copied into a final local so each click listener opens the URL of
                // its own banner.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GetWebSite(modelBanners.get(finalI).getUrl());

                    }
                });
                container_banner.addView(view);
            }
        }
        // Banner Mover
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Hidden until the first tick has measured the children and scrolled to the start point.
        container_banner.setVisibility(View.INVISIBLE);
        width=metrics.widthPixels;
        // Example: on a 1080 px screen width becomes 980, so scrolling wraps once position reaches
        // -980.
        width-=100;

        // 50 marks the first tick; the Runnable adds child widths to it only while it still equals
        // 50.
        from=50;
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // If the children report no width yet, from stays 50 and this branch runs again on
                // the next tick.
                if (from==50)
                {
                    for (int i=0;i<container_banner.getChildCount();i++){
                        View view = container_banner.getChildAt(i);
                        from+=view.getWidth();

                    }
                    // Example: children totalling 2000 px give from = 2050, so scrolling starts
                    // with the strip pushed fully off one side.
                    position=from;
                    container_banner.scrollTo(from,container_banner.getScrollY());
                    container_banner.setVisibility(View.VISIBLE);

                }
                else {

                    // Position counts down by one per tick; on reaching -width it jumps back to
                    // from, so with from = 2050 and width = 980 one cycle lasts about 3030 ticks.
                    if (position==-(width)){
                        position=from;
                    }
                    position-=1;
                    // The extra 100 px shifts every scroll position by a fixed amount, matching
                    // the 100 taken off width above.
                    container_banner.scrollTo(position-100,container_banner.getScrollY());
                }
            }
        };

        timer = new Timer();
        // First tick after 25 ms, then about every 15 ms, each tick moving the strip one pixel.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs on its own thread, so the step is posted to the handler made on the
                // thread that called LoadBanner, where the views may be touched.
                handler.post(Update);
            }
        }, 25, 15);
    }

    /**
     * Scroll start point: 50 before the first tick, then 50 plus the total width of all banner
     * views.
     */
    int from =0;
    /**
     * Counts every banner copy inflated; LoadBanner adds to it and never resets it.
     */
    int total=0;
    /**
     * Current scroll position, counted down from from to -width.
     */
    int position=0;
    /**
     * Screen width in pixels minus 100, used as the wrap bound.
     */
    int width=0;

    /**
     * Opens the banner's URL in whatever app handles ACTION_VIEW for it.
     */
    public void GetWebSite(String Url)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
            startActivity(intent);
        } catch (Exception ex) {

        }
    }
}
