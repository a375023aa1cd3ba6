/*
 * Runs a dashboard screen with a drawer menu, bottom navigation and one fragment container.
 * currentFragment is the shared state. onCreate adds the dashboard fragment. switchFragment and
 * showFragment hide the current fragment and then show or add another. onResume refreshes the
 * current one, or rebuilds the dashboard when the field is null. navigateTo turns a drawer group
 * and child index into a bottom-navigation selection, a web page request, a fragment, a system
 * settings screen or a logout. onResult opens an address either through TabsBuilder or in
 * WebViewActivity.
 */
package com.welsaTor;

import app.contactus.submit.InsetsListener;

import app.device.DeviceHelper;

import support.NullChecks;

import app.ui.AupairSearchResultFragment;
import app.ui.ChangePasswordFragment;
import app.ui.ContactFragment;
import app.ui.CrashReporter;
import app.ui.DashboardChildClickListener;
import app.ui.DashboardGroupClickListener;
import app.ui.DrawerBackCallback;
import app.ui.FamilyDashboardFragment;
import app.ui.FamilyLinkListener;
import app.ui.FavouriteByMeFragment;
import app.ui.FavouriteByOtherFragment;
import app.ui.MultiTypeCallback;
import app.ui.ResultCallback;
import app.ui.WebsiteRequest;
import app.ui.WindowInsetsHelper;

import tasks.DispatchKey;
import tasks.ResultTask;

import app.ui.menu.ExpandableMenuAdapter;
import app.ui.menu.DrawerMenuItem;

import viewcompat.ViewInsetsCompat;
import viewcompat.WindowInsetsControllerApi26;
import viewcompat.WindowInsetsControllerApi30;
import viewcompat.WindowInsetsControllerApi35;
import viewcompat.WindowInsetsControllerBase;

import app.network.NetworkMonitor;

import callbacks.MultiObserver;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.auth.SessionHandler;

import activity.EdgeToEdgeHelper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import appcompat.DashboardHolder;
import appcompat.DrawerToggle;

import drawable.ToggleDrawable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import helpers.SettingsHelper;

import tabs.TabsBuilder;

import update.UpdateNotifier;

import fragment.BaseFragment;
import fragment.ScreenManager;
import fragment.ScreenTransaction;

/**
 * Implements ResultCallback so that code holding this activity can pass it a mode and an address
 * through onResult.
 */
public class FamilyDashboardActivity extends DashboardHolder
        implements ResultCallback{

    public static final int DEFAULT_MODE = 0;

    public DrawerLayout drawerLayout;
    public FamilyDashboardFragment dashboardFragment;
    /**
     * The fragment now shown in the container. Each switch hides it and then replaces the
     * reference. It is null on a recreated activity until onResume rebuilds the dashboard.
     */
    public BaseFragment currentFragment;
    public UpdateNotifier updateNotifier;
    /**
     * Read from the "Login" preferences, with -1 when the key is missing. It is sent as text with
     * every web page request, so a missing id is sent as "-1".
     */
    public int userId;
    public SharedPreferences loginPreferences;
    /**
     * navigateTo shows it for the home, search and favourite groups, and showFragment hides it.
     */
    public BottomNavigationView bottomNavigation;

    /* Here the Variable Name in onResult Method is One Code for Method
     *
     * R  - for Return
     * L  - for Link
     * MB - for Method Body
     * V  - for Variable
     * T  - for Text (Text Value)
     * P  - for Parameter
     * M  - for Method
     * O  - for Object
     *  */

    @Override
    public final void onResult(String RP1, String RP2) {
        // RP1 picks the mode and RP2 is the address. Any other RP1 is ignored, and in both modes
        // an empty or invalid address makes the call do nothing.
        if ("browser".equals(RP1)) {
            if (!TextUtils.isEmpty(RP2) && URLUtil.isValidUrl(RP2)) {
                try {
                    Uri parsedUrl = Uri.parse(RP2);
                    new TabsBuilder().build().launchUrl(this, parsedUrl);
                } catch (Exception e) {

                    // On any launch failure, a report holding the network type, network generation
                    // and stack trace is written, and then CrashReporter runs.
                    DeviceHelper deviceHelper = new DeviceHelper(this);
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    String sStackTrace = sw.toString();

                    // Line breaks are written as the literal marker {newLine}, not as newline
                    // characters, and each report ends with two markers to keep entries apart.
                    StringBuilder errorReport = new StringBuilder("### {newLine}FILE : FamilyDashboardActivity.java {newLine}CONNECTION TYPE : ")
                            .append(deviceHelper.getNetworkType()).append("{newLine}NETWORK TYPE : ").append(deviceHelper.getNetworkGeneration())
                            .append("{newLine}FamilyDashboardActivity URL PARSING ERROR : {newLine}").append(sStackTrace)
                            .append("{newLine}{newLine}");
                    try {

                        // MODE_APPEND adds to the app-private file instead of replacing it, so
                        // reports from earlier failures are kept. A failed write is ignored, and
                        // loadCrashLog still runs.
                        FileOutputStream trace = openFileOutput("aupairAppCrashStack.trace",
                                MODE_APPEND);
                        trace.write(errorReport.toString().getBytes());
                        trace.close();

                    } catch (IOException ignored) {
                    }
                    new CrashReporter(this).loadCrashLog();

                }
            }
        } else if ("webview".equals(RP1)) {
            if (!TextUtils.isEmpty(RP2) && URLUtil.isValidUrl(RP2)) {
                try {
                    // The address travels in the "url" extra. If the activity cannot be started,
                    // the exception is only printed.
                    Intent webViewIntent = new Intent(this, WebViewActivity.class);
                    webViewIntent.putExtra("url", RP2);
                    startActivity(webViewIntent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        View v;
        // Same keyboard check as in ContactUs. Focus is captured before dispatch, and the touch
        // point is converted into the parent's coordinates before it is compared with the field's
        // edges. A null focus after dispatch throws and is swallowed.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (view instanceof EditText) {
            try {
                v = getCurrentFocus();
                int [] scrCords = new int [2];
                v.getLocationOnScreen(scrCords);
                float x = ev.getRawX() + v.getLeft() - scrCords[0];
                float y = ev.getRawY() + v.getTop() - scrCords[1];

                // Hide the keyboard when a touch ends outside the focused field
                if (ev.getAction() == MotionEvent.ACTION_UP && (x < v.getLeft() || x >= v.getRight()
                        || y < v.getTop() || y > v.getBottom())) {

                    final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    if (getWindow() != null && getWindow().getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception ignored) {

            }
        }
        return ret;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);

        setContentView(R.layout.activity_family_dashboard);

        Window statusBarWindow = getWindow();
        View statusBarDecorView = getWindow().getDecorView();

        SettingsHelper statusBarHelper = new SettingsHelper(statusBarDecorView);

        // The controller is chosen from the highest matching API level. Example: an API 28 device
        // fails the VANILLA_ICE_CREAM and R tests and passes the O test, so the Api26 controller
        // sets dark status bar icons.
        int sdkVersion = Build.VERSION.SDK_INT;
        (sdkVersion >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                ? new WindowInsetsControllerApi35(statusBarWindow, statusBarHelper)
                : sdkVersion >= Build.VERSION_CODES.R
                ? new WindowInsetsControllerApi30(statusBarWindow, statusBarHelper)
                : sdkVersion >= Build.VERSION_CODES.O
                ? new WindowInsetsControllerApi26(statusBarWindow, statusBarHelper)
                : new WindowInsetsControllerBase(statusBarWindow, statusBarHelper)).setLightStatusBars(true);/*dark icons*/


        /* Insets Listener for Overlap Action Bar */
        {
            View mainRootLayout = findViewById(R.id.main);

            InsetsListener insetListener = new InsetsListener(22);
            ViewInsetsCompat.setOnApplyInsetsListener(mainRootLayout, insetListener);
        }
        /* Insets Listener for Overlap Action Bar */

        // -------------- Setup bottom navigation visibility contrast --------------

        {
            Window window = getWindow();

            if (window != null) {
                // The window needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS for setNavigationBarColor to
                // take effect. The color string is parsed as an #AARRGGBB value.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(Color.parseColor("#FAFAFAFA"));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && window != null) {
                // OR-ing keeps the other system UI flags already set. On R and later this flag
                // path and the WindowInsetsController path below both run.
                final int systemUiFlags = window.getDecorView().getSystemUiVisibility();
                window.getDecorView().setSystemUiVisibility(systemUiFlags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && window != null) {
                final WindowInsetsController navigationBar = window.getDecorView().getWindowInsetsController();
                WindowInsetsHelper.setLightNavigationBars(navigationBar);
            }
        }
        // -------------- Setup bottom navigation visibility contrast --------------

        updateNotifier = NullChecks.ensureNotNull(this);

        // Initialize SharedPreferences
        loginPreferences = getSharedPreferences("Login", MODE_PRIVATE);

        // Get user data from SharedPreferences
        userId = loginPreferences.getInt("userId", -1);


        // Set up toolbar and drawer layout
        Toolbar customToolbar = findViewById(R.id.familyDtlsToolbar);
        // Must come before getSupportActionBar, so that hideTitle acts on this toolbar.
        setSupportActionBar(customToolbar);

        getSupportActionBar().hideTitle();

        TextView appVersion = findViewById(R.id.appVersionInfo);
        // The label is a literal set here, not read from build settings, so it has to be edited in
        // this line.
        String appVersionStr = "App Version : 14.0.6";
        appVersion.setText(appVersionStr);

        drawerLayout = findViewById(R.id.familyDashboardRootLayout);

        // Set up the drawer toggle
        DrawerToggle toggle;
        // Links the drawer to the toolbar, so the toolbar's navigation icon opens and closes it.
        toggle = new DrawerToggle(
                this, drawerLayout, customToolbar
        );

        /* Sets the color of the navigation drawer toggle (hamburger icon). */
        int arrowColor = getColor(R.color.groupTint);
        ToggleDrawable arrowDrawable = toggle.arrowDrawable;
        Paint arrowPaint = arrowDrawable.paint;
        // The paint is changed only when its color differs from the resource color, and
        // invalidateSelf then redraws the icon with the new paint.
        if (arrowColor != arrowPaint.getColor()) {
            arrowPaint.setColor(arrowColor);
            arrowDrawable.invalidateSelf();
        }

        // Added as a drawer listener so the icon follows the drawer as it slides. syncState then
        // matches the icon to the drawer's current open or closed state.
        drawerLayout.addDrawerListener(toggle);

        toggle.syncState();

        // Looks up the same view as drawerLayout. The click listeners and the back callback get
        // this reference.
        DrawerLayout familyActivityDrawer = findViewById(R.id.familyDashboardRootLayout);

        NavigationView navView = findViewById(R.id.navigationViewFamilyDashboard);

        {

            InsetsListener listener = new InsetsListener(23);

            // Set the listener for the NavigationView using ViewInsetsCompat
            ViewInsetsCompat.setOnApplyInsetsListener(navView, listener);
        }


        // Configure the expanded state
        ExpandableListView expandableListView = findViewById(R.id.expandedMenuBar);
        // LinkedHashMap keeps insertion order, so the groups list built from keySet runs from Home
        // at 0 to Log Out at 8. That is the group numbering navigateTo's switch uses, so adding,
        // removing or moving an entry must be mirrored there.
        LinkedHashMap<DrawerMenuItem, List<DrawerMenuItem>> groupedMenuItems = new LinkedHashMap<>();


        // Add groups and their child items

        groupedMenuItems.put(new DrawerMenuItem("Home", R.drawable.home), new ArrayList<>());  // No child items

        // Profile (Child Group)
        {
            // Child positions 0 to 7 in this order match the child cases of group 1 in navigateTo,
            // where each position sends a different requestPara.
            List<DrawerMenuItem> profileChildList = new ArrayList<>();
            profileChildList.add(new DrawerMenuItem("Contact Details", null));
            profileChildList.add(new DrawerMenuItem("Personal Details", null));
            profileChildList.add(new DrawerMenuItem("Job Requirements", null));
            profileChildList.add(new DrawerMenuItem("Letter And Description", null));
            profileChildList.add(new DrawerMenuItem("Manage Pictures", null));
            profileChildList.add(new DrawerMenuItem("Manage Videos", null));
            profileChildList.add(new DrawerMenuItem("References", null));
            profileChildList.add(new DrawerMenuItem("View My Profile", null));

            groupedMenuItems.put(new DrawerMenuItem("Profile", R.drawable.p), profileChildList);
        }

        groupedMenuItems.put(new DrawerMenuItem("Search Aupair", R.drawable.find), new ArrayList<>());  // No child items
        groupedMenuItems.put(new DrawerMenuItem("Favourite", R.drawable.favorite), new ArrayList<>());  // No child items

        groupedMenuItems.put(new DrawerMenuItem("Account Setting", R.drawable.account_info), new ArrayList<>());  // No child items
        groupedMenuItems.put(new DrawerMenuItem("Change Password", R.drawable.change), new ArrayList<>());  // No child items

        groupedMenuItems.put(new DrawerMenuItem("Contact Us", R.drawable.chat), new ArrayList<>());  // No child items

        // App Setting (Menu)
        {
            // App Setting (Child Group)
            List<DrawerMenuItem> appSettingChildList = new ArrayList<>();
            // App Info is child 0 and Edit Notification child 1, matching the two child cases of
            // group 7 in navigateTo.
            appSettingChildList.add(new DrawerMenuItem("App Info", null));
            appSettingChildList.add(new DrawerMenuItem("Edit Notification", null));
            // App Setting (Child Group)

            // App Setting (Menu)
            groupedMenuItems.put(new DrawerMenuItem("App Settings", R.drawable.setting),
                    appSettingChildList
            );

        }

        groupedMenuItems.put(new DrawerMenuItem("Log Out", R.drawable.logout), new ArrayList<>());  // No child items

        // adapter
        ArrayList<DrawerMenuItem> groups = new ArrayList<>(groupedMenuItems.keySet());

        // The adapter and both click listeners share the same groups list and map, so positions in
        // the list view line up with the map entries.
        ExpandableMenuAdapter adapter = new ExpandableMenuAdapter(this, groups, groupedMenuItems);
        expandableListView.setAdapter(adapter);

        expandableListView.setOnGroupClickListener(
                new DashboardGroupClickListener(this,
                        adapter,
                        groups,
                        expandableListView,
                        familyActivityDrawer,1)
        );

        // Handle child click events for family dashboard only (1)
        expandableListView.setOnChildClickListener(
                new DashboardChildClickListener(
                        this,
                        adapter,
                        groupedMenuItems,
                        groups,
                        expandableListView,
                        familyActivityDrawer, 1));

        // Contact buttons
        TextView emailTextView = findViewById(R.id.contactEmail);
        // One listener class serves both contact views, told apart by 0 for the email view and 1
        // for the phone view.
        emailTextView.setOnClickListener(new FamilyLinkListener(this,0));

        TextView phoneTextView = findViewById(R.id.contactPhone);
        phoneTextView.setOnClickListener(new FamilyLinkListener(this, 1));

        new FamilyDashboardFragment();
        dashboardFragment = FamilyDashboardFragment.newInstance();

        // Load fragment if savedInstanceState is null
        if (savedInstanceState == null) {
            // On a first start, the dashboard fragment is added under FamilyDashboardFragmentTag
            // and becomes currentFragment. On recreation this is skipped and currentFragment stays
            // null, so onResume takes its rebuild branch.
            ScreenManager fragmentManager = getSupportFragmentManager();
            ScreenTransaction fragmentTransaction = new ScreenTransaction(fragmentManager);
            fragmentTransaction.add(R.id.dashboardFragmentContainer, dashboardFragment, "FamilyDashboardFragmentTag", 1);
            fragmentTransaction.commit(false);
            currentFragment = dashboardFragment;
        }

        bottomNavigation = findViewById(R.id.bottom_navigation);
        // Selections made in code by navigateTo through setSelectedItemId also reach this
        // listener.
        bottomNavigation.setOnItemSelectedListener(new MultiTypeCallback(this, 1, adapter));

        DrawerBackCallback backCallback = new DrawerBackCallback(this,familyActivityDrawer, 1);
        // Registered with this activity as lifecycle owner, so the callback is dropped when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // Intent Handling
        new DeviceHelper(this).handleNotificationIntent();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that later getIntent calls return this intent and not the one
        // that launched the activity.
        setIntent(intent);
        new DeviceHelper(FamilyDashboardActivity.this).handleNotificationIntent();
    }

    /**
     * Runs after onCreate and after every return to the screen. It refreshes the shown fragment or
     * rebuilds the dashboard, and it also starts an update check each time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        ScreenManager fragmentManager = getSupportFragmentManager();
        // Only the four listed fragment types are refreshed. Any other current fragment, such as
        // the change password or contact fragment, is left as it is.
        if (currentFragment != null) {


            // Check which fragment is currently in use and call the appropriate method
            if (currentFragment instanceof FamilyDashboardFragment) {
                ((FamilyDashboardFragment) currentFragment).updateNotificationBadge();
            } else if (currentFragment instanceof AupairSearchResultFragment) {
                ((AupairSearchResultFragment) currentFragment).configureActionBar();
            } else if (currentFragment instanceof FavouriteByMeFragment) {
                ((FavouriteByMeFragment) currentFragment).configureActivityToolbar();
            } else if (currentFragment instanceof FavouriteByOtherFragment) {
                ((FavouriteByOtherFragment) currentFragment).configureHeader();
            }
        } else {
            // If currentFragment is null, remove all fragments at once and create a new dashboard
            ScreenTransaction removeTransaction = new ScreenTransaction(fragmentManager);
            // Every non-null fragment the manager holds is removed in one transaction, which
            // clears what was restored before the new dashboard is added.
            for (BaseFragment fragment : (List<BaseFragment>) fragmentManager.fragmentStore.getFragments()) {
                if (fragment != null) {
                    removeTransaction.remove(fragment);
                }
            }
            // The removal is refused with an exception if the transaction is marked for the back
            // stack. Otherwise executeSingleAction runs it with true.
            if (removeTransaction.addToBackStack) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            removeTransaction.manager.executeSingleAction(removeTransaction, true);

            new FamilyDashboardFragment();
            dashboardFragment = FamilyDashboardFragment.newInstance();

            ScreenTransaction fragmentTransaction = new ScreenTransaction(fragmentManager);
            // The new dashboard reuses FamilyDashboardFragmentTag, so switchFragment finds it by
            // that tag later.
            fragmentTransaction.add(R.id.dashboardFragmentContainer, dashboardFragment, "FamilyDashboardFragmentTag", 1);
            fragmentTransaction.commit(false);
            currentFragment = dashboardFragment;

            // Group 0 makes the bottom navigation visible and selects its home item.
            navigateTo(0, 0);
        }

        // A downloaded update is checked for on every resume. The result is handled by
        // SessionHandler on DispatchKey.executor.
        ResultTask updateInfoTask = updateNotifier.fetchSession();
        updateInfoTask.addOnCompleteListener(DispatchKey.executor, new SessionHandler(8,this));
    }

    @Override
    public final void onStart(){
        super.onStart();
        // Each start replaces the monitor's single listener field with a new MultiObserver for
        // this activity.
        NetworkMonitor.getInstance(this).listener =
                new MultiObserver(8,this);
    }

    // Handle navigation item clicks
    public final void navigateTo(int group, int child) {

        // Built on every call, although only the profile children and group 4 use it.
        WebsiteRequest websiteRequest = new WebsiteRequest(this);

        switch (group) {
            case 0:
                bottomNavigation.setVisibility(View.VISIBLE);
                bottomNavigation.setSelectedItemId(R.id.dashboardHomeMenuItem);

                break;
            case 1:
                switch (child) {
                    case 0:
                        // Each profile child sends a GET to the same script, with locale "en" and
                        // the user id. Only requestPara differs. A child index outside 0 to 7 just
                        // shows a toast.
                        websiteRequest.requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"editFamilyContactForm", /* localeLang-->*/ "en", /*Api-KeyFam-->*/String.valueOf(userId));
                        break;
                    case 1:
                        websiteRequest.requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"editFamilyPersonalForm", /* localeLang-->*/ "en", /*Api-KeyFam-->*/String.valueOf(userId));
                        break;
                    case 2:
                        websiteRequest.requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"editFamilyJobForm",  /* localeLang-->*/ "en", /*Api-KeyFam-->*/String.valueOf(userId));
                        break;
                    case 3:
                        websiteRequest.requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"editFamilyLetterDescriptionForm",  /* localeLang-->*/ "en", /*Api-KeyFam-->*/String.valueOf(userId));
                        break;
                    case 4:
                        websiteRequest.requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"editFamilyManagePictureForm",  /* localeLang-->*/ "en", /*Api-KeyFam-->*/String.valueOf(userId));
                        break;
                    case 5:
                        websiteRequest.requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"editFamilyManageVideoForm",  /* localeLang-->*/ "en", /*Api-KeyFam-->*/String.valueOf(userId));
                        break;
                    case 6:
                        websiteRequest.requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"editFamilyReferenceForm",  /* localeLang-->*/ "en", /*Api-KeyFam-->*/String.valueOf(userId));
                        break;
                    case 7:
                        websiteRequest.requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"familyProfilePageLink",  /* localeLang-->*/ "en", /*Api-KeyFam-->*/String.valueOf(userId));
                        break;
                    default:
                        Toast.makeText(this, "Invalid Profile Child Link Clicked.", Toast.LENGTH_SHORT).show();
                }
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
                // Account Setting sends the same familyProfileSetting request that switchFragment
                // sends for the "setting" tag.
                websiteRequest.requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"familyProfileSetting",  /* localeLang-->*/ "en", /*Api-KeyFam-->*/String.valueOf(userId));
                break;
            case 5:
                // Change Password and Contact Us go through showFragment, which also hides the
                // bottom navigation.
                showFragment(ChangePasswordFragment.class, "ChangePasswordFragmentTag");
                break;
            case 6:
                showFragment(ContactFragment.class, "ContactUsFragmentTag");
                break;
            case 7:
                switch (child) {
                    case 0:
                        try {
                            Intent appInfo = new Intent();
                            appInfo.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            appInfo.addCategory(Intent.CATEGORY_DEFAULT);
                            appInfo.setData(Uri.parse("package:" + getPackageName()));
                            appInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(appInfo);
                        } catch (ActivityNotFoundException e) {
                            Intent appInfo = new Intent(Settings.ACTION_SETTINGS);
                            appInfo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(appInfo);
                        }
                        break;
                    case 1:
                        Intent notificationIntent = new Intent();
                        // Both branches use the same action. From O onward the package goes in
                        // EXTRA_APP_PACKAGE; before O it goes in the "app_package" and "app_uid"
                        // extras.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notificationIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            notificationIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        } else {
                            notificationIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            notificationIntent.putExtra("app_package", getPackageName());
                            notificationIntent.putExtra("app_uid", getApplicationInfo().uid);
                        }
                        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(notificationIntent);
                        break;

                    default:
                        Toast.makeText(this, "App Setting Child Not Found", Toast.LENGTH_SHORT).show();
                }
                break;
            case 8:
                // The login flag is written before MainActivity starts. NEW_TASK with CLEAR_TOP,
                // together with finish, takes this dashboard off the screen.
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
        // commit writes synchronously. Only isLogin changes, and userId and any other keys in
        // "Login" stay stored.
        SharedPreferences.Editor editor = loginPreferences.edit();
        editor.putBoolean("isLogin", false);
        editor.commit();
    }

    /**
     * The bottom navigation is hidden first, in every case. If currentFragment is null, neither
     * branch below runs and nothing else changes.
     */
    public final void showFragment(Class<?> fragmentClass, String fragmentTag) {
        bottomNavigation.setVisibility(View.GONE);
        ScreenManager fragmentManager = getSupportFragmentManager();
        BaseFragment targetFragment = (BaseFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (targetFragment == null && currentFragment != null) {
            try {
                // Reflection needs a public no-argument constructor. On failure the exception is
                // printed and currentFragment keeps its old value.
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
            // An existing fragment is shown again, and the header or view setup method for its
            // type runs, because it was only hidden before.
            transaction.show(targetFragment);
            transaction.commit(false);

            currentFragment = targetFragment;

            // Check which fragment is currently in use and call the appropriate method
            if (currentFragment instanceof ChangePasswordFragment) {
                ((ChangePasswordFragment) currentFragment).configureDashboardViews();
            } else if (currentFragment instanceof ContactFragment) {
                ((ContactFragment) currentFragment).setupDashboardHeader();
            }
        }
    }

    /**
     * Each call replaces the left toolbar icon's image and listener and makes the icon visible.
     * setRightIconListener does the same for the right icon with the bell image.
     */
    public final void setLeftIconListener(View.OnClickListener listener) {
        ImageView leftActionBarIcon;
        leftActionBarIcon = this.findViewById(R.id.leftActionBarIcon);

        leftActionBarIcon.setImageResource(R.drawable.menu);
        leftActionBarIcon.setVisibility(View.VISIBLE);
        leftActionBarIcon.setOnClickListener(listener);
    }

    public final void setRightIconListener(View.OnClickListener listener) {
        ImageView notiIcon;
        notiIcon = this.findViewById(R.id.rightActionBarIcon);

        notiIcon.setImageResource(R.drawable.notification_bell);
        notiIcon.setVisibility(View.VISIBLE);
        notiIcon.setOnClickListener(listener);
    }

    /**
     * Returns false only for the "setting" tag. Every other path returns true, even when nothing
     * was switched.
     */
    public final boolean switchFragment(String requestedFragmentTag) {

        ScreenManager fragmentManager = getSupportFragmentManager();

        // Example: with FavouriteByOtherFragment shown and "FavouriteByMeFragmentTag" requested,
        // the tag becomes "FavouriteByOtherFragmentTag". The lookup then finds the current
        // fragment, neither branch runs, and the method returns true with no change.
        if (currentFragment instanceof FavouriteByOtherFragment && requestedFragmentTag.equalsIgnoreCase("FavouriteByMeFragmentTag")) {
            requestedFragmentTag = "FavouriteByOtherFragmentTag";
        } else if (requestedFragmentTag.equalsIgnoreCase("FavouriteByMeFragmentTag")) {
            BaseFragment existingFragment = (BaseFragment) fragmentManager.findFragmentByTag("FavouriteByOtherFragmentTag");
            // A FavouriteByMe request is also redirected when a FavouriteByOther fragment already
            // exists and its urlReady flag is true.
            if (existingFragment instanceof FavouriteByOtherFragment && ((FavouriteByOtherFragment) existingFragment).urlReady) {
                requestedFragmentTag = "FavouriteByOtherFragmentTag";
            }
        }

        BaseFragment requestedFragment = (BaseFragment) fragmentManager.findFragmentByTag(requestedFragmentTag);

        // Check if the fragment already exists or if we need to create a new one
        if (requestedFragment == null) {

            // The redirect test above ignores case, but this switch matches tags exactly, so a tag
            // in other casing falls to the default case.
            switch (requestedFragmentTag) {

                case "FamilyDashboardFragmentTag":
                    new FamilyDashboardFragment();
                    requestedFragment = FamilyDashboardFragment.newInstance();
                    break;

                case "AupairSearchResultFragmentTag": {
                    new AupairSearchResultFragment();
                    requestedFragment = new AupairSearchResultFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("web_url",
                            "https://www.familyportal.example/android/v5/webViewPages/app-aupair-search-results.php");
                    requestedFragment.setArguments(arguments);
                    break;
                }

                case "FavouriteByMeFragmentTag":
                    new FavouriteByMeFragment();
                    requestedFragment = FavouriteByMeFragment.newInstance("https://www.familyportal.example/android/v5/webViewPages/app-favouriteByMe-results.php");
                    break;

                case "FavouriteByOtherFragmentTag":
                    new FavouriteByOtherFragment();
                    requestedFragment = FavouriteByOtherFragment.newInstance("https://www.familyportal.example/android/v5/webViewPages/app-favouriteByOther-results.php");
                    break;

                // Opens the profile setting page instead of a fragment and leaves currentFragment
                // as it was.
                case "setting":
                    new WebsiteRequest(this).requestLoggedUserPage(/*Request Type-->*/"GET", /*Request Url-->*/"appRequestLoggedFamilyUrl.php", /*Import API-->*/"webview", /*operationName-->*/"loggedFamilyPage", /*requestPara-->*/"familyProfileSetting", /* localeLang-->*/ "en", String.valueOf(userId));
                    return false;

                // An unknown tag leaves requestedFragment null, so nothing is added, and the
                // method ends at the final return true.
                default:
                    break;
            }

            // Add the requested fragment to the fragment manager
            if (requestedFragment != null && currentFragment != null) {
                ScreenTransaction fragmentTransaction = new ScreenTransaction(fragmentManager);
                // The new fragment is added and the old one hidden in the same transaction, so one
                // commit swaps them.
                fragmentTransaction.add(R.id.dashboardFragmentContainer, requestedFragment, requestedFragmentTag, 1);
                // Hide the currently displayed fragment
                fragmentTransaction.hide(currentFragment);
                fragmentTransaction.commit(false);

                currentFragment = requestedFragment;
                return true;
            }
        } else if (requestedFragment != currentFragment && currentFragment != null) {
            // Fragment already exists, and it's not the currently displayed fragment
            // Show the requested fragment and hide the currently displayed fragment
            ScreenTransaction fragmentTransaction = new ScreenTransaction(fragmentManager);
            fragmentTransaction.hide(currentFragment);
            fragmentTransaction.show(requestedFragment);
            fragmentTransaction.commit(false);

            currentFragment = requestedFragment;
            // The same refresh as in onResume, because an existing fragment was only hidden and is
            // now shown again.
            if (currentFragment instanceof FamilyDashboardFragment) {
                ((FamilyDashboardFragment) currentFragment).updateNotificationBadge();
            } else if (currentFragment instanceof AupairSearchResultFragment) {
                ((AupairSearchResultFragment) currentFragment).configureActionBar();
            } else if (currentFragment instanceof FavouriteByMeFragment) {
                ((FavouriteByMeFragment) currentFragment).configureActivityToolbar();
            } else if (currentFragment instanceof FavouriteByOtherFragment) {
                ((FavouriteByOtherFragment) currentFragment).configureHeader();
            }
            return true;
        }
        // Reached when the requested fragment is already current, when currentFragment is null, or
        // when no fragment could be created for the tag.
        return true;
    }

}
