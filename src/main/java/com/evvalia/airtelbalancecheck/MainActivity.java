/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a four-tab bottom bar and one
 * fragment container. On create, a background task downloads one JSON document. It parses the
 * document into offers, plans, more-app entries and per-category menu item lists, then shows the
 * first tab. Each fragment built afterwards gets that data through its arguments bundle. Drawer
 * entries that mirror tabs go through loadBottomNavigationsTabs, so the bottom bar's checked item
 * stays in step. A database listener fills the drawer header's upgrade panel until onDestroy
 * removes it.
 */
package com.evvalia.airtelbalancecheck;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidsx.rateme.RateMeDialogTimer;
import com.evvalia.airtelbalancecheck.fragments.FragmentAbout;
import com.evvalia.airtelbalancecheck.fragments.OfferDetailsFragment;
import com.evvalia.airtelbalancecheck.fragments.OffersFragment;
import com.evvalia.airtelbalancecheck.fragments.PlansFragment;
import com.evvalia.airtelbalancecheck.fragments.RechargeFragment;
import com.evvalia.airtelbalancecheck.fragments.USSDFragment;
import com.evvalia.airtelbalancecheck.model.AirtelMenuItem;
import com.evvalia.airtelbalancecheck.model.Category;
import com.evvalia.airtelbalancecheck.model.MoreAppInfo;
import com.evvalia.airtelbalancecheck.model.Offer;
import com.evvalia.airtelbalancecheck.model.Plan;
import com.evvalia.airtelbalancecheck.utility.AdUtils;
import com.evvalia.airtelbalancecheck.utility.CommonUtils;
import com.evvalia.airtelbalancecheck.utility.DrawerUtils;
import com.evvalia.airtelbalancecheck.utility.FontUtils;
import com.evvalia.airtelbalancecheck.utility.HttpHandler;
import com.evvalia.airtelbalancecheck.utility.NetworkUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {


    /**
     * Static, so every instance shares it and it outlives this activity. Keys are Category
     * constant names. The background task puts one list for each category other than OFFERS,
     * MOREAPPS and PLANS, replacing any earlier list under that key.
     */
    public static Map<String, List<AirtelMenuItem>> categoryMenuListMap = new HashMap<>();
    private final String TAG = "MainActivity";
    /**
     * Set in onCreate before init, because addNavDrawer registers this reference as the drawer's
     * item listener; if it were set later, that listener would be null.
     */
    private MainActivity mContext;
    private Typeface defaultFont;
    /**
     * These three lists are created as ArrayList and never reassigned, which is what makes the
     * ArrayList casts in the fragment builders hold. The background task fills them, so fragments
     * built before it finishes receive them empty.
     */
    private List<MoreAppInfo> moreAppInfoList = new ArrayList<>();
    private List<Offer> offerList = new ArrayList<>();
    private List<Plan> planList = new ArrayList<>();
    private BottomNavigationView bottomNavigationView;
    /**
     * Each known bottom-bar item swaps in a new fragment for its tab and calls
     * AdUtils.showInterstitialAds. Returning true marks the tapped item as selected; an unknown id
     * returns false and leaves the selection unchanged.
     */
    private NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            boolean selected = false;
            switch (item.getItemId()) {
                case R.id.ussd:
                    replaceFragment(new USSDFragment(), "USSD");
                    selected = true;
                    AdUtils.showInterstitialAds(mContext);
                    break;
                case R.id.plans:
                    replaceFragment(getPlansFragment(), "PLANS");
                    selected = true;
                    AdUtils.showInterstitialAds(mContext);
                    break;
                case R.id.offers:
                    replaceFragment(getOffersFragment(), Category.OFFERS.getName());
                    selected = true;
                    AdUtils.showInterstitialAds(mContext);
                    break;
                case R.id.recharge:
                    replaceFragment(getTopUpFragment(), "Recharge");
                    selected = true;
                    AdUtils.showInterstitialAds(mContext);
                    break;
            }

            return selected;
        }
    };
    private NavigationView navigationView;
    private FirebaseDatabase mDatabase;
    private DatabaseReference mGetReference;
    private ValueEventListener postListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default app must be initialized before FirebaseDatabase.getInstance below can return
        // a database.
        FirebaseApp.initializeApp(MainActivity.this);

        setContentView(R.layout.activity_main);


        // defaultFont and mContext are set before init, which uses them for the toolbar, the
        // drawer fonts and the drawer listener.
        defaultFont = FontUtils.getDefaultFont(this);
        mContext = MainActivity.this;
        mDatabase = FirebaseDatabase.getInstance();
        mGetReference = mDatabase.getReference();
        init();
    }


    private void init() {

        // addNavDrawer runs first because it assigns navigationView, which
        // changeNavigationDrawerFont reads later in this method.
        Toolbar toolbar = findViewById(R.id.toolbar);
        addNavDrawer(toolbar);

        // When offline, NoInternetActivity replaces this one. finish only takes effect later, so
        // the ad, drawer and toolbar setup below still runs. When online, nothing fills the
        // fragment container until the task's onPostExecute shows the first tab.
        if (NetworkUtils.isOnline(this)) {
            new GetAirtelData().execute();
        } else {
            loadNoInternetActivity();
        }

        AdUtils.loadInterstitialAds(mContext);
        changeNavigationDrawerFont();
        CommonUtils.updateToolBar(toolbar, defaultFont, getSupportActionBar(), R.string.app_name);
    }

    private void loadNoInternetActivity() {
        startActivity(new Intent(this, NoInternetActivity.class));
        finish();
    }

    /**
     * i is a tab index from 0 to 3, as mapped in changeBottomNavigationItem; the download task,
     * the drawer and the Back handler all call this.
     */
    private void loadBottomNavigationsTabs(int i) {
        bottomNavigationView = findViewById(R.id.navigation);
        bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        // The listener is set after the item is checked, so that checking it does not replace the
        // fragment a second time and show an interstitial.
        bottomNavigationView.setOnItemSelectedListener(null);
        changeBottomNavigationItem(i, bottomNavigationView);
        bottomNavigationView.setOnItemSelectedListener(mOnNavigationItemSelectedListener);

    }

    /**
     * Index 0 is USSD, 1 plans, 2 recharge and 3 offers; any other index does nothing. The
     * fragment is replaced first. Since the caller has detached the listener, checking the item
     * only updates the bar.
     */
    private void changeBottomNavigationItem(int index, BottomNavigationView bottomNavigationView) {
        switch (index) {
            case 0:
                // Load default fragment
                replaceFragment(new USSDFragment(), "USSD");
                bottomNavigationView.setSelectedItemId(R.id.ussd);
                break;
            case 1:
                replaceFragment(getPlansFragment(), "PLANS");
                bottomNavigationView.setSelectedItemId(R.id.plans);
                break;

            case 2:
                replaceFragment(getTopUpFragment(), "RECHARGE");
                bottomNavigationView.setSelectedItemId(R.id.recharge);
                break;

            case 3:
                replaceFragment(getOffersFragment(), Category.OFFERS.getName());
                bottomNavigationView.setSelectedItemId(R.id.offers);
                break;
        }
    }

    /**
     * Each call adds a back stack entry. commitAllowingStateLoss lets this run after the activity
     * state is saved, such as when the download ends while the app is in the background, without
     * an IllegalStateException; such a commit can be lost if the activity is later restored.
     */
    private void replaceFragment(Fragment fragment, String fragmentName) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each call builds a new fragment holding the current plan and more-app lists; the plan list
     * goes under Category.PLANS.getName().
     */
    private PlansFragment getPlansFragment() {
        PlansFragment plansFragment = new PlansFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Category.PLANS.getName(), (ArrayList<Plan>) planList);
        bundle.putSerializable("moreapps", (ArrayList<MoreAppInfo>) moreAppInfoList);
        plansFragment.setArguments(bundle);
        return plansFragment;
    }

    /**
     * Passes only the first menu item of the TOPUP category, under the "airtel" key. Before the
     * download fills the map there is no entry, and the bundle stays empty. An entry holding an
     * empty list makes get(0) throw IndexOutOfBoundsException.
     */
    private RechargeFragment getTopUpFragment() {
        RechargeFragment rechargeFragment = new RechargeFragment();
        Bundle bundle = new Bundle();
        if (categoryMenuListMap.get(Category.TOPUP.name()) != null)
            bundle.putSerializable("airtel", categoryMenuListMap.get(Category.TOPUP.name()).get(0));

        rechargeFragment.setArguments(bundle);
        return rechargeFragment;
    }

    private OffersFragment getOffersFragment() {
        OffersFragment offersFragment = new OffersFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("offers", (ArrayList<Offer>) offerList);
        bundle.putSerializable("moreapps", (ArrayList<MoreAppInfo>) moreAppInfoList);
        offersFragment.setArguments(bundle);
        return offersFragment;
    }
    // For Navigation Drawer

    public void addNavDrawer(Toolbar toolbar) {
        // The toolbar becomes the action bar before the toggle is built around it; syncState then
        // draws the drawer icon to match the drawer's current open or closed state.
        setSupportActionBar(toolbar);
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(mContext);
    }

    private void changeNavigationDrawerFont() {

        DrawerUtils.changeNavigationDrawerFont(navigationView, defaultFont);

        Menu menu = navigationView.getMenu();
        // Marks the first drawer entry as checked at start-up.
        MenuItem menuItem = menu.getItem(0);
        menuItem.setChecked(true);

        // Highlight the "Ad" label of the "More" item
        MenuItem item = menu.findItem(R.id.drawer_more);
        item.setTitle(Html.fromHtml("More <span style=\"color: #ffffff; background-color:#FFCC66\">Ad</span>"));

        changeUpgradeOptions();
    }

    /**
     * Fills the drawer header's upgrade panel from the database. The header views are captured as
     * finals so the listener, which can fire long after this method returns, can still update
     * them.
     */
    private void changeUpgradeOptions() {
        View headerView = navigationView.getHeaderView(0);
        final TextView upgradeTitle = headerView.findViewById(R.id.app_text);
        upgradeTitle.setTypeface(defaultFont);
        final TextView upgradeTextView = headerView.findViewById(R.id.upgrade_text);
        upgradeTextView.setTypeface(defaultFont);

        final Button btn = headerView.findViewById(R.id.btn_upgrade);

        final ImageView appIconImage = headerView.findViewById(R.id.upgrade_app_icon);

        // Listens on the database root. It fires once with the current data and again on every
        // change, until onDestroy removes it. Every value read below must be a string, or
        // the assignment throws ClassCastException. A missing key gives null text.
        postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    HashMap<String, String> upgradeText = (HashMap<String, String>) dataSnapshot.getValue();


                    upgradeTitle.setText(upgradeText.get("title"));
                    upgradeTextView.setText(upgradeText.get("upgrade_text"));
                    btn.setText(upgradeText.get("btn_text"));
                    final String appUrl = upgradeText.get("app_url");

                    btn.setOnClickListener(view -> CommonUtils.moreApp(mContext, appUrl));

                    btn.setOnTouchListener((v, event) -> {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: {
                                // Tints the button while pressed and clears the tint on release;
                                // returning false lets the click listener still receive the tap.
                                v.getBackground().setColorFilter(0xE0F47521, PorterDuff.Mode.SRC_ATOP);
                                v.invalidate();
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                v.getBackground().clearColorFilter();
                                v.invalidate();
                                break;
                            }
                        }
                        return false;
                    });

                    String iconUrl = upgradeText.get("upgrade_icon_url");

                    // Only a non-empty URL is loaded; if the load fails, Picasso shows the bundled
                    // fallback icon.
                    if (null != iconUrl && !iconUrl.isEmpty()) {
                        Picasso.with(mContext).load(iconUrl).error(R.drawable.eminentappz_min_icon).into(appIconImage);
                    }


                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.w(TAG, "loadPost:onCancelled", databaseError.toException());
            }
        };
        // Kept in postListener so that onDestroy removes this same instance.
        mGetReference.addValueEventListener(postListener);


        // Database callbacks arrive later on the main thread, so this empty listener is in place
        // first. Until the first snapshot sets the real one, a tap on the button does nothing.
        btn.setOnClickListener(view -> {
        });

    }

    /**
     * Drawer entries that mirror a tab go through loadBottomNavigationsTabs, so the bottom bar
     * shows the same tab; the rest open dialogs, a share action or other activities. The rate
     * dialog gets the platform fragment manager, not the support one used for the tabs. Every id,
     * including unknown ones, closes the drawer and returns true, so the tapped entry is shown as
     * checked.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        int id = item.getItemId();
        switch (id) {
            case R.id.home:
                loadBottomNavigationsTabs(0);
                break;
            case R.id.drawer_rate:
                CommonUtils.showCustomRateMeDialog(this, getFragmentManager());

                break;
            case R.id.drawer_share:
                DrawerUtils.shareApp(this);

                break;

            case R.id.drawer_more:
                DrawerUtils.showMoreApps(this);
                break;
            case R.id.drawer_about:

                DrawerUtils.showAbout(getSupportFragmentManager());

                break;
            case R.id.drawer_offers:
                loadBottomNavigationsTabs(3);
                break;
            case R.id.drawer_plans:
                loadBottomNavigationsTabs(1);
                break;
            case R.id.drawer_recharge:
                loadBottomNavigationsTabs(2);
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Back never calls super, so it never pops the fragment back stack built by replaceFragment.
     * The about screen returns to the USSD tab, and offer details return to the offers tab. From
     * any other fragment, AdUtils.exitApp handles leaving and is given the more-app list.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            Fragment curFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (curFragment instanceof FragmentAbout) {
                getSupportFragmentManager().beginTransaction().remove(curFragment).commit();
                loadBottomNavigationsTabs(0);
            } else if (curFragment instanceof OfferDetailsFragment) {
                getSupportFragmentManager().beginTransaction().remove(curFragment).commit();
                loadBottomNavigationsTabs(3);

            } else {

                AdUtils.exitApp(this, this, moreAppInfoList);

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The start is recorded with the library before shouldShowRateDialog checks its
        // thresholds; the rate dialog appears only when that check passes.
        RateMeDialogTimer.onStart(this);
        if (RateMeDialogTimer.shouldShowRateDialog(this, 2, 2)) {
            CommonUtils.showCustomRateMeDialog(this, getFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops database callbacks from writing to this activity's header
        // views after it is destroyed. postListener is set on every create, since init always
        // registers it.
        mGetReference.removeEventListener(postListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * check_update calls DrawerUtils.rateApp; ids not listed here fall through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case R.id.like:
                CommonUtils.showCustomRateMeDialog(this, getFragmentManager());
                return true;
            case R.id.share:
                DrawerUtils.shareApp(this);
                return true;

            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;

            case R.id.check_update:
                DrawerUtils.rateApp(this);
                return true;


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads and parses the data off the main thread into the enclosing activity's fields.
     * onPostExecute then shows the first tab, whether or not the parse succeeded.
     */
    private class GetAirtelData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            HttpHandler httpHandler = new HttpHandler();

            // Making a request to url and getting response; the "airtel.data.url" setting points it
            // at another server.
            String url = System.getProperty("airtel.data.url", "https://data.example/recharge/airtel.json");
            String jsonStr = httpHandler.makeServiceCall(url);

            // A null response leaves every list as it was and only shows the toast; the first tab
            // still loads afterwards.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // The offer list is emptied before it is refilled. Every Category constant
                    // needs a key in the object; a missing key makes getJSONArray or getString
                    // throw JSONException. That exception stops the loop, shows the toast and
                    // opens NoInternetActivity, and categories parsed before it keep their data.
                    offerList.clear();
                    for (Category c : Category.values()) {

                        if (c == Category.OFFERS) {
                            JSONArray offerArray = jsonObj.getJSONArray(c.name());

                            // looping through all offers
                            for (int i = 0; i < offerArray.length(); i++) {

                                Offer offer = new Offer();
                                JSONObject offerJson = offerArray.getJSONObject(i);

                                offer.setAppName(offerJson.getString("appName"));
                                offer.setSubTitle(offerJson.getString("subTitle"));
                                offer.setOfferDesc(offerJson.getString("desc"));
                                offer.setCouponCode(offerJson.getString("code"));
                                offer.setDetails(offerJson.getString("details"));
                                offer.setIconUrl(offerJson.getString("icon"));

                                String type = offerJson.getString("type");
                                // An empty type falls back to 1: "" becomes "1" and then the
                                // integer 1, while "3" stays 3.
                                type = (null == type || type.isEmpty()) ? "1" : type;

                                offer.setType(Integer.valueOf(type));

                                // This key is capitalized "Package", unlike the other offer keys.
                                offer.setPackageName(offerJson.getString("Package"));

                                offerList.add(offer);
                            }
                        } else if (c == Category.MOREAPPS) {

                            loadMoreApps(jsonObj);

                        } else if (c == Category.PLANS) {

                            loadPlans(jsonObj);

                        } else {
                            List<AirtelMenuItem> airtelMenuItemList = new ArrayList<>();
                            Gson gson = new Gson();
                            // getString returns the category's JSON array as text, which Gson
                            // parses into AirtelMenuItem objects; the new list replaces the map
                            // entry for the category's constant name.
                            String menuItemJsonString = jsonObj.getString(c.name());
                            airtelMenuItemList.addAll(Arrays.asList(gson.fromJson(menuItemJsonString, AirtelMenuItem[].class)));
                            categoryMenuListMap.put(c.name(), airtelMenuItemList);
                        }
                    }
                } catch (final JSONException e) {
                    showToast();
                    loadNoInternetActivity();
                }
            } else {

                showToast();
            }

            return null;
        }

        /**
         * Plans are read under Category.PLANS.getName() rather than the constant name used in the
         * loop, and appended to planList.
         */
        private void loadPlans(JSONObject jsonObj) throws JSONException {
            Gson gson = new Gson();
            String plansJsonString = jsonObj.getString(Category.PLANS.getName());
            Plan[] plans = gson.fromJson(plansJsonString, Plan[].class);
            planList.addAll(Arrays.asList(plans));
        }

        /**
         * More-app entries are read from the literal "moreapps" key and appended to
         * moreAppInfoList.
         */
        private void loadMoreApps(JSONObject jsonObj) throws JSONException {
            Gson gson = new Gson();
            String moreAppJsonString = jsonObj.getString("moreapps");
            MoreAppInfo[] moreAppInfos = gson.fromJson(moreAppJsonString, MoreAppInfo[].class);
            moreAppInfoList.addAll(Arrays.asList(moreAppInfos));
        }

        /**
         * doInBackground runs off the main thread, so the toast is posted through runOnUiThread.
         */
        private void showToast() {
            runOnUiThread(() -> Toast.makeText(getApplicationContext(),
                    "Connect to internet for call lists",
                    Toast.LENGTH_LONG)
                    .show());
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            loadBottomNavigationsTabs(0);

        }

    }


}
