/*
 * Shows one web address in a WebView under a custom white action bar with reload and close
 * buttons. onCreate configures the view, JavaScript, DOM storage, cookies, a JavaScript bridge and
 * the page and chrome clients. It then loads the url extra supplied by MainActivity.onResult
 * through loadUrl. loadUrl loads the page only when NetworkMonitor reports a connection; otherwise
 * it swaps the spinner for the error panel, whose retry button uses WebViewClickListener. A file
 * chooser launcher and a pending ValueCallback are kept in fields, and onDestroy completes any
 * pending callback before destroying the WebView.
 */
package com.welsaTor;

import app.contactus.submit.MultiTaskCallback;

import app.logging.ErrorLogger;

import app.device.DeviceHelper;

import M3.d_2;

import app.ui.NoInternetTask;
import app.ui.WebViewClickListener;
import app.ui.WebViewFileChooserClient;
import app.ui.FormJsBridge;
import app.ui.MultiTaskHandler;
import app.ui.PageLoadClient;
import app.ui.BackPressCallback;

import P.g0_2;
import P.h0;
import P.j0_2;
import P.k0_2;
import P.z_2;

import app.network.NetworkMonitor;

import c.m_2;

import e.e_2;

import h.k_2;

import m2.f_2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WebViewActivity extends appcompat.DashboardHolder {
    /**
     * Assigned 0 in the static initializer and never changed in this class.
     */
    public static final int REQUEST_CODE;
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout errorPanel;
    public ImageView retryButton;
    public String currentUrl;
    public e_2 fileChooserLauncher;
    /**
     * Holds a pending file chooser result callback; onDestroy answers it with null and then clears
     * it.
     */
    public ValueCallback fileChooserCallback;
    public StringBuilder logBuffer;

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        m_2.a(this);
        setContentView(R.layout.activity_web_view);
        Window window = getWindow();
        f_2 decorController = new f_2(getWindow().getDecorView());
        int sdkInt = Build.VERSION.SDK_INT;
        (sdkInt >= 35 ? new k0_2(window, decorController)
                : sdkInt >= 30 ? new j0_2(window, decorController)
                : sdkInt >= 26 ? new h0(window, decorController)
                : new g0_2(window, decorController)).Z(true);
        View rootView = findViewById(R.id.main);
        MultiTaskHandler multiTaskHandler = new MultiTaskHandler(3);
        z_2.m(rootView, multiTaskHandler);
        // Configured only when the activity has an action bar. The custom view replaces the
        // default title with fixed text plus reload and close buttons, which WebViewClickListener
        // tells apart by codes 0 and 1.
        d_2 actionBar = q();
        if (actionBar != null) {
            actionBar.c0();
            actionBar.d0();
            actionBar.b0(false);
            actionBar.g0();

            actionBar.Y(new ColorDrawable(Color.WHITE));

            LayoutInflater inflater = LayoutInflater.from(this);
            View customActionBar = inflater.inflate(R.layout.web_action_bar, null);

            ImageView reloadButton = customActionBar.findViewById(R.id.actionBarReload);
            reloadButton.setVisibility(View.VISIBLE);
            reloadButton.setOnClickListener(new WebViewClickListener(this, 0));
            TextView titleText = customActionBar.findViewById(R.id.actionBarTitle);
            titleText.setText("Aupair.com (Web)");
            ImageView closeButton = customActionBar.findViewById(R.id.actionBarClose);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new WebViewClickListener(this, 1));
            actionBar.Z(customActionBar);
        }
        this.logBuffer = new StringBuilder();
        logBuffer.append("### {newLine}");
        logBuffer.append("FILE : WebViewActivity.java {newLine}");
        logBuffer.append("CALLED FROM CONTEXT/ACTIVITY : ");
        logBuffer.append("WebViewActivity");
        logBuffer.append(" {newLine}");

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        errorPanel = findViewById(R.id.contentLayout);
        retryButton = findViewById(R.id.reload_button);
        // Starts in the loading state: spinner shown and error panel hidden. loadUrl reverses both
        // when there is no connection.
        progressBar.setVisibility(View.VISIBLE);
        errorPanel.setVisibility(View.GONE);
        // Created during onCreate; MultiTaskCallback receives code 7.
        fileChooserLauncher = (e_2) this.m(new MultiTaskCallback(7, this), new f.d_2(3));
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        // Exposes FormJsBridge to page scripts under the name AndroidInterface, which only works
        // because JavaScript is enabled above.
        webView.addJavascriptInterface(new FormJsBridge(this), "AndroidInterface");
        // Prefixes the default user agent with "AndroidWebView - ", so servers can tell requests
        // that come from this view.
        webView.getSettings().setUserAgentString("AndroidWebView - " + webView.getSettings().getUserAgentString());
        webView.setWebViewClient(new PageLoadClient(10, this));
        webView.setWebChromeClient(new WebViewFileChooserClient(this));
        retryButton.setOnClickListener(new WebViewClickListener(this, 2));
        // Without the url extra nothing loads, and the spinner stays visible.
        currentUrl = getIntent().getStringExtra("url");
        if (currentUrl != null) {
            loadUrl(currentUrl);
        }
        k().a(this, new BackPressCallback(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home steps back in page history when it can, and always returns true so it never closes
        // the activity.
        if (menuItem.getItemId() == android.R.id.home) {
            if (webView != null && webView.canGoBack()) webView.goBack();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The requested address is logged into logBuffer before loading. If loading throws, the stack
     * trace and the connection and network types are appended instead.
     */
    public final void loadUrl(String urlString) {
        DeviceHelper networkHelperUrl = new DeviceHelper(this);
        getSharedPreferences("Login", 0);
        if (NetworkMonitor.getInstance(this).connected) {
            try {
                logBuffer.append("REQUESTED URL : ").append(urlString).append(" {newLine}");
                webView.loadUrl(urlString);
            } catch (Exception e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                logBuffer.append("CONNECTION TYPE : ").append(networkHelperUrl.getNetworkType()).append("{newLine}");
                logBuffer.append("NETWORK TYPE : ").append(networkHelperUrl.getNetworkGeneration()).append("{newLine}");
                ErrorLogger.appendLine(logBuffer, "EXCEPTION:- ", sw, " {newLine}");
            }
        } else {
            progressBar.setVisibility(View.GONE);
            errorPanel.setVisibility(View.VISIBLE);
            // The no-internet task is posted only while the activity is alive, so it never runs
            // against a finishing screen.
            if (!isDestroyed() && !isFinishing()) {
                runOnUiThread(new NoInternetTask(networkHelperUrl, 5));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // A pending file chooser callback receives null, which a WebView treats as a cancelled
        // pick, so the page is not left waiting.
        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
        // The WebView is destroyed and set to null before super.onDestroy. The null lets the check
        // in onOptionsItemSelected skip it afterwards.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
