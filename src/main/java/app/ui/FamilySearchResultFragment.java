/*
 * Shows a web search page inside the Aupair dashboard and builds its address from stored login,
 * device and search-form data. v reads the base address from the arguments. F wires the WebView,
 * progress bar and toolbar, then either restores saved WebView state or calls loadSearchUrl, which
 * packs everything into one encoded query value. While a request is pending the spinner is shown
 * and the content hidden. The offline path undoes that swap, and a refresh result in t repeats it.
 * sbLogs is static, so every F call replaces the log that all instances share.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import app.contactus.submit.InsetsListener;
import app.device.DeviceHelper;
import app.logging.ErrorLogger;
import app.network.NetworkMonitor;
import encoding.UrlParamEncoder;
import tasks.UiTask;
import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

public class FamilySearchResultFragment extends t0.s_2
{
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    public ImageView imgSearchIcon;

    /**
     * Static and restarted with a fresh header each time F runs. loadSearchUrl appends to it, so
     * it must be created by F before any load.
     */
    public static StringBuilder sbLogs;
    /**
     * Set in v from the "web_url" argument. If there are no arguments it stays null, and the
     * append in loadSearchUrl then writes the text null in its place.
     */
    public String strWebUrl;
    public DeviceHelper deviceInfo;

    @Override
    public final void v(Bundle bundle)
    {
        super.v(bundle);
        if (m != null)
        {
            strWebUrl = m.getString("web_url");
        }
    }

    @Override
    public final View w(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_family_search, viewGroup, false);
    }

    @Override
    public final void F(View view, Bundle bundle)
    {
        P.z_2.m(view, new InsetsListener(26));

        // Must exist before loadSearchUrl, which reads osRelease, deviceModel and the IP address
        // from it.
        deviceInfo = new DeviceHelper(J());

        sbLogs = new StringBuilder("### {newLine}");
        sbLogs.append("FILE : FamilySearchResultFragment.java {newLine}");
        sbLogs.append("CALLED FROM CONTEXT/ACTIVITY : ").append(J()).append(" {newLine}");

        // Looked up on the activity from h(), not on the fragment view, so this changes the
        // dashboard's own title text.
        TextView tvHeading = h().findViewById(R.id.tv_person_name);
        tvHeading.setText("Search Family");
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        contentLayout = view.findViewById(R.id.contentLayout);
        imgSearchIcon = view.findViewById(R.id.imgSearch);

        // Starts in the loading state: spinner shown, content hidden. The offline branch of
        // loadSearchUrl reverses this directly.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebViewClient(new PageLoadClient(5, this));
        webView.setWebChromeClient(new JsWebChromeClient(3));
        imgSearchIcon.setOnClickListener(new VisibilityClickListener(this, 1));

        setupToolbar();

        // C writes nothing to the bundle, so a bundle without this key falls through to
        // loadSearchUrl and the page is fetched again instead of being restored.
        if (bundle != null && bundle.containsKey("FamilySearchResultWebViewState"))
        {
            webView.restoreState(bundle.getBundle("FamilySearchResultWebViewState"));
        }
        else
        {
            loadSearchUrl();
        }
    }

    public final void setupToolbar()
    {
        // Each guard returns silently: when p() is false, when the activity is missing or
        // finishing, or when the dashboard's currentFragment is not a FamilySearchResultFragment.
        // The toolbar is therefore rewired only for the fragment being shown.
        if (!p()) return;
        Activity activity = h();
        if (activity == null || activity.isFinishing()) return;

        AupairDashboardActivity dashboard = (AupairDashboardActivity) activity;
        if (!(dashboard.currentFragment instanceof FamilySearchResultFragment)) return;

        if (activity instanceof AupairDashboardActivity)
        {
            ((TextView) dashboard.findViewById(R.id.tv_person_name)).setText("Search Family");
            ((ImageView) dashboard.findViewById(R.id.notification)).setVisibility(View.GONE);
            ((TextView) dashboard.findViewById(R.id.badge)).setVisibility(View.GONE);
            ((RelativeLayout) dashboard.findViewById(R.id.badgeRL)).setVisibility(View.GONE);
        }
        if (!p()) return;

        t0.v_2 currentActivity = h();
        if (currentActivity == null || currentActivity.isFinishing() ||
                !(currentActivity instanceof AupairDashboardActivity)) return;

        AupairDashboardActivity dashboardActivity = (AupairDashboardActivity) currentActivity;

        // Both listeners receive this fragment, so the dashboard's search and menu buttons act on
        // this instance until another fragment sets its own listeners.
        dashboardActivity.setSearchListener(new SwitchingClickListener(this, 0, currentActivity));
        dashboardActivity.setMenuListener(new VisibilityClickListener(this, 0));
    }

    public final void loadSearchUrl() {
        if (!p()) return;
        t0.v_2 activity = h();
        if (activity == null || activity.isFinishing()) return;

        // The final address is the base URL, then "?query=", then a single encoded value holding
        // every parameter.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(strWebUrl);
        strBuilder.append("?query=");

        SharedPreferences pref = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // A missing login still produces a request, sending the defaults -1, empty strings and
        // false.
        int userId = pref.getInt("userId", -1);
        String userType = pref.getString("userType", "");
        String email = pref.getString("email", "");
        boolean isAdmin = pref.getBoolean("isAdmin", false);

        String os = (String) deviceInfo.osRelease;
        String deviceModel = (String) deviceInfo.deviceModel;
        String ipAddress = deviceInfo.getIpAddress();

        // Every pair ends with "&"; for example, userId 42 gives "userId=42&". The string ends
        // either with "searchFamilySession=false" or with "searchFamilySession=true&" followed
        // directly by the stored formData text.
        StringBuilder valueBuilder = new StringBuilder();
        valueBuilder.append("userId=").append(String.valueOf(userId)).append("&");
        valueBuilder.append("userType=").append(userType).append("&");
        valueBuilder.append("email=").append(email).append("&");
        valueBuilder.append("versionCode=").append(String.valueOf(35)).append("&");
        valueBuilder.append("versionName=").append("14.0.6").append("&");
        valueBuilder.append("deviceType=").append("Android").append("&");
        valueBuilder.append("deviceOsVersion=").append(os).append("&");
        valueBuilder.append("brandModel=").append(deviceModel).append("&");
        valueBuilder.append("ipAddress=").append(ipAddress).append("&");
        valueBuilder.append("isAdmin=").append(String.valueOf(isAdmin)).append("&");

        SharedPreferences prefSearchFamilySession = activity.getSharedPreferences("searchFamilySession", Context.MODE_PRIVATE);
        String formData = prefSearchFamilySession.getString("formData", "");
        // An empty formData string counts as no saved session, so the flag is sent as false and
        // nothing follows it.
        if (!formData.isEmpty()) {
            valueBuilder.append("searchFamilySession=").append(String.valueOf(true)).append("&");
            valueBuilder.append(formData);
        }
        else {
            valueBuilder.append("searchFamilySession=").append(String.valueOf(false));
        }

        String strEncryptValue;
        // The page is requested only when NetworkMonitor reports connected. Otherwise no load is
        // attempted.
        if (NetworkMonitor.getInstance(activity).connected)
        {
            try
            {
                // Two steps: UrlParamEncoder.encode transforms the whole parameter string, then
                // URLEncoder escapes its output in UTF-8 so that any reserved characters in it
                // stay within one query value.
                strEncryptValue = UrlParamEncoder.encode(valueBuilder.toString());
                String encodedURL = URLEncoder.encode(strEncryptValue, "UTF-8");

                strBuilder.append(encodedURL);

                // Logs
                sbLogs.append("REQUESTED URL : ").append(strBuilder.toString()).append(" {newLine}");

                // The full address is written to sbLogs before loading, so the log holds the
                // encoded user data too.
                webView.loadUrl(strBuilder.toString());
            }
            catch (Exception exception)
            {
                // On failure nothing is loaded and the spinner stays visible. The stack trace is
                // captured as text and appended to sbLogs along with the connection and network
                // types.
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                exception.printStackTrace(printWriter);

                // Logs
                ErrorLogger.appendConnectionType(deviceInfo, sbLogs.append("CONNECTION TYPE : "), "{newLine}");
                ErrorLogger.appendNetworkType(deviceInfo, sbLogs.append("NETWORK TYPE : "), "{newLine}");
                ErrorLogger.appendException(sbLogs, "EXCEPTION:- ", stringWriter, " {newLine}");
            }
        }
        else
        {
            // Offline, the spinner is hidden and the content shown first, then UiTask(8, this) is
            // queued on the UI thread.
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);

            activity.runOnUiThread(new UiTask(8, this));
        }
    }

    @Override
    public final void t(int requestCode, int resultCode, Intent data) {
        super.t(requestCode, resultCode, data);
        // A reload happens only for request code 100, RESULT_OK, the action
        // "familySearchResultRefresh" and a non-null webView. Every other result is ignored apart
        // from the super call.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String action = null;
            if (data != null) {
                action = data.getStringExtra("action");
            }
            if (action != null && "familySearchResultRefresh".equals(action) && webView != null) {
                contentLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loadSearchUrl();
            }
        }
    }

    @Override
    public final void A() {
        // A and B only set J to true and call no superclass method.
        J = true;
    }

    @Override
    public final void B() {
        J = true;
    }

    @Override
    public final void C(Bundle bundle) {
        // web view state is not written to the bundle
    }
}
