/*
 * Hosts the au pair dashboard. onCreate styles the system bars, builds the drawer menu and bottom
 * navigation, and adds the dashboard fragment. onResume either refreshes the shown fragment's
 * header or, after a recreation, rebuilds the fragment stack. Drawer clicks reach navigateTo by
 * group and child position, and switchFragment and showFragment swap fragments by tag.
 * currentFragment is the shared state: every switch hides it, adds or shows the target and then
 * points currentFragment at the target, so nothing switches while it is null.
 */
package com.welsaTor;

import app.contactus.submit.InsetsListener;
import app.device.DeviceHelper;
import app.handler.MultiRoleHandler;
import app.network.NetworkMonitor;
import app.ui.AupairDashboardFragment;
import app.ui.ChangePasswordFragment;
import app.ui.ClickDispatcher;
import app.ui.ContactFragment;
import app.ui.CrashReporter;
import app.ui.DashboardChildClickListener;
import app.ui.DashboardGroupClickListener;
import app.ui.DrawerBackCallback;
import app.ui.FamilySearchResultFragment;
import app.ui.FavouriteByMeFragment;
import app.ui.FavouriteByOtherFragment;
import app.ui.MultiTypeCallback;
import app.ui.ResultCallback;
import app.ui.WebLinkClickListener;
import app.ui.WebsiteRequest;
import app.ui.WindowInsetsHelper;
import app.ui.menu.ExpandableMenuAdapter;
import app.ui.menu.DrawerMenuItem;

import support.NullChecks;
import tasks.DispatchKey;
import update.UpdateNotifier;

import viewcompat.ViewInsetsCompat;
import viewcompat.WindowInsetsControllerApi26;
import viewcompat.WindowInsetsControllerApi30;
import viewcompat.WindowInsetsControllerApi35;
import viewcompat.WindowInsetsControllerBase;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import activity.EdgeToEdgeHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import appcompat.DashboardHolder;
import appcompat.DrawerToggle;

import drawable.ToggleDrawable;

import helpers.SettingsHelper;

import tabs.TabsBuilder;

import fragment.BaseFragment;
import fragment.ScreenManager;
import fragment.ScreenTransaction;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Au pair dashboard host, the twin of FamilyDashboardActivity: drawer menu, bottom navigation and
 * fragment switching by show and hide. It also receives onResult callbacks for opening URLs.
 */
public class AupairDashboardActivity extends DashboardHolder
        implements ResultCallback {

    public static int defaultTab = 0;

    public DrawerLayout drawerLayout;
    public AupairDashboardFragment dashboardFragment;
    /**
     * This is the fragment now shown in dashboardFragmentContainer. It stays null after a
     * recreation until onResume rebuilds the stack, which is how onResume tells the two cases
     * apart.
     */
    public BaseFragment currentFragment;
    /**
     * Set in onCreate and used in onResume to check for a downloaded update.
     */
    public UpdateNotifier updateNotifier;
    /**
     * Read from the Login preferences in onCreate, or -1 when no id is stored. It is sent as text
     * as the last argument of every logged-user page request.
     */
    public int userId;
    public SharedPreferences loginPreferences;
    public BottomNavigationView bottomNavigation;

    @Override
    public final void onResult(String type, String url) {
        // "browser" opens url in a custom tab and "webview" in WebViewActivity. Any other type, or
        // an empty or invalid url, does nothing.
        if ("browser".equals(type)) {
            // TextUtils.isEmpty rejects null and empty text, and isValidUrl rejects malformed text
            // before Uri.parse and the launch.
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                try {
                    new TabsBuilder().build().launchUrl(this, Uri.parse(url));
                } catch (Exception e) {
                    // On any launch failure, a report holding the network type, the generation and
                    // the stack trace is appended to the crash trace file. CrashReporter then
                    // loads the log.
                    DeviceHelper dtls = new DeviceHelper(this);
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    // {newLine} is a literal placeholder inside the report text, not a line break.
                    StringBuilder errorReport = new StringBuilder("### {newLine}FILE : AupairDashboardActivity.java {newLine}CONNECTION TYPE : ")
                            .append(dtls.getNetworkType()).append("{newLine}NETWORK TYPE : ").append(dtls.getNetworkGeneration())
                            .append("{newLine}AupairDashboardActivity URL PARSING ERROR : {newLine}").append(sw.toString())
                            .append("{newLine}{newLine}");
                    try {
                        // MODE_APPEND keeps earlier reports in the same private file. A failed
                        // write is ignored, and loadCrashLog still runs.
                        FileOutputStream trace = openFileOutput("aupairAppCrashStack.trace", MODE_APPEND);
                        trace.write(errorReport.toString().getBytes());
                        trace.close();
                    } catch (IOException ignored) {
                    }
                    new CrashReporter(this).loadCrashLog();
                }
            }
        } else if ("webview".equals(type)) {
            if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                try {
                    Intent webViewIntent = new Intent(this, WebViewActivity.class);
                    webViewIntent.putExtra("url", url);
                    startActivity(webViewIntent);
                } catch (Exception e) {
                    // A failed start of WebViewActivity is only printed, so nothing visible
                    // happens on the tap.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);

        setContentView(R.layout.activity_aupair_dashboard);

        Window statusBarWindow = getWindow();
        SettingsHelper statusBarHelper = new SettingsHelper(statusBarWindow.getDecorView());
        // Picks the insets controller for the running API level: 35 and up, 30 and up, 26 and up,
        // or else the base one. Each is told to use light status bars, meaning dark status icons.
        int sdkVersion = Build.VERSION.SDK_INT;
        (sdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                ? new WindowInsetsControllerApi35(statusBarWindow, statusBarHelper)
                : sdkVersion >= Build.VERSION_CODES.R
                ? new WindowInsetsControllerApi30(statusBarWindow, statusBarHelper)
                : sdkVersion >= Build.VERSION_CODES.O
                ? new WindowInsetsControllerApi26(statusBarWindow, statusBarHelper)
                : new WindowInsetsControllerBase(statusBarWindow, statusBarHelper)).setLightStatusBars(true);

        ViewInsetsCompat.setOnApplyInsetsListener(findViewById(R.id.main), new InsetsListener(14));

        // Light navigation bar with dark icons, as on the family dashboard
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setNavigationBarColor to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.parseColor("#FAFAFAFA"));
        // From API 26 the light navigation bar is requested through the system UI flag. From 30
        // the WindowInsetsController call is made as well, so both paths run there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsHelper.setLightNavigationBars(window.getDecorView().getWindowInsetsController());
        }

        updateNotifier = NullChecks.ensureNotNull(this);

        loginPreferences = getSharedPreferences("Login", MODE_PRIVATE);
        userId = loginPreferences.getInt("userId", -1);

        Toolbar customToolbar = findViewById(R.id.familyDtlsToolbar);
        setSupportActionBar(customToolbar);
        getSupportActionBar().hideTitle();

        TextView appVersion = findViewById(R.id.appVersionInfo);
        appVersion.setText("App Version : 14.0.6");

        drawerLayout = findViewById(R.id.familyDashboardRootLayout);
        DrawerToggle toggle = new DrawerToggle(this, drawerLayout, customToolbar);
        // The toggle's arrow is recoloured only when its paint colour differs, so invalidateSelf
        // forces a redraw only on a real change.
        int arrowColor = getColor(R.color.groupTint);
        ToggleDrawable arrowDrawable = toggle.arrowDrawable;
        Paint arrowPaint = arrowDrawable.paint;
        if (arrowColor != arrowPaint.getColor()) {
            arrowPaint.setColor(arrowColor);
            arrowDrawable.invalidateSelf();
        }
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navView = findViewById(R.id.navigationViewFamilyDashboard);
        ViewInsetsCompat.setOnApplyInsetsListener(navView, new InsetsListener(15));

        // Group positions follow the put order and must match navigateTo and MultiTypeCallback
        // type 0: Home 0, Profile 1, Search Family 2, Favourite 3, Account Setting 4, Change
        // Password 5, Contact Us 6, App Settings 7 (App Info 0, Edit Notification 1), Log Out 8.
        ExpandableListView expandableListView = findViewById(R.id.expandedMenuBar);
        // LinkedHashMap keeps insertion order, which is what makes the group positions above hold.
        // A HashMap would reorder the menu.
        LinkedHashMap<DrawerMenuItem, List<DrawerMenuItem>> groupedMenuItems = new LinkedHashMap<>();
        groupedMenuItems.put(new DrawerMenuItem("Home", R.drawable.home), new ArrayList<>());
        groupedMenuItems.put(new DrawerMenuItem("Profile", R.drawable.p), new ArrayList<>());
        groupedMenuItems.put(new DrawerMenuItem("Search Family", R.drawable.find), new ArrayList<>());
        groupedMenuItems.put(new DrawerMenuItem("Favourite", R.drawable.favorite), new ArrayList<>());
        groupedMenuItems.put(new DrawerMenuItem("Account Setting", R.drawable.account_info), new ArrayList<>());
        groupedMenuItems.put(new DrawerMenuItem("Change Password", R.drawable.change), new ArrayList<>());
        groupedMenuItems.put(new DrawerMenuItem("Contact Us", R.drawable.chat), new ArrayList<>());
        List<DrawerMenuItem> appSettingList = new ArrayList<>();
        appSettingList.add(new DrawerMenuItem("App Info", null));
        appSettingList.add(new DrawerMenuItem("Edit Notification", null));
        groupedMenuItems.put(new DrawerMenuItem("App Settings", R.drawable.setting), appSettingList);
        groupedMenuItems.put(new DrawerMenuItem("Log Out", R.drawable.logout), new ArrayList<>());

        // The same groups list and map go to the adapter and to both click listeners, so all of
        // them share one ordering.
        ArrayList<DrawerMenuItem> groups = new ArrayList<>(groupedMenuItems.keySet());
        ExpandableMenuAdapter adapter = new ExpandableMenuAdapter(this, groups, groupedMenuItems);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupClickListener(
                new DashboardGroupClickListener(this, adapter, groups, expandableListView, drawerLayout, 0));
        expandableListView.setOnChildClickListener(
                new DashboardChildClickListener(this, adapter, groupedMenuItems, groups, expandableListView, drawerLayout, 0));

        TextView emailTextView = findViewById(R.id.contactEmail);
        emailTextView.setOnClickListener(new WebLinkClickListener(this, 0));
        TextView phoneTextView = findViewById(R.id.contactPhone);
        phoneTextView.setOnClickListener(new WebLinkClickListener(this, 1));

        dashboardFragment = AupairDashboardFragment.newInstance();
        // Only on a fresh start; after recreation onResume rebuilds the dashboard.
        if (savedInstanceState == null) {
            ScreenTransaction fragmentTransaction = new ScreenTransaction(getSupportFragmentManager());
            fragmentTransaction.add(R.id.dashboardFragmentContainer, dashboardFragment, "AupairDashboardFragmentTag", 1);
            fragmentTransaction.commit(false);
            // Setting currentFragment here is what makes onResume take the refreshHeader path
            // after a fresh start.
            currentFragment = dashboardFragment;
        }

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnItemSelectedListener(new MultiTypeCallback(this, 0, adapter));

        // The callback is registered with this activity as its lifecycle owner, so it is tied to
        // the activity's lifecycle and removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new DrawerBackCallback(this, drawerLayout, 0));

        new DeviceHelper(this).handleNotificationIntent();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces what getIntent returns. Without it, the activity would keep seeing
        // the intent it was first started with when the notification is handled.
        setIntent(intent);
        new DeviceHelper(this).handleNotificationIntent();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScreenManager fragmentManager = getSupportFragmentManager();
        // currentFragment is set only when onCreate saw no saved state, so null here means the
        // activity was recreated.
        if (currentFragment != null) {
            refreshHeader();
        } else {
            // Recreated: the restored fragments are removed at once and a new dashboard is added.
            ScreenTransaction removeTransaction = new ScreenTransaction(fragmentManager);
            for (BaseFragment fragment : (List<BaseFragment>) fragmentManager.getFragments()) {
                if (fragment != null) {
                    removeTransaction.remove(fragment);
                }
            }
            fragmentManager.executeSingleAction(removeTransaction, true);

            dashboardFragment = AupairDashboardFragment.newInstance();
            ScreenTransaction fragmentTransaction = new ScreenTransaction(fragmentManager);
            fragmentTransaction.add(R.id.dashboardFragmentContainer, dashboardFragment, "AupairDashboardFragmentTag", 1);
            fragmentTransaction.commit(false);
            currentFragment = dashboardFragment;
            // navigateTo(0, 0) shows the bottom navigation and selects Home, so the tab bar
            // matches the rebuilt dashboard.
            navigateTo(0, 0);
        }

        // A downloaded in-app update is offered through a snackbar whose action installs it.
        updateNotifier.fetchSession().addOnCompleteListener(DispatchKey.executor, new t2.c_2() {
            @Override
            public void k(Object updateInfo) {
                // Any other status, or a nonzero launchCount, returns without showing anything.
                // The check runs on every onResume, so the snackbar can appear again each time the
                // screen returns.
                if (((s2.a_2) updateInfo).b != 11 || MainActivity.launchCount != 0) {
                    return;
                }
                o2.i snackbar = o2.i.f(findViewById(android.R.id.content));
                snackbar.g(new ClickDispatcher(0, AupairDashboardActivity.this));
                snackbar.h();
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Each onStart replaces the monitor's single listener with a MultiRoleHandler for this
        // activity, so the screen that started last receives network events.
        NetworkMonitor.getInstance(this).listener = new MultiRoleHandler(1, this);
    }

    /** The shown fragment sets the shared header for itself. */
    public final void refreshHeader() {
        // Only these four fragment types update the header from here. ChangePasswordFragment and
        // ContactFragment get their header calls in showFragment, and any other fragment leaves
        // the header as it was.
        if (currentFragment instanceof AupairDashboardFragment) {
            ((AupairDashboardFragment) currentFragment).updateHeader();
        } else if (currentFragment instanceof FamilySearchResultFragment) {
            ((FamilySearchResultFragment) currentFragment).setupToolbar();
        } else if (currentFragment instanceof FavouriteByMeFragment) {
            ((FavouriteByMeFragment) currentFragment).configureActivityToolbar();
        } else if (currentFragment instanceof FavouriteByOtherFragment) {
            ((FavouriteByOtherFragment) currentFragment).configureHeader();
        }
    }

    /** group and child are the drawer positions listed in onCreate. */
    public final void navigateTo(int group, int child) {
        // Groups 1 and 4 send a logged-user page request that differs only in its fifth string:
        // the profile page versus the profile setting. userId goes last as text, so a missing id
        // is sent as -1.
        WebsiteRequest request = new WebsiteRequest(this);
        switch (group) {
            case 0:
                // Groups 0, 2 and 3 do no switching here. setSelectedItemId fires the bottom
                // navigation's selection listener, and the bar is made visible first because
                // showFragment hides it.
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomNavigation.setSelectedItemId(R.id.dashboardHomeMenuItem);
                break;
            case 1:
                request.requestLoggedUserPage("GET", "appRequestLoggedAupairUrl.php", "webview", "loggedAupairPage", "aupairProfilePageLink", "en", String.valueOf(userId));
                break;
            case 2:
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomNavigation.setSelectedItemId(R.id.searchMenuItem);
                break;
            case 3:
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomNavigation.setSelectedItemId(R.id.favouriteMenuItem);
                break;
            case 4:
                request.requestLoggedUserPage("GET", "appRequestLoggedAupairUrl.php", "webview", "loggedAupairPage", "aupairProfileSetting", "en", String.valueOf(userId));
                break;
            case 5:
                showFragment(ChangePasswordFragment.class, "ChangePasswordFragmentTag");
                break;
            case 6:
                showFragment(ContactFragment.class, "ContactUsFragmentTag");
                break;
            case 7:
                switch (child) {
                    case 0:
                        try {
                            // App Info opens this app's details page. If no activity handles that
                            // action, the general Settings screen opens instead.
                            Intent appInfo = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            appInfo.addCategory(Intent.CATEGORY_DEFAULT);
                            appInfo.setData(Uri.parse("package:" + getPackageName()));
                            appInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(appInfo);
                        } catch (ActivityNotFoundException e) {
                            Intent settings = new Intent(Settings.ACTION_SETTINGS);
                            settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(settings);
                        }
                        break;
                    case 1:
                        Intent notificationIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        // The package name is passed in EXTRA_APP_PACKAGE, which this settings
                        // action reads to pick the app.
                        notificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(notificationIntent);
                        break;
                    default:
                        Toast.makeText(this, "App Setting Child Not Found", Toast.LENGTH_SHORT).show();
                }
                break;
            case 8:
                // Log out clears the isLogin flag first. It then starts MainActivity with
                // CLEAR_TOP, which removes activities above it in the task, and finishes this one.
                logout();
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                Toast.makeText(this, "Menu Not Found", Toast.LENGTH_SHORT).show();
        }
    }

    public final void logout() {
        SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putBoolean("isLogin", false);
        // commit writes synchronously, so the flag is stored before MainActivity starts.
        editor.commit();
    }

    /** Change Password and Contact Us: the bottom navigation is hidden while they are shown. */
    public final void showFragment(Class<?> fragmentClass, String fragmentTag) {
        bottomNavigation.setVisibility(View.GONE);
        ScreenManager fragmentManager = getSupportFragmentManager();
        // An existing fragment under the tag is reused by hide and show, so its state survives
        // between visits. Otherwise a new one is created by reflection.
        BaseFragment targetFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
        // When currentFragment is null, neither branch runs, and only the bottom navigation is
        // hidden.
        if (targetFragment == null && currentFragment != null) {
            try {
                // newInstance needs a public no-argument constructor. On any failure the exception
                // is only printed, and currentFragment and the shown fragment stay unchanged.
                targetFragment = (BaseFragment) fragmentClass.newInstance();
                ScreenTransaction transaction = new ScreenTransaction(fragmentManager);
                transaction.hide(currentFragment);
                transaction.add(R.id.dashboardFragmentContainer, targetFragment, fragmentTag, 1);
                transaction.commit(false);
                currentFragment = targetFragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currentFragment != null) {
            ScreenTransaction transaction = new ScreenTransaction(fragmentManager);
            transaction.hide(currentFragment);
            transaction.show(targetFragment);
            transaction.commit(false);
            currentFragment = targetFragment;
            // Only a reused fragment gets its header call here. A newly added fragment gets no
            // such call from this method.
            if (currentFragment instanceof ChangePasswordFragment) {
                ((ChangePasswordFragment) currentFragment).configureDashboardViews();
            } else if (currentFragment instanceof ContactFragment) {
                ((ContactFragment) currentFragment).setupDashboardHeader();
            }
        }
    }

    /** The header's left (menu) icon. */
    public final void setMenuListener(View.OnClickListener listener) {
        // Each call replaces the icon's click listener, so the last caller decides what this icon
        // does.
        ImageView leftActionBarIcon = findViewById(R.id.leftActionBarIcon);
        leftActionBarIcon.setImageResource(R.drawable.menu);
        leftActionBarIcon.setVisibility(View.VISIBLE);
        leftActionBarIcon.setOnClickListener(listener);
    }

    /** The header's right (search) icon. */
    public final void setSearchListener(View.OnClickListener listener) {
        // This sets the icon image, makes it visible and replaces any earlier listener, so the
        // latest caller wins.
        ImageView rightActionBarIcon = findViewById(R.id.rightActionBarIcon);
        rightActionBarIcon.setImageResource(R.drawable.notification_bell);
        rightActionBarIcon.setVisibility(View.VISIBLE);
        rightActionBarIcon.setOnClickListener(listener);
    }

    /**
     * Returns false only for "setting", which opens the profile setting page instead of a
     * fragment. An unknown tag returns true without any change.
     */
    public final boolean switchFragment(String requestedFragmentTag) {
        ScreenManager fragmentManager = getSupportFragmentManager();

        // As on the family dashboard, the Favourite tab stays on "favourited me" while that list
        // is shown or has been opened from a page link.
        if (currentFragment instanceof FavouriteByOtherFragment && requestedFragmentTag.equalsIgnoreCase("FavouriteByMeFragmentTag")) {
            requestedFragmentTag = "FavouriteByOtherFragmentTag";
        } else if (requestedFragmentTag.equalsIgnoreCase("FavouriteByMeFragmentTag")) {
            BaseFragment existingFragment = (BaseFragment) fragmentManager.findFragmentByTag("FavouriteByOtherFragmentTag");
            // An existing but hidden FavouriteByOtherFragment takes over only when its urlReady is
            // true. Otherwise the ByMe tag is kept.
            if (existingFragment instanceof FavouriteByOtherFragment && ((FavouriteByOtherFragment) existingFragment).urlReady) {
                requestedFragmentTag = "FavouriteByOtherFragmentTag";
            }
        }

        BaseFragment requestedFragment = (BaseFragment) fragmentManager.findFragmentByTag(requestedFragmentTag);
        if (requestedFragment == null) {
            // The switch matches tags exactly, unlike the equalsIgnoreCase checks above.
            switch (requestedFragmentTag) {
                case "AupairDashboardFragmentTag":
                    requestedFragment = AupairDashboardFragment.newInstance();
                    break;
                case "FamilySearchResultFragmentTag": {
                    requestedFragment = new FamilySearchResultFragment();
                    Bundle arguments = new Bundle();
                    // The search results fragment receives its page address through the web_url
                    // argument, while the Favourite fragments receive theirs through newInstance.
                    arguments.putString("web_url",
                            "https://www.familyportal.example/android/v5/webViewPages/app-family-search-results.php");
                    requestedFragment.setArguments(arguments);
                    break;
                }
                case "FavouriteByMeFragmentTag":
                    requestedFragment = FavouriteByMeFragment.newInstance("https://www.familyportal.example/android/v5/webViewPages/app-favouriteByMe-results.php");
                    break;
                case "FavouriteByOtherFragmentTag":
                    requestedFragment = FavouriteByOtherFragment.newInstance("https://www.familyportal.example/android/v5/webViewPages/app-favouriteByOther-results.php");
                    break;
                case "setting":
                    new WebsiteRequest(this).requestLoggedUserPage("GET", "appRequestLoggedAupairUrl.php", "webview", "loggedAupairPage", "aupairProfileSetting", "en", String.valueOf(userId));
                    return false;
                default:
                    break;
            }
            // The new fragment is added and the current one hidden in one transaction. Unlike the
            // reuse branch, refreshHeader is not called.
            if (requestedFragment != null && currentFragment != null) {
                ScreenTransaction fragmentTransaction = new ScreenTransaction(fragmentManager);
                fragmentTransaction.add(R.id.dashboardFragmentContainer, requestedFragment, requestedFragmentTag, 1);
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.commit(false);
                currentFragment = requestedFragment;
                return true;
            }
        } else if (requestedFragment != currentFragment && currentFragment != null) {
            ScreenTransaction fragmentTransaction = new ScreenTransaction(fragmentManager);
            fragmentTransaction.hide(currentFragment);
            fragmentTransaction.show(requestedFragment);
            fragmentTransaction.commit(false);
            currentFragment = requestedFragment;
            refreshHeader();
            return true;
        }
        return true;
    }
}
