/*
 * Shows a menu of book names read through DatabaseHelper in an expandable list. Around it sit a
 * navigation drawer, a search bar that can be toggled, a rate-the-app banner that appears now and
 * then, an AdMob banner that depends on ad consent, and an in-app purchase named remove_ads.
 * onCreate wires the views, requests consent, loads the ad, builds the list, then creates and
 * connects the billing client. Connecting may call launchRemoveAdsPurchase, which either syncs ad
 * state with owned purchases or starts the purchase when the drawer's Remove Ads item set
 * purchaseInProgress. Preferences file "Bible" and the static adsRemoved flag carry state between
 * these steps.
 */
package com.zenbedor.castellino.bible_swahili;

import android.animation.LayoutTransition;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import c.a.a.a.b0;
import c.a.a.a.c_2;
import c.a.a.a.e;
import c.a.a.a.f;
import c.a.a.a.h;
import c.a.a.a.k;
import c.a.a.a.v;
import c.a.a.a.y;
import c.a.a.a.z;

import app.bible.reader.ui.DatabaseHelper;
import app.bible.ui.ChapterExpandableAdapter;
import app.bible.ui.ClearSearchClickListener;
import app.bible.ui.ConsentDialogHost;
import app.bible.ui.ConsentStatusHandler;
import app.bible.ui.PurchaseUpdateListener;
import app.bible.ui.SearchTextListener;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The activity also listens for drawer item taps, and it is handed to SearchTextListener,
 * ClearSearchClickListener, PurchaseUpdateListener and ConsentDialogHost, which is why its fields
 * and helpers are public.
 */
public class Menu extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public SearchView searchView;

    public ExpandableListView menuListView;
    /**
     * Group index of the one expanded book, or -1 when none is open. The expand listener in
     * setupMenuList keeps it current, and onBackPressed resets it after collapsing.
     */
    public int expandedGroup = -1;
    public ArrayList<String> bookList = new ArrayList<>();
    public SharedPreferences prefs;
    public RelativeLayout rateTheAppLayout;
    /**
     * Last-read book and chapter, loaded from prefs BookNumber and ChapterNumber with -1 meaning
     * none stored. onResume uses bookNumber to reopen that book's group.
     */
    public int bookNumber, chapterNumber;

    //AdMob
    public AdView adView;
    /**
     * Extras attached to every AdMob request built in loadAd. They hold npa=1 only when the
     * consent status read in onCreate is NON_PERSONALIZED.
     */
    public Bundle adRequestExtras;

    /**
     * Static, so the value outlives a single activity instance in the process. onCreate overwrites
     * it from prefs only when remove_ads has been stored at least once.
     */
    public static boolean adsRemoved = false;
    public ArrayList<String> filteredBookList = new ArrayList<>();
    public c_2 billingClient;
    /**
     * Set by the billing setup listener when setup reports code 0 and a network is connected. It
     * is read at the end of connectBillingClient to decide whether to sync purchases.
     */
    public boolean shouldQueryPurchases = false;
    /**
     * True from a Remove Ads tap until the purchase launch finishes. It decides whether
     * launchRemoveAdsPurchase starts a purchase or only syncs ad state with what is owned.
     */
    public boolean purchaseInProgress = false;

    /**
     * Saved instance state is kept so that every later list rebuild in setupMenuList, including
     * those from onResume, can restore the scroll position.
     */
    public Bundle bundleState = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);

        // prefs must exist before getAppTheme, the ad setup and the list setup below, since all of
        // them read it.
        prefs = this.getSharedPreferences("Bible", MODE_PRIVATE);
        rateTheAppLayout = findViewById(R.id.rateTheAppRelativeLayout);

        RelativeLayout rel = findViewById(R.id.relativeLayoutMenu);
        // Sets a 175 ms duration for the layout's change animations, such as the rate banner or
        // search bar appearing and disappearing.
        LayoutTransition lt = rel.getLayoutTransition();
        lt.setDuration(175);

        bundleState = savedInstanceState;
        Toolbar toolbar = findViewById(R.id.menuToolbar);

        // attaches the toolbar as the support action bar
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);

        // A null theme (never chosen) or "light" gives a light drawer, and any other stored value
        // gives the dark palette. The same test recurs in onResume and setupMenuList.
        String theme = getAppTheme();
        if (theme != null && !theme.equals("light")) {
            navigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey900));
            navigationView.setItemTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey100)));
        } else {
            navigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey100));
            navigationView.setItemTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey900)));
        }

        navigationView.setNavigationItemSelectedListener(this);

        // The toggle gives the toolbar its drawer button. Registering it as a drawer listener and
        // calling syncState keeps the icon matched to the drawer's open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);

        drawerLayout.addDrawerListener(toggle);

        // syncs the drawer indicator with the drawer state
        toggle.syncState();

        //Consent for Admob Ads
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The consent host wraps this activity. Its context supplies the ConsentInformation used
        // for the update request, and ConsentStatusHandler receives the outcome through it.
        ConsentDialogHost consentDialogHost = new ConsentDialogHost(this);
        ConsentInformation hostConsentInformation = ConsentInformation.getInstance(consentDialogHost.context);
        String[] publisherIds = {"pub-0000000000000000"};
        ConsentStatusHandler consentUpdateListener = new ConsentStatusHandler(consentDialogHost);
        String consentLog;
        if (hostConsentInformation.e()) {
            consentLog = "This request is sent from a test device.";
        } else {
            String deviceId = hostConsentInformation.b();
            consentLog = "Use ConsentInformation.getInstance(context).addTestDevice(\"" + deviceId
                    + "\") to get test ads on this device.";
        }
        Log.i("ConsentInformation", consentLog);
        // The update task runs asynchronously, so the status read just below is not guaranteed to
        // reflect this request.
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors",
                hostConsentInformation, Arrays.asList(publisherIds), consentUpdateListener).execute(new Void[0]);

        //AdMob
        adRequestExtras = new Bundle();

        ConsentStatus consentStatus;
        // The status is read while holding the instance's lock. Only NON_PERSONALIZED changes
        // anything: it adds npa=1 to ad requests and saves consentResult as "1". Any other status
        // leaves the extras empty and does not touch a consentResult saved earlier.
        synchronized (consentInformation) {
            consentStatus = consentInformation.f().consentStatus;
        }
        if (consentStatus.equals(ConsentStatus.NON_PERSONALIZED)) {
            adRequestExtras.putString("npa", "1");
            prefs.edit().putString("consentResult", "1").apply();
        }

        //Remove Ads if already purchased
        if (prefs.contains("remove_ads"))
            adsRemoved = prefs.getBoolean("remove_ads", false);

        // Hides the drawer's Remove Ads entry once the purchase is recorded. disableAds and the
        // purchase sync show or hide the same item later.
        if (adsRemoved) {
            android.view.Menu menu = navigationView.getMenu();
            MenuItem removeAds = menu.findItem(R.id.removeAds);
            removeAds.setVisible(false);
        }

        // The ad loads only after adRequestExtras and adsRemoved are settled above, because loadAd
        // reads both.
        loadAd();

        setupMenuList();

        searchView = findViewById(R.id.menuSearchBar);
        searchView.setOnQueryTextListener(new SearchTextListener(this));

        //Clear Button
        int btnID = searchView.getContext().getResources().
                getIdentifier("android:id/search_close_btn", null, null);
        ImageView btnClose = searchView.findViewById(btnID);
        btnClose.setOnClickListener(new ClearSearchClickListener(this));

        PurchaseUpdateListener purchaseUpdateListener = new PurchaseUpdateListener(Menu.this);
        // The billing client is created last, with PurchaseUpdateListener receiving purchase
        // updates, and is connected at once. Connecting may already run the purchase sync.
        billingClient = new c.a.a.a.d(true, Menu.this, purchaseUpdateListener);
        connectBillingClient();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The search action toggles the search bar. When the bar is shown, it takes focus and the
        // keyboard is requested for the focused view, or for a fresh unattached View if nothing
        // has focus.
        int visible = searchView.getVisibility();

        if (id == R.id.menuSearch) {
            if (visible == View.VISIBLE) {
                searchView.setVisibility(View.GONE);
            }
            else {
                searchView.setVisibility(View.VISIBLE);
                searchView.requestFocus();
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = this.getCurrentFocus();

                if (view == null)
                    view = new View(this);
                if (manager != null)
                    manager.showSoftInput(view, 0);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // RTA is 1 once the user picked Rate and 0 otherwise. The banner appears when
        // Reader.launchCount is a positive multiple of 5 and RTA is 0: counts of 5 or 10 show it,
        // while 0 or 7 do not.
        int rtaBtnPressed = prefs.getInt("RTA", 0);

        if (Reader.launchCount > 0 && Reader.launchCount % 5 == 0 && rtaBtnPressed == 0)
            rateTheAppLayout.setVisibility(View.VISIBLE);

        // The list and its adapter are rebuilt on every resume, so the stored book, chapter and
        // theme are picked up again.
        setupMenuList();

        // Reopens the last-read book only when one is stored, Reader.ready is set, and this resume
        // is not a return from Search or SavedChapters. The group is collapsed and then expanded
        // with animation. Clearing Reader.ready limits this to once per time Reader sets it.
        if (bookNumber != -1 && Reader.ready && !Search.active && !SavedChapters.active) {
            menuListView.collapseGroup(bookNumber);
            menuListView.expandGroup(bookNumber, true);
            Reader.ready = false;
        }
        // Both return flags are cleared after each resume, so only the first resume after Search
        // or SavedChapters skips the reopen.
        Search.active = false;
        SavedChapters.active = false;

        // Drawer colours are reapplied on resume, so a theme stored while this screen was in the
        // background takes effect on return.
        NavigationView navigationView = findViewById(R.id.navigation_view);
        String theme = getAppTheme();
        if (theme != null && !theme.equals("light")) {
            navigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey900));
            navigationView.setItemTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey100)));
        } else {
            navigationView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey100));
            navigationView.setItemTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey900)));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the first visible row is saved. setupMenuList scrolls back to it through
        // bundleState on each rebuild.
        outState.putInt("scrollPosition", menuListView.getFirstVisiblePosition());
    }

    /**
     * Click handler for the rate banner's buttons. Rate opens the store page and stores RTA=1,
     * which stops the banner from showing again. Not now stores 0, so the banner returns at the
     * next multiple of 5 launches. Any other view only hides the banner.
     */
    public void RateTheAppPopUp(View v) {
        int id = v.getId();

        if (id == R.id.rtaBtnRate) {
            String appUrl = getString(R.string.app_url) + getPackageName();
            openPlayStore(appUrl);

            prefs.edit().putInt("RTA", 1).apply();
        } else if (id == R.id.rtaBtnNotNow) {
            prefs.edit().putInt("RTA", 0).apply();
        }
        rateTheAppLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time in this order: the drawer, the rate banner (treated like
        // Not now), the search bar with its query emptied, then the expanded book. The activity
        // finishes only when none of these is open.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        if (rateTheAppLayout.getVisibility() == View.VISIBLE) {
            rateTheAppLayout.setVisibility(View.GONE);
            prefs.edit().putInt("RTA", 0).apply();
        } else if (searchView.getVisibility() == View.VISIBLE) {
            searchView.setQuery("", false);
            searchView.setVisibility(View.GONE);
        } else if (expandedGroup != -1) {
            menuListView.collapseGroup(expandedGroup);
            expandedGroup = -1;
        } else
            finish();
    }

    public final void setupMenuList() {
        menuListView = findViewById(R.id.menuListView);
        String theme = getAppTheme();
        if (theme != null && !theme.equals("light"))
            menuListView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey900));
        else
            menuListView.setBackgroundColor(ContextCompat.getColor(this, R.color.grey100));

        // The helper is opened only around the getBookNames read and closed before the adapter is
        // built. bookList is replaced by the returned list on every rebuild.
        DatabaseHelper chapterRepository = DatabaseHelper.getInstance(this);
        chapterRepository.open();

        bookList.clear();
        bookList = chapterRepository.getBookNames();

        chapterRepository.close();

        setChapterAdapter(bookList);

        menuListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one book open. Expanding a different group first collapses the
                // previous one, then expandedGroup moves to the new index.
                if (expandedGroup != -1 && groupPosition != expandedGroup)
                    menuListView.collapseGroup(expandedGroup);

                expandedGroup = groupPosition;
            }
        });

        menuListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list's default toggle does not run as
                // well. This handler does the toggle itself and scrolls the group header to the
                // top.
                if (!parent.isGroupExpanded(groupPosition))
                    parent.expandGroup(groupPosition);
                else
                    parent.collapseGroup(groupPosition);

                parent.smoothScrollToPositionFromTop(groupPosition, 0);
                return true;
            }
        });

        // post runs the scroll on a later turn of the UI thread, after the new adapter is in
        // place. The saved position is reused on every rebuild for as long as bundleState is
        // non-null.
        if (bundleState != null) {
            menuListView.post(new Runnable() {
                @Override
                public void run() {
                    int scrollPosition = bundleState.getInt("scrollPosition", 0);
                    menuListView.smoothScrollToPositionFromTop(scrollPosition, 0);
                }
            });
        }
    }

    public final void setChapterAdapter(ArrayList<String> listOfBooks) {
        // The -1 defaults mean no book or chapter has been read yet. Both values are passed to the
        // adapter together with the theme.
        bookNumber = prefs.getInt("BookNumber", -1);
        chapterNumber = prefs.getInt("ChapterNumber", -1);

        ChapterExpandableAdapter adapter = new ChapterExpandableAdapter(Menu.this, listOfBooks, bookNumber, chapterNumber, getAppTheme());
        menuListView.setAdapter(adapter);
    }

    public final String getAppTheme() {
        // Returns null when no theme was ever saved. Every caller here treats null the same as
        // "light".
        if (prefs.contains("appTheme"))
            return prefs.getString("appTheme", null);
        else
            return null;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The method returns false at the end, which tells NavigationView not to show the tapped
        // item as selected, even though several branches call setChecked.
        int id = menuItem.getItemId();

        if (id == R.id.allSavedChapters) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawer(Gravity.START);
            Intent savedChapters = new Intent(Menu.this, SavedChapters.class);
            // CLEAR_TOP reuses an existing instance of the target further down the task by
            // finishing the activities above it.
            savedChapters.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(savedChapters);
        } else if (id == R.id.settings) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawer(Gravity.START);
            Intent settings = new Intent(Menu.this, Settings.class);
            settings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(settings);
        } else if (id == R.id.search) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawer(Gravity.START);
            Intent search = new Intent(Menu.this, Search.class);
            search.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(search);
        } else if (id == R.id.aboutTheApp) {
            Intent intent = new Intent(getApplication(), AboutTheApp.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The scale-up animation grows the About screen from the drawer layout's top-left
            // corner to its full width and height.
            ActivityOptions options = ActivityOptions.makeScaleUpAnimation(this.drawerLayout, 0, 0, this.drawerLayout.getWidth(), this.drawerLayout.getHeight());
            startActivity(intent, options.toBundle());

        } else if (id == R.id.rateThisApp) {
            menuItem.setChecked(true);
            String appUrl = getString(R.string.app_url) + getPackageName();
            openPlayStore(appUrl);

        } else if (id == R.id.removeAds) {
            menuItem.setChecked(true);
            // Marks this run as a purchase, so the SKU listener launches the billing flow instead
            // of only syncing ad state.
            purchaseInProgress = true;
            launchRemoveAdsPurchase();
        }
        return false;
    }

    public final void loadAd() {
        adView = findViewById(R.id.adViewMenu);

        // When ads are removed, the banner is hidden and no request is made. Otherwise each call
        // issues a fresh request that carries the consent extras.
        if (!adsRemoved) {
            adView.setVisibility(View.VISIBLE);

            AdRequest.Builder request = new AdRequest.Builder();
            request.addNetworkExtrasBundle(AdMobAdapter.class, adRequestExtras);

            adView.loadAd(request.build());
        } else
            adView.setVisibility(View.GONE);
    }

    public final void openPlayStore(String appUrl) {
        Uri uri = Uri.parse(appUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // Targets the Play Store app directly. The flags keep the store out of this app's back
        // stack and open it as a separate task. If no such app exists, the same URL is opened by
        // any app that can view it.
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            startActivity(webIntent);
        }
    }

    /**
     * Static and given the activity so it can be called from listeners. Returns true when any
     * network reported as WIFI or MOBILE is connected. With no ConnectivityManager the array stays
     * empty and the result is false.
     */
    public static boolean isNetworkConnected(Menu menu) {
        boolean wifi = false, mobileData = false;

        ConnectivityManager connectivityManager = ((ConnectivityManager)
                menu.getSystemService(CONNECTIVITY_SERVICE));
        NetworkInfo[] networkInfo = new NetworkInfo[0];
        if (connectivityManager != null)
            networkInfo = connectivityManager.getAllNetworkInfo();

        for (NetworkInfo ni : networkInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    wifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobileData = true;
        }
        return wifi || mobileData;
    }

    /**
     * Queries details for the single SKU remove_ads. The listener then checks owned in-app
     * purchases and, depending on purchaseInProgress, either syncs ad state or launches the
     * purchase.
     */
    public final void launchRemoveAdsPurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add("remove_ads");

        ArrayList<String> skuDetailsSkus = new ArrayList<>(skuList);

        k skuDetailsResponseListener = new k() {
            @Override
            public void a(c.a.a.a.g billingResult, List<c.a.a.a.j> skuDetailsList) {
                // Acts only on response code 0 with a non-null list, and only for the detail whose
                // SKU is remove_ads. Every other result falls through with no effect.
                if (billingResult.a == 0
                        && skuDetailsList != null) {
                    for (c.a.a.a.j skuDetails : skuDetailsList) {
                        String sku = skuDetails.a();
                        if ("remove_ads".equals(sku)) {
                            // queries the owned in-app purchases
                            c.a.a.a.d client = (c.a.a.a.d) billingClient;
                            h.a_2 queryPurchase;
                            // Owned purchases are queried on the thread running this listener,
                            // waiting at most 5000 ms. A timeout or cancellation yields v.m, and
                            // any other exception yields v.j, both without a purchase list.
                            if (!client.a()) {
                                queryPurchase = new h.a_2(v.l, null);
                            } else if (TextUtils.isEmpty("inapp")) {
                                c.b.b.a.e.e.b_2.h("BillingClient", "Please provide a valid SKU type.");
                                queryPurchase = new h.a_2(v.g_3, null);
                            } else {
                                Future purchasesFuture = client.c(new c.a.a.a.o(client, "inapp"), 5000L, null);
                                try {
                                    queryPurchase = (h.a_2) purchasesFuture.get(5000L, TimeUnit.MILLISECONDS);
                                } catch (TimeoutException | CancellationException ex) {
                                    queryPurchase = new h.a_2(v.m, null);
                                } catch (Exception ex) {
                                    queryPurchase = new h.a_2(v.j, null);
                                }
                            }

                            List<h> purchases = queryPurchase.a;
                            boolean isSubscribed = false;
                            // A purchase whose productId matches the SKU counts as owned and
                            // disables ads at once. A null list is treated as nothing owned.
                            if (purchases != null) {
                                for (h informationPurchase : purchases) {
                                    if (informationPurchase.c.optString("productId").equals(sku)) {
                                        disableAds(Menu.this);
                                        isSubscribed = true;
                                        break;
                                    }
                                }
                            }

                            // Not owned and no purchase requested: ads are switched back on,
                            // remove_ads is saved as false, the banner is reloaded and the Remove
                            // Ads item is shown again.
                            if (!isSubscribed && !purchaseInProgress) {
                                adsRemoved = false;
                                prefs.edit().putBoolean("remove_ads", adsRemoved).apply();

                                loadAd();

                                MenuItem removeAds = navigationView.getMenu().findItem(R.id.removeAds);
                                if (!removeAds.isVisible())
                                    removeAds.setVisible(true);
                            }

                            if (!isSubscribed && purchaseInProgress) {
                                // A purchase was requested and the item is not owned, so a
                                // one-item list is built for the flow. With one item only the
                                // empty and null checks apply; the type and package-name checks
                                // run only for two or more items.
                                ArrayList<c.a.a.a.j> skuDetailsToBuy = new ArrayList<>();
                                skuDetailsToBuy.add(skuDetails);

                                // validates the SKUs of the billing flow
                                if (skuDetailsToBuy.isEmpty())
                                    throw new IllegalArgumentException("SkuDetails must be provided.");
                                for (c.a.a.a.j details : skuDetailsToBuy) {
                                    if (details == null)
                                        throw new IllegalArgumentException("SKU cannot be null.");
                                }
                                if (skuDetailsToBuy.size() > 1) {
                                    c.a.a.a.j first = skuDetailsToBuy.get(0);
                                    String firstType = first.b();
                                    for (c.a.a.a.j details : skuDetailsToBuy) {
                                        if (!firstType.equals(details.b()))
                                            throw new IllegalArgumentException("SKUs should have the same type.");
                                    }
                                    String firstPackageName = first.c();
                                    if (TextUtils.isEmpty(firstPackageName)) {
                                        for (c.a.a.a.j details : skuDetailsToBuy) {
                                            if (!TextUtils.isEmpty(details.c()))
                                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                                        }
                                    } else {
                                        for (c.a.a.a.j details : skuDetailsToBuy) {
                                            if (!firstPackageName.equals(details.c()))
                                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                                        }
                                    }
                                }

                                // All optional flow settings are left null, 0 or false, and only
                                // the SKU list is set. The launch code below reads each setting to
                                // decide which extras and which path it needs.
                                f billingFlowParams = new f(null);
                                billingFlowParams.a = null;
                                billingFlowParams.b = null;
                                billingFlowParams.e = null;
                                billingFlowParams.c = null;
                                billingFlowParams.d = null;
                                billingFlowParams.f = 0;
                                billingFlowParams.g = skuDetailsToBuy;
                                billingFlowParams.h = false;

                                // launches the billing flow, reporting failures to the purchase listener
                                launchBilling:
                                {
                                    // Three nested labelled blocks route the outcome. Leaving
                                    // launchBilling skips the final client.b call, because the
                                    // result was already reported or the flow started. Leaving
                                    // deliverResult reports the launchResult just set. Leaving
                                    // serviceUnavailable falls through to report v.l.
                                    c.a.a.a.g launchResult;
                                    deliverResult:
                                    {
                                        serviceUnavailable:
                                        {
                                            // When client.a() is false, the serviceUnavailable
                                            // block ends without a result and v.l is reported.
                                            if (client.a()) {
                                                ArrayList<c.a.a.a.j> flowSkus = new ArrayList<>(billingFlowParams.g);
                                                c.a.a.a.j firstSku = flowSkus.get(0);
                                                String skuType = firstSku.b();
                                                // A SKU whose details report type "subs" needs
                                                // client.h; otherwise v.n is reported.
                                                if (skuType.equals("subs") && !client.h) {
                                                    c.b.b.a.e.e.b_2.h("BillingClient",
                                                            "Current client doesn't support subscriptions.");
                                                    launchResult = v.n;
                                                } else {
                                                    // replacesSku is false here because field c was set
                                                    // to null above, so this branch is taken whatever
                                                    // client.i holds.
                                                    boolean replacesSku = billingFlowParams.c != null;
                                                    if (!replacesSku || client.i) {
                                                        boolean allHavePackageName = true;
                                                        for (c.a.a.a.j details : billingFlowParams.g) {
                                                            if (details.c().isEmpty()) {
                                                                allHavePackageName = false;
                                                                break;
                                                            }
                                                        }
                                                        // With the settings above, noExtraParams reduces to
                                                        // !allHavePackageName. If remove_ads carries a
                                                        // package name, it is false and the launch depends
                                                        // on client.j; otherwise v.h is reported.
                                                        boolean noExtraParams = !billingFlowParams.h
                                                                && billingFlowParams.b == null
                                                                && billingFlowParams.a == null
                                                                && billingFlowParams.e == null
                                                                && billingFlowParams.f == 0
                                                                && !allHavePackageName;
                                                        if (noExtraParams || client.j) {
                                                            // Joins the SKUs for the log with ", " between them.
                                                            // One SKU gives just its text form, and three give
                                                            // "A, B, C".
                                                            String skuNames = "";
                                                            for (int index = 0; index < flowSkus.size(); index++) {
                                                                skuNames = skuNames + flowSkus.get(index);
                                                                if (index < flowSkus.size() - 1)
                                                                    skuNames = skuNames.concat(", ");
                                                            }
                                                            c.b.b.a.e.e.b_2.e("BillingClient",
                                                                    "Constructing buy intent for " + skuNames
                                                                            + ", item type: " + skuType);
                                                            Callable buyIntentCall;
                                                            // With client.j, the extras bundle carries every
                                                            // non-empty optional setting, the first SKU's token
                                                            // and package name, and the remaining SKUs under
                                                            // additionalSkus.
                                                            if (client.j) {
                                                                Bundle extraParams = new Bundle();
                                                                extraParams.putString("playBillingLibraryVersion", client.b);
                                                                if (billingFlowParams.f != 0)
                                                                    extraParams.putInt("prorationMode", billingFlowParams.f);
                                                                if (!TextUtils.isEmpty(billingFlowParams.b))
                                                                    extraParams.putString("accountId", billingFlowParams.b);
                                                                if (!TextUtils.isEmpty(billingFlowParams.e))
                                                                    extraParams.putString("obfuscatedProfileId", billingFlowParams.e);
                                                                if (billingFlowParams.h)
                                                                    extraParams.putBoolean("vr", true);
                                                                if (!TextUtils.isEmpty(billingFlowParams.c))
                                                                    extraParams.putStringArrayList("skusToReplace",
                                                                            new ArrayList<>(Arrays.asList(new String[]{billingFlowParams.c})));
                                                                if (!TextUtils.isEmpty(billingFlowParams.d))
                                                                    extraParams.putString("oldSkuPurchaseToken", billingFlowParams.d);
                                                                if (client.l && client.p)
                                                                    extraParams.putBoolean("enablePendingPurchases", true);
                                                                if (!firstSku.b.optString("skuDetailsToken").isEmpty())
                                                                    extraParams.putString("skuDetailsToken",
                                                                            firstSku.b.optString("skuDetailsToken"));
                                                                if (!TextUtils.isEmpty(firstSku.c()))
                                                                    extraParams.putString("skuPackageName", firstSku.c());
                                                                if (!TextUtils.isEmpty(client.r))
                                                                    extraParams.putString("accountName", client.r);
                                                                if (flowSkus.size() > 1) {
                                                                    ArrayList<String> additionalSkus = new ArrayList<>(flowSkus.size() - 1);
                                                                    for (int index = 1; index < flowSkus.size(); index++)
                                                                        additionalSkus.add(flowSkus.get(index).a());
                                                                    extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                                                }
                                                                // Traced: client.l true gives 9. Otherwise field h,
                                                                // which is false here, gives 6 rather than 7.
                                                                int apiVersion = client.l ? 9 : billingFlowParams.h ? 7 : 6;
                                                                buyIntentCall = new c.a.a.a.n(client, apiVersion, firstSku, skuType,
                                                                        billingFlowParams, extraParams);
                                                            } else {
                                                                buyIntentCall = replacesSku
                                                                        ? new c.a.a.a.m(client, billingFlowParams, firstSku)
                                                                        : new c.a.a.a.p(client, firstSku, skuType);
                                                            }
                                                            // The buy-intent task is submitted through client.c
                                                            // and the result is awaited for up to 5000 ms.
                                                            Future buyIntentFuture = client.c(buyIntentCall, 5000L, null);
                                                            try {
                                                                Bundle buyIntentBundle = (Bundle) buyIntentFuture.get(5000L,
                                                                        TimeUnit.MILLISECONDS);
                                                                int responseCode = c.b.b.a.e.e.b_2.a(buyIntentBundle, "BillingClient");
                                                                String debugMessage = c.b.b.a.e.e.b_2.g(buyIntentBundle, "BillingClient");
                                                                // A non-zero code is reported to the client with the
                                                                // bundle's debug message. The code then leaves
                                                                // launchBilling, so no second result is reported.
                                                                if (responseCode != 0) {
                                                                    c.b.b.a.e.e.b_2.h("BillingClient",
                                                                            new StringBuilder(52)
                                                                                    .append("Unable to buy item, Error response code: ")
                                                                                    .append(responseCode).toString());
                                                                    c.a.a.a.g.a_2 resultBuilder = c.a.a.a.g.a();
                                                                    resultBuilder.a = responseCode;
                                                                    resultBuilder.b = debugMessage;
                                                                    client.b(resultBuilder.a());
                                                                    break launchBilling;
                                                                }
                                                                // On success the purchase continues in
                                                                // ProxyBillingActivity, given the BUY_INTENT
                                                                // PendingIntent from the bundle and the client's
                                                                // receiver client.s.
                                                                Intent intent = new Intent(Menu.this, ProxyBillingActivity.class);
                                                                intent.putExtra("result_receiver", client.s);
                                                                intent.putExtra("BUY_INTENT",
                                                                        (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                                                Menu.this.startActivity(intent);
                                                            } catch (TimeoutException | CancellationException ex) {
                                                                c.b.b.a.e.e.b_2.h("BillingClient",
                                                                        "Time out while launching billing flow: ; for sku: "
                                                                                + skuNames + "; try to reconnect");
                                                                // A timeout or cancellation reports v.m. Any other
                                                                // exception takes the serviceUnavailable exit and
                                                                // reports v.l.
                                                                launchResult = v.m;
                                                                break deliverResult;
                                                            } catch (Exception ex) {
                                                                c.b.b.a.e.e.b_2.h("BillingClient",
                                                                        "Exception while launching billing flow: ; for sku: "
                                                                                + skuNames + "; try to reconnect");
                                                                break serviceUnavailable;
                                                            }
                                                            break launchBilling;
                                                        }
                                                        c.b.b.a.e.e.b_2.h("BillingClient",
                                                                "Current client doesn't support extra params for buy intent.");
                                                        launchResult = v.h;
                                                    } else {
                                                        c.b.b.a.e.e.b_2.h("BillingClient",
                                                                "Current client doesn't support subscriptions update.");
                                                        launchResult = v.o;
                                                    }
                                                }
                                                break deliverResult;
                                            }
                                        }
                                        launchResult = v.l;
                                    }
                                    client.b(launchResult);
                                }
                                // Reached after every return path of the launch, including early
                                // exits, so a later sync call is not treated as a purchase.
                                purchaseInProgress = false;
                            }
                        }
                    }
                }
            }
        };

        c.a.a.a.d client = (c.a.a.a.d) billingClient;
        c.a.a.a.g queryResult;
        // The same guards as the purchase query. On either failure the listener is called here
        // with a failure result and a null list, which it ignores.
        if (!client.a()) {
            queryResult = v.l;
        } else if (TextUtils.isEmpty("inapp")) {
            c.b.b.a.e.e.b_2.h("BillingClient", "Please fix the input params. SKU type can't be empty.");
            queryResult = v.g_3;
        } else {
            // A non-null Future means the z task took the listener and the method returns, with a
            // 30000 ms limit and b0 passed alongside. A null Future falls back to calling the
            // listener with client.e() and no list.
            if (client.c(new z(client, "inapp", skuDetailsSkus, null, skuDetailsResponseListener), 30000L,
                    new b0(skuDetailsResponseListener)) != null)
                return;
            queryResult = client.e();
        }
        skuDetailsResponseListener.a(queryResult, null);
    }

    /**
     * Static so listeners can call it with the activity. Saves remove_ads as true, hides the
     * Remove Ads item, and on API 23 and up calls adView.destroy() instead of hiding the view.
     */
    public static void disableAds(Menu menu) {
        // Saved at once, so the next onCreate reads remove_ads as true before it loads any ad.
        adsRemoved = true;
        menu.prefs.edit().putBoolean("remove_ads", adsRemoved).apply();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            menu.adView.destroy();
        else
            menu.adView.setVisibility(View.GONE);

        MenuItem removeAds = menu.navigationView.getMenu().findItem(R.id.removeAds);
        removeAds.setVisible(false);
    }

    public final void connectBillingClient() {
        // Receives the setup outcome. Only code 0 with a live network enables the purchase sync at
        // the end of this method.
        e billingClientStateListener = new e() {
            @Override
            public void a(c.a.a.a.g billingResult) {
                if (billingResult.a == 0 && isNetworkConnected(Menu.this))
                    shouldQueryPurchases = true;
            }
        };

        // binds to the Play Store billing service
        c.a.a.a.d client = (c.a.a.a.d) billingClient;
        // A result reaches the listener for every outcome except a successful bind. In that case
        // the listener is stored in client.g instead of being called here.
        connect:
        {
            c.a.a.a.g setupResult;
            if (client.a()) {
                c.b.b.a.e.e.b_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                setupResult = v.k;
            } else {
                // State 1 logs that a connect is already under way, and 3 logs a closed client.
                // Any other state starts a new connection by setting the state to 1.
                int connectionState = client.a;
                if (connectionState == 1) {
                    c.b.b.a.e.e.b_2.h("BillingClient",
                            "Client is already in the process of connecting to billing service.");
                    setupResult = v.d;
                } else if (connectionState == 3) {
                    c.b.b.a.e.e.b_2.h("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    setupResult = v.l;
                } else {
                    client.a = 1;
                    c.a.a.a.x broadcastManager = client.d_3;
                    y purchasesReceiver = broadcastManager.b;
                    Context receiverContext = broadcastManager.a;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // Flag b ensures the purchases receiver is registered at most once for this
                    // client, so retrying the connection does not register it twice.
                    if (!purchasesReceiver.b) {
                        receiverContext.registerReceiver(purchasesReceiver.c_4.b, filter);
                        purchasesReceiver.b = true;
                    }
                    c.b.b.a.e.e.b_2.e("BillingClient", "Starting in-app billing setup.");
                    client.g = client.new a_2(billingClientStateListener, null);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    intent.setPackage("com.android.vending");
                    // Only the first service resolved for the bind action is used, and only if it
                    // belongs to com.android.vending and has a name.
                    List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String serviceName = serviceInfo.name;
                            String message;
                            if ("com.android.vending".equals(packageName) && serviceName != null) {
                                ComponentName component = new ComponentName(packageName, serviceName);
                                Intent serviceIntent = new Intent(intent);
                                serviceIntent.setComponent(component);
                                serviceIntent.putExtra("playBillingLibraryVersion", client.b);
                                if (client.e.bindService(serviceIntent, client.g, Context.BIND_AUTO_CREATE)) {
                                    c.b.b.a.e.e.b_2.e("BillingClient", "Service was bonded successfully.");
                                    break connect;
                                }
                                message = "Connection to Billing service is blocked.";
                            } else {
                                message = "The device doesn't have valid Play Store.";
                            }
                            c.b.b.a.e.e.b_2.h("BillingClient", message);
                        }
                    }
                    // Every failed bind path ends here. The state is reset to 0 so a later call
                    // can try again, and v.c_4 goes to the listener.
                    client.a = 0;
                    c.b.b.a.e.e.b_2.e("BillingClient", "Billing service unavailable on device.");
                    setupResult = v.c_4;
                }
            }
            billingClientStateListener.a(setupResult);
        }

        // After a successful bind the listener was not called above, so this check sees only
        // whatever value shouldQueryPurchases already held.
        if (shouldQueryPurchases && billingClient.a())
            launchRemoveAdsPurchase();
    }
}
