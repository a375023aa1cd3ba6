/*
 * Shows the family web dashboard in a WebView and keeps the host activity's header in step with
 * the unread notification count. newInstance puts the page address in the arguments and onCreate
 * copies it to webUrl. onViewCreated then reads the login preferences and device details that
 * loadDashboardUrl turns into one encoded query parameter, so those values must be set before the
 * first load. onViewCreated also registers observers on the view model's unreadCount and on a
 * shared MultiRoleHandler target, both tied to the view lifecycle. updateNotificationCount stores
 * the count in the static notificationCount, redraws the header through updateNotificationBadge
 * and may ask for notification consent on Android 13 and later.
 */
package app.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.R;

import app.contactus.submit.InsetsListener;
import app.contactus.submit.MultiTaskCallback;
import app.device.DeviceHelper;
import app.dispatch.NotificationStatus;
import app.handler.DashboardViewModel;
import app.handler.MultiRoleHandler;

import alert.AlertParams;
import badge.BadgeUtil;
import callbacks.MultiObserver;
import compat.InsetsHelper;
import dialogs.AlertDialogBuilder;
import encoding.UrlParamEncoder;
import fragment.BaseFragment;
import fragment.HostActivity;
import fragment.PermissionLauncher;
import app.logging.ErrorLogger;
import app.network.NetworkMonitor;
import result.ResultContract;
import tasks.UiTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

public class FamilyDashboardFragment extends t0.s_2 {

    /**
     * Static, so the last count is shared by every instance and survives view recreation; only
     * updateNotificationCount sets it.
     */
    public static int notificationCount;

    /**
     * The address travels in the arguments bundle, so a fragment recreated by the system still
     * finds it in onCreate.
     */
    public static FamilyDashboardFragment newInstance() {
        FamilyDashboardFragment fragment = new FamilyDashboardFragment();
        Bundle args = new Bundle();
        args.putString("web_url", "https://www.familyapp.example/android/v5/webViewPages/getFamilyWebDashboard.php");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The view is not attached here; container only supplies the layout parameters.
        return inflater.inflate(R.layout.fragment_family_dashboard, container, false);
    }

    public String                      webUrl;
    public WebView                     webView;
    public ProgressBar                 progressBar;
    public DeviceHelper                deviceInfo;
    public LinearLayout                errorLayout;
    public ImageView                   retryButton;
    /**
     * Holds the bundle last filled by onSaveInstanceState; it is kept only to be put into the
     * outgoing state.
     */
    public Bundle                      webViewState;
    public SwipeRefreshLayout          swipeRefresh;
    /**
     * Handle on notificationConsentPrefs, set by whichever of updateNotificationBadge,
     * loadDashboardUrl, saveConsentStatus or updateNotificationCount runs first.
     */
    public SharedPreferences           consentPrefs;
    public final PermissionLauncher    permissionLauncher;
    public TextView                    userNameText, notificationBadge;
    public ImageView                   notificationIcon;
    public RelativeLayout              notificationBanner;
    /**
     * Holds -1 when the login preferences contain no userId.
     */
    public int                         userId;
    public String                      userType, email;
    public DashboardViewModel viewModel;
    /**
     * Static debug text, restarted in each onViewCreated and extended by loadDashboardUrl with the
     * requested URL or an exception report. Lines end in {newLine} markers rather than real line
     * breaks.
     */
    public static StringBuilder debugLog;


    public FamilyDashboardFragment(){
        // Initialize the permission launcher using registerLauncher
        ResultContract contract = new ResultContract(2);
        // Registered in the constructor so that the final launcher exists before any lifecycle
        // callback; MultiTaskCallback with code 4 receives the result of the contract.
        permissionLauncher = (PermissionLauncher) registerLauncher(new MultiTaskCallback(4, this), contract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get arguments from Bundle
        BaseBundle args = arguments;
        // Without arguments, webUrl stays null.
        if (args != null) {
            webUrl = args.getString("web_url");
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        InsetsHelper.setInsetsListener(view, new InsetsListener(24));

        Context hostContext = getActivity();
        requireActivity();
        // userId, userType and email are read here and used by loadDashboardUrl, which runs later
        // in this method.
        SharedPreferences pref  = hostContext.getSharedPreferences("Login", Context.MODE_PRIVATE);
        userId      = pref.getInt("userId", -1);
        userType    = pref.getString("userType", "");
        email       = pref.getString("email", "");
        deviceInfo  = new DeviceHelper(requireActivity());
        // The header names this file and, as text, the host activity.
        debugLog    = new StringBuilder().append("### {newLine}")
                .append("FILE : FamilyDashboardFragment.java {newLine}")
                .append("CALLED FROM CONTEXT/ACTIVITY : ").append(requireActivity()).append(" {newLine}");

        // Scoped to the activity, so the same DashboardViewModel instance is shared with the
        // activity and its other fragments and outlives this view.
        viewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);

        ((LiveData) MultiRoleHandler.getInstance().target).observe(getViewLifecycleOwner(), new MultiObserver(7, this));

        // Tying observers to the view lifecycle removes them when the view is destroyed, so a
        // recreated view does not receive duplicate callbacks.
        viewModel.unreadCount.observe(getViewLifecycleOwner(), new MultiRoleHandler(9, this));

        // Draws the header from the static notificationCount before any new count arrives, so a
        // recreated view shows the last known state.
        updateNotificationBadge();

        // Initialize views; a WebView left from an earlier view of this fragment is released first
        if (webView != null) {
            webView.destroy();
        }
        webView     = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        errorLayout = view.findViewById(R.id.errorLayout);
        retryButton = view.findViewById(R.id.retryButton);

        // Each new view starts with the progress bar shown and the error panel hidden; the offline
        // branch of loadDashboardUrl swaps them.
        progressBar.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);

        Math.floor(getContext().getResources().getConfiguration().screenWidthDp / 300.0);

        Context context = getContext();
        Drawable drawable = context.getDrawable(R.drawable.arw_right);
        drawable.setTint(context.getColor(R.color.grey_text_color));

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true); // Enable JavaScript
        webSettings.setDomStorageEnabled(true); // Enable local storage
        webSettings.setLoadWithOverviewMode(true); // Ensure page fits within the screen
        // Together with overview mode, this lays the page out at its declared width and zooms it
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true); // Enable database storage
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With this mode, an HTTPS page may not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Enable cookies
        CookieManager cookieManager = CookieManager.getInstance();
        // Applies to the process-wide CookieManager, so every WebView in the app accepts cookies
        // afterwards.
        cookieManager.setAcceptCookie(true);

        webView.setWebViewClient(new PageLoadClient(3, this));
        webView.setWebChromeClient(new JsWebChromeClient(2));
        webView.setOnScrollChangeListener(new ScrollEnabledListener(1, this));

        // The same listener class with mode 0 is set on the header's left icon in
        // updateNotificationBadge.
        retryButton.setOnClickListener(new RefreshClickListener(this, 1));

        // The key must match the one written in onSaveInstanceState. With no key, or a null bundle
        // under it, the page is loaded fresh with a newly built query.
        if (savedInstanceState != null && savedInstanceState.containsKey("FamilyWebDashboardWebViewState")) {
            // Try to restore previous state
            Bundle state = savedInstanceState.getBundle("FamilyWebDashboardWebViewState");
            if (state != null) {
                // The saved history and current page come back and no new query is built, so
                // values from the earlier load stay in use.
                webView.restoreState(state); // Restore web content
            } else {
                loadDashboardUrl(); // Fallback: Load URL
            }
        } else {
            loadDashboardUrl(); // Load URL for first-time execution
        }

        // Initialize SwipeRefreshLayout
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // If the layout lacks the refresh container, pull-to-refresh is simply not wired.
        if (swipeRefresh != null) {
            // Set the color of the refresh indicator
            swipeRefresh.setColorSchemeResources(R.color.orange_theme_color);

            // Set refresh listener
            swipeRefresh.setOnRefreshListener(new MultiObserver(9, this));
        }
    }

    /**
     * Runs only while the host's currentFragment is a FamilyDashboardFragment, and the cast
     * requires the host to be a FamilyDashboardActivity. It hides the right action icon, sets the
     * left icon listener and shows the first name with the id; first name Sam and id 42 give "Sam
     * - 42". It then shows or hides the badge, icon and banner by the static notificationCount.
     * The badge text itself is set only in updateNotificationCount.
     */
    public final void updateNotificationBadge() {
        if(isAdded()) {
            HostActivity hostActivity = getActivity();
            if(hostActivity != null && !hostActivity.isFinishing() &&
                ((FamilyDashboardActivity) hostActivity).currentFragment instanceof FamilyDashboardFragment) {
                if(isAdded()) {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing() && activity instanceof FamilyDashboardActivity) {
                        FamilyDashboardActivity familyDashboardActivity = (FamilyDashboardActivity) activity;

                        // Hide the header banner
                        familyDashboardActivity.findViewById(R.id.rightActionBarIcon).setVisibility(GONE);

                        // Listen to the left icon click (tap event)
                        familyDashboardActivity.setLeftIconListener(new RefreshClickListener(this, 0));  // Handle left icon click
                    }
                }

                // Get user details from SharedPreferences
                SharedPreferences sharedPreferences = hostActivity.getSharedPreferences("Login", Context.MODE_PRIVATE);
                // Cached here so that saveConsentStatus can reuse it.
                consentPrefs                        = hostActivity.getSharedPreferences("notificationConsentPrefs", Context.MODE_PRIVATE);
                userId                              = sharedPreferences.getInt("userId", -1);
                String name                         = sharedPreferences.getString("firstName", "") + " - " + userId;

                // Update the user name TextView
                userNameText = hostActivity.findViewById(R.id.tv_person_name);
                if (userNameText != null) {
                    userNameText.setText(name);
                    userNameText.setVisibility(VISIBLE);
                }

                // Update notification badge if count > 0
                notificationBadge  = hostActivity.findViewById(R.id.badge);
                notificationIcon   = hostActivity.findViewById(R.id.notification);
                notificationBanner = hostActivity.findViewById(R.id.badgeRL);

                // The count is shared static state, so the last update from any instance decides
                // visibility. A count of 3 shows all three views and wires the banner click; 0
                // hides them.
                if (notificationCount > 0) {
                    if (notificationBadge != null) {
                        notificationBadge.setVisibility(VISIBLE);
                    }

                    if (notificationIcon != null) {
                        notificationIcon.setVisibility(VISIBLE);
                    }

                    // Show the top banner and make it clickable
                    if (notificationBanner != null) {
                        notificationBanner.setVisibility(VISIBLE);

                        // Set the on-click listener for the banner
                        notificationBanner.setOnClickListener(new RequestClickListener(this, 1));  // Handle banner click
                    }
                }
                else {
                    if (notificationBadge != null) {
                        notificationBadge.setVisibility(GONE);
                    }

                    if (notificationIcon != null) {
                        notificationIcon.setVisibility(GONE);
                    }

                    // Hide the top banner
                    if (notificationBanner != null) {
                        notificationBanner.setVisibility(GONE);
                    }
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // When webView is null nothing is written, so the next onViewCreated finds no key and
        // loads the URL fresh.
        if (webView != null) {
            webViewState = new Bundle();
            webView.saveState(webViewState); // Save WebView state
            outState.putBundle("FamilyWebDashboardWebViewState", webViewState);
        }
    }

    /**
     * Builds a plain query text such as userId=42&userType=...&notificationConsentStatus=3&, with
     * a trailing &. It passes that text through UrlParamEncoder, percent-encodes the result as
     * UTF-8 and appends it after "?query=" to webUrl, so the page receives all values in one
     * parameter. Runs only while attached to a live activity; when offline, it swaps the progress
     * bar for the error panel instead of loading.
     */
    public final void loadDashboardUrl() {
        if(isAdded()) {
            Activity activity = getActivity();
            if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                StringBuilder urlBuilder = new StringBuilder();
                // Version code 35 and name 14.0.6 are fixed in the text. The consent default 3
                // matches the not-asked value checked in updateNotificationCount, and reading it
                // also refreshes consentPrefs.
                String enquiry           = "userId=" + String.valueOf(userId) + "&userType=" + userType + "&email=" + email + "&versionCode=" + String.valueOf(35) +
                        "&versionName=14.0.6&deviceType=Android&deviceOsVersion=" + (String) deviceInfo.osRelease + "&brandModel=" + (String) deviceInfo.deviceModel + "&ipAddress=" +
                        deviceInfo.getIpAddress() + "&phoneNotificationStatus=" + new NotificationStatus(activity).isEnabled() + "&notificationConsentStatus=" +
                        (consentPrefs = activity.getSharedPreferences("notificationConsentPrefs", Context.MODE_PRIVATE)).getInt("notificationConsentStatus", 3)  + "&";

                urlBuilder.append(webUrl).append("?query=");

                // The connected flag of the NetworkMonitor singleton is read once per call and
                // decides between loading and showing the error panel.
                if(NetworkMonitor.getInstance(activity).connected){
                    try{
                        String encodedEnquiry = UrlParamEncoder.encode(enquiry);
                        // URLEncoder.encode with a charset name can throw
                        // UnsupportedEncodingException, which the catch below handles along with
                        // any encoder failure. This outer encoding keeps reserved characters in
                        // the encoded text from ending the query value.
                        urlBuilder.append(new StringBuilder(URLEncoder.encode(encodedEnquiry, "UTF-8")).toString());
                        debugLog.append("REQUESTED URL : ").append(urlBuilder.toString()).append(" {newLine}");
                        webView.loadUrl(urlBuilder.toString());
                    }
                    catch (Exception e) {
                        // On failure no page is requested; connection type, network type and the
                        // stack trace are recorded in debugLog.
                        StringWriter errors = new StringWriter();
                        e.printStackTrace(new PrintWriter(errors));

                        debugLog.append("CONNECTION TYPE : ");
                        ErrorLogger.logConnectionType(deviceInfo, debugLog, "{newLine}");

                        debugLog.append("NETWORK TYPE : ");
                        ErrorLogger.logNetworkType(deviceInfo, debugLog, "{newLine}");

                        ErrorLogger.logStackTrace(debugLog, "EXCEPTION:- ", errors, " {newLine}");
                    }
                }
                else {
                    progressBar.setVisibility(GONE);
                    errorLayout.setVisibility(VISIBLE);
                    activity.runOnUiThread(new UiTask(7, this));
                }
            }
        }
    }

    // Saves the notification consent status
    public final void saveConsentStatus(int status) {
        // Within this class the calls pass 1 when notifications are on and 2 when the device is
        // below Android 13; 3 is only the read default for never asked. apply writes in the
        // background. Nothing is saved while the fragment is detached or the activity is
        // finishing.
        if(isAdded()) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                if(consentPrefs == null){
                    consentPrefs = activity.getSharedPreferences("notificationConsentPrefs", Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor editor = consentPrefs.edit();
                editor.putInt("notificationConsentStatus", status);
                editor.apply();
            }
        }
    }

    /**
     * count must be non-null decimal text. Empty text leaves notificationCount unchanged; a value
     * of 0 or less is stored and hides the banner and badge. Afterwards decides whether to ask for
     * notification consent.
     */
    public final void updateNotificationCount(String count) {
        // For example, "5" shows the banner, sets the badge text to 5 when the badge view is
        // known, stores 5 and redraws the header; "0" leaves the banner hidden and stores 0. If
        // the activity has no badgeRL view, the count is not stored at all, but the consent check
        // below still runs.
        if (isAdded()) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                notificationBanner = activity.findViewById(R.id.badgeRL);
                if(notificationBanner != null){
                    notificationBanner.setVisibility(GONE);
                    // The banner is hidden and any set animation dropped before deciding again, so
                    // a repeated call starts from a known state.
                    if(notificationBanner.getAnimation() != null){
                        notificationBanner.setAnimation(null);
                    }
                    if(!count.isEmpty()) {
                        if(Integer.parseInt(count) > 0) {
                            notificationBanner.setVisibility(VISIBLE);
                            if (notificationBadge != null) {
                                // notificationBadge is looked up by updateNotificationBadge; until
                                // that has run, the text is not set here.
                                notificationBadge.setText(count);
                                notificationBadge.invalidate();
                            }
                        }
                        // A count of zero is stored too, so the header drops an old badge
                        notificationCount = Integer.parseInt(count);
                        updateNotificationBadge();
                    }
                }

                Context context = getContext();
                if(context != null) {
                    // If notifications are enabled, 1 is stored. If they are disabled and the
                    // status is 3, the user is asked on Android 13 or later and 2 is stored on
                    // older versions. If they are disabled and the status has any other value,
                    // nothing happens.
                    boolean enabled = new NotificationStatus(context).isEnabled();
                    consentPrefs = activity.getSharedPreferences("notificationConsentPrefs", Context.MODE_PRIVATE);
                    int consentStatus = consentPrefs.getInt("notificationConsentStatus", 3);  // Default is 3 (not asked)
                    if(!enabled){
                        // Only ask when the user has not been asked yet
                        if(consentStatus == 3) {
                            // Android 13 (API 33) is the first version where posting notifications
                            // needs a runtime permission, so the dialog is shown only there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if(isAdded()) {
                                    // Checked again right before showing the dialog, which needs a
                                    // live activity window.
                                    activity = getActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        // Show popup to ask for permission
                                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                                        AlertParams params = (AlertParams) builder.params;
                                        params.title = "Enable Notifications";
                                        params.message = "We use notifications to alert you about new messages from aupairs and important updates. You can manage this anytime in Settings.";

                                        // Positive button triggers system permission request
                                        builder.setPositiveButton("Allow", new PermissionDialogListener(this, 0));

                                        builder.setNegativeButton(new PermissionDialogListener(this, 1));

                                        // Make it non-cancellable
                                        params.cancelable = false;
                                        // The dialog is built after title, message and cancelable
                                        // are set on params, so it cannot be dismissed by back or
                                        // outside taps and one of the two PermissionDialogListener
                                        // buttons must handle the choice.
                                        builder.create().show();
                                    }
                                }
                            } else {
                                // If the Android version is below 13 (Tiramisu), save the status and skip the dialog
                                saveConsentStatus(2);
                            }
                        }
                    }
                    else {
                        // If notifications are already enabled, save consent status as enabled (1)
                        saveConsentStatus(1);
                    }
                }
            }
        }
    }

    @Override
    public final void onPause() {
        called = true;
    }

    @Override
    public final void onResume() {
        called = true;
        // Every resume cancels all notifications this app has posted and clears the app badge
        // through BadgeUtil, whatever their source.
        if(isAdded()) {
            Context context = getContext();
            if (context != null) {
                // Clear all notifications
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();

                // Reset app badge count
                BadgeUtil.clear(getContext(), 0);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        called = true;
    }

    @Override
    public final void onDestroy() {
        called = true;
        // Releases the WebView's resources when the fragment itself goes away; a view recreated
        // without that is handled at the start of onViewCreated.
        WebView webView = this.webView;
        if (webView != null) {
            webView.destroy();
        }
    }
}
