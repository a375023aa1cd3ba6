/*
 * Fragment that loads a server page into a WebView inside either dashboard activity. newInstance
 * stores the base URL in the argument bundle, and v copies it into url. F then binds the views,
 * configures the dashboard header, locks down the WebView settings, wipes cookies, installs the
 * page and chrome clients and the reload listener, and finally calls loadFavouritesPage. That
 * method builds a session query from the Login preferences, DeviceHelper data and any saved search
 * form data. It loads the encoded result with no-cache headers, or switches to the offline state.
 * reloadPage puts the view back into the loading state and runs the same load again.
 */
package app.ui;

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

import tasks.UiTask;
import app.contactus.submit.InsetsListener;
import app.contactus.submit.MultiTaskCallback;
import encoding.UrlParamEncoder;
import app.device.DeviceHelper;
import app.logging.ErrorLogger;
import app.network.NetworkMonitor;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * FavouriteByOtherFragment - shows the "Favourites - Who added me" page in a WebView
 * inside the au pair or family dashboard activity.
 */
public class FavouriteByOtherFragment extends t0.s_2 {

    /**
     * Assigned once, in the constructor, from I(...) with a MultiTaskCallback bound to this
     * fragment as variant 6.
     */
    public final t0.m_2 permissionLauncher;
    /**
     * Set by v from the argument bundle and used by loadFavouritesPage as the base of the request
     * URL, before "?query=".
     */
    public String url;
    private static final String ARG_WEB_URL = "web_url";

    /**
     * Turns true at the same moment url is read from the bundle; it stays false when there were no
     * arguments.
     */
    public Boolean urlReady = false;
    /**
     * Created in F and read by loadFavouritesPage for OS release, model and IP address, so it must
     * exist before any load.
     */
    public DeviceHelper deviceInfo;

    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    public ImageView reloadButton;
    /**
     * Static, so all instances share one builder. F replaces it on every view creation, and
     * loadFavouritesPage appends the requested URL or exception details to it. Entries end with
     * the literal text {newLine} rather than a newline character.
     */
    public static StringBuilder debugLog;

    /**
     * The URL goes into the bundle under ARG_WEB_URL and is read back in v. Passing it through
     * arguments rather than a field keeps it with the fragment's arguments bundle.
     */
    public static FavouriteByOtherFragment newInstance(String webUrl) {
        FavouriteByOtherFragment fragment = new FavouriteByOtherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WEB_URL, webUrl);
        fragment.N(args);
        return fragment;
    }

    public FavouriteByOtherFragment() {
        // The launcher is created here, at construction, rather than in a later callback.
        permissionLauncher = (t0.m_2) I(new MultiTaskCallback(6, this), new f.d_2(3));
    }

    /** Lifecycle callback; only marks the call as handled */

    @Override
    public final void A() {
        J = true;
    }

    /** Lifecycle callback; only marks the call as handled */

    @Override
    public final void B() {
        J = true;
    }

    /** Saves no state */

    @Override
    public final void C(Bundle outState) {}

    /** Inflates the fragment's root view */

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        // Passes false so the inflated view is returned unattached; the container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.family_favbyother_webview, container, false);
    }

    /** Retrieves and stores the web URL argument from the fragment's arguments bundle */

    @Override
    public final void v(Bundle savedInstanceState) {
        super.v(savedInstanceState);
        // With no arguments, url stays null and urlReady stays false.
        if (m != null) {
            url = m.getString(ARG_WEB_URL);
            urlReady = true;
        }
    }

    /** Sets up device info, header, WebView, and loads the favourites page */

    @Override
    public final void F(View view, Bundle savedInstanceState) {
        InsetsListener insetsListener = new InsetsListener(29);
        P.z_2.m(view, insetsListener);
        // Created before configureHeader and loadFavouritesPage, because the load reads device
        // fields from it.
        deviceInfo = new DeviceHelper(J());

        // A new builder is started for each view creation, so the log covers only the current
        // view's loads.
        debugLog = new StringBuilder("### {newLine}");
        debugLog.append("FILE : FavouriteByOtherFragment.java {newLine}");
        debugLog.append("CALLED FROM CONTEXT/ACTIVITY : ").append(J()).append(" {newLine}");

        configureHeader();
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        contentLayout = view.findViewById(R.id.llContent);
        reloadButton = view.findViewById(R.id.reload_button);

        // Starts in the loading state; only the offline branch of loadFavouritesPage switches
        // these two views back.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        // JavaScript is on, but DOM storage, the database, the cache, file access and content
        // access are off, and mixed HTTP/HTTPS content is never loaded.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // CookieManager is one app-wide instance, so removeAllCookies clears stored cookies for
        // every WebView in the process. flush writes that empty state to storage before the first
        // load.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookies(null);
        cookieManager.flush();

        // The numbers passed to PageLoadClient, JsWebChromeClient and
        // FavouriteByOtherClickListener pick the behaviour inside those shared classes; 4 is the
        // reload button's variant.
        webView.setWebViewClient(new PageLoadClient(8, this));
        webView.setWebChromeClient(new JsWebChromeClient(5));
        reloadButton.setOnClickListener(new FavouriteByOtherClickListener(this, 4));

        // Called last because it uses webView, progressBar and contentLayout, which are only bound
        // above.
        loadFavouritesPage();
    }

    /** Sets the header title, hides the other header views and attaches the dashboard icon listeners */
    public final void configureHeader() {
        // The whole header setup depends on p() and on a live activity that is neither finishing
        // nor destroyed; otherwise it returns without touching anything.
        if (p()) {
            android.app.Activity activity = h();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            // The two dashboard types get the same title and hidden badge views through separate
            // instanceof checks, so any other host activity keeps its header unchanged.
            if (activity instanceof AupairDashboardActivity) {
                h.k_2 dashboardHelper = (AupairDashboardActivity) activity;
                ((TextView)    dashboardHelper.findViewById(R.id.tv_person_name)).setText("Favourites - Who added me");
                ((ImageView)   dashboardHelper.findViewById(R.id.notification)).setVisibility(View.GONE);
                ((TextView)    dashboardHelper.findViewById(R.id.badge)).setVisibility(View.GONE);
                ((RelativeLayout) dashboardHelper.findViewById(R.id.badgeRL)).setVisibility(View.GONE);
            }

            if (activity instanceof FamilyDashboardActivity) {
                h.k_2 dashboardHelper = (FamilyDashboardActivity) activity;
                ((TextView)    dashboardHelper.findViewById(R.id.tv_person_name)).setText("Favourites - Who added me");
                ((ImageView)   dashboardHelper.findViewById(R.id.notification)).setVisibility(View.GONE);
                ((TextView)    dashboardHelper.findViewById(R.id.badge)).setVisibility(View.GONE);
                ((RelativeLayout) dashboardHelper.findViewById(R.id.badgeRL)).setVisibility(View.GONE);
            }

            // The au pair dashboard gets search and menu listeners as variants 0 and 1, and the
            // family dashboard gets right and left icon listeners as variants 2 and 3.
            if (p()) {
                activity = h();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

                if (activity instanceof AupairDashboardActivity) {
                    AupairDashboardActivity aupairActivity = (AupairDashboardActivity) activity;
                    aupairActivity.setSearchListener(new FavouriteByOtherClickListener(this, 0));
                    aupairActivity.setMenuListener(new FavouriteByOtherClickListener(this, 1));
                }

                if (activity instanceof FamilyDashboardActivity) {
                    FamilyDashboardActivity familyActivity = (FamilyDashboardActivity) activity;
                    familyActivity.setRightIconListener(new FavouriteByOtherClickListener(this, 2));
                    familyActivity.setLeftIconListener(new FavouriteByOtherClickListener(this, 3));
                }
            }
        }
    }

    /** Checks network connectivity, builds the session query string, encodes it, appends it to the base URL, and loads the WebView with no-cache headers */
    public final void loadFavouritesPage() {
        // Skips the load entirely unless p() is true and the activity is live.
        if (p()) {
            t0.v_2 activity = h();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

            // Result shape: url + "?query=" + one encoded value that carries the whole session
            // query.
            StringBuilder targetUrl = new StringBuilder();
            targetUrl.append(url);
            targetUrl.append("?query=");

            SharedPreferences prefs = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
            // Missing preferences fall back to userId -1, empty userType and email, and isAdmin
            // false, so a logged-out state still produces a full query.
            int userId = prefs.getInt("userId", -1);
            String userType = prefs.getString("userType", "");
            String email = prefs.getString("email", "");
            boolean isAdmin = prefs.getBoolean("isAdmin", false);

            DeviceHelper deviceHelper = deviceInfo;
            String osRelease = (String) deviceHelper.osRelease;
            String deviceModel = (String) deviceHelper.deviceModel;
            String ipAddress = deviceHelper.getIpAddress();

            // Values are appended raw here; encoding is applied only to the finished string.
            // Example:
            // userId=12&userType=x&email=y&...&isAdmin=false&searchFavByOtherSession=false.
            StringBuilder queryString = new StringBuilder();
            queryString.append("userId=").append(String.valueOf(userId));
            queryString.append("&userType=").append(userType);
            queryString.append("&email=").append(email);
            queryString.append("&versionCode=").append(String.valueOf(35));
            queryString.append("&versionName=").append("14.0.6");
            queryString.append("&deviceType=").append("Android");
            queryString.append("&deviceOsVersion=").append(osRelease);
            queryString.append("&brandModel=").append(deviceModel);
            queryString.append("&ipAddress=").append(ipAddress);
            queryString.append("&isAdmin=").append(String.valueOf(isAdmin));
            // The trailing "&" joins the session flag that follows as one more pair.
            queryString.append("&");

            SharedPreferences searchPrefs = activity.getSharedPreferences("searchFavByOtherSession", Context.MODE_PRIVATE);
            String searchFormData = searchPrefs.getString("formData", "");

            // A non-empty saved formData string sets the flag to true and is appended verbatim
            // after another "&", so whatever pairs it holds extend the query. An empty string
            // gives the flag false and nothing more.
            if (!searchFormData.isEmpty()) {
                queryString.append("searchFavByOtherSession=").append(String.valueOf(true));
                queryString.append("&").append(searchFormData);
            } else {
                queryString.append("searchFavByOtherSession=").append(String.valueOf(false));
            }

            // Without a connection no URL is loaded, and the else branch shows the content layout
            // and posts UiTask(10, this) instead.
            if (NetworkMonitor.getInstance(activity).connected) {
                try {
                    // The query goes through two steps: UrlParamEncoder.encode on the whole
                    // string, then UTF-8 URL encoding of that result so it can sit as a single
                    // query parameter value.
                    String encryptedQuery = UrlParamEncoder.encode(queryString.toString());
                    targetUrl.append(URLEncoder.encode(encryptedQuery, "UTF-8"));

                    debugLog.append("REQUESTED URL : ").append(targetUrl.toString()).append(" {newLine}");

                    // The headers ask for no caching. With clearCache(true), which also removes
                    // disk files, and clearHistory, every load fetches fresh and back navigation
                    // cannot reach an earlier page.
                    HashMap<String, String> requestHeaders = new HashMap<>();
                    requestHeaders.put("Cache-Control", "no-cache, no-store, must-revalidate");
                    requestHeaders.put("Pragma", "no-cache");
                    requestHeaders.put("Expires", "0");

                    webView.clearCache(true);
                    webView.clearHistory();
                    webView.loadUrl(targetUrl.toString(), requestHeaders);
                } catch (Exception ex) {
                    StringWriter stringWriter = new StringWriter();
                    ex.printStackTrace(new PrintWriter(stringWriter));
                    StringBuilder connectionTypeBuilder = debugLog.append("CONNECTION TYPE : ");
                    // Log network and connection info
                    ErrorLogger.appendConnectionType(deviceInfo, connectionTypeBuilder, "{newLine}");
                    StringBuilder networkTypeBuilder = debugLog.append("NETWORK TYPE : ");
                    ErrorLogger.appendNetworkType(deviceInfo, networkTypeBuilder, "{newLine}");
                    ErrorLogger.appendEntry(debugLog, "EXCEPTION:- ", stringWriter, " {newLine}");
                }
            } else {
                // In the offline state the spinner is hidden and the content layout is shown
                // before the UI task is posted.
                progressBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                activity.runOnUiThread(new UiTask(10, this));
            }
        }
    }

    /** Hides content and re-triggers page load by calling loadFavouritesPage() */
    public final void reloadPage() {
        // Before F has run, webView is null and the call does nothing. Otherwise it resets to the
        // same loading state that F sets up, then loads again.
        if (webView != null) {
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadFavouritesPage();
        }
    }
}
