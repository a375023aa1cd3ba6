/*
 * SHOWS A REMOTE FAVOURITES PAGE IN A WEBVIEW FOR THE LOGGED-IN USER. NEWINSTANCE PUTS THE PAGE
 * URL IN THE ARGUMENTS, AND ONCREATE COPIES IT TO WEBURL. ONVIEWCREATED SETS UP THE VIEWS, THE
 * PARENT TOOLBAR, THE WEBVIEW SETTINGS AND THE COOKIES, THEN CALLS LOADPAGE. LOADPAGE BUILDS ONE
 * ENCODED QUERY VALUE FROM THE LOGIN PREFERENCES, THE DEVICE DETAILS AND ANY SAVED SEARCH FORM,
 * THEN LOADS IT WITH NO-CACHE HEADERS, OR SHOWS THE ERROR LAYOUT WHEN OFFLINE. RETRY AND THE CLICK
 * LISTENERS RUN LOADPAGE AGAIN, AND THE STATIC DEBUGLOG COLLECTS TRACE TEXT ALONG THE WAY.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.contactus.submit.InsetsListener;
import app.contactus.submit.MultiTaskCallback;
import app.device.DeviceHelper;
import tasks.UiTask;
import app.logging.ErrorLogger;
import app.network.NetworkMonitor;
import encoding.UrlParamEncoder;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.HashMap;

public class FavouriteByMeFragment extends t0.s_2 {

    /**
     * STAYS NULL UNTIL ONVIEWCREATED. RETRY TESTS IT SO THAT CALLS MADE BEFORE THE VIEW EXISTS ARE
     * SKIPPED.
     */
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public ImageView reloadButton;
    /**
     * SET ONLY FROM THE WEB_URL ARGUMENT IN ONCREATE. WITHOUT ARGUMENTS IT STAYS NULL, AND
     * LOADPAGE THEN BUILDS A URL STARTING WITH "null?query=".
     */
    public String webUrl;
    /**
     * CREATED IN ONVIEWCREATED AND READ BY LOADPAGE AND BY THE ERROR LOGGING, SO LOADPAGE MUST NOT
     * RUN BEFORE THE VIEW IS CREATED.
     */
    public DeviceHelper deviceInfo;
    /**
     * STATIC, SO EVERY INSTANCE SHARES ONE BUFFER, AND IT IS REPLACED EACH TIME ANY INSTANCE
     * CREATES ITS VIEW. ENTRIES ARE SEPARATED BY THE {NEWLINE} TOKEN, NOT BY REAL LINE BREAKS.
     */
    public static StringBuilder debugLog;

    // ACTIVITY RESULT LAUNCHER
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new f.d_2(3), new MultiTaskCallback(5, this));

    // CONSTRUCTOR
    // REQUIRED EMPTY PUBLIC CONSTRUCTOR FOR FRAGMENT LIFECYCLE
    public FavouriteByMeFragment() {}

    // CREATE INSTANCE WITH ARGUMENTS
    public static FavouriteByMeFragment newInstance(String webUrl) {
        // THE URL GOES IN THE ARGUMENTS BUNDLE, WHICH THE FRAMEWORK RESTORES WHEN IT RECREATES THE
        // FRAGMENT THROUGH THE EMPTY CONSTRUCTOR.
        FavouriteByMeFragment fragment = new FavouriteByMeFragment();
        Bundle args = new Bundle();
        args.putString("web_url", webUrl);
        fragment.setArguments(args);
        return fragment;
    }

    // INFLATE FRAGMENT LAYOUT
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ATTACHTOROOT IS FALSE BECAUSE THE FRAGMENT MANAGER ADDS THE RETURNED VIEW TO THE
        // CONTAINER ITSELF.
        return inflater.inflate(R.layout.fragment_favourite_by_me, container, false);
    }

    // HANDLE RESUME LIFECYCLE
    @Override
    public void onResume() {
        super.onResume();
    }

    // INITIALIZE UI AND CONFIGURE WEBVIEW
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsListener(27));
        deviceInfo = new DeviceHelper(getContext());
        // INITIALIZE DEBUG LOG
        debugLog = new StringBuilder();
        debugLog.append("### {newLine}").append("FILE : FavouriteByMeFragment.java {newLine}").append("CALLED FROM CONTEXT/ACTIVITY : ").append(getContext()).append(" {newLine}");
        // CONFIGURE ACTIVITY TOOLBAR
        configureActivityToolbar();
        // INITIALIZE VIEWS
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        errorLayout = view.findViewById(R.id.error_layout);
        reloadButton = view.findViewById(R.id.reload_icon);
        // SHOW PROGRESS AND HIDE ERROR
        progressBar.setVisibility(View.VISIBLE);
        // EACH LOAD STARTS WITH THE PROGRESS BAR SHOWING. THE ERROR LAYOUT APPEARS ONLY WHEN
        // LOADPAGE FINDS NO NETWORK.
        errorLayout.setVisibility(View.GONE);
        // CONFIGURE WEBVIEW SETTINGS
        WebSettings webSettings = webView.getSettings();
        // JAVASCRIPT IS THE ONLY CAPABILITY TURNED ON. DOM STORAGE, DATABASE, FILE AND CONTENT
        // ACCESS ARE OFF, THE CACHE IS BYPASSED, AND HTTP CONTENT IS NEVER MIXED INTO AN HTTPS
        // PAGE.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // CONFIGURE COOKIE MANAGER
        CookieManager cookieManager = CookieManager.getInstance();
        // COOKIES ARE ACCEPTED, BUT ALL EXISTING ONES ARE REMOVED AND THE EMPTY STORE IS FLUSHED,
        // SO THE PAGE STARTS WITHOUT COOKIES FROM EARLIER SESSIONS. THE COOKIEMANAGER IS SHARED,
        // SO THIS AFFECTS EVERY WEBVIEW IN THE APP. THE NULL ARGUMENT MEANS NO COMPLETION
        // CALLBACK.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        // SET CUSTOM WEBVIEW CLIENT FOR PAGE EVENTS
        webView.setWebViewClient(new PageLoadClient(6, this));
        // SET CUSTOM CHROME CLIENT
        webView.setWebChromeClient(new JsWebChromeClient(4));
        // CONFIGURE RELOAD BUTTON CLICK LISTENER
        reloadButton.setOnClickListener(new FavouriteByMeClickListener(this, 4));
        // LOAD PAGE
        loadPage();
    }

    // RETRY PAGE LOAD
    public void retry() {
        // DOES NOTHING UNTIL ONVIEWCREATED HAS SET THE WEBVIEW. OTHERWISE IT RESTORES THE LOADING
        // STATE AND THEN LOADS AGAIN.
        if (webView != null) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadPage();
        }
    }

    // CONFIGURE ACTIVITY TOOLBAR BASED ON PARENT ACTIVITY
    public void configureActivityToolbar() {
        // BOTH DASHBOARD TYPES GET THE SAME HEADER CHANGES. THEIR LAYOUTS MUST CONTAIN ALL FOUR
        // IDS, SINCE A MISSING VIEW THROWS WHEN ITS METHOD IS CALLED.
        if (!isAdded()) return;

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        if (activity instanceof AupairDashboardActivity) {
            TextView headerText = activity.findViewById(R.id.tv_person_name);
            headerText.setText("My Favourites");
            ImageView notificationIcon = activity.findViewById(R.id.notification);
            notificationIcon.setVisibility(View.GONE);
            TextView badgeText = activity.findViewById(R.id.badge);
            badgeText.setVisibility(View.GONE);
            RelativeLayout notificationContainer = activity.findViewById(R.id.badgeRL);
            notificationContainer.setVisibility(View.GONE);
        }
        if (activity instanceof FamilyDashboardActivity) {
            TextView headerText = activity.findViewById(R.id.tv_person_name);
            headerText.setText("My Favourites");
            ImageView notificationIcon = activity.findViewById(R.id.notification);
            notificationIcon.setVisibility(View.GONE);
            TextView badgeText = activity.findViewById(R.id.badge);
            badgeText.setVisibility(View.GONE);
            RelativeLayout notificationContainer = activity.findViewById(R.id.badgeRL);
            notificationContainer.setVisibility(View.GONE);
        }

        if (!isAdded()) return;

        Activity activity1 = getActivity();
        if (activity1 == null || activity1.isFinishing() || activity1.isDestroyed()) return;

        // EACH DASHBOARD GETS TWO LISTENERS FOR ITS OWN ICON SETTERS: CODES 0 AND 1 FOR THE AUPAIR
        // DASHBOARD, 2 AND 3 FOR THE FAMILY DASHBOARD. CODE 4 IS USED BY THE RELOAD BUTTON.
        if (activity1 instanceof AupairDashboardActivity parentActivity) {
            parentActivity.setSearchListener(new FavouriteByMeClickListener(this, 0));
            parentActivity.setMenuListener(new FavouriteByMeClickListener(this, 1));
        }

        if (activity1 instanceof FamilyDashboardActivity parentActivity) {
            parentActivity.setRightIconListener(new FavouriteByMeClickListener(this, 2));
            parentActivity.setLeftIconListener(new FavouriteByMeClickListener(this, 3));
        }
    }

    // LOAD PAGE WITH SESSION DATA AND NETWORK CHECK
    public void loadPage() {
        if (!isAdded()) return;

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        StringBuilder urlBuilder = new StringBuilder();
        // THE WHOLE PARAMETER STRING BUILT BELOW IS SENT AS THE SINGLE VALUE OF THE QUERY
        // PARAMETER.
        urlBuilder.append(webUrl).append("?query=");
        SharedPreferences loginPrefs = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // MISSING PREFERENCES FALL BACK TO A USERID OF -1, AN EMPTY USERTYPE AND EMAIL, AND
        // ISADMIN FALSE. THESE DEFAULTS ARE STILL SENT.
        int userId = loginPrefs.getInt("userId", -1);
        String userType = loginPrefs.getString("userType", "");
        String email = loginPrefs.getString("email", "");
        boolean isAdmin = loginPrefs.getBoolean("isAdmin", false);

        String osVersion = (String) deviceInfo.osRelease;
        String deviceModel = (String) deviceInfo.deviceModel;
        String ipAddress = deviceInfo.getIpAddress();

        StringBuilder contentBuilder = new StringBuilder();
        // VALUES ARE JOINED AS NAME=VALUE PAIRS WITHOUT ESCAPING EACH VALUE. ESCAPING IS APPLIED
        // ONLY TO THE FINISHED STRING.
        contentBuilder.append("userId=").append(String.valueOf(userId))
                .append("&userType=").append(userType)
                .append("&email=").append(email)
                .append("&versionCode=").append(String.valueOf(35))
                .append("&versionName=14.0.6&deviceType=Android&deviceOsVersion=").append(osVersion)
                .append("&brandModel=").append(deviceModel)
                .append("&ipAddress=").append(ipAddress)
                .append("&isAdmin=").append(String.valueOf(isAdmin))
                .append("&");
        String searchForm = activity.getSharedPreferences("searchFavByMeSession", Context.MODE_PRIVATE).getString("formData", "");

        // EXAMPLE: A SAVED FORMDATA OF "a=1" ENDS THE STRING WITH "searchFavByMeSession=true&a=1".
        // AN EMPTY ONE ENDS IT WITH "searchFavByMeSession=false".
        if (!searchForm.isEmpty()) {
            contentBuilder.append("searchFavByMeSession=").append(String.valueOf(true)).append("&")
                    .append(searchForm);
        } else {
            contentBuilder.append("searchFavByMeSession=").append(String.valueOf(false));
        }

        // THE CONNECTED FLAG IS READ AT THIS MOMENT. WITHOUT A CONNECTION, NO URL IS BUILT OR
        // LOGGED.
        if (NetworkMonitor.getInstance(activity).connected) {
            try {
                // TWO ENCODINGS ARE STACKED: URLPARAMENCODER'S OUTPUT IS PERCENT-ENCODED AS UTF-8
                // SO IT FITS AS ONE QUERY VALUE.
                String queryString = UrlParamEncoder.encode(contentBuilder.toString());
                String encodedQuery = URLEncoder.encode(queryString, "UTF-8");
                urlBuilder.append(encodedQuery);
                debugLog.append("REQUESTED URL : ").append(urlBuilder.toString()).append(" {newLine}");
                HashMap<String, String> headers = new HashMap<>();
                // THE NO-CACHE REQUEST HEADERS, CLEARCACHE(TRUE) EMPTYING THE DISK CACHE TOO, AND
                // THE HISTORY WIPE TOGETHER MAKE EACH LOAD A FRESH FETCH WITH NO BACK STACK TO
                // EARLIER LOADS.
                headers.put("Cache-Control", "no-cache, no-store, must-revalidate");
                headers.put("Pragma", "no-cache");
                headers.put("Expires", "0");
                webView.clearCache(true);
                webView.clearHistory();
                webView.loadUrl(urlBuilder.toString(), headers);
            } catch (Exception e) {
                // A FAILURE IN ENCODING OR LOADING IS NOT RETHROWN. ITS STACK TRACE IS TURNED INTO
                // TEXT AND ADDED TO DEBUGLOG AFTER THE CONNECTION AND NETWORK TYPES.
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                ErrorLogger.logConnectionType(deviceInfo, debugLog.append("CONNECTION TYPE : "), "{newLine}");
                ErrorLogger.logNetworkType(deviceInfo, debugLog.append("NETWORK TYPE : "), "{newLine}");
                ErrorLogger.logException(debugLog, "EXCEPTION:- ", sw, " {newLine}");
            }
        } else {
            // OFFLINE: THE ERROR LAYOUT REPLACES THE PROGRESS BAR, AND A FURTHER UI TASK IS POSTED
            // TO THE MAIN THREAD.
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            activity.runOnUiThread(new UiTask(9, this));
        }
    }

    // INITIALIZE FRAGMENT AND EXTRACT ARGUMENTS
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // THE ARGUMENTS ARE READ HERE, BEFORE ONVIEWCREATED, SO WEBURL IS READY FOR THE FIRST
        // LOADPAGE.
        if (getArguments() != null) {
            webUrl = getArguments().getString("web_url");
        }
    }
}
