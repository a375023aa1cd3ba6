/*
 * Shows a web dashboard in a WebView and keeps the host activity's shared header in step with it.
 * newInstance stores the page address in a bundle, v copies it into webUrl, and F loads the saved
 * login values, sets up the WebView, observes the view model's unread count, and then either
 * restores a saved WebView state or builds a new request. loadDashboardUrl packs user and device
 * details into one encoded query parameter. updateNotificationBadge writes the unread count into
 * the static notificationCount, which updateHeader reads to show or hide the bell and badge.
 * Notification consent is kept as an integer in a separate preferences file, and 3 is read as the
 * default when nothing is stored.
 */
package app.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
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

import androidx.lifecycle.B_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.auth.SessionHandler;
import app.badge.BadgeUpdater;
import app.contactus.submit.InsetsListener;
import app.contactus.submit.MultiTaskCallback;
import app.contract.ContractCallback;
import app.device.DeviceHelper;
import callbacks.MultiObserver;
import app.handler.DashboardViewModel;
import app.handler.MultiRoleHandler;
import app.logging.ErrorLogger;
import app.network.NetworkMonitor;
import tasks.UiTask;
import encoding.UrlParamEncoder;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

import D.x_2;
import I3.o_2;
import P.z_2;
import h.e_2;
import t0.m_2;
import t0.s_2;

public class AupairDashboardFragment extends s_2 {
    /**
     * Static, so all instances share it. It is set from a non-empty count in
     * updateNotificationBadge, and updateHeader reads it to decide whether the bell, the badge and
     * their layout are shown.
     */
    public static int notificationCount = 0;
    public ImageView bellIcon;
    public TextView badgeCount;
    public RelativeLayout notificationLayout;
    /**
     * Handle on the notificationConsentPrefs file. Several methods reassign it, and
     * saveConsentStatus opens the file itself when this is still null.
     */
    public SharedPreferences consentPrefs;
    public final m_2 activityLauncher = (m_2) I(new MultiTaskCallback(1, this), new ContractCallback(2));
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public ImageView retryButton;
    /**
     * Taken from the web_url entry of m in v. loadDashboardUrl puts it in front of the query, so
     * it has to be set before a request is built.
     */
    public String webUrl;
    /**
     * Holds the last WebView state saved by C, which also stores it in the outgoing bundle under
     * AupairWebDashboardWebViewState.
     */
    public Bundle webViewState;

    public TextView nameLabel;

    public DeviceHelper deviceInfo;
    /**
     * Set to -1 when the Login preferences hold no userId. That value is sent in the query and
     * shown in the header as it is.
     */
    public int userId;
    public String userType, email;
    /**
     * Static, so it is shared across instances, and F starts it afresh on each view setup. Entries
     * are separated with literal {newLine} markers rather than real line breaks.
     */
    public static StringBuilder debugLog;

    public SwipeRefreshLayout swipeRefresh;
    public DashboardViewModel dashboardViewModel;


    /**
     * Creates the fragment with its page address stored under web_url, the same key that v later
     * reads into webUrl.
     */
    public static AupairDashboardFragment newInstance() {
        AupairDashboardFragment fragment = new AupairDashboardFragment();
        Bundle args = new Bundle();
        args.putString("web_url", "https://www.app-service.example/android/v5/webViewPages/getWebDashboard.php");
        fragment.N(args);
        return fragment;
    }

    @Override
    public final void A() {
        super.A();

    }

    @Override
    public final void B() {
        super.B();
        // Works only while p() holds and j() gives a context. It then cancels every notification
        // this app has posted and sets the badge count to 0 through BadgeUpdater.
        if (p()) {
            Context context = j();
            if (context != null) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();

                BadgeUpdater.update(j(), 0);
            }
        }

    }

    @Override
    public final void C(Bundle outState) {
        // Copies the WebView's history and current page into a fresh bundle so F can restore it
        // instead of reloading. Nothing is stored when no WebView has been created yet.
        if (webView != null) {
            webViewState = new Bundle();
            webView.saveState(webViewState);
            outState.putBundle("AupairWebDashboardWebViewState", webViewState);
        }
    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public final void v(Bundle savedInstanceState) {
        super.v(savedInstanceState);
        // When m is null, webUrl keeps its previous value, which is null on a new instance.
        BaseBundle args = m;
        if (args != null) {
            webUrl = args.getString("web_url");
        }

    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching (attachToRoot false), so the caller attaches the returned
        // view.
        return inflater.inflate(R.layout.fragment_aupair_webdashboard, container, false);
    }

    @Override
    public final void F(View view, Bundle savedInstanceState) {
        z_2.m(view, new InsetsListener(16));

        Context hostContext = h();
        J();
        // Missing values fall back to -1 and empty strings. They go unchanged into the dashboard
        // query built by loadDashboardUrl.
        SharedPreferences preferences = hostContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
        userId = preferences.getInt("userId", -1);
        userType = preferences.getString("userType", "");
        email = preferences.getString("email", "");

        deviceInfo = new DeviceHelper(J());

        // Starting a new log here discards whatever an earlier view setup had recorded.
        debugLog = new StringBuilder("### {newLine}");
        debugLog.append("FILE : AupairDashboardFragment.java {newLine}");
        debugLog.append("CALLED FROM CONTEXT/ACTIVITY : ").append(J()).append(" {newLine}");

        // The provider is keyed on the activity that J() returns, so the view model lives with
        // that activity rather than with this fragment's view.
        dashboardViewModel = new ViewModelProvider(J()).get(DashboardViewModel.class);

        ((B_2) MultiRoleHandler.getInstance().target).d(m(), new SessionHandler(7, this));

        dashboardViewModel.unreadCount
                .d(m(), new MultiObserver(6, this));

        // Called after both observers are registered. updateHeader returns early unless this
        // fragment is the activity's current one.
        updateHeader();

        webView = view.findViewById(R.id.webViewAupairDashboard);
        progressBar = view.findViewById(R.id.loading_progress_bar1);
        errorLayout = view.findViewById(R.id.offline_layout1);
        retryButton = view.findViewById(R.id.offline_layout_imageView1);
        // The spinner is shown and the error layout hidden before any load. loadDashboardUrl
        // reverses both when the network monitor reports no connection.
        progressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        Context context = j();
        Drawable drawable = context.getDrawable(R.drawable.ic_time_slot_chack_success);
        drawable.setTint(context.getColor(R.color.grey_text_color));

        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and database storage are turned on for the web page. A wide
        // viewport with overview mode fits the page to the screen width, and zoom controls stay
        // off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        webView.setWebViewClient(new PageLoadClient(0, this));
        webView.setWebChromeClient(new JsWebChromeClient(0));
        webView.setOnScrollChangeListener(new ScrollEnabledListener(0, this));

        // The retry tap goes to WebViewRetryListener kind 1. Kind 0 of the same class is the menu
        // listener that updateHeader installs.
        retryButton.setOnClickListener(new WebViewRetryListener(this, 1));

        // A saved state restores the history and current page with no new request. When there is
        // no saved bundle, or the key maps to null, a fresh URL is built and loaded.
        if (savedInstanceState != null && savedInstanceState.containsKey("AupairWebDashboardWebViewState")) {
            Bundle savedState = savedInstanceState.getBundle("AupairWebDashboardWebViewState");
            if (savedState != null) {
                webView.restoreState(savedState);
            } else {
                loadDashboardUrl();
            }
        } else {
            loadDashboardUrl();
        }

        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeResources(R.color.orange_theme_color);
        // Pull-to-refresh is handed to MultiRoleHandler kind 8 together with this fragment.
        swipeRefresh.setOnRefreshListener(new MultiRoleHandler(8, this));
    }

    @Override
    public final void x() {
        super.x();
        // The WebView is destroyed only when one was created, since x may run without a view
        // setup.
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Refreshes the activity's shared header. It hides the right-side action icon, installs this
     * fragment's menu listener, shows the stored first name with the user id, and shows or hides
     * the bell group based on notificationCount. For example, firstName "A" with userId 42 gives
     * "A - 42", and with nothing stored the label reads " - -1".
     */
    public final void updateHeader() {
        if (!p()) return;
        Activity activity = h();

        // Stops when there is no activity or it is finishing, because every header view is looked
        // up in that activity.
        if (activity == null || activity.isFinishing()) {

            return;
        }

        // Only the fragment currently shown by the dashboard updates the shared header
        if (!(((AupairDashboardActivity) activity).currentFragment instanceof AupairDashboardFragment))
            return;
        // The cast above requires the host to be an AupairDashboardActivity, so the header edits
        // below run only for that host.
        if (p()) {
            Activity activity2 = h();
            if (activity2 != null && !activity2.isFinishing() && activity2 instanceof AupairDashboardActivity) {

                // The right action icon is hidden and the menu listener replaced with
                // WebViewRetryListener kind 0 on every header refresh.
                View headerView = activity2.findViewById(R.id.rightActionBarIcon);
                headerView.setVisibility(View.GONE);


                ((AupairDashboardActivity) activity2).setMenuListener(new WebViewRetryListener(this, 0));
            }
        }


        // Rereads userId from the Login preferences, overwriting the value F loaded, so the label
        // always shows the stored id.
        SharedPreferences preferences = activity.getSharedPreferences("Login", Context.MODE_PRIVATE);
        consentPrefs = activity.getSharedPreferences("notificationConsentPrefs", Context.MODE_PRIVATE);
        userId = preferences.getInt("userId", -1);
        String abNameText = (preferences.getString("firstName", "") + " - " + userId);


        nameLabel = activity.findViewById(R.id.tv_person_name);
        if (nameLabel != null) {
            nameLabel.setText(abNameText);
            nameLabel.setVisibility(View.VISIBLE);
        }

        badgeCount = activity.findViewById(R.id.badge);
        bellIcon = activity.findViewById(R.id.notification);
        notificationLayout = activity.findViewById(R.id.badgeRL);
        // Only a positive count shows the three views and sets the click listener. Zero or a
        // negative count hides them all but leaves any listener set by an earlier call.
        if (notificationCount > 0) {
            if (badgeCount != null)
                badgeCount.setVisibility(View.VISIBLE);
            if (bellIcon != null)
                bellIcon.setVisibility(View.VISIBLE);
            if (notificationLayout != null) {
                notificationLayout.setVisibility(View.VISIBLE);
                notificationLayout.setOnClickListener(new LoggedAupairUrlListener(this, 1));
            }
        } else {
            if (badgeCount != null) badgeCount.setVisibility(View.GONE);
            if (bellIcon != null) bellIcon.setVisibility(View.GONE);
            if (notificationLayout != null) notificationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the query as key=value pairs, encodes it with UrlParamEncoder, then URL-encodes the
     * result as UTF-8. The whole query is appended as the single "query" parameter.
     */
    public final void loadDashboardUrl() {
        // The request takes the form webUrl?query=<encoded>. The raw query keeps the trailing "&"
        // after its last pair, for example "userId=42&userType=...&notificationConsentStatus=3&".
        StringBuilder url = new StringBuilder();
        url.append(webUrl).append("?query=");

        String fullQuery;
        String osVersion = (String) deviceInfo.osRelease;
        String deviceModel = (String) deviceInfo.deviceModel;
        String ipAddress = deviceInfo.getIpAddress();
        x_2 status = new x_2(J());
        boolean phoneStatus = status.a();
        consentPrefs = J().getSharedPreferences("notificationConsentPrefs", Context.MODE_PRIVATE);
        // 3 is read when no consent value has been stored. updateNotificationBadge checks for the
        // same value before writing 2 or showing the disclosure dialog.
        int consentStatus = consentPrefs.getInt("notificationConsentStatus", 3);

        StringBuilder queryParams = new StringBuilder();
        queryParams.append("userId=").append(String.valueOf(userId)).append("&");
        queryParams.append("userType=").append(userType).append("&");
        queryParams.append("email=").append(email).append("&");
        // The version code 35 and name 14.0.6 are fixed text here and are not read from the
        // installed package.
        queryParams.append("versionCode=").append(String.valueOf(35)).append("&");
        queryParams.append("versionName=").append("14.0.6").append("&");
        queryParams.append("deviceType=Android").append("&");
        queryParams.append("deviceOsVersion=").append(osVersion).append("&");
        queryParams.append("brandModel=").append(deviceModel).append("&");
        queryParams.append("ipAddress=").append(ipAddress).append("&");
        queryParams.append("phoneNotificationStatus=").append(phoneStatus).append("&");
        queryParams.append("notificationConsentStatus=").append(consentStatus).append("&");

        NetworkMonitor networkHelper = NetworkMonitor.getInstance(J());
        // The offline check comes before any encoding. When offline, the error layout is shown,
        // a UiTask posts the connection error, and no page is requested.
        if (!networkHelper.connected) {
            progressBar.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            // The error task is posted only while J()'s activity is neither destroyed nor
            // finishing. The spinner and error views are switched in either case.
            if (!J().isDestroyed() && !J().isFinishing()) {
                J().runOnUiThread(new UiTask(5, this));
            }
            return;
        }
        // Any exception from encoding or loading is caught here. debugLog then gets the connection
        // type, the network type and the stack trace, and no view is changed, so the layout keeps
        // its current state.
        try {
            fullQuery = UrlParamEncoder.encode(queryParams.toString());
            // Percent-encodes whatever UrlParamEncoder returns, so any '=', '&' or space left in
            // it becomes %3D, %26 or '+' and the whole query stays one parameter value.
            String encodedQuery = URLEncoder.encode(fullQuery, "UTF-8");
            url.append(new StringBuilder(encodedQuery).toString());
            // The full request address is written to debugLog before loading, so the log holds it
            // even if loadUrl fails.
            debugLog.append("REQUESTED URL : ").append(url.toString()).append(" {newLine}");

            webView.loadUrl(url.toString());
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            debugLog.append("CONNECTION TYPE : ");
            ErrorLogger.appendConnectionType(deviceInfo, debugLog, "{newLine}");
            debugLog.append("NETWORK TYPE : ");
            ErrorLogger.appendNetworkType(deviceInfo, debugLog, "{newLine}");
            ErrorLogger.appendException(debugLog, "EXCEPTION:- ", sw, " {newLine}");
        }
    }

    /**
     * Writes the value with apply(), which commits to disk in the background. Nothing happens
     * while p() is false or the activity is absent or finishing.
     */
    public final void saveConsentStatus(int status) {
        if (p()) {
            Activity activity = h();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (consentPrefs == null) {
                consentPrefs = activity.getSharedPreferences("notificationConsentPrefs", Context.MODE_PRIVATE);
            }

            consentPrefs.edit()
                    .putInt("notificationConsentStatus", status)
                    .apply();

        }

    }

    /**
     * Applies an unread count given as text. For example, "4" shows the layout with badge text 4
     * and sets notificationCount to 4, "0" leaves the layout hidden and sets the count to 0, and
     * "" changes neither the count nor the header. messageCount must be non-null, and any
     * non-empty text must be a whole number, or Integer.parseInt throws NumberFormatException.
     */
    public final void updateNotificationBadge(String messageCount) {
        if (p()) {
            Activity activity = h();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // The layout is looked up again in the activity. badgeCount keeps the view found by
            // the last updateHeader, and it is skipped when updateHeader has never run.
            notificationLayout = activity.findViewById(R.id.badgeRL);
            if (notificationLayout != null) {
                // Hiding first means any count that is not positive ends with the layout gone, and
                // clearing the animation stops an earlier one from bringing the layout back.
                notificationLayout.setVisibility(View.GONE);
                if (notificationLayout.getAnimation() != null) {
                    notificationLayout.setAnimation(null);
                }

                if (!messageCount.isEmpty() && Integer.parseInt(messageCount) > 0) {
                    notificationLayout.setVisibility(View.VISIBLE);
                    if (badgeCount != null) {
                        badgeCount.setText(messageCount);
                        badgeCount.invalidate();
                    }
                }
                // An empty count leaves notificationCount at its previous value; a count of zero
                // is stored too, so the header drops an old badge.
                if (!messageCount.isEmpty()) {
                    notificationCount = Integer.parseInt(messageCount);
                    updateHeader();
                }
            }

            // This consent step runs even when the badge layout was not found.
            Context context = j();
            if (context != null) {
                x_2 status = new x_2(context);
                boolean isEnabled = status.a();

                consentPrefs = activity.getSharedPreferences("notificationConsentPrefs", Context.MODE_PRIVATE);
                int consentStatus = consentPrefs.getInt("notificationConsentStatus", 3);
                // When x_2.a() returns true, 1 is saved on every call. When it is false and the
                // stored value is still the default 3, devices below Android 13 (TIRAMISU) save 2
                // directly, while newer devices build and show an o_2 dialog whose listeners are
                // NotificationDisclosureListener kinds 0 and 1. A false result with any other
                // stored value changes nothing.
                if (!isEnabled) {
                    if (consentStatus == 3) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            saveConsentStatus(2);
                        } else {

                            if (p()) {
                                Activity activityContext = h();

                                // Checks the activity again before building the dialog, because
                                // the dialog is tied to that activity.
                                if (activityContext == null || activityContext.isFinishing()) {
                                    return;
                                }

                                o_2 builder = new o_2(activityContext);
                                e_2 params = (e_2) builder.i_2;
                                params.d = "Enable Notifications";
                                params.f = "We use notifications to alert you about new messages from aupairs and important updates. You can manage this anytime in Settings.";
                                builder.f("Allow", new NotificationDisclosureListener(this, 0));
                                builder.d(new NotificationDisclosureListener(this, 1));
                                params.k = false;
                                builder.a().show();
                            }
                        }
                    }
                } else {
                    saveConsentStatus(1);
                }
            }
        }
    }

}
