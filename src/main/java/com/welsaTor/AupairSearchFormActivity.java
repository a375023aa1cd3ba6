/*
 * Hosts the au pair search filter page in a WebView. onCreate turns on edge-to-edge, picks a
 * status bar controller by API level, sets up the custom toolbar, enables JavaScript with the
 * "AndroidInterface" bridge and then calls loadSearchForm. loadSearchForm builds a parameter
 * string from the stored login, device details and any saved filter, encodes it twice and loads it
 * only when NetworkMonitor reports a connection; otherwise it shows the offline layout. logBuilder
 * is the diagnostic trace that both methods write to, so onCreate has to create it before
 * loadSearchForm runs. onDestroy tears the WebView down and clears the field.
 */
package com.welsaTor;

import app.contactus.submit.InsetsListener;

import app.logging.ErrorLogger;

import app.device.DeviceHelper;

import actionbar.SupportActionBar;

import app.ui.NoInternetTask;
import app.ui.AupairSearchFormClickListener;
import app.ui.SearchFormBridge;
import app.ui.PageLoadClient;
import app.ui.BackPressCallback;

import systembars.WindowInsetsControllerBase;
import systembars.WindowInsetsControllerApi26;
import systembars.WindowInsetsControllerApi30;
import systembars.WindowInsetsControllerApi35;
import systembars.ViewInsetsCompat;

import app.network.NetworkMonitor;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import edgetoedge.EdgeToEdgeHelper;

import appcompat.DashboardHolder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

import helpers.SettingsHelper;

import encoding.UrlParamEncoder;

/**
 * The family's au pair search filter form (twin of FamilySearchFormActivity): a WebView page whose
 * AndroidInterface.postFormMessage stores the filter in "searchAupairSession" and returns the
 * "aupairSearchResultRefresh" action to AupairSearchResultFragment.
 */
public class AupairSearchFormActivity extends DashboardHolder
{
    /**
     * Also used as the colour of the home indicator drawable; colour int 0 is fully transparent,
     * so the default up arrow draws nothing.
     */
    public static final int DEFAULT_CODE = 0;
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout offlineLayout;
    public ImageView reloadButton;
    /**
     * Uses "{newLine}" markers instead of real line breaks; it grows across onCreate and every
     * loadSearchForm call and is never cleared.
     */
    public StringBuilder logBuilder;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);
        // The code below dereferences the views with ids main, webView, progressBar, contentLayout
        // and reload_button without null checks, so this layout must contain all of them.
        setContentView(R.layout.family_search_form_page);

        final Window window = getWindow();
        final SettingsHelper settingsHelper = new SettingsHelper(window.getDecorView());

        // Newest level is tested first because each older condition also holds on newer devices;
        // reordering would give an Android 15 device the API 26 controller.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            new WindowInsetsControllerApi35(window, settingsHelper).setLightStatusBars(true);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
        {
            new WindowInsetsControllerApi30(window, settingsHelper).setLightStatusBars(true);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            new WindowInsetsControllerApi26(window, settingsHelper).setLightStatusBars(true);
        } else
        {
            new WindowInsetsControllerBase(window, settingsHelper).setLightStatusBars(true);
        }

        ViewInsetsCompat.setInsetsListener(findViewById(R.id.main), new InsetsListener(17));

        SupportActionBar supportActionBar = getTitleBar();
        // When there is no title bar, the whole toolbar setup is skipped, including the info
        // button, and the page still loads.
        if (supportActionBar != null)
        {
            supportActionBar.enableCustomView();
            supportActionBar.hideHomeIcon();
            supportActionBar.setTitleVisible(false);
            supportActionBar.enableHomeButton();
            supportActionBar.setHomeIndicator(new ColorDrawable(DEFAULT_CODE));
            supportActionBar.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));

            // Inflating with a null parent drops the root's layout_* attributes until
            // setCustomView attaches the view.
            View customView = LayoutInflater.from(this).inflate(R.layout.custom_toolbar, null);

            ImageView mToolbarBackButton = customView.findViewById(R.id.mToolbarBackButton);
            // The toolbar back arrow stays hidden; back is handled by the home menu item and the
            // BackPressCallback registered at the end of onCreate.
            mToolbarBackButton.setVisibility(View.GONE);

            ImageView mToolbarInfoButton = customView.findViewById(R.id.mToolbarInfoButton);
            mToolbarInfoButton.setVisibility(View.VISIBLE);
            mToolbarInfoButton.setOnClickListener(new AupairSearchFormClickListener(this, 0));

            TextView mToolbarTitle = customView.findViewById(R.id.mToolbarTitle);
            mToolbarTitle.setText("Search Filter");

            supportActionBar.setCustomView(customView);
        }
        // Must run before loadSearchForm, which appends to this builder; calling loadSearchForm
        // first would throw a NullPointerException.
        logBuilder = new StringBuilder("### " + "{newLine}");
        logBuilder.append("FILE : AupairSearchFormActivity.java" + " {newLine}");
        logBuilder.append("CALLED FROM CONTEXT/ACTIVITY : " + AupairSearchFormActivity.class.getSimpleName() + " {newLine}");

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        offlineLayout = findViewById(R.id.contentLayout);
        reloadButton = findViewById(R.id.reload_button);

        // Starts in the loading state; loadSearchForm swaps these two views only on the offline
        // path.
        progressBar.setVisibility(View.VISIBLE);
        offlineLayout.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registered before loadUrl because an injected object only appears in JavaScript after
        // the next page load.
        webView.addJavascriptInterface(new SearchFormBridge(this), "AndroidInterface");
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PageLoadClient(1, this));
        webView.setWebChromeClient(new WebChromeClient());

        reloadButton.setOnClickListener(new AupairSearchFormClickListener(this, 1));

        loadSearchForm();

        // The callback is registered with this activity as its lifecycle owner.
        getBackDispatcher().addCallback(this, new BackPressCallback(this, 0));
    }

    @Override
    public final void onDestroy()
    {
        // Calls stopLoading, onPause and removeAllViews before destroy, because the WebView can't
        // be used after destroy; nulling the field lets this guard skip a second teardown.
        if (webView != null)
        {
            webView.stopLoading();
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // The tap is consumed even when the WebView has no history, so nothing else handles it; a
        // home tap only steps back inside the page.
        if (item.getItemId() == android.R.id.home)
        {
            if (webView.canGoBack())
                webView.goBack();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadSearchForm()
    {
        // The only query value is appended to this prefix once it has been encoded.
        StringBuilder urlBuilder = new StringBuilder("https://www.portal.example/android/v5/webViewPages/app-aupair-search-form.php?query=");
        DeviceHelper deviceHelper = new DeviceHelper(this);

        // Without a stored login the request still goes out, with userId -1 and empty userType and
        // email.
        SharedPreferences login = getSharedPreferences("Login", MODE_PRIVATE);
        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append("userId=").append(String.valueOf(login.getInt("userId", -1)));
        paramsBuilder.append("&userType=").append(login.getString("userType", ""));
        paramsBuilder.append("&email=").append(login.getString("email", ""));
        // The version fields are fixed literals, not read from the installed package.
        paramsBuilder.append("&versionCode=").append(String.valueOf(35));
        paramsBuilder.append("&versionName=").append("14.0.6");
        paramsBuilder.append("&deviceType=").append("Android");
        paramsBuilder.append("&deviceOsVersion=").append((String) deviceHelper.osRelease);
        paramsBuilder.append("&brandModel=").append((String) deviceHelper.deviceModel);
        paramsBuilder.append("&ipAddress=").append(deviceHelper.getIpAddress());
        paramsBuilder.append("&isAdmin=").append(String.valueOf(login.getBoolean("isAdmin", false)));
        // This "&" separates isAdmin from the searchAupairSession flag that follows.
        paramsBuilder.append("&");

        // A saved filter is sent back so the form can show it
        String existingData = getSharedPreferences("searchAupairSession", MODE_PRIVATE).getString("formData", "");
        // Example: formData "age=20&country=DE" gives the tail
        // "searchAupairSession=true&age=20&country=DE"; with no saved data the tail is
        // "searchAupairSession=false".
        if (!existingData.isEmpty())
        {
            // The saved data is appended as it is, so it must already be in "name=value&..." form;
            // the values are not escaped here.
            paramsBuilder.append("searchAupairSession=").append(String.valueOf(true)).append("&").append(existingData);
        } else
        {
            paramsBuilder.append("searchAupairSession=").append(String.valueOf(false));
        }

        // Reads a cached flag that NetworkCallback keeps up to date, not a live probe.
        if (NetworkMonitor.getInstance(this).connected)
        {
            try
            {
                // Standard Base64 can contain '+', '/' and '=', so its output is URL-encoded
                // again. Example: "userId=1" becomes "dXNlcklkPTE=" and then "dXNlcklkPTE%3D".
                String encryptFullUrl = UrlParamEncoder.encode(paramsBuilder.toString());
                urlBuilder.append(URLEncoder.encode(encryptFullUrl, "UTF-8"));
                logBuilder.append("REQUESTED URL : " + urlBuilder.toString() + " {newLine}");
                webView.loadUrl(urlBuilder.toString());
            } catch (Exception e)
            {
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                logBuilder.append("CONNECTION TYPE : " + deviceHelper.getNetworkType() + "{newLine}");
                logBuilder.append("NETWORK TYPE : " + deviceHelper.getNetworkGeneration() + "{newLine}");
                ErrorLogger.appendParts(logBuilder, "EXCEPTION:- ", errors, " {newLine}");
            }
        } else
        {
            // Offline: the progress bar gives way to the offline layout with its reload button.
            progressBar.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
            // The notice is posted only while the activity is alive; runOnUiThread runs it at once
            // when called on the UI thread.
            if (!isDestroyed() && !isFinishing())
            {
                runOnUiThread(new NoInternetTask(deviceHelper, 2));
            }
        }
    }
}
