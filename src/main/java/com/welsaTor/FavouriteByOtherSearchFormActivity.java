/*
 * Opens the "Filter - Favourited Me" search form as a web page in a WebView, handing it the user's
 * login fields, device details and any saved filter state. onCreate sets the status bar and title
 * bar, attaches an insets listener, and prepares the WebView with a script bridge and page client
 * before calling loadSearchUrl. loadSearchUrl joins the values into one "key=value&..." string,
 * appends the "searchFavByOtherSession" form data when present, encodes the result into the page's
 * query value and loads it. When offline, it shows contentLayout and posts a no-internet task.
 * Because loadSearchUrl appends to logBuilder, it relies on onCreate having created it.
 */
package com.welsaTor;

import app.logging.ErrorLogger;

import app.device.DeviceHelper;

import actionbar.SupportActionBar;

import app.ui.NoInternetTask;
import app.ui.MultiTaskHandler;
import app.ui.FavouriteSearchFormClickListener;
import app.ui.FormMessageBridge;
import app.ui.PageLoadClient;

import systembars.WindowInsetsControllerBase;
import systembars.WindowInsetsControllerApi26;
import systembars.WindowInsetsControllerApi30;
import systembars.WindowInsetsControllerApi35;
import systembars.ViewInsetsCompat;

import app.network.NetworkMonitor;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

public class FavouriteByOtherSearchFormActivity extends DashboardHolder
{
    public static final int DEFAULT_VALUE = 0;
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    public ImageView reloadButton;
    /**
     * Text record with "{newLine}" markers between entries; null until onCreate creates it.
     */
    public StringBuilder logBuilder;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);
        // This screen shares its layout with FavouriteByMeSearchFormActivity, which is why the
        // WebView and spinner are looked up by the FavSearch ids below.
        setContentView(R.layout.favourite_search_form_page);

        final Window window = getWindow();
        final View decorView = getWindow().getDecorView();
        final SettingsHelper settingsHelper = new SettingsHelper(decorView);

        // Status bar appearance, through the controller matching the running API level
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM)
        {
            new WindowInsetsControllerApi35(window, settingsHelper).setLightStatusBars(true);

        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R)
        {
            new WindowInsetsControllerApi30(window, settingsHelper).setLightStatusBars(true);

        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            // The first true test wins, checking from newest down: an API 28 device skips the 35
            // and 30 branches and gets the API 26 controller here.
            new WindowInsetsControllerApi26(window, settingsHelper).setLightStatusBars(true);

        } else
        {
            new WindowInsetsControllerBase(window, settingsHelper).setLightStatusBars(true);
        }

        final View rootView = findViewById(R.id.main);

        ViewInsetsCompat.setInsetsListener(rootView, new MultiTaskHandler(0));


        SupportActionBar supportActionBar = getTitleBar();

        // When there is no action bar, the toolbar block is skipped and setup continues below.
        if (supportActionBar != null)
        {
            supportActionBar.enableCustomView();
            supportActionBar.hideHomeIcon();
            supportActionBar.setTitleVisible(false);

            supportActionBar.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));

            final LayoutInflater inflater = LayoutInflater.from(this);
            View customView = inflater.inflate(R.layout.custom_toolbar, null);

            ImageView mToolbarBackButton = customView.findViewById(R.id.mToolbarBackButton);
            mToolbarBackButton.setVisibility(View.GONE);

            ImageView mToolbarInfoButton = customView.findViewById(R.id.mToolbarInfoButton);
            mToolbarInfoButton.setVisibility(View.VISIBLE);
            mToolbarInfoButton.setOnClickListener(new FavouriteSearchFormClickListener(this,0));

            TextView mToolbarTitle = customView.findViewById(R.id.mToolbarTitle);
            mToolbarTitle.setText("Filter - Favourited Me");

            supportActionBar.setCustomView(customView);
        }
        logBuilder = new StringBuilder("### " + "{newLine}");
        logBuilder.append("FILE : FavouriteByOtherSearchFormActivity.java" + " {newLine}");
        logBuilder.append("CALLED FROM CONTEXT/ACTIVITY : " + FavouriteByOtherSearchFormActivity.class.getSimpleName() + " {newLine}");

        webView = findViewById(R.id.webViewFavSearch);
        progressBar = findViewById(R.id.progressBarFavSearch);
        contentLayout = findViewById(R.id.contentLayout);
        reloadButton = findViewById(R.id.reload_button);

        // Loading state until a page arrives; in this class only the offline branch of
        // loadSearchUrl swaps it back.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Added before any page is loaded, because a JavaScript interface is injected only into
        // pages loaded after registration; scripts see it as AndroidInterface.
        webView.addJavascriptInterface(new FormMessageBridge(this), "AndroidInterface");
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PageLoadClient(9,this));
        webView.setWebChromeClient(new WebChromeClient());

        reloadButton.setOnClickListener(new FavouriteSearchFormClickListener(this,1));

        // Runs after every field is assigned, since loadSearchUrl reads webView, progressBar,
        // contentLayout and logBuilder.
        loadSearchUrl();


    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Home closes the screen outright; WebView history is not consulted.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh request from the current preferences on each call; only logBuilder keeps
     * growing across calls.
     */
    public final void loadSearchUrl()
    {
        StringBuilder urlBuilder = new StringBuilder("https://www.portal.example/android/v5/webViewPages/app-favouriteByOther-search-form.php?query=");
        DeviceHelper deviceHelper = new DeviceHelper(this);

        // Without stored login data, userId is -1, userType and email are empty, and isAdmin is
        // false; these defaults are still sent.
        int userId = getSharedPreferences("Login", MODE_PRIVATE).getInt("userId", -1);
        String userType = getSharedPreferences("Login", MODE_PRIVATE).getString("userType", "");
        String email = getSharedPreferences("Login", MODE_PRIVATE).getString("email", "");
        boolean isAdmin = getSharedPreferences("Login", MODE_PRIVATE).getBoolean("isAdmin", false);
        String deviceOsVersion = (String) deviceHelper.osRelease;
        String brandModel = (String) deviceHelper.deviceModel;
        String ipAddress = deviceHelper.getIpAddress();

        StringBuilder paramsBuilder = new StringBuilder();
        paramsBuilder.append("userId=").append(String.valueOf(userId));
        // Uri.encode escapes reserved characters so a value cannot break the pair list; "x y&z"
        // becomes "x%20y%26z".
        paramsBuilder.append("&userType=").append(Uri.encode(userType));
        paramsBuilder.append("&email=").append(Uri.encode(email));
        paramsBuilder.append("&versionCode=").append(String.valueOf(35));
        paramsBuilder.append("&versionName=").append("14.0.6");
        paramsBuilder.append("&deviceType=").append("Android");
        paramsBuilder.append("&deviceOsVersion=").append(deviceOsVersion);
        paramsBuilder.append("&brandModel=").append(brandModel);
        paramsBuilder.append("&ipAddress=").append(ipAddress);
        paramsBuilder.append("&isAdmin=").append(String.valueOf(isAdmin));
        // The trailing & makes the session flag a separate pair:
        // "...&isAdmin=false&searchFavByOtherSession=false".
        paramsBuilder.append("&");


        SharedPreferences sharedPreferences = getSharedPreferences(
                "searchFavByOtherSession",
                MODE_PRIVATE
        );
        String existingData = sharedPreferences.getString(
                "formData",
                ""
        );

        // Saved form data is appended as is and must already be &-joined pairs; formData "age=25"
        // yields "...&searchFavByOtherSession=true&age=25".
        if (!existingData.isEmpty())
        {
            paramsBuilder.append("searchFavByOtherSession=").append(String.valueOf(true)).append("&").append(existingData);
        } else
        {
            paramsBuilder.append("searchFavByOtherSession=").append(String.valueOf(false));
        }

        // The connected field of the NetworkMonitor instance alone chooses between loading and the
        // offline path.
        if (NetworkMonitor.getInstance(this).connected)
        {
            try
            {
                // The query is encoded first, then URL-encoded into the page address
                String encryptFullUrl = UrlParamEncoder.encode(paramsBuilder.toString());
                // URLEncoder.encode declares a checked UnsupportedEncodingException, hence the
                // try. After the append, urlBuilder and requestUrl hold the same full address.
                String requestUrl = urlBuilder.append(new StringBuilder(URLEncoder.encode(encryptFullUrl, "UTF-8")).toString()).toString();

                logBuilder.append("REQUESTED URL : " + urlBuilder.toString() + " {newLine}");
                webView.loadUrl(requestUrl);


            } catch (Exception e)
            {
                // Any failure in encoding or loading lands here: the stack trace text is recorded
                // with the connection and network type. No page loads, and the spinner stays
                // visible.
                StringWriter errors = new StringWriter();
                e.printStackTrace(new PrintWriter(errors));
                logBuilder.append("CONNECTION TYPE : " + deviceHelper.getNetworkType() + "{newLine}");
                logBuilder.append("NETWORK TYPE : " + deviceHelper.getNetworkGeneration() + "{newLine}");
                ErrorLogger.appendParts(logBuilder, "EXCEPTION:- ", errors, " {newLine}");
            }
        } else
        {
            // Offline: the spinner is hidden and contentLayout is shown instead of a page.
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            // The task is posted only if the activity is neither destroyed nor finishing; on the
            // UI thread, runOnUiThread runs it immediately.
            if (!isDestroyed() && !isFinishing())
            {
                runOnUiThread(new NoInternetTask(deviceHelper,4));
            }
        }
    }

}
