/*
 * Runs the app's home screen. It checks the stored account and sends a logged-out member to Login;
 * otherwise it shows a loading overlay while a batch of startup requests on the shared Volley
 * queue refreshes local tables (notifications, weather, account, proverbs, advertisements,
 * services, cities). Most of those replies call PrepareData, whose counter decides when the
 * scrolling banner starts and the overlay goes away, and Back stays inert until then. Screens are
 * panels stacked over the parent layout and tracked by the static Dir level: each opener acts only
 * one level above the current one, and Back removes the top panel by its layer2 or layer3 id. Form
 * screens leave their choices in fields that later calls such as CheckPort, AddCustomer and
 * sendfile read, so those calls depend on the selecting screen having run first.
 */
package com.sy.isp.runnet.runnetv2;

import Adapters.AdvertisementAdapter;
import Adapters.AgentAdapter;
import Adapters.AreaAdapter;
import Adapters.CityAdapter;
import Adapters.ConfigurationAdapter;
import Adapters.DocumentAdapter;
import Adapters.ImageRouterAdapter;
import Adapters.NotificationsAdapter;
import Adapters.OrderAdapter;
import Adapters.PlanAdapter;
import Adapters.PosesAdapter;
import Adapters.ServicesAdapter;
import Adapters.SpinnerAdapters;
import Adapters.SpinnerItem;

import Models.IconsModel;
import Models.ModelAccount;
import Models.ModelAccountPlan;
import Models.ModelAdvertisementContent;
import Models.ModelAdvertisements;
import Models.ModelAreas;
import Models.ModelBanner;
import Models.ModelCities;
import Models.ModelConfig;
import Models.ModelDocument;
import Models.ModelImageRouter;
import Models.ModelLoyalityAgent;
import Models.ModelNotifications;
import Models.ModelOrder;
import Models.ModelPlan;
import Models.ModelPoses;
import Models.ModelProverb;
import Models.ModelServiceContent;
import Models.ModelServices;
import Models.ModelWeather;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.sy.isp.runnet.gamelibrary.GameActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every Volley listener below runs on the main thread, so the fields here are read and written
 * from it. The banner Timer threads only post Runnables to a Handler and touch no field
 * themselves.
 */
public class Home extends AppCompatActivity {

    /**
     * Looked up in onCreate. The scrolling done by LoadBanner works on container_banner, not on
     * this view.
     */
    RunnetBanner hrscroll;
    /**
     * Request code passed to startActivityForResult by getImg. onActivityResult acts only when the
     * returned code equals it and the result is RESULT_OK.
     */
    public static final int PICK_IMAGE = 1;
    AlphaAnimation inAnimation;
    AlphaAnimation outAnimation;
    FrameLayout progressBarHolder;
    /**
     * Slide animations loaded once in onCreate and shared by every panel. They are static and
     * mutable, so a setDuration call in one method (0 when a panel opens, 500 in Back) stays in
     * force for the next user until it is set again.
     */
    public static Animation RightSwipe;
    public static Animation LeftSwipe;
    static int job_id = 47234644;
    ViewPager viewPager;
    LinearLayout container_banner;
    int currentPage = 0;
    int currenticon = 0;
    EditText usernametxt, passwordtxt;
    /**
     * Drives the banner scroll. LoadBanner cancels and replaces it on each call, and onDestroy
     * cancels the current one.
     */
    Timer timer;
    final long DELAY_MS = 500;
    final long PERIOD_MS = 3000;
    /**
     * Counts replies seen by PrepareData during startup. It starts at 0 for members; GetAllData
     * sets it to 3 for visitors and to 6 when offline. Back ignores taps until it reaches 5.
     */
    int CountData = 0;
    /**
     * Current panel depth, 0 to 3, read and advanced by every panel opener and by Back. It is
     * static, so onCreate resets it to 0 for each new instance, whose parent layout starts with no
     * panels.
     */
    public static int Dir;
    /**
     * Add-customer state. CityId and Code come from the city spinner in GetAddCustomer, Phone and
     * CentralId from CheckPort, and PlanlId from the plan spinner that CheckPort fills.
     * AddCustomer reads all five, so each is null until its step has run.
     */
    String CityId,Phone,Code,PlanlId,CentralId;
    Bitmap ImgBitmap;
    /**
     * Adapter position of the document row whose image is being picked. getImg sets it, and
     * onActivityResult uses it to find that row's ImageView.
     */
    int itemRec;
    Uri Imguri;
    public ImageView toggle;
    /**
     * Document type id chosen in getImg. sendfile sends it as doc_type_id and also builds the
     * image parameter's name from it.
     */
    String DocType;
    /**
     * The AnimationDrawable currently behind toggle. It must be fetched again after every
     * setBackgroundResource on toggle, because the old reference then belongs to a drawable that
     * is no longer shown.
     */
    AnimationDrawable rocketAnimation;
    /**
     * Side menu view built by GetNavigationBasic. Back slides it out and removes it when Dir
     * leaves 1.
     */
    public RelativeLayout NavigationView;
    /**
     * True when the launching intent carries a visitor extra. Such a user skips the login
     * redirect, the loyalty dialog, the member-only startup requests and the background job, and
     * sees a reduced menu.
     */
    boolean Visitor = false;
    /**
     * Account plan chosen in GetCustomerDoc. sendfile sends it with every uploaded document.
     */
    String AccountPlanId;
    /**
     * Created only in onCreate, when the stored account reports isAcceptLoyality and the user is
     * not a visitor. SendLoyalityCard dismisses it on success.
     */
    LoyalityConditions loyalityConditions;
    /**
     * Filters for GetLoyalityAgent, one per spinner in the loyalty agents panel. A pick on either
     * spinner resends both values, so the other one keeps its last pick.
     */
    String TypeAgentId,CityAgentId;
    /**
     * Plan id picked in the IPTV plan spinner. SendAddIptv posts it as plan_id.
     */
    String IptvPlan;
    AdvertismentAdapter adapter;
    JobInfo jobInfo;
    JobScheduler jobScheduler;
    /**
     * Banner scroll state used by LoadBanner's Runnable. from is the starting scroll offset: it
     * holds 50 until the first tick adds the child widths. total counts inflated banner views
     * across all LoadBanner calls and is not reset between them.
     */
    int from = 0,total = 0;
    /**
     * position is the current scroll offset, counting down one pixel per tick. width is the screen
     * width minus 100, and the scroll wraps back to from once position reaches -width.
     */
    int position = 0, width = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Dir is static, so a value left by an earlier instance is cleared here. This instance
        // starts with no panel open.
        Dir = 0;
        Visitor = getIntent().hasExtra("visitor");

        // Forces an English locale onto the base context's resources, so resources and default
        // formatting use English whatever the device language is. onResume repeats this.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        // The account stored on the device. Its IsLogIn result decides between the Login screen
        // and the home layout.
        ModelAccount account = new ModelAccount(this);
        ModelAccount User = account.getAll();

        if(!User.IsLogIn() && !Visitor)
        {
            Intent intent = new Intent(this,Login.class);
            startActivity(intent);
            // finish removes Home from the back stack. Execution then continues past the if/else,
            // so for a non-visitor the background scheduling block below also runs on this path.
            finish();
        }
        else
        {
            // Shows the LoyalityConditions dialog over the home screen for members whose stored
            // account reports isAcceptLoyality. The instance is kept in loyalityConditions so that
            // SendLoyalityCard can dismiss it.
            if(User.isAcceptLoyality()&& !Visitor)
            {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                loyalityConditions = new LoyalityConditions();
                loyalityConditions.show(ft, null);
            }

            // The layout is inflated only on this branch, and every findViewById below depends on
            // it.
            setContentView(R.layout.activity_home);

            container_banner = (LinearLayout) findViewById(R.id.container_banner);
            hrscroll = (RunnetBanner) findViewById(R.id.RunnetBanner);




            progressBarHolder = (FrameLayout) findViewById(R.id.progressBarHolder);
            // The overlay stays visible until RemoveLoader runs, either from PrepareData or from
            // the offline path in GetAllData.
            GetLoader();


            // Starts the startup requests. Offline, it calls LoadBanner and RemoveLoader at once,
            // so container_banner and progressBarHolder must already be assigned above.
            GetAllData();

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);


            // The animations are loaded after GetAllData. Only the panel openers and Back use
            // them, and those run on later taps.
            RightSwipe = AnimationUtils.loadAnimation(this,R.anim.right_slide);
            int width,height;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            height = displayMetrics.heightPixels;
            float density  = displayMetrics.density;
            width = displayMetrics.widthPixels;
            // Width in density-independent pixels. For example, 2560 px at density 2.0 gives 1280
            // dp, which is above 1200, so the big action bar and landscape are used. 1080 px at
            // density 2.625 gives about 411 dp, so the normal bar and portrait are used.
            float screenWidthDp = width / displayMetrics.density;

            Drawable bg;
            if(screenWidthDp > 1200){bg = getResources().getDrawable(R.drawable.big_actionbar);}else{ bg = getResources().getDrawable(R.drawable.background_bar);}
            if(screenWidthDp > 1200){setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);}else{  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);}
            getSupportActionBar().setBackgroundDrawable(bg);


            // setDisplayOptions with a single flag replaces the whole option set. The home-as-up
            // and show-title settings above are therefore overridden, and only the custom view
            // stays on.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            getSupportActionBar().setCustomView(R.layout.action_bar);

            getSupportActionBar().getHideOffset();

            Home.LeftSwipe = AnimationUtils.loadAnimation(this,R.anim.left_slide);

            toggle = (ImageView) findViewById(R.id.drawer_toggle);
            // The cast below requires button_anim to inflate to an AnimationDrawable. Back swaps
            // this background between button_anim and button_close_anim and fetches the drawable
            // again each time.
            toggle.setBackgroundResource(R.drawable.button_anim);
            rocketAnimation = (AnimationDrawable) toggle.getBackground();
            LinearLayout drawer_toggle_c = (LinearLayout) findViewById(R.id.drawer_toggle_container);
            // A tap on the toggle area runs Back. At Dir 0 that opens the menu; at any other level
            // it closes the top level.
            drawer_toggle_c.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Back();
                }
            });
        }


        // Background work is set up only for members. API 21 and up goes through
        // FirebaseJobDispatcher with the Google Play driver; older devices start MyIntentService
        // once per process, guarded by its static ServiceIsRun flag.
        if(!Visitor) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


                FirebaseJobDispatcher dispatcher =
                        new FirebaseJobDispatcher(new GooglePlayDriver(this));

                Job myJob = dispatcher.newJobBuilder()
                        .setService(MyJobService2.class)
                        .setTag("my-unique-tag")
                        .build();

                // mustSchedule throws if the dispatcher reports a scheduling failure, whereas
                // schedule would return a result code instead.
                dispatcher.mustSchedule(myJob);
            } else {
                if (!MyIntentService.ServiceIsRun) {
                    // The flag is set before startService, so a second Home created in the same
                    // process does not start the service again.
                    MyIntentService.ServiceIsRun = true;
                    startService(new Intent(this, MyIntentService.class));
                }
            }
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-applies the forced English configuration each time the activity comes to the
        // foreground, so that setting holds after the activity returns from other screens.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The banner timer would go on posting to this activity and keep it in memory.
        if (timer != null) {timer.cancel();}
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A non-null active network counts as online. This does not probe the server, so a request
        // can still fail and reach its error listener.
        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * Builds the scrolling banner strip from the stored banners, one view per repetition, then
     * starts a timer that scrolls it. Each call clears the strip, cancels the previous Timer and
     * creates a new Timer and Handler.
     */
    public void LoadBanner()
    {
        // Besides the first build, this runs on every PrepareData call made once CountData is 5
        // and after GetBanner saves. The clear keeps each rebuild from appending to the previous
        // strip.
        container_banner.removeAllViews();
        ModelBanner banner = new ModelBanner(Home.this);
        final ArrayList<ModelBanner> modelBanners = banner.getAll();

        // Each stored banner is inflated getRepeat times in a row. A repeat of 0 adds no view, and
        // a non-numeric value makes parseInt throw NumberFormatException.
        for (int j=0;j<modelBanners.size();j++)
        {
            int repete = Integer.parseInt(modelBanners.get(j).getRepeat());
            for(int k =0 ; k< repete; k++) {
                total++;
                View bview = getLayoutInflater().inflate(R.layout.banner_item, null);
                final TextView textView = (TextView) bview.findViewById(R.id.textBanner);
                ImageView img = (ImageView) bview.findViewById(R.id.imageBanner);
                textView.setText(modelBanners.get(j).getDescription());
                if (modelBanners.get(j).getBitmap() != null) {
                    img.setImageBitmap(modelBanners.get(j).getBitmap());
                }

                int sec = Integer.parseInt(modelBanners.get(j).getSeconds());

                // The id is the banner's index, so all copies of a repeated banner share one id.
                // The click listener uses finalJ, not the id, to find its URL.
                bview.setId(j);
                final int finalJ = j;
                bview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GetWebSite(modelBanners.get(finalJ).getUrl());
                    }
                });
                container_banner.addView(bview);
            }
        }
        // The Handler binds to the calling thread's Looper, which is the main thread here. Update
        // therefore runs on the UI thread even though the Timer fires on its own thread.
        final android.os.Handler handler = new android.os.Handler();


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Hidden until the first tick has measured the children and scrolled to the start offset,
        // so the strip first appears already in that position.
        container_banner.setVisibility(View.INVISIBLE);

        // For example, a 1080 px wide screen gives width 980, so position wraps once it reaches
        // -980.
        width = metrics.widthPixels - 100;
        from = 50;

        final Runnable Update = new Runnable() {
            public void run() {

                // First tick: from still holds 50, so the children's widths are added to it. For
                // example, three views of 600 px give from = 50 + 1800 = 1850. If the views are
                // not yet laid out and all report width 0, from stays 50 and the next tick repeats
                // this branch.
                if(from == 50) {
                    for (int rec = 0; rec < container_banner.getChildCount(); rec++) {
                        View v = container_banner.getChildAt(rec);
                        from += v.getWidth();
                    }
                    position = from;
                    container_banner.scrollTo(from, container_banner.getScrollY());
                    container_banner.setVisibility(View.VISIBLE);
                }
                else {
                    // Wrap check. With from 1850 and width 980, position counts from 1850 down to
                    // -980, which is 2830 ticks, or about 42 seconds at one tick per 15 ms. It
                    // then jumps back to 1850.
                    if (position == -width) {
                        position = from;
                    }

                    // A smaller scrollX shifts the content to the right, so the banners travel
                    // from left to right across the strip.
                    position--;

                    container_banner.scrollTo(position - 100, container_banner.getScrollY());

                }

            }
        };

        // Every Runnable shares the from and position fields. Cancelling the old Timer before
        // replacing it stops an earlier Update from moving the same container alongside the new
        // one.
        if (timer != null) {timer.cancel();}
        timer = new Timer(); // This will create a new Thread
        // The first run comes after 25 ms and then every 15 ms. The task only posts Update to the
        // main-thread Handler, which is where the views are touched.
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 25, 15);

    }
    /**
     * Opens a banner link in whatever app handles ACTION_VIEW for it. Any exception from parsing
     * the URL or starting the activity, such as for a null URL or when no app can open it, is
     * caught and dropped, so a bad link does nothing.
     */
    public void GetWebSite(String url)
    {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
        catch (Exception e){

        }
    }


    public void GetLoader()
    {

        progressBarHolder.setVisibility(View.VISIBLE);
    }
    /**
     * Fades the overlay from opaque to clear over 200 ms and sets it GONE. It is called from
     * PrepareData once CountData is 5 and from the offline path of GetAllData.
     */
    public void RemoveLoader()
    {
        outAnimation = new AlphaAnimation(1f, 0f);
        outAnimation.setDuration(200);
        progressBarHolder.setAnimation(outAnimation);
        progressBarHolder.setVisibility(View.GONE);
    }
    /**
     * Called from the reply and error listeners of the startup requests and of several screen
     * requests. A call made while CountData is below 5 only counts. A call made once it is 5
     * rebuilds the banner and hides the overlay, and CountData stays 5, so every later call
     * repeats that. For a member, seven startup requests run: the first five replies raise
     * CountData from 0 to 5, and the sixth and seventh each reload the banner.
     */
    public void PrepareData() {

        if(CountData<5){CountData++;}else {LoadBanner();RemoveLoader();}

    }


    /**
     * Inflates header_sidebar into the headerside container of the given panel or menu view.
     * Inflating with attachToRoot false and then calling addView gives the header headerside's
     * layout params.
     */
    public void SetHeaderView(View MasterView)
    {
        LinearLayout layout = (LinearLayout) MasterView.findViewById(R.id.headerside);
        LayoutInflater inflater = getLayoutInflater();

        View view = LayoutInflater.from(this).inflate(R.layout.header_sidebar,layout,false);
        // A visitor gets a fixed name text and the default avatar, and the username label keeps
        // its layout text.
        if(Visitor)
        {
            TextView FullName = (TextView) view.findViewById(R.id.fullName);
            TextView Username = (TextView) view.findViewById(R.id.username);
            FullName.setText("زائر Exampleco");
            ImageView avt  = (ImageView) view.findViewById(R.id.avtar);
            avt.setImageResource(R.drawable.avatar);
        }
        else{
            ModelAccount account = new ModelAccount(this);
            ModelAccount User = account.getAll();
            TextView FullName = (TextView) view.findViewById(R.id.fullName);
            TextView Username = (TextView) view.findViewById(R.id.username);
            FullName.setText(User.getFirst_name()+" "+User.getLast_name());
            Username.setText(User.getUsername());
            ImageView avt  = (ImageView) view.findViewById(R.id.avtar);
            // A gender of "1" picks the avatar drawable, and any other value picks avtar_women.
            // The stored gender must be non-null for compareTo.
            if(User.getGender().compareTo("1") == 0){avt.setImageResource(R.drawable.avatar);}else{avt.setImageResource(R.drawable.avtar_women);}
        }

        layout.addView(view);
    }

    /**
     * Builds the side menu. Back calls it when Dir moves from 0 to 1.
     */
    public void GetNavigationBasic(){
        RelativeLayout NavigationBasicView = (RelativeLayout) findViewById(R.id.navigationbasic);
        LayoutInflater inflater = getLayoutInflater();

        View view = LayoutInflater.from(this).inflate(R.layout.navigation_basic,NavigationBasicView,false);
        if(Visitor)
        {
            // Visitors lose four menu entries. Each entry is removed through its own parent,
            // wherever it sits in the layout, and an id missing from navigation_basic would make
            // child null.
            int[] Ids = {R.id.myAccount, R.id.add_adsl_document, R.id.Entertainment, R.id.logout};
            for (int i = 0; i < Ids.length; i++) {
                View child = view.findViewById(Ids[i]);
                ((ViewGroup)child.getParent()).removeView(child);
            }
        }
        NavigationView = (RelativeLayout) view.findViewById(R.id.NavigationView);
        // LeftSwipe is first set to zero length, but a view keeps only the last animation started
        // on it, so the menu slides in with RightSwipe. The zero duration stays on the shared
        // LeftSwipe until Back sets 500.
        LeftSwipe.setDuration(0);
        NavigationView.startAnimation(LeftSwipe);
        SetHeaderView(view);
        NavigationView.startAnimation(RightSwipe);
        NavigationBasicView.addView(view);
    }

    /**
     * Opens the first-level account panel. The Dir check means it acts only while the side menu is
     * the top level, so a second tap while a panel is open is ignored.
     */
    public void GetMyAccount(View view)
    {
        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View V = LayoutInflater.from(this).inflate(R.layout.my_account,parent,false);

        SetHeaderView(V);

        LeftSwipe.setDuration(0);
        V.startAnimation(LeftSwipe);

        // Only the layer2 child slides in. Back looks up this same layer2 id when it closes a
        // first-level panel.
        RelativeLayout AccountItem = (RelativeLayout) V.findViewById(R.id.layer2);
        AccountItem.startAnimation(RightSwipe);


        parent.addView(V);


    }




    /**
     * Shows the StreamLive dialog fragment. It does not change Dir, so it works from any level.
     */
    public void GetLiveStream(View view)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        StreamLive live =  new StreamLive();
        live.show(ft, null);

    }

    /**
     * Second-level panel (Dir 2 to 3) filled only from the stored account. No request is made, so
     * the balance and loyalty values are whatever GetAccountInfo last saved.
     */
    public void GetMyProfile(View view)
    {
        if(Dir != 2){return;}
        Dir = 3;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.my_profile,parent,false);

        SetHeaderView(v);

        ModelAccount account = new ModelAccount(this);
        ModelAccount accountinfo = account.getAll();


        TextView username = (TextView) v.findViewById(R.id.usernameAccountInfo);
        TextView firstname = (TextView) v.findViewById(R.id.firstnameinfo);
        TextView lastname = (TextView) v.findViewById(R.id.lastnameInfo);
        TextView balance = (TextView) v.findViewById(R.id.balanceInfo);
        TextView mobile = (TextView) v.findViewById(R.id.mobileInfo);
        TextView phone = (TextView) v.findViewById(R.id.PhoneInfo);
        TextView loyality = (TextView) v.findViewById(R.id.loyalityAccountInfo);


        username.setText(accountinfo.getUsername());
        firstname.setText(accountinfo.getFirst_name());
        lastname.setText(accountinfo.getLast_name());
        mobile.setText(accountinfo.getMobile());
        balance.setText(accountinfo.getBalance());
        phone.setText(accountinfo.getPhone());
        loyality.setText(accountinfo.getLoyality());

        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer3);
        v.startAnimation(RightSwipe);
        parent.addView(v);
    }

    /**
     * Second-level panel listing the stored account plans. There is one inflated row per
     * ModelAccountPlan saved by GetAccountInfo, and each row has its own quota request.
     */
    public void GetMyAccounts(View view)
    {
        if(Dir != 2){return;}
        Dir = 3;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.accounts_plan_layout,parent,false);
        LinearLayout plans = (LinearLayout) v.findViewById(R.id.accounts_plan);

        SetHeaderView(v);

        ModelAccountPlan modelAccountPlan = new ModelAccountPlan(this);
        ArrayList<ModelAccountPlan> items = modelAccountPlan.getAll();

        for(int i =0; i<items.size() ; i++ ) {
            getLayoutInflater();
            View vplan = LayoutInflater.from(this).inflate(R.layout.account_plan, plans, false);
            TextView username = (TextView) vplan.findViewById(R.id.usernameAccountInfo);
            TextView password = (TextView) vplan.findViewById(R.id.passwordAccountInfo);
            TextView Expiry = (TextView) vplan.findViewById(R.id.expiryInfo);
            TextView Planname = (TextView) vplan.findViewById(R.id.planNameInfo);
            TextView Speed = (TextView) vplan.findViewById(R.id.speedInfo);
            TextView QUTA = (TextView) vplan.findViewById(R.id.QUTA_info);
            username.setText(items.get(i).getUsername());
            password.setText(items.get(i).getPassword());
            Planname.setText(items.get(i).getPlan_name());
            Expiry.setText(items.get(i).getExpiry_date());
            Speed.setText(items.get(i).getAcronym());
            // One request per row. Each reply writes into its own row's TextView, which the
            // listener captured, so replies may arrive in any order.
            pullQUTA(QUTA,items.get(i).getAccount_plan_id());

            plans.addView(vplan);
        }

        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer3);
        v.startAnimation(RightSwipe);
        parent.addView(v);
    }
    /**
     * Fetches the quota for one account plan and writes it into the given label. The label shows a
     * loading text until a true-status reply replaces it. A false status, a parse failure or a
     * network error leaves the loading text in place.
     */
    public void pullQUTA(final TextView quta,String AccountPlanId){
        quta.setText("جار التحميل...");
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }
        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("account_plan_id", AccountPlanId);

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Get-Quta-Customer", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // This counts as a PrepareData call, so once CountData is 5 each quota reply also
                // reloads the banner and hides the overlay.
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        String QunatQuta = obj.getString("result");
                        quta.setText(QunatQuta);
                    }

                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        // Every request goes to the app's one Volley queue, whose dispatchers send them in parallel,
        // so requests from different methods are not ordered against each other. Responses
        // arrive on the main thread.
        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }

    /**
     * Second-level list of notifications read from the local table that GetNotification refreshes
     * at startup. No request is made here.
     */
    public void GetMyNotifications(View view)
    {
        if(Dir != 2){return;}
        Dir = 3;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.notifications_layout,parent,false);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.Notifications);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        SetHeaderView(v);

        ModelNotifications modelNotifications  = new ModelNotifications(this);
        ArrayList<ModelNotifications> notifications = modelNotifications.getAll();


        RecyclerView.Adapter adapter = new NotificationsAdapter(notifications,this,R.layout.notification_item);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer3);
        v.startAnimation(RightSwipe);

        parent.addView(v);

    }




    /**
     * First-level list of the advertisement texts saved by the parameterless GetAdvertisements at
     * startup. This overload takes a View and only displays stored rows; the other one refreshes
     * them.
     */
    public void GetAdvertisements(View view)
    {
        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.advertisements_layout,parent,false);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.Advertisements);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        SetHeaderView(v);

        ModelAdvertisements modelAdvertisements  = new ModelAdvertisements(this);
        ArrayList<ModelAdvertisements> Advertisements = modelAdvertisements.getAll();

        RecyclerView.Adapter adapter = new AdvertisementAdapter(Advertisements,this,R.layout.advertisement_item);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer2);
        v.startAnimation(RightSwipe);

        parent.addView(v);

    }

    /**
     * First-level list of services as stored by GetServices. The content of each service is stored
     * separately by GetServiceContent.
     */
    public void GetAServices(View view)
    {
        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.services_layout,parent,false);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.Services);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        SetHeaderView(v);

        ModelServices modelServices  = new ModelServices(this);
        ArrayList<ModelServices> Services = modelServices.getAll();

        RecyclerView.Adapter adapter = new ServicesAdapter(Services,this,R.layout.services_item);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());



        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer2);
        v.startAnimation(RightSwipe);

        parent.addView(v);



    }




    /**
     * Second-level panel holding the SMS form. sendSms later reads smsphone and contentsms from
     * it.
     */
    public void GetSMSBulk(View view)
    {
        if(Dir != 2){return;}
        Dir = 3;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.sms_bulk_layout,parent,false);


        SetHeaderView(v);
        final EditText contentsms = (EditText) v.findViewById(R.id.contentsms);
        contentsms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Counts in blocks of 70 characters. For example, 150 characters give 150 / 70 = 2
            // full messages and 150 % 70 = 10 characters left over. The two labels are joined with
            // no separator.
            @Override
            public void afterTextChanged(Editable s) {
                String content = contentsms.getText().toString();
                int RecordMessage = content.length() / 70;
                int RecordChar = content.length() % 70;
                String CountSmsMessage = "عدد الرسائل " + RecordMessage;
                CountSmsMessage += "عدد الأحرف " + RecordChar;
                // Looked up through the activity, so this finds the first countsms view in the
                // whole hierarchy.
                TextView showcount = (TextView) findViewById(R.id.countsms);
                showcount.setText(CountSmsMessage);
            }
        });




        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer3);
        v.startAnimation(RightSwipe);

        parent.addView(v);



    }



    /**
     * First-level panel that narrows by city and then by area. Picking an area calls the String
     * overload of GetPoses, which fills PosesItems from the server.
     */
    public void GetPoses(View view)
    {
        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.poses_layout,parent,false);


        SetHeaderView(v);

        Spinner Cities = (Spinner) v.findViewById(R.id.Cities);
        final Spinner Areas = (Spinner) v.findViewById(R.id.Areas);

        ModelCities modelCities = new ModelCities(this);
        final ArrayList<ModelCities> CityItems = modelCities.getAll();


        ModelAreas modelAreas = new ModelAreas(this);
        CityAdapter adapter = new CityAdapter(this,CityItems,R.id.cityItem);
        Cities.setAdapter(adapter);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.PosesItems);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // A Spinner reports its initial selection once laid out. Opening the panel therefore
        // selects the first city, which in turn requests the poses of that city's first area.
        Cities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                String cityId = CityItems.get(position).getId();

                // Areas come from the local table that GetCities and GetAreas fill. Each city pick
                // replaces both the area adapter and its listener.
                final ArrayList<ModelAreas> AreasItems = new ModelAreas(Home.this).getAll(cityId);
                AreaAdapter areaAdapter = new AreaAdapter(Home.this,AreasItems,R.id.cityItem);
                Areas.setAdapter(areaAdapter);
                Areas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> areaView, View selectedView, int areaPosition, long areaRow) {
                        GetPoses(AreasItems.get(areaPosition).getId());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> areaView) {

                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer2);
        v.startAnimation(RightSwipe);

        parent.addView(v);
    }


    /**
     * Requests the poses of one area, replaces the whole local poses table with the reply and
     * shows the list. Offline, it only shows a toast and sends nothing.
     */
    public void GetPoses(String AreaId)
    {

        if(!isNetworkConnected())
        {
            Toast.makeText(Home.this,"يرجى الاتصال بالانترنت لتحديث البيانات الداخلية",Toast.LENGTH_LONG).show();
            return;
        }
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;

        // Visitors send no token or user_id.
        if(!Visitor) {
            final ModelAccount User = account.getAll();


            if (!User.isEmpty()) {
                parms.put("token", User.getToken());
                parms.put("user_id", User.getAccount_id());
            }
        }

        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("area_id", AreaId);
        final Activity CNX = this;


        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "poses-list", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");
                        String AreaId = "";
                        // Every stored pose is deleted, not only those of this area, so the table
                        // holds only the latest area's list.
                        new ModelPoses(CNX).deleteAll();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);
                            // This local AreaId shadows the parameter and ends as the AREA_ID of
                            // the last row. The list is then read back from the table by that id.
                            AreaId = row.get("AREA_ID").toString();
                            ModelPoses modelPoses = new ModelPoses(CNX);
                            modelPoses.Init(row.get("AREA_ID").toString(),
                                    row.get("FIRSTNAME_AR").toString(),
                                    row.get("LASTNAME_AR").toString(),
                                    row.get("PHONE").toString(),
                                    row.get("MOBILE").toString(),
                                    row.get("ADDRESS").toString(),
                                    row.get("POS_NAME").toString());
                            modelPoses.Save();
                        }





                        // Found through the activity, so this is the PosesItems list of whichever
                        // panel comes first in the hierarchy.
                        RecyclerView recyclerView = (RecyclerView) Home.this.findViewById(R.id.PosesItems);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CNX);

                        recyclerView.setLayoutManager(layoutManager);
                        ModelPoses poses = new ModelPoses(CNX);
                        recyclerView.setAdapter(new PosesAdapter(poses.getAll(AreaId),CNX,R.layout.pos_item));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());


                    }
                    else { Toast.makeText(CNX, "حدث خطأ يرجى اعادة المحاولة", Toast.LENGTH_LONG).show();}

                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(CNX, "حدث خطأ يرجى اعادة المحاولة", Toast.LENGTH_LONG).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }

    /**
     * The offline check runs before the Dir check, so a failed check leaves Dir unchanged. Dir
     * moves to 2 before the request, but the panel is added only inside the response and only on a
     * true status; a false status or a failed request puts Dir back to 1.
     */
    public void GetLoyalityCardAgents(View view)
    {

        if(!isNetworkConnected())
        {
            Toast.makeText(this,"هذا الخيار بحاجة انترنت ... يرجى الاتصال بالانترنت",Toast.LENGTH_LONG).show();
            return;
        }

        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        // Inflated now, but added to parent only inside the reply listener, which captures v and
        // parent.
        View v = LayoutInflater.from(this).inflate(R.layout.loyality_card_agents,parent,false);


        SetHeaderView(v);

        final Spinner AgentTypes_spinner = (Spinner) v.findViewById(R.id.AgentTypes);

        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }
        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");

        final Activity CNX = this;

        // This request fetches only the agent types. The agents themselves come from
        // GetLoyalityAgent once a spinner reports a selection.
        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "loyality-card-agent-types", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");

                        ArrayList<SpinnerItem> SnipperItems = new ArrayList<>();


                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);
                            // Each SpinnerItem pairs the type id, which the listener reads back
                            // with getKey, with its display name.
                            SnipperItems.add(new SpinnerItem(row.getString("CARD_AGENT_TYPE_ID"),row.getString("CARD_AGENT_TYPE_NAME_AR")));
                        }

                        SpinnerAdapters adapter = new SpinnerAdapters(CNX,SnipperItems,R.id.cityItem);
                        AgentTypes_spinner.setAdapter(adapter);
                        AgentTypes_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                // Stores the type id and requests the agents again, using it
                                // together with the last city pick.
                                TypeAgentId = SnipperItems.get(position).getKey();

                                GetLoyalityAgent();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                        // The city list comes from the local cities table, not from this reply.
                        Spinner Cities = (Spinner) v.findViewById(R.id.Cities);

                        ModelCities modelCities = new ModelCities(CNX);
                        final ArrayList<ModelCities> CityItems = modelCities.getAll();
                        CityAdapter adapter2 = new CityAdapter(CNX,CityItems,R.id.cityItem);
                        Cities.setAdapter(adapter2);
                        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.PosesItems);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CNX);

                        recyclerView.setLayoutManager(layoutManager);

                        Cities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                                    // Stores the city id and requests the agents again, using it
                                    // together with the last type pick.
                                    CityAgentId = CityItems.get(position).getId();

                                    GetLoyalityAgent();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });



                        LeftSwipe.setDuration(0);
                        v.startAnimation(LeftSwipe);
                        RelativeLayout layer2 = (RelativeLayout) v.findViewById(R.id.layer2);
                        v.startAnimation(RightSwipe);

                        // The panel appears only here, after a true status. Back's null check on
                        // layer2 covers the time before this point.
                        parent.addView(v);



                    }
                    else { Dir = 1; }

                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               PrepareData();
               Dir = 1;
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }

    /**
     * Requests the agents for the current TypeAgentId and CityAgentId and replaces the PosesItems
     * list with them. Both spinners call this method, and each also fires for its initial
     * selection, so opening the panel can send two requests.
     */
    public void GetLoyalityAgent()
    {


        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }
        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("type_agent",TypeAgentId);
        parms.put("city_agent",CityAgentId);

        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "loyality-card-agents-by-types", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");

                        // Agents are kept in memory only; nothing is saved to a local table.
                        ArrayList<ModelLoyalityAgent> Items = new ArrayList<>();


                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);

                            Items.add(new ModelLoyalityAgent(row.getString("PHONE"),row.getString("MOBILE"),row.getString("ADDRESS"),row.getString("POS_NAME"),row.getString("DISCOUNT_AMT")));
                        }
                        RecyclerView recyclerView = (RecyclerView) Home.this.findViewById(R.id.PosesItems);

                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(CNX);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(new AgentAdapter(Items,CNX,R.layout.agent_item));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }


                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }

    /**
     * Submits a loyalty card request for the stored account. On a true status it dismisses the
     * conditions dialog, stores the returned result through updateLoyality and shows
     * RunnetMessageDialog. A false status only shows a toast.
     */
    public void SendLoyalityCard(View view)
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }
        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");

        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Add-loyality-card", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        // loyalityConditions is assigned only in onCreate, on the path where the
                        // stored account reports isAcceptLoyality.
                        loyalityConditions.dismiss();
                        // The static RunnetMessage takes the server's msg before the dialog is
                        // created and shown.
                        RunnetMessage = obj.getString("msg");
                        User.updateLoyality(obj.getString("result"));
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        RunnetMessageDialog live =  new RunnetMessageDialog();
                        live.show(ft, null);
                    }
                    else {Toast.makeText(CNX,"حدث خطأ يرجى المحاولة لاجقا",Toast.LENGTH_LONG).show();}


                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }






    /**
     * First-level IPTV panel. The online check comes first, then the Dir check, then Dir moves to
     * 2 before the plan request. The panel is added only after a true status, and a false status
     * or a network error puts Dir back to 1.
     */
    public void AddIptv(View view)
    {

        if(!isNetworkConnected())
        {
            Toast.makeText(this,"هذا الخيار بحاجة انترنت ... يرجى الاتصال بالانترنت",Toast.LENGTH_LONG).show();
            return;
        }
        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.add_iptv_layout,parent,false);


        SetHeaderView(v);

        final Spinner IptvPlans = (Spinner) v.findViewById(R.id.IptvPlans);

        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }
        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");

        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Get-IPTV-Plans", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");

                        final ArrayList<ModelPlan> SnipperItems = new ArrayList<>();

                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);

                            // ModelPlan takes PLAN_ID, TITLE, TITLE_OTHER, FEE and REG_FEE in that
                            // order. The spinner's listener reads back getPlanId and getRegFee.
                            ModelPlan plan = new ModelPlan(row.getString("PLAN_ID"), row.getString("TITLE"),row.getString("TITLE_OTHER"),row.getString("FEE"),row.getString("REG_FEE"));

                            SnipperItems.add(plan);

                        }

                        PlanAdapter adapter = new PlanAdapter(CNX,SnipperItems,R.id.cityItem);
                        IptvPlans.setAdapter(adapter);
                        IptvPlans.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {


                                // Found through the activity. It shows the chosen plan's REG_FEE,
                                // and the plan id is kept in IptvPlan for SendAddIptv.
                                TextView Result = (TextView) findViewById(R.id.ResultIptv);
                                IptvPlan = SnipperItems.get(position).getPlanId();
                                Result.setText("يرجى التأكد من وجود رصيد مالي مساوي للقيمة  " + SnipperItems.get(position).getRegFee());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });


                        LeftSwipe.setDuration(0);
                        v.startAnimation(LeftSwipe);
                        RelativeLayout layer2 = (RelativeLayout) v.findViewById(R.id.layer2);
                        v.startAnimation(RightSwipe);

                        parent.addView(v);



                    }
                    else { Dir = 1; }

                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               PrepareData();
               Dir = 1;
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);


    }


    /**
     * Posts the chosen IptvPlan. On a true status it shows a toast and calls Back, which closes
     * the IPTV panel from Dir 2. A false status leaves the panel open and shows an error toast.
     */
    public void SendAddIptv(View view)
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }
        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("plan_id",IptvPlan);

        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Add-IPTV-Account", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {

                        Toast.makeText(CNX,"تمت العملية بنجاح...",Toast.LENGTH_LONG).show();
                        Back();

                    }
                    else {
                        Toast.makeText(CNX,"حدث خطأ .. يرجى التأكد من وجود رصيد",Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }









    /**
     * Second-level panel holding the ticket form. sendTicket reads ticket_content from it.
     */
    public void GetTickets(View view)
    {
        if(Dir != 2){return;}
        Dir = 3;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.ticket_layout,parent,false);


        SetHeaderView(v);
        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);

        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer3);
        v.startAnimation(RightSwipe);
        parent.addView(v);

    }
    /**
     * Static first-level panel; no data is loaded for it.
     */
    public void GetContactUs(View view)
    {
        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.contact_us_layout,parent,false);


        SetHeaderView(v);

        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer2);
        v.startAnimation(RightSwipe);

        parent.addView(v);

    }

    /**
     * First-level panel for registering a new customer. Its city spinner fills CityId and Code,
     * which CheckPort and AddCustomer read later.
     */
    public void GetAddCustomer(View view)
    {
        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        final View v = LayoutInflater.from(this).inflate(R.layout.add_customer,parent,false);


        SetHeaderView(v);

        final Spinner Cities = (Spinner) v.findViewById(R.id.Cities);

        ModelCities modelCities = new ModelCities(this);
        final ArrayList<ModelCities> CityItems = modelCities.getAll();
        CityAdapter adapter = new CityAdapter(this,CityItems,R.id.cityItem);
        Cities.setAdapter(adapter);

        // This also fires for the initial selection, so CityId and Code hold the first city's
        // values as soon as the panel is laid out.
        Cities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                CityId = CityItems.get(position).getId();

                Code = CityItems.get(position).getCode();

                TextView code = (TextView) v.findViewById(R.id.code);
                code.setText(Code);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer2);
        // Here, as in several later panels, the slide runs on the layer2 child rather than on the
        // inflated root.
        account2.startAnimation(RightSwipe);

        parent.addView(v);



    }

    /**
     * Dir moves to 2 before the request, and the orders panel is added only on a true status (else
     * Dir goes back to 1). The stored orders are replaced with the server list, and the document
     * types for each order are fetched too.
     */
    public void GetOrders(final View view)
    {
        if(Dir != 1){return;}
        Dir = 2;



        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }
        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");


        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "MyOrder", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Counts toward PrepareData like the startup replies.
                PrepareData();
                    try {
                        JSONObject obj = new JSONObject(response);
                        if(Boolean.parseBoolean(obj.get("status").toString()))
                        {
                            JSONArray result = obj.getJSONArray("result");
                            ModelOrder startmodel = new ModelOrder(Home.this);
                            startmodel.deleteAll();
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject row = (JSONObject) result.get(i);

                                ModelOrder modelOrder = new ModelOrder(Home.this);
                                modelOrder.Init(row.getString("ACCOUNTS_PLAN_ID"),row.getString("USERNAME"),row.getString("CENTRAL_TITLE"),row.getString("CENTRAL_ID"),row.getString("CITIES_ID"),row.getString("PLAN_TITLE"),row.getString("FULL_NAME_AR"));
                                modelOrder.Save();
                                // Each order queues its own get-doc-types request. Those replies
                                // add document rows without clearing the table, and they may
                                // arrive after the panel below is shown.
                                GetDocumentCustomer(modelOrder.getAccountPlanID());
                            }

                            RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
                            LayoutInflater inflater = getLayoutInflater();

                            View v = LayoutInflater.from(Home.this).inflate(R.layout.orders_layout,parent,false);


                            SetHeaderView(v);

                            RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.MyOrders);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Home.this);

                            recyclerView.setLayoutManager(layoutManager);
                            ModelOrder modelOrder = new ModelOrder(Home.this);
                            // The adapter reads back the table that was just written, so it lists
                            // this reply's orders.
                            RecyclerView.Adapter adapter = new OrderAdapter(modelOrder.getAll(),Home.this);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());



                            LeftSwipe.setDuration(0);
                            v.startAnimation(LeftSwipe);
                            RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer2);
                            account2.startAnimation(RightSwipe);

                            parent.addView(v);



                        }
                        else { Dir = 1; }
                    } catch (JSONException el) {
                        el.printStackTrace();
                    }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               PrepareData();
               Dir = 1;
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);


    }




    /**
     * Second-level panel for one order's documents. Dir goes from 2 to 3 and the panel is added at
     * once, with an empty list that the get-doc-types reply fills later. The id is kept in
     * AccountPlanId so that sendfile can upload images for this order.
     */
    public void GetCustomerDoc(String accountPlanId)
    {
        if(Dir != 2){return;}
        Dir = 3;
        AccountPlanId = accountPlanId;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.documents_layout,parent,false);


        SetHeaderView(v);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.documents);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);



        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }

        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("account_plan_id", accountPlanId);
        final Activity CNX = this;




        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "get-doc-types", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {

                        JSONArray result = obj.getJSONArray("result");
                        ModelDocument document = new ModelDocument(CNX);
                        // This reply first deletes every stored document, not only this order's,
                        // so the table ends up holding this order's types only.
                        document.deleteAll();
                        for(int i =0;i < result.length(); i++){
                            JSONObject row = (JSONObject) result.get(i);
                            document = new ModelDocument(CNX);
                            // The listener captures the accountPlanId parameter. The bitmap field
                            // of each row is stored as text.
                            document.Init(accountPlanId,row.get("DOC_TYPE_ID").toString(),row.get("TITLE").toString(),row.get("bitmap").toString());
                            document.Save();
                        }
                        // getAll is called on the last instance created in the loop, or on the
                        // instance just cleared when the reply is empty.
                        DocumentAdapter adapter = new DocumentAdapter(document.getAll(),CNX);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());

                    }
                    else
                    {

                        Toast.makeText(CNX,"حدث خطأ يرجى اعادة المحاولة",Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(CNX, "حدث خطأ يرجى اعادة المحاولة", Toast.LENGTH_LONG).show();
            }
        })


        {
            @Override
            protected Map<String, String> getParams() {
                return parms;
            }

        };


        RequestQueue queue = Confg.queue(this);
        queue.add(request);






        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer3);
        account2.startAnimation(RightSwipe);

        parent.addView(v);



    }





    /**
     * Starts the system picker for any image type. The position and document type are saved first,
     * because onActivityResult and sendfile run later and read them from fields.
     */
    public void getImg(int item,String  docType) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        itemRec = item;
        DocType = docType;

        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);

    }







    /**
     * Uploads one picked image for AccountPlanId and DocType as a Base64 form field, alongside the
     * account parameters.
     */
    public void sendfile(final Bitmap bitmap){

        Map<String, String> parms = new HashMap<String, String>();

        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("account_plan_id", AccountPlanId);
        parms.put("doc_type_id", DocType);




        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored, and a large photo becomes a
        // large PNG before it is encoded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        // Base64.DEFAULT breaks the output into lines of at most 76 characters. The string is then
        // sent in a URL-encoded POST field.
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        // The field name carries the type. For example, a DocType of 3 gives the key doc_type_3.
        parms.put("doc_type_"+DocType, encodedImage);



        final Activity Event = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "update_account_plan_docs", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The reply body is not parsed, so any successful HTTP response shows the success
                // toast.
                Toast.makeText(Event, "تمت العملية بنجاح", Toast.LENGTH_LONG).show();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(Event, "حدث خطأ يرجى اعادة الارسال", Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }

    /**
     * First-level list of routers. The panel is added at once and filled when Configurations
     * replies with an array of names. A false status or a network error leaves the list empty with
     * no message.
     */
    public void GetRouterConfig(View view)
    {
        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.configration_layout,parent,false);


        SetHeaderView(v);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.routers);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);



        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }

        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        final Activity CNX = this;




        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Configurations", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {

                        JSONArray result = obj.getJSONArray("result");
                        ArrayList<ModelConfig> arrayItem = new ArrayList();
                        for (int i = 0; i<result.length();i++)
                        {
                            // Each element is a plain string, wrapped in a ModelConfig for
                            // ConfigurationAdapter.
                            String router = result.getString(i);
                            ModelConfig inner = new ModelConfig(router);
                            arrayItem.add(inner);
                        }

                        ConfigurationAdapter adapter = new ConfigurationAdapter(arrayItem,CNX,R.layout.configuration_item);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })


        {
            @Override
            protected Map<String, String> getParams() {
                return parms;
            }

        };


        RequestQueue queue = Confg.queue(this);
        queue.add(request);







        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer2);
        account2.startAnimation(RightSwipe);

        parent.addView(v);



    }








    /**
     * Second-level list of images for one router. The route name is posted as router, and the
     * reply holds an array of paths that fill the list once it arrives.
     */
    public void GetRouterConfigItem(String route)
    {
        if(Dir != 2){return;}
        Dir = 3;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.config_router_steps,parent,false);


        SetHeaderView(v);

        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.steps);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);



        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }

        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("router", route);
        final Activity CNX = this;




        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Configurations-item", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    Log.v("BannerAdvertisement2",response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {

                        JSONArray result = obj.getJSONArray("result");
                        ArrayList<ModelImageRouter> arrayItem = new ArrayList();
                        for (int i = 0; i<result.length();i++)
                        {
                            // Each element is a path string, wrapped in a ModelImageRouter for
                            // ImageRouterAdapter.
                            String path = result.getString(i);
                            ModelImageRouter inner = new ModelImageRouter(path);
                            arrayItem.add(inner);
                        }

                        ImageRouterAdapter adapter = new ImageRouterAdapter(arrayItem,CNX,R.layout.image_router);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })


        {
            @Override
            protected Map<String, String> getParams() {
                return parms;
            }

        };


        RequestQueue queue = Confg.queue(this);
        queue.add(request);





        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer3);
        account2.startAnimation(RightSwipe);

        parent.addView(v);

    }

    /**
     * First-level panel showing the stored weather and proverbs. Nothing is requested here, so it
     * shows what GetWeather and GetProverb last saved.
     */
    public void GetEntertainment(View view)
    {
        if(Dir != 1){return;}
        Dir = 2;

        RelativeLayout parent = (RelativeLayout) findViewById(R.id.parent);
        LayoutInflater inflater = getLayoutInflater();

        View v = LayoutInflater.from(this).inflate(R.layout.entertainment_layout,parent,false);


        SetHeaderView(v);

        ModelWeather modelWeather = new ModelWeather(this);
        TextView textView = (TextView) v.findViewById(R.id.weather);
        ImageView icon  = (ImageView) v.findViewById(R.id.icon);
        // Reads the first stored weather row. The table must hold one; GetWeather saves it after a
        // successful reply.
        textView.setText(modelWeather.getAll().get(0).getTitle());
        // Icon codes ending in d pick day drawables (sun, cloudy, rain), and codes ending in n
        // pick night ones (moon, cloudynight, rain). A code not listed leaves the layout's default
        // image.
        switch (modelWeather.getAll().get(0).getIcon())
        {
            case "01d":
                icon.setImageResource(R.drawable.sun);
                break;
            case "02d":
                icon.setImageResource(R.drawable.cloudy);
                break;
            case "03d":
                icon.setImageResource(R.drawable.cloudy);
                break;
            case "04d":
                icon.setImageResource(R.drawable.cloudy);
                break;
            case "09d":
                icon.setImageResource(R.drawable.rain);
                break;
            case "10d":
                icon.setImageResource(R.drawable.rain);
                break;
            case "11d":
                icon.setImageResource(R.drawable.rain);
                break;
            case "13d":
                icon.setImageResource(R.drawable.rain);
                break;
            case "50d":
                icon.setImageResource(R.drawable.rain);
                break;
            case "01n":
                icon.setImageResource(R.drawable.moon);
                break;
            case "02n":
                icon.setImageResource(R.drawable.cloudynight);
                break;
            case "03n":
                icon.setImageResource(R.drawable.cloudynight);
                break;
            case "04n":
                icon.setImageResource(R.drawable.cloudynight);
                break;
            case "09n":
                icon.setImageResource(R.drawable.rain);
                break;
            case "10n":
                icon.setImageResource(R.drawable.rain);
                break;
            case "11n":
                icon.setImageResource(R.drawable.rain);
                break;
            case "13n":
                icon.setImageResource(R.drawable.rain);
                break;
            case "50n":
                icon.setImageResource(R.drawable.rain);
                break;

        }


        ModelProverb modelProverb = new ModelProverb(this);
        ArrayList<ModelProverb> proverbs = modelProverb.getAll();
        CardView corder = (CardView) v.findViewById(R.id.proverb);

        // One proverb_item per stored proverb is added to the proverb CardView, in table order.
        for (int i =0;i<proverbs.size(); i++)
        {
            LayoutInflater inflaterproverb = getLayoutInflater();
            View proverb = LayoutInflater.from(this).inflate(R.layout.proverb_item, corder, false);
            TextView ProverbDesc = (TextView) proverb.findViewById(R.id.proverb);
            ProverbDesc.setText(proverbs.get(i).getTitle());
            corder.addView(proverb);

        }


        LeftSwipe.setDuration(0);
        v.startAnimation(LeftSwipe);
        RelativeLayout account2 = (RelativeLayout) v.findViewById(R.id.layer2);
        account2.startAnimation(RightSwipe);

        parent.addView(v);



    }

    /**
     * Tells the server to log out, then wipes local data and restarts Home in a fresh task. The
     * new instance sees a logged-out account and goes to Login. GetAccountInfo also calls this
     * when its status is false.
     */
    public void Logout(View view)
    {

        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }
        parms.put("user_agent", userAgent);
        // Unlike the other requests, interface_id is 3 here.
        parms.put("interface_id", "3");

        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Logout", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // Parsing only decides whether the cleanup runs. A reply that is not JSON
                    // skips it, and any JSON reply runs it whatever its status.
                    JSONObject obj = new JSONObject(response);

                    DeletAllData();
                    new ModelAccount(CNX).logout();
                    new ModelAccountPlan(CNX).deleteAll();


                    // NEW_TASK with CLEAR_TASK removes every activity in the task before Home
                    // starts, so nothing stacked above it can be returned to.
                    Intent i = new Intent(Home.this, Home.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();

                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(CNX, "حدث خطأ يرجى اعادة المحاولة", Toast.LENGTH_LONG).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }



    /**
     * Removes the given panel from the parent container. Back calls this right after starting the
     * slide-out animation.
     */
    public  void hidden(RelativeLayout relativeLayout){
        RelativeLayout child =(RelativeLayout) findViewById(R.id.parent);
        child.removeView(relativeLayout);
    }




    /**
     * Empties ten local tables on logout. Banners, cities, areas and poses are left as they are;
     * Logout clears the account and the account plans separately.
     */
    public void DeletAllData()
    {
        ModelNotifications modelNotifications = new ModelNotifications(Home.this);
        ModelAdvertisements modelAdvertisements = new ModelAdvertisements(Home.this);
        ModelAdvertisementContent modelAdvertisementContent = new ModelAdvertisementContent(Home.this);
        ModelServices modelServices = new ModelServices(Home.this);
        ModelServiceContent modelServiceContent = new ModelServiceContent(Home.this);
        ModelOrder modelOrder = new ModelOrder(Home.this);
        ModelDocument modelDocument = new ModelDocument(Home.this);
        IconsModel modelIcon = new IconsModel(Home.this);
        ModelWeather modelWeather = new ModelWeather(Home.this);
        ModelProverb modelProverb = new ModelProverb(Home.this);



        modelNotifications.deleteAll();
        modelAdvertisements.deleteAll();
        modelAdvertisementContent.deleteAll();
        modelServices.deleteAll();
        modelServiceContent.deleteAll();
        modelOrder.deleteAll();
        modelDocument.deleteAll();
        modelIcon.deleteAll();
        modelWeather.deleteAll();
        modelProverb.deleteAll();

    }






    /**
     * Starts the startup refresh. The number of requests that report to PrepareData sets
     * CountData's starting value: members send seven such requests and visitors three.
     */
    public void GetAllData()
    {

        // Offline, the banner is built from stored data and the overlay is removed at once.
        // Setting CountData to 6 unblocks Back, and because 6 is not below 5, any later
        // PrepareData call rebuilds the banner again.
        if(!isNetworkConnected())
        {
            Toast.makeText(this,"يرجى الاتصال بالانترنت لتحديث البيانات الداخلية",Toast.LENGTH_LONG).show();
            LoadBanner();
            RemoveLoader();
            CountData = 6;
            return;
        }

            if (!Visitor) {
                GetNotification();
                GetWeather();
                GetAccountInfo();
                GetProverb();
            }else
            {
                // Visitors skip four counted requests. Starting at 3, their first two replies
                // raise the count to 5, and the third reply is the one that shows the banner.
                CountData = 3;
            }
            GetAdvertisements();
            GetServices();
            GetCities();


    }

    /**
     * Replaces the local notifications table with the server list. The status flag is not checked,
     * and any throwable raised while parsing or saving is caught and dropped, so a failure after
     * deleteAll leaves the table partly filled.
     */
    public void GetNotification()
    {

        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id", User.getAccount_id());
        }

        parms.put("user_agent", userAgent);
        parms.put("interface_id", Integer.toString(1));
        final Activity CNX = this;




        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Customer-notification", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                if(response != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONArray result = obj.getJSONArray("result");
                        ModelNotifications startmodel = new ModelNotifications(CNX);
                        startmodel.deleteAll();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);

                            ModelNotifications modelNotifications = new ModelNotifications(CNX);
                            modelNotifications.Init(row.get("CREATE_DATE").toString(), row.get("TEXT").toString());
                            modelNotifications.Save();


                        }
                    } catch (Throwable el) {

                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);


    }



    /**
     * Startup refresh of the advertisement texts; no status check is made. Each row gets its index
     * in the reply as its id, so ids run 0, 1, 2 in reply order.
     */
    public void GetAdvertisements()
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        if(!Visitor) {
            final ModelAccount User = account.getAll();

            if (!User.isEmpty()) {
                parms.put("token", User.getToken());
                parms.put("user_id", User.getAccount_id());
            }
        }
            parms.put("user_agent", userAgent);
            parms.put("interface_id", "1");

            final Activity CNX = this;




            StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Advertisements", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    PrepareData();
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONArray result = obj.getJSONArray("result");
                        ModelAdvertisements startmodel = new ModelAdvertisements(CNX);
                        startmodel.deleteAll();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = result.getJSONObject(i);
                            ModelAdvertisements modelAdvertisement = new ModelAdvertisements(CNX);
                            modelAdvertisement.Init(String.valueOf(i), row.getString("TEXT"));
                            modelAdvertisement.Save();

                        }
                    } catch (JSONException el) {
                        el.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    PrepareData();
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return parms;
                }
            };

            RequestQueue queue = Confg.queue(this);
            queue.add(request);
        }


    /**
     * Replaces the services table and queues one get-service request per service. Those content
     * requests do not call PrepareData, so only this reply counts.
     */
    public void GetServices()
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;


        if(!Visitor) {
            final ModelAccount User = account.getAll();

            if (!User.isEmpty()) {
                parms.put("token", User.getToken());
                parms.put("user_id", User.getAccount_id());
            }
        }
        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");

        final Activity CNX = this;




        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "All-services", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray result = obj.getJSONArray("result");
                    ModelServices startmodel = new ModelServices(CNX);
                    startmodel.deleteAll();
                    for(int i =0;i < result.length(); i++){
                        JSONObject row = (JSONObject) result.get(i);
                        ModelServices modelServices = new ModelServices(CNX);
                        modelServices.Init(row.get("id").toString(),row.get("title").toString());
                        modelServices.Save();

                        // Content is fetched per service id as each row is saved, so content
                        // replies can arrive before later services are stored.
                        GetServiceContent(row.get("id").toString());

                    }
                } catch (JSONException el) {
                    el.printStackTrace();}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }

    /**
     * Stores the content strings of one service. Only that service's rows are deleted first, and
     * only on a true status, so other services keep their content. Network errors are ignored.
     */
    public void GetServiceContent(String id)
    {
        final String ServiceId = id;
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;

        if(!Visitor) {
            final ModelAccount User = account.getAll();

            if (!User.isEmpty()) {
                parms.put("token", User.getToken());
                parms.put("user_id", User.getAccount_id());
            }
        }

        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("service_id", ServiceId);

        final Activity CNX = this;



        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "get-service", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");
                        ModelServiceContent modelServices = new ModelServiceContent(CNX);
                        modelServices.delete(ServiceId);
                        for(int i =0;i < result.length(); i++){
                            String content = result.getString(i);

                            ModelServiceContent model = new ModelServiceContent(CNX);
                            model.Init(ServiceId,content);
                            model.Save();
                        }
                    }
                } catch (JSONException el) {
                    el.printStackTrace();}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {}
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }

    /**
     * Sends the SMS form. The fields are looked up through the activity, so they come from the
     * first smsphone and contentsms views in the hierarchy.
     */
    public void sendSms(View view)
    {
        Map<String, String> parms = new HashMap<String, String>();

        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");

        EditText smsphone = (EditText) findViewById(R.id.smsphone);
        EditText contentsms = (EditText) findViewById(R.id.contentsms);

        parms.put("mobile_message",smsphone.getText().toString());
        parms.put("comment_text_message",contentsms.getText().toString());
        final Activity Event = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "SMS-Bulk", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    JSONArray result = obj.getJSONArray("result");

                    // Success is read from the second element of the result array: the string "S"
                    // means sent. A shorter array throws JSONException, which is only printed.
                    if(result.get(1).toString().contentEquals("S"))
                    {
                        Toast.makeText(Event,"تمت العملية بنجاح",Toast.LENGTH_LONG).show();
                    }
                    else
                    {

                        Toast.makeText(Event,"حدث خطأ يرجى اعادة الارسال",Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(Event,"حدث خطأ يرجى اعادة الارسال",Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }


    /**
     * On a true status it clears both cities and areas, then saves each city and queues a GetAreas
     * request for it. All areas are cleared once, here, before any area reply is saved.
     */
    public void GetCities()
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id", User.getAccount_id());
        }

        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        final Activity CNX = this;


        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "City-list", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {new ModelCities(CNX).deleteAll();
                        new ModelAreas(CNX).deleteAll();
                        JSONArray result = obj.getJSONArray("result");

                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);
                            ModelCities modelCities = new ModelCities(CNX);
                            modelCities.Init(row.get("CITIES_ID").toString(),row.get("TITLE").toString(),row.get("TITLE_OTHER").toString(),row.get("CODE").toString());
                            modelCities.Save();

                            // GetAreas only appends, relying on the delete above. A city's areas
                            // appear in the table only after that city's own reply arrives.
                            GetAreas(modelCities.getId());
                        }

                    }
                } catch (JSONException el) {
                    el.printStackTrace();}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }


    /**
     * Appends the areas of one city to the local table. Each failing city shows its own error
     * toast.
     */
    public void GetAreas(final String BigId)
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id", User.getAccount_id());
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("city_id", BigId);
        final Activity Event = this;


        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "areas-list", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {

                        JSONArray result = obj.getJSONArray("result");
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);

                            ModelAreas modelAreas = new ModelAreas(Event);
                            modelAreas.Init(row.get("AREA_ID").toString(),row.get("CITIES_ID").toString(),row.get("TITLE").toString(),row.get("TITLE_OTHERS").toString());
                            modelAreas.Save();

                        }

                    }
                } catch (JSONException el) {
                    el.printStackTrace();}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(Event,"حدث خطأ يرجى اعادة الارسال",Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }
    /**
     * Saves the document types of one account plan without deleting earlier rows. GetOrders and
     * GetMyOrders call it once per order.
     */
    public void GetDocumentCustomer(String AccountPlanID)
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }

        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        parms.put("account_plan_id", AccountPlanID);
        final Activity CNX = this;




        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "get-doc-types", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");
                        for(int i =0;i < result.length(); i++){
                            JSONObject row = (JSONObject) result.get(i);
                            ModelDocument document = new ModelDocument(CNX);
                            document.Init(AccountPlanID,row.get("DOC_TYPE_ID").toString(),row.get("TITLE").toString(),row.get("bitmap").toString());
                            document.Save();
                        }
                    }
                    else
                    {

                        Toast.makeText(CNX,"حدث خطأ يرجى اعادة المحاولة",Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(CNX, "حدث خطأ يرجى اعادة المحاولة", Toast.LENGTH_LONG).show();
            }
        })


        {
            @Override
            protected Map<String, String> getParams() {
                return parms;
            }

        };


        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }

    /**
     * The same MyOrder refresh as GetOrders, but with no panel and no Dir change. It counts toward
     * PrepareData.
     */
    public void GetMyOrders()
    {


        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");

        final Activity CNX = this;


        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "MyOrder", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");
                        ModelOrder startmodel = new ModelOrder(CNX);
                        startmodel.deleteAll();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);

                            ModelOrder modelOrder = new ModelOrder(CNX);
                            modelOrder.Init(row.getString("ACCOUNTS_PLAN_ID"),row.getString("USERNAME"),row.getString("CENTRAL_TITLE"),row.getString("CENTRAL_ID"),row.getString("CITIES_ID"),row.getString("PLAN_TITLE"),row.getString("FULL_NAME_AR"));
                            modelOrder.Save();
                            GetDocumentCustomer(modelOrder.getAccountPlanID());
                        }

                    }
                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);


    }

    /**
     * Sends the text typed into the ticket panel. The result is shown as a toast and the panel
     * stays open.
     */
    public void sendTicket(View view)
    {
        if(!isNetworkConnected())
        {
            Toast.makeText(this,"يرجى الاتصال بالانترنت ",Toast.LENGTH_LONG).show();
            return;
        }

        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");

        // Looked up through the activity, so this is the first ticket_content view in the
        // hierarchy.
        EditText ticket_text = (EditText) findViewById(R.id.ticket_content);

        parms.put("ticket_text",ticket_text.getText().toString());

        final Activity CNX = this;


        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Tickets", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        Toast.makeText(CNX,"تم الارسال بنجاح",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(CNX,"حدث خطأ يرجى اعادة المحاولة",Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CNX,"حدث خطأ يرجى اعادة المحاولة",Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }

    /**
     * Hides the keyboard using the window token of the currently focused view. It needs a focused
     * view, since getCurrentFocus returns null when there is none.
     */
    static public void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Checks the entered phone number in the chosen city. On a true status it replaces the top of
     * the add-customer panel with the customer_info form and fills its plan spinner.
     */
    public void CheckPort(View view)
    {
        if(!isNetworkConnected())
        {
            Toast.makeText(this,"يرجى الاتصال بالانترنت ",Toast.LENGTH_LONG).show();
            return;
        }
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;

        if(!Visitor) {
            final ModelAccount User = account.getAll();

            if (!User.isEmpty()) {
                parms.put("token", User.getToken());
                parms.put("user_id", User.getAccount_id());
            }
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");

        EditText phone = (EditText) findViewById(R.id.phone);

        parms.put("phone_number",phone.getText().toString());
        // Kept in Phone for AddCustomer, which prefixes it with the city code.
        Phone = phone.getText().toString();
        // CityId comes from the city spinner in GetAddCustomer.
        parms.put("city_id",CityId);
        final Activity CNX = this;


        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Check-Port", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideSoftKeyboard(Home.this);
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {


                        JSONObject subObject = obj.getJSONObject("result");

                        final ArrayList<ModelPlan> SnipperItems = new ArrayList<>();

                        JSONArray Plans = subObject.getJSONArray("plans");
                        // central_id is kept in CentralId for AddCustomer.
                        CentralId = subObject.getString("central_id");
                        for (int i = 0; i < Plans.length(); i++)
                        {
                            JSONObject row = (JSONObject) Plans.get(i);

                            ModelPlan plan = new ModelPlan(row.getString("PLAN_ID"),row.getString("TITLE"),row.getString("TITLE_OTHER"),row.getString("FEE"),row.getString("REG_FEE"));
                            SnipperItems.add(plan);

                        }

                        LinearLayout MainContent = (LinearLayout) findViewById(R.id.TopLayout);
                        final TextView code = (TextView) findViewById(R.id.code);
                        // Code is read again from the label here, so AddCustomer sends the value
                        // shown when the check succeeded.
                        Code = code.getText().toString();
                        // Everything in TopLayout is replaced by customer_info, which is inflated
                        // without a parent.
                        MainContent.removeAllViews();
                        View v = getLayoutInflater().inflate(R.layout.customer_info,null);

                        MainContent.addView(v);


                        final Spinner plans_spinner = (Spinner) findViewById(R.id.plans);

                        PlanAdapter adapter = new PlanAdapter(CNX,SnipperItems,R.id.cityItem);
                        plans_spinner.setAdapter(adapter);
                        plans_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                // This also fires for the initial item, so PlanlId holds the first
                                // plan as soon as the spinner is laid out.
                                PlanlId = SnipperItems.get(position).getPlanId();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });




                    }
                    else {
                        Toast.makeText(CNX,"عذرا لا توجد بوابات في هذا المقسم",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(CNX,"حدث خطأ يرجى اعادة المحاولة",Toast.LENGTH_LONG).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);
    }
    /**
     * Collects the customer_info form plus the values left by GetAddCustomer and CheckPort,
     * validates them and posts AddCustomer. On success it closes the panel and opens the orders
     * list.
     */
    public void AddCustomer(View view)
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!Visitor) {
            if (!User.isEmpty()) {
                parms.put("token", User.getToken());
                parms.put("user_id", User.getAccount_id());
            }
        }

        EditText firstNameEn = (EditText) findViewById(R.id.firstnameEn);
        EditText lastNameEn = (EditText) findViewById(R.id.lastNameEn);
        EditText firstNameAr = (EditText) findViewById(R.id.firstnameAr);
        EditText lastNameAr = (EditText) findViewById(R.id.lastNameAr);
        EditText nationalNumber = (EditText) findViewById(R.id.nationalCode);
        EditText Mobile = (EditText) findViewById(R.id.mobile);
        EditText Address = (EditText) findViewById(R.id.address);
        EditText adslusername = (EditText) findViewById(R.id.adslusername);
        EditText adslpassword = (EditText) findViewById(R.id.adslpassword);
        TextView birthdate = (TextView) findViewById(R.id.birthdateContainer);
        final RadioButton male = (RadioButton) findViewById(R.id.male);
        String phonenumber = Phone ;
        final String PlanId = PlanlId;
        // The email is derived from the username field followed by a fixed domain.
        String email = adslusername.getText().toString() + "@exampleco.example";
        String central_id = CentralId; String cityCode = Code; String city_id = CityId;
        // A checked male button sends "0". Anything else, including neither button being checked,
        // sends "1".
        String gender = "1"; if(male.isChecked()){gender="0";}
        String First_Name =firstNameEn.getText().toString(); String Last_Name =lastNameEn.getText().toString();
        String First_Name_Ar=firstNameAr.getText().toString(); String Last_Name_Ar = lastNameAr.getText().toString();
        String Date_Of_Birth = birthdate.getText().toString(); String National_Number = nationalNumber.getText().toString();
        String mobileN = Mobile.getText().toString(); String addressEn = Address.getText().toString();  String Username = adslusername.getText().toString();
        String Password = adslpassword.getText().toString();

        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");

        parms.put("first_name",First_Name);
        parms.put("last_name",Last_Name);
        parms.put("first_name_ar",First_Name_Ar);
        parms.put("last_name_ar",Last_Name_Ar);
        // The city code is prefixed to the number. For example, code 011 and phone 1234567 give
        // 0111234567, which is sent as both phone and phone_number.
        parms.put("phone", cityCode+phonenumber);
        parms.put("phone_number", cityCode+phonenumber);
        parms.put("mobile", mobileN);
        parms.put("national_number", National_Number);
        parms.put("email", email);
        parms.put("username", Username);
        parms.put("adsl_username", Username);
        parms.put("password", Password);
        parms.put("adsl_password", Password);
        parms.put("gender", gender);
        parms.put("address", addressEn);
        parms.put("date_of_birth", Date_Of_Birth);
        parms.put("plan_id", PlanId);
        parms.put("central_id", central_id);
        parms.put("city_id", city_id);




        final Activity Event = this;
        String Result = Validate(First_Name,Last_Name,First_Name_Ar,Last_Name_Ar,gender,Date_Of_Birth,National_Number,phonenumber,mobileN,email, addressEn,Username,Password,PlanId,central_id,cityCode,city_id);
        // Validate returns "S" only when every check passes; otherwise the toast shows the message
        // it returned.
        if(Result.compareTo("S") == 0) {


            StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "AddCustomer", new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if(Boolean.parseBoolean(obj.get("status").toString()))
                        {
                            Toast.makeText(Event,"تم الارسال بنجاح",Toast.LENGTH_LONG).show();
                            // Back must run first: it moves Dir from 2 to 1, and GetOrders acts
                            // only at Dir 1. GetOrders does not read its View argument, so any
                            // View will do. If CountData were below 5, Back would do nothing and
                            // GetOrders would return without a request.
                            Back();
                            GetOrders(new View(Event));

                        }
                        else
                        {
                            Toast.makeText(Event,"حدث خطأ يرجى اعادة المحاولة",Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException el) {
                        el.printStackTrace();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(Event,"حدث خطأ يرجى اعادة المحاولة",Toast.LENGTH_LONG).show();
                }
            }) {

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return parms;
                }
            };

            RequestQueue queue = Confg.queue(this);
            queue.add(request);
        }else
        {
            Toast.makeText(this,"Error "+Result,Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Shows the PopDateActivity dialog fragment. AddCustomer reads the birth date from
     * birthdateContainer.
     */
    public void GetBirthDate(View view)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        PopDateActivity date =  new PopDateActivity();
        date.show(ft, null);
    }


    /**
     * Replaces the icons table with the NAME, SALE and BUY values from the reply, on a true
     * status.
     */
    public void GetIcons()
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Get-Icons", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");
                        IconsModel s = new IconsModel(CNX);
                        s.deleteAll();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);

                            IconsModel icon = new IconsModel(CNX);
                            // SALE and BUY go through Float.parseFloat and back to text, so "12"
                            // is stored as "12.0".
                            icon.Init(row.getString("NAME"),""+Float.parseFloat(row.getString("SALE")),""+Float.parseFloat(row.getString("BUY")));
                            icon.Save();

                        }

                    }
                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }
    /**
     * Replaces the banners table on a true status and rebuilds the strip. The reply also counts
     * for PrepareData, which may itself call LoadBanner.
     */
    public void GetBanner()
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Get-Ad-banner", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");
                        ModelBanner s = new ModelBanner(CNX);
                        s.deleteAll();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);

                            ModelBanner banner = new ModelBanner(CNX);
                            banner.Init(row.getString("BAN_ID"),row.getString("BAN_DESC"),row.getString("BAN_URL"),row.getString("BAN_REPETE"),row.getString("BAN_SECONDS"),row.getString("image_path"));
                            banner.Save();

                        }
                        // Rebuilds the strip from the table that was just saved. LoadBanner
                        // cancels the previous Timer first.
                        LoadBanner();

                    }
                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }

    /**
     * Replaces the proverbs table on a true status. GetEntertainment shows the stored rows.
     */
    public void GetProverb()
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Get-Proverb", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);
                    if(Boolean.parseBoolean(obj.get("status").toString()))
                    {
                        JSONArray result = obj.getJSONArray("result");
                        ModelProverb s = new ModelProverb(CNX);
                        s.deleteAll();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject row = (JSONObject) result.get(i);

                            ModelProverb proverb = new ModelProverb(CNX);
                            proverb.Init(row.getString("TEXT"));
                            proverb.Save();

                        }

                    }
                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }
    /**
     * Refreshes the stored account and its plans from the server. A false status is treated as an
     * ended session and leads to Logout.
     */
    public void GetAccountInfo()
    {
        final Map<String,String> parms = new HashMap<>();
        //pull data from local db
        ModelAccount account = new ModelAccount(Home.this);
        String userAgent = "Android Mobile With SDK= "+ Build.VERSION.SDK_INT + " Mobile Model= " + Build.MODEL + " Mobile Brand= " + Build.BRAND;
        final ModelAccount User = account.getAll();

        if(!User.isEmpty())
        {
            parms.put("token", User.getToken());
            parms.put("user_id",User.getAccount_id());
        }


        parms.put("user_agent", userAgent);
        parms.put("interface_id", "1");
        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.POST, Confg.host + "Get-Account-Info", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                if(response != null) {

                    try {
                        JSONObject obj = new JSONObject(response);
                        if(Boolean.parseBoolean(obj.get("status").toString()))
                        {
                      JSONObject subObject = obj.getJSONObject("result");

                        ModelAccount s = new ModelAccount(CNX);

                            JSONArray public_Account = subObject.getJSONArray("public");
                            JSONArray plans = subObject.getJSONArray("accounts");
                            // Account details come from the first element of the public array.
                            JSONObject public_details = (JSONObject) public_Account.get(0);

                            String Loyality_Serial = subObject.getString("loyality_serial");
                            String RunnetTvAccount = subObject.getString("runnet_tv_account");
                            boolean LoyalityAccept = subObject.getBoolean("AcceptLoyality");
                            String Username = public_details.getString("USERNAME");
                            String FirstName = public_details.getString("FIRSTNAME_AR");
                            String LastName = public_details.getString("LASTNAME_AR");
                            String Balance = public_details.getString("BALANCE");
                            String Phone = public_details.getString("PHONE");
                            String Mobile = public_details.getString("MOBILE");

                            ModelAccountPlan modelAccountPlan = new ModelAccountPlan(CNX);
                            // Plans are replaced as a whole; GetMyAccounts lists them.
                            modelAccountPlan.deleteAll();
                            for (int i = 0; i < plans.length(); i++) {
                                JSONObject row = (JSONObject) plans.get(i);
                                ModelAccountPlan ModelPlan = new ModelAccountPlan(CNX);
                                ModelPlan.Init(row.getString("ACCOUNTS_PLAN_ID"), row.getString("USERNAME"), row.getString("CLEAR_PASSWORD"), row.getString("ACRONYM"), row.getString("EXPIRYDATE"), row.getString("TITLE_OTHER"));
                                ModelPlan.Save();
                            }

                            // Any throwable in this block, including a missing key, is caught and
                            // dropped. The account update then does not run, although plans saved
                            // before the failure stay saved.
                            s.update(Username,FirstName,LastName,Balance,Phone,Mobile,Loyality_Serial,LoyalityAccept);
                            s.SaveRunnetTvAccountId(RunnetTvAccount);
                        }
                        else {
                            // A false status logs out, which wipes local data and restarts Home,
                            // leading to Login.
                            Logout(new View(CNX));
                        }
                    } catch (Throwable el) {
                    }
                }
                else {
                    Toast.makeText(CNX,"حدث الخطأ التالي: "+response,Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };

        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }



    /**
     * Fetches the current weather with a plain GET. The query is in the URL, and no account
     * parameters are sent.
     */
    public void GetWeather()
    {

        final Activity CNX = this;

        StringRequest request = new StringRequest(Request.Method.GET, Confg.weather+"data/2.5/weather?q=Syrian%20Arab%20Republic&appid=YOUR_OPENWEATHERMAP_APP_ID", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                PrepareData();
                try {
                    JSONObject obj = new JSONObject(response);


                    JSONObject subObject = obj.getJSONObject("main");
                    // Example: a temp of 300 gives 300 - 273.15 = 26.85, rounded to 27. Math.round
                    // returns a long, and Double.toString prints it as "27.0", so the stored text
                    // is "27.0 °C".
                    String temp = Double.toString(Math.round(subObject.getDouble("temp")-273.15));

                    JSONArray weather = obj.getJSONArray("weather");
                    JSONObject icon = weather.getJSONObject(0);
                    // The first weather entry's icon code is stored as it is; GetEntertainment
                    // maps it to a drawable.
                    String iconName = icon.getString("icon");

                    ModelWeather modelWeather = new ModelWeather(CNX);
                    // The table holds a single row, because it is cleared before the new one is
                    // saved.
                    modelWeather.deleteAll();
                    modelWeather.Init(temp+" °C",iconName);
                    modelWeather.Save();



                } catch (JSONException el) {
                    el.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                PrepareData();
            }
        });

        RequestQueue queue = Confg.queue(this);
        queue.add(request);

    }














    /**
     * Checks the add-customer fields in a fixed order. Each failing check overwrites Result, so
     * the returned message belongs to the last check that failed. For example, a 2-letter English
     * first name and a 3-character password both fail, and the password message is returned
     * because that check comes later.
     */
    public String Validate(String FirstnameEn, String LastnameEn,String FirstnameAr,String LastnameAr,String Gender,
    String birthdate,String NationalNumber,String phone,String mobile,String email,
    String address, String username,String password,String PlanId,String CentralId,String City_code,String CityId )
    {
        String Result = "S";

        if(FirstnameEn.length() > 25) {Result = getString(R.string.firstnameValidationMax);}
        if(FirstnameEn.length() < 3) {Result=getString(R.string.firstnameValidationMin);}
        if(LastnameEn.length() > 25) {Result = getString(R.string.lastnameValidationMax);}
        if(LastnameEn.length() < 3 ) {Result=getString(R.string.lastnameValidationMin);}
        // matches requires the whole string to fit the pattern, so ^[a-zA-Z]* accepts only Latin
        // letters or the empty string.
        if(!FirstnameEn.matches("^[a-zA-Z]*")) {Result = getString(R.string.firstnameValidationEn);}
        if(!LastnameEn.matches("^[a-zA-Z]*")) {Result = getString(R.string.firstnameValidationEn);}
        // The Ar name fields fail when they consist entirely of Latin letters or are empty. For an
        // empty field, the length check below then overwrites the message.
        if(FirstnameAr.matches("^[a-zA-Z]*")) {Result = getString(R.string.firstnameValidationAr);}
        if(LastnameAr.matches("^[a-zA-Z]*")) {Result = getString(R.string.lastnameValidationAr);}
        if(FirstnameAr.length() > 25) {Result = getString(R.string.firstnameArValidationMax);}
        if(FirstnameAr.length() < 3) {Result=getString(R.string.firstnameArValidationMin);}
        if(LastnameAr.length() > 25) {Result = getString(R.string.lastnameArValidationMax);}
        if(LastnameAr.length() < 3 ) {Result=getString(R.string.lastnameArValidationMin);}
        // The national number must be 10 to 12 characters long; only its length is checked.
        if(NationalNumber.length() < 10) {Result = getString(R.string.NationalNumberValidationMin);}
        if(NationalNumber.length() > 12) {Result = getString(R.string.NationalNumberValidationMax);}
        if(address.length() < 10) {Result = getString(R.string.addressValidationMin);}
        if(address.length() > 300) {Result = getString(R.string.addressValidationMax);}
        // Usernames may contain letters, digits, dot, underscore and hyphen, or be empty as far as
        // this check goes.
        if (!username.matches("^[a-zA-Z0-9._-]*")) {Result = getString(R.string.usernameValidation);}
        if(!(Gender.length() == 1)){Result = getString(R.string.genderValidate);}
        if(birthdate.length() == 0){Result = getString(R.string.birthdateValidate);}
        if(PlanId.length() == 0){Result = getString(R.string.planIdValidate);}
        if(password.length() < 5){Result = getString(R.string.PasswordValidateMin);}
        if(password.length() > 25 ){Result=getString(R.string.PasswordValidateMax);}
        return Result;
    }
    /**
     * Moves one navigation level according to Dir: 0 is no menu, 1 the side menu, 2 a first-level
     * panel with id layer2, 3 a second-level panel with id layer3. From 0 it opens the menu; from
     * any other level it closes the top one, once a level-2 panel has arrived. Nothing happens until
     * CountData reaches 5, so the menu stays shut while startup data is still loading.
     */
    public void Back()
    {
        if(CountData<5){return;}
        switch (Dir)
        {
            case 0:
                Dir = 1;
                // Builds the side menu and slides it in, then switches the toggle to the close
                // animation and fetches its drawable.
                GetNavigationBasic();

                toggle.setBackgroundResource(R.drawable.button_close_anim);
                rocketAnimation =  (AnimationDrawable) toggle.getBackground();
                break;
            case 1:
                Dir = 0;

                final RelativeLayout parent = (RelativeLayout) findViewById(R.id.navigationbasic);
                // The menu that closes now, even if another one opens before it is removed.
                final RelativeLayout closing = NavigationView;

                // Sets the shared LeftSwipe back to 500 ms; the panel openers leave it at 0.
                LeftSwipe.setDuration(500);
                NavigationView.startAnimation(LeftSwipe);
                // Runs the current close animation before the background is switched back to
                // button_anim.
                rocketAnimation.start();
                toggle.setBackgroundResource(R.drawable.button_anim);
                rocketAnimation =  (AnimationDrawable) toggle.getBackground();

                int delay2 = 500; // delay for 500 milsecond.
                int period2 = 500; // repeat that every 500 mili second
                // The menu is removed after 500 ms, once the slide-out has had time to finish. The
                // Timer fires on its own thread and posts the removal to the main-thread Handler.
                final Handler handler2 = new Handler();
                final Timer timer2 = new Timer(); // This will create a new Thread
                final Runnable Update2 = new Runnable() {
                    public void run()
                    {
                        parent.removeView(closing);
                        // The first run cancels its own Timer, so the 500 ms period never repeats
                        // the removal.
                        timer2.cancel();
                    }
                };
                timer2.schedule(new TimerTask() { // task to be scheduled
                    @Override
                    public void run() {
                        handler2.post(Update2);
                    }
                }, delay2, period2);
                break;
            case 2:
                Dir = 1;
                RelativeLayout layer2 = (RelativeLayout) findViewById(R.id.layer2);
                // A panel still waiting for its answer has no layer2 yet; Back waits for it.
                if (layer2 == null) {Dir = 2; break;}
                LeftSwipe.setDuration(500);
                layer2.startAnimation(LeftSwipe);
                hidden(layer2);
                break;
            case 3:
                Dir = 2;
                // At Dir 3, a layer3 panel is expected on screen; every second-level opener adds
                // its panel before returning.
                RelativeLayout layer3 = (RelativeLayout) findViewById(R.id.layer3);
                LeftSwipe.setDuration(500);
                layer3.startAnimation(LeftSwipe);
                hidden(layer3);
                break;
        }
    }
    /**
     * Places a call directly with ACTION_CALL. Without the CALL_PHONE permission it returns
     * silently, and no permission request is made here.
     */
    public void ContactCallCenter(View view)
    {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:0100000001"));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }
    /**
     * The same direct call and silent permission check. The toast is shown only after the call
     * intent has started.
     */
    public void ContactSales(View view)
    {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:0100000002"));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);

        Toast.makeText(this,"عند رد الكجيب الآلي يرجى الضغط على الرقم 2",Toast.LENGTH_LONG).show();
    }
    public void ContactMarketing(View view)
    {

        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:0100000003"));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }
    public void ContactWebSite(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://exampleco.example"));
        startActivity(intent);
    }
    public void ContactFacebook(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/Exampleco"));
        startActivity(intent);
    }
    /**
     * Sends a fixed text through ACTION_SEND to one named package, with the number in a jid extra.
     * The intent resolves only if that package is installed; otherwise startActivity throws
     * ActivityNotFoundException.
     */
    public void Contactwhatsapp(View view)
    {
        Intent intent = new Intent();
        Uri uri = Uri.parse("smsto:" + "0100000004");
        intent.putExtra(Intent.EXTRA_TEXT, "I'm the body.");
        intent.putExtra("jid", uri);
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage("com.whatsapp"); // Look for whatsApp

        intent.setType("text/plain");

        startActivity(intent);
    }
    /**
     * Opens a chooser for a mail to a fixed address, with a fixed subject and an empty body. The
     * type string is passed exactly as written.
     */
    public void ContactMail(View view)
    {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("plain/text");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "info@exampleco.example" });
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "تواصل معنا");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, "مشترك Exampleco"));
    }

    /**
     * At Dir 0 the system back action runs. Otherwise Back closes one level, so Home is left only
     * when no menu or panel is open.
     */
    @Override
    public void onBackPressed()
    {
        if(Dir == 0) {super.onBackPressed();}else{
            Back();
        }
    }


    /**
     * Static text set by SendLoyalityCard from the server's msg just before RunnetMessageDialog is
     * shown.
     */
    static String RunnetMessage = "";


    /**
     * Handles the image picked through getImg: it decodes the image, shows it in the document row
     * at itemRec and uploads it with sendfile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE) {
              Imguri = data.getData();
                Bitmap bitmap = null;

                try {
                    // getBitmap decodes the full-size image through the content resolver. An
                    // unreadable URI throws IOException, which is printed and skips the upload.
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),Imguri);
                    RecyclerView recyclerView = (RecyclerView) findViewById(R.id.documents);
                    RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                    // findViewByPosition returns only a row that is currently laid out, so the row
                    // at itemRec must still be on screen.
                    View vv = mLayoutManager.findViewByPosition(itemRec);

                    ImageView image = (ImageView)vv.findViewById(R.id.docImg);
                    image.setImageBitmap(bitmap);

                    ImgBitmap = bitmap;

                    // The upload uses the AccountPlanId and DocType left by GetCustomerDoc and
                    // getImg.
                    sendfile(ImgBitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Starts GameActivity on top of Home; Dir is left unchanged.
     */
    public void startgame(View view)
    {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
    }

    /**
     * Starts Video with the movie address in the video_url extra.
     */
    public void nightMovie(View view)
    {
        Intent intent = new Intent(this, Video.class);
        intent.putExtra("video_url","http://exampleco.example/movie/1.mp4");
        startActivity(intent);
    }
}
