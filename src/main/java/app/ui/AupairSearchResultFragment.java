/*
 * Shows the au pair search page in a WebView inside the family dashboard. The page address comes
 * from the web_url entry of the bundle in m. When the view is built, the fragment sets up the
 * dashboard's action bar and configures the WebView. It then either restores a saved WebView state
 * or calls loadSearchUrl. loadSearchUrl packs login details from the Login preferences, device
 * details from DeviceHelper and any saved search form into one encoded query value before loading.
 * A later result with request code 100 and the refresh action resets the loader and loads the page
 * again, while diagnostic text builds up in the static logBuilder.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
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

import encoding.UrlParamEncoder;
import app.contactus.submit.InsetsListener;
import app.device.DeviceHelper;
import app.logging.ErrorLogger;
import app.network.NetworkMonitor;
import tasks.UiTask;

import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

/**
 * Fragment class that displays the au pair search result page in a webview.
 */
public class AupairSearchResultFragment extends t0.s_2 {
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    public WebView webView;
    public String webUrl;
    public ImageView closeButton;
    public DeviceHelper deviceInfo;
    /**
     * Shared by all instances and replaced with a fresh builder each time a view is set up, so it
     * only holds entries written since the latest view. Entries use the {newLine} marker rather
     * than real line breaks.
     */
    public static StringBuilder logBuilder = null;

    @Override
    public final void v(Bundle savedInstanceState) {
        super.v(savedInstanceState);
        // Reading web_url before the view exists means webUrl is ready when loadSearchUrl appends
        // it. With no bundle in m, webUrl stays null.
        BaseBundle arguments = this.m;
        if (arguments != null) {
            webUrl = arguments.getString("web_url");
        }
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the layout is returned unattached and container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.fragment_aupair_search, container, false);
    }

    @Override
    public final void F(View view, Bundle savedInstanceState) {
        //Applies the window insets listener
        InsetsListener insetsListener = new InsetsListener(18);
        P.z_2.m(view, insetsListener);
        
        deviceInfo = new DeviceHelper(J());

        // Must be created before loadSearchUrl runs, because that method appends to it on both the
        // success path and the failure path.
        logBuilder = new StringBuilder();
        logBuilder.append("### {newLine}").append("FILE : AupairSearchResultFragment.java ")
                .append("{newLine}");
        logBuilder.append("CALLED FROM CONTEXT/ACTIVITY : ").append(J()).append(" {newLine}");

        // Works on the host activity's views, not this fragment's layout, so it can run before the
        // fragment's own views are looked up.
        configureActionBar();

        webView = view.findViewById(R.id.publicHtmlContainer);
        progressBar = view.findViewById(R.id.aupairSearchLoader);
        contentLayout = view.findViewById(R.id.aupairSearchContainer);
        closeButton = view.findViewById(R.id.closeAupairSearch);

        // The loader starts visible and the content hidden. The offline branch of loadSearchUrl
        // and a refresh result both rely on this pair of views.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        //Set 'true' to enable javascript within webview
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // A page loaded over HTTPS may not pull in resources over plain HTTP.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        CookieManager cManager = CookieManager.getInstance();
        // CookieManager is a single shared instance, so this setting applies to every WebView in
        // the app.
        cManager.setAcceptCookie(true);

        //Sets a WebViewClient and its functions to run and load anything
        webView.setWebViewClient(new PageLoadClient(2, this));

        //Sets a WebChromeClient and its functions to run and load anything related to browser UI
        webView.setWebChromeClient(new JsWebChromeClient(1));

        closeButton.setOnClickListener(new ClickHandler(this, 2));

        // If saved state exists → restore WebView
        if (savedInstanceState != null &&
                savedInstanceState.containsKey("AupairSearchResultWebViewState")) {

            Bundle webState =
                    savedInstanceState.getBundle("AupairSearchResultWebViewState");

            // Restoring reuses the saved page without a new request. Only the bundle stored under
            // AupairSearchResultWebViewState is used, and without it a fresh load is made.
            webView.restoreState(webState);

        } else {

            // First load OR process killed → reload page

            loadSearchUrl();
        }

    }

    /**
     * Sets the action bar title, hides the pending request and profile views
     * and sets the listeners of the action bar icons.
     */
    public final void configureActionBar() {
        // Acts only when the dashboard's current fragment is of this type, so another screen's
        // title and listeners are not overwritten.
        if (((FamilyDashboardActivity) J()).currentFragment instanceof AupairSearchResultFragment) {

            if (J() instanceof FamilyDashboardActivity) {

                // Sets the title to Search Au Pair and hides the notification icon, the badge and
                // the badge container.
                FamilyDashboardActivity dashboard = (FamilyDashboardActivity) J();
                ((TextView) dashboard.findViewById(R.id.tv_person_name)).setText("Search Au Pair");
                ((ImageView) dashboard.findViewById(R.id.notification)).setVisibility(View.GONE);
                ((TextView) dashboard.findViewById(R.id.badge)).setVisibility(View.GONE);
                ((RelativeLayout) dashboard.findViewById(R.id.badgeRL)).setVisibility(View.GONE);

            }

            if (p()) {

                Activity activity = h();

                // Listeners are attached only to a live family dashboard; otherwise the icons keep
                // whatever listeners they had.
                if (activity != null && !activity.isFinishing() && activity instanceof FamilyDashboardActivity) {
                    FamilyDashboardActivity familyDash = (FamilyDashboardActivity) activity;

                    // ClickHandler mode 0 goes to the right icon and mode 1 to the left; mode 2 is
                    // used for the close button.
                    familyDash.setRightIconListener(new ClickHandler(AupairSearchResultFragment.this, 0));
                    familyDash.setLeftIconListener(new ClickHandler(AupairSearchResultFragment.this, 1));

                }

            }

        }
    }

    /**
     * Loads the WebView using the correct URL
     */
    public final void loadSearchUrl() {

        // Does nothing unless p() is true and h() returns an activity that is not finishing.
        if (p()) {

            Activity activity = h();

            if (activity != null && !activity.isFinishing()) {

                StringBuilder encLinkBuilder = new StringBuilder();

                // The whole parameter string becomes the single value of query and is appended
                // after encoding.
                encLinkBuilder.append(webUrl).append("?query=");

                SharedPreferences loginRef = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);

                // Missing keys fall back to -1, empty strings and false, and these defaults are
                // still sent.
                int userId = loginRef.getInt("userId", -1);
                String userType = loginRef.getString("userType", "");
                String email = loginRef.getString("email", "");
                boolean isLoginAdmin = loginRef.getBoolean("isAdmin", false);

                String deviceOsVersion = (String) deviceInfo.osRelease;
                String deviceBrandModel = (String) deviceInfo.deviceModel;
                String deviceIpAddress = deviceInfo.getIpAddress();

                StringBuilder builder = new StringBuilder();

                builder.append("userId=").append(String.valueOf(userId));
                builder.append("&userType=").append(userType);
                builder.append("&email=").append(email);
                builder.append("&versionCode=").append(String.valueOf(35));
                builder.append("&versionName=").append("14.0.6");
                builder.append("&deviceType=").append("Android");
                builder.append("&deviceOsVersion=").append(deviceOsVersion);
                builder.append("&brandModel=").append(deviceBrandModel);
                builder.append("&ipAddress=").append(deviceIpAddress);
                builder.append("&isAdmin=").append(String.valueOf(isLoginAdmin));
                // The trailing & joins the session flag. With no saved form the string ends
                // "...&isAdmin=false&searchAupairSession=false"; with form data a=1 it ends
                // "...&searchAupairSession=true&a=1".
                builder.append("&");

                SharedPreferences searchSession = activity.getSharedPreferences("searchAupairSession", Context.MODE_PRIVATE);

                // formData is appended as it is stored, so it must already be in
                // key=value&key=value form to sit beside the other parameters.
                String sessionQueryData = searchSession.getString("formData", "");

                if(!sessionQueryData.isEmpty()){

                    builder.append("searchAupairSession=").append(String.valueOf(true));
                    builder.append("&").append(sessionQueryData);

                }else{
                    builder.append("searchAupairSession=").append(String.valueOf(false));
                }

                // The URL is built and loaded only when NetworkMonitor reports a connection.
                // Otherwise the content area is shown and UiTask mode 6 is run on the UI thread.
                if (NetworkMonitor.getInstance(activity).connected) {

                    try {

                        // The string goes through UrlParamEncoder.encode and then UTF-8
                        // percent-encoding, so characters such as & or = in it cannot split the
                        // query value.
                        encLinkBuilder.append(
                                URLEncoder.encode(UrlParamEncoder.encode(builder.toString()), "UTF-8")
                        );

                        logBuilder.append("REQUESTED URL : ").append(encLinkBuilder.toString()).append(" {newLine}");
                        webView.loadUrl(encLinkBuilder.toString());

                    } catch (Exception e) {
                        // On failure the stack trace, connection type and network type are added
                        // to logBuilder. Nothing is loaded, and the loader and content visibility
                        // are left as they were.
                        StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        logBuilder.append("CONNECTION TYPE : ");
                        ErrorLogger.appendConnectionType(deviceInfo, logBuilder, "{newLine}");
                        logBuilder.append("NETWORK TYPE : ");
                        ErrorLogger.appendNetworkType(deviceInfo, logBuilder, "{newLine}");
                        ErrorLogger.appendException(logBuilder, "EXCEPTION:- ", sw, " {newLine}");
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);

                    // Checked again before handing work to the UI thread, so a destroyed or
                    // finishing activity is not given the task.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        activity.runOnUiThread(new UiTask(6, this));
                    }
                }
            }
        }
    }

    @Override
    public final void t(int requestCode, int resultCode, Intent data) {
        super.t(requestCode, resultCode, data);
        // Only request code 100 returning RESULT_OK with the action aupairSearchResultRefresh is
        // handled; every other result is ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String action = data != null ? data.getStringExtra("action") : null;
            if (action != null) {
                if ("aupairSearchResultRefresh".equals(action)) {
                    // webView stays null until the view has been set up, so a refresh arriving
                    // earlier is skipped instead of failing.
                    if (webView != null) {
                        //reset to initial UI state
                        contentLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        // Repeats the first-load state: loader shown, content hidden, then a fresh
                        // request that picks up any updated saved search form.
                        loadSearchUrl();
                    }
                }
            }
        }
    }

    @Override
    public final void A() {
        J = true;
    }

    @Override
    public final void B() {
        J = true;
    }

    @Override
    public final void C(Bundle outState) {}
}
