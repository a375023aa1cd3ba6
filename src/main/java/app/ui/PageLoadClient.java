/*
 * Single WebViewClient shared by the dashboard, search-form, search-result, favourites and generic
 * web-view screens. The mode value picks which type the Object host is cast to and which of its
 * views each callback changes. Page start shows the host's progress bar and page finish hides it;
 * for the two dashboards, page finish also starts a DashboardDataLoader task keyed by the user id.
 * Main-frame errors and renderer loss swap in an error or offline layout. Most link taps are taken
 * over: dashboard links are cut to a site-relative path and sent through WebsiteRequest,
 * search-form links outside the webViewPages tree open in a popup WebView, and favourites links
 * can switch between the two favourites fragments. The handlers cast host without checking, so its
 * type must match mode.
 */
package app.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.dispatch.DispatchRunnable;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.AupairSearchFormActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.FamilySearchFormActivity;
import com.welsaTor.FavouriteByMeSearchFormActivity;
import com.welsaTor.FavouriteByOtherSearchFormActivity;
import com.welsaTor.R;
import com.welsaTor.WebViewActivity;

/**
 * Each callback switches on mode. The numbers 0 to 9 map to the same host types in every callback.
 * Other values fall either to the WebViewActivity branch or to WebViewClient's own behaviour,
 * depending on the callback.
 */
public final class PageLoadClient extends WebViewClient {

    /**
     * Screen whose views this client drives. Its runtime type must be the one the current mode's
     * case casts to, for example AupairDashboardFragment for 0 or WebViewActivity for 10, or the
     * first cast throws ClassCastException. The final field keeps the host reachable for as long
     * as the WebView holds this client.
     */
    public final Object host;

    /**
     * Fixed for the client's lifetime. Going by the casts: 0 aupair dashboard, 1 aupair search
     * form, 2 aupair search results, 3 family dashboard, 4 family search form, 5 family search
     * results, 6 and 8 the two favourites fragments, 7 and 9 their search forms, 10 the generic
     * WebViewActivity.
     */
    public final int mode;

    /**
     * Stores both values without checking them. A mismatch between mode and host only surfaces
     * later, when the first WebView callback casts host.
     */
    public PageLoadClient(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    /**
     * Called when the main frame has finished loading. Every branch hides the progress bar that
     * onPageStarted showed, and any per-mode extra work runs after that.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {

        // No case falls through: each ends in return, and the default is last. The default branch
        // therefore serves every mode outside 0 to 9.
        switch (mode) {
            case 0:
                AupairDashboardFragment aupairDashboardFragment = (AupairDashboardFragment) host;
                aupairDashboardFragment.progressBar.setVisibility(View.GONE);
                aupairDashboardFragment.errorLayout.setVisibility(View.GONE);
                // The loader gets the fragment, the result of J() and 0. Its executor then runs an
                // app.contactus.submit.DispatchRunnable with code 5 and the user id as a
                // one-element string array. The fully qualified name is required because the
                // imported DispatchRunnable from app.dispatch is a different class. Unlike mode 3,
                // no p() or Activity-state check runs first.
                DashboardDataLoader aupairLoader = new DashboardDataLoader(aupairDashboardFragment, aupairDashboardFragment.J(), 0);
                aupairLoader.executor.execute(new app.contactus.submit.DispatchRunnable(aupairLoader, 5,
                        new String[]{String.valueOf(aupairDashboardFragment.userId)}));
                return;

            case 1: {
                AupairSearchFormActivity activity = (AupairSearchFormActivity) host;
                activity.progressBar.setVisibility(View.GONE);
                if (url != null) {
                    activity.offlineLayout.setVisibility(View.GONE);
                }
                // q() may return null, and then the back-state update is skipped. Otherwise b0
                // receives the result of canGoBack(); the if/else is equivalent to passing that
                // boolean straight in. It is re-evaluated after each finished page, because
                // navigation changes the WebView's history.
                M3.d_2 actionBar = activity.q();
                if (actionBar != null) {
                    if (activity.webView.canGoBack()) {
                        actionBar.b0(true);
                    } else {
                        actionBar.b0(false);
                    }
                }
                return;
            }

            // For search results, page finish hides contentLayout as well as the progress bar. In
            // this mode, onReceivedError and onRenderProcessGone are the calls that make
            // contentLayout visible.
            case 2:
                AupairSearchResultFragment aupairSearchResultFragment = (AupairSearchResultFragment) host;
                aupairSearchResultFragment.progressBar.setVisibility(View.GONE);
                aupairSearchResultFragment.contentLayout.setVisibility(View.GONE);
                return;

            case 3:
                FamilyDashboardFragment familyDashboardFragment = (FamilyDashboardFragment) host;
                familyDashboardFragment.progressBar.setVisibility(View.GONE);
                familyDashboardFragment.errorLayout.setVisibility(View.GONE);
                // The family dashboard's data load runs only when p() is true and the Activity
                // from h() exists and is neither finishing nor destroyed. A page that finishes
                // after its Activity has gone therefore starts no task.
                if (familyDashboardFragment.p()) {
                    Activity context = familyDashboardFragment.h();
                    if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                        // Same loader pattern as mode 0, with two differences: code 9, and the
                        // checked Activity as the context argument instead of J().
                        DashboardDataLoader familyLoader = new DashboardDataLoader(familyDashboardFragment, context, 0);
                        familyLoader.executor.execute(new app.contactus.submit.DispatchRunnable(familyLoader, 9,
                                new String[]{String.valueOf(familyDashboardFragment.userId)}));
                    }
                }
                return;

            case 4: {
                FamilySearchFormActivity familySearchFormActivity = (FamilySearchFormActivity) host;
                familySearchFormActivity.progressBar.setVisibility(View.GONE);
                if (url != null) {
                    familySearchFormActivity.contentLayout.setVisibility(View.GONE);
                }
                // Same back-state refresh as mode 1, against this activity's own webView.
                M3.d_2 actionBar = familySearchFormActivity.q();
                if (actionBar != null) {
                    if (familySearchFormActivity.webView.canGoBack()) {
                        actionBar.b0(true);
                    } else {
                        actionBar.b0(false);
                    }
                }
                return;
            }

            case 5:
                FamilySearchResultFragment familySearchResultFragment = (FamilySearchResultFragment) host;
                familySearchResultFragment.progressBar.setVisibility(View.GONE);
                familySearchResultFragment.contentLayout.setVisibility(View.GONE);
                return;

            // Mode 6 hides errorLayout, while modes 7, 8 and 9 hide contentLayout. In each mode 0
            // to 9, the view hidden here is the same one that onReceivedError makes visible.
            case 6: {
                FavouriteByMeFragment favouriteByMeFragment = (FavouriteByMeFragment) host;
                favouriteByMeFragment.progressBar.setVisibility(View.GONE);
                favouriteByMeFragment.errorLayout.setVisibility(View.GONE);
                return;
            }

            case 7:
                FavouriteByMeSearchFormActivity favouriteByMeSearchFormActivity = (FavouriteByMeSearchFormActivity) host;
                favouriteByMeSearchFormActivity.progressBar.setVisibility(View.GONE);
                favouriteByMeSearchFormActivity.contentLayout.setVisibility(View.GONE);
                return;

            case 8: {
                FavouriteByOtherFragment favouriteByOtherFragment = (FavouriteByOtherFragment) host;
                favouriteByOtherFragment.progressBar.setVisibility(View.GONE);
                favouriteByOtherFragment.contentLayout.setVisibility(View.GONE);
                return;
            }

            case 9:
                FavouriteByOtherSearchFormActivity favouriteByOtherSearchFormActivity = (FavouriteByOtherSearchFormActivity) host;
                favouriteByOtherSearchFormActivity.progressBar.setVisibility(View.GONE);
                favouriteByOtherSearchFormActivity.contentLayout.setVisibility(View.GONE);
                return;

            // Any mode other than 0 to 9 arrives here, so the host for those modes must be a
            // WebViewActivity.
            default:
                WebViewActivity webViewActivity = (WebViewActivity) host;
                webViewActivity.progressBar.setVisibility(View.GONE);

                if (url != null) {
                    // The page onPageStarted recorded keeps a panel that onReceivedError showed for
                    // it; only another page (a redirect) finishing clears it.
                    if (!url.equals(webViewActivity.currentUrl)) {
                        webViewActivity.errorPanel.setVisibility(View.GONE);
                    }
                    // currentUrl is recorded only after the comparison, so the next finish
                    // compares against this page. A null url leaves both currentUrl and the panel
                    // untouched.
                    webViewActivity.currentUrl = url;
                }

                // The webView null check matters because onRenderProcessGone clears the activity's
                // webView field. With no WebView left, b0 is given false.
                M3.d_2 actionBar = webViewActivity.q();
                if (actionBar != null) {
                    if (webViewActivity.webView != null && webViewActivity.webView.canGoBack()) {
                        actionBar.b0(true);
                    } else {
                        actionBar.b0(false);
                    }
                }
        }
    }

    /**
     * Runs when a main-frame load begins. Every branch shows the progress bar and hides the view
     * that onReceivedError reveals, so a new navigation or a retry starts without an old error
     * showing.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // Modes 6 and 8 also inspect the back/forward list, but neither branch changes any state
        // beyond the two views.
        switch (mode) {
            case 0:
                AupairDashboardFragment aupairDashboardFragment = (AupairDashboardFragment) host;
                aupairDashboardFragment.progressBar.setVisibility(View.VISIBLE);
                aupairDashboardFragment.errorLayout.setVisibility(View.GONE);
                return;

            case 1:
                AupairSearchFormActivity aupairSearchFormActivity = (AupairSearchFormActivity) host;
                aupairSearchFormActivity.progressBar.setVisibility(View.VISIBLE);
                aupairSearchFormActivity.offlineLayout.setVisibility(View.GONE);
                return;

            case 2:
                AupairSearchResultFragment aupairSearchResultFragment = (AupairSearchResultFragment) host;
                aupairSearchResultFragment.progressBar.setVisibility(View.VISIBLE);
                aupairSearchResultFragment.contentLayout.setVisibility(View.GONE);
                return;

            case 3:
                FamilyDashboardFragment familyDashboardFragment = (FamilyDashboardFragment) host;
                familyDashboardFragment.progressBar.setVisibility(View.VISIBLE);
                familyDashboardFragment.errorLayout.setVisibility(View.GONE);
                return;

            case 4:
                FamilySearchFormActivity familySearchFormActivity = (FamilySearchFormActivity) host;
                familySearchFormActivity.progressBar.setVisibility(View.VISIBLE);
                familySearchFormActivity.contentLayout.setVisibility(View.GONE);
                return;

            case 5:
                FamilySearchResultFragment familySearchResultFragment = (FamilySearchResultFragment) host;
                familySearchResultFragment.progressBar.setVisibility(View.VISIBLE);
                familySearchResultFragment.contentLayout.setVisibility(View.GONE);
                return;

            case 6: {
                FavouriteByMeFragment favouriteByMeFragment = (FavouriteByMeFragment) host;
                favouriteByMeFragment.progressBar.setVisibility(View.VISIBLE);
                favouriteByMeFragment.errorLayout.setVisibility(View.GONE);

                if (url != null && !"about:blank".equals(url)) {
                    WebBackForwardList history = view.copyBackForwardList();
                    if (history != null && history.getCurrentItem() != null && url.equals(history.getCurrentItem().getUrl())) {
                        Uri currentUri = Uri.parse(url);
                        currentUri.toString();
                    }
                }
                return;
            }

            case 7:
                FavouriteByMeSearchFormActivity favouriteByMeSearchFormActivity = (FavouriteByMeSearchFormActivity) host;
                favouriteByMeSearchFormActivity.progressBar.setVisibility(View.VISIBLE);
                favouriteByMeSearchFormActivity.contentLayout.setVisibility(View.GONE);
                return;

            case 8: {
                FavouriteByOtherFragment favouriteByOtherFragment = (FavouriteByOtherFragment) host;
                favouriteByOtherFragment.progressBar.setVisibility(View.VISIBLE);
                favouriteByOtherFragment.contentLayout.setVisibility(View.GONE);

                if (url != null && !"about:blank".equals(url)) {
                    WebBackForwardList history = view.copyBackForwardList();
                    if (history != null && history.getCurrentItem() != null && url.equals(history.getCurrentItem().getUrl())) {
                        Uri currentUri = Uri.parse(url);
                        currentUri.toString();
                    }
                }
                return;
            }

            case 9:
                FavouriteByOtherSearchFormActivity favouriteByOtherSearchFormActivity = (FavouriteByOtherSearchFormActivity) host;
                favouriteByOtherSearchFormActivity.progressBar.setVisibility(View.VISIBLE);
                favouriteByOtherSearchFormActivity.contentLayout.setVisibility(View.GONE);
                return;

            default:
                WebViewActivity webViewActivity = (WebViewActivity) host;
                webViewActivity.progressBar.setVisibility(View.VISIBLE);

                // currentUrl has just been set to url, so the equality check holds for every
                // non-null url. Each started load therefore hides the error panel and becomes the
                // page that onReceivedError and onPageFinished compare against.
                if (url != null) {
                    webViewActivity.currentUrl = url;
                    if (url.equals(webViewActivity.currentUrl)) {
                        webViewActivity.errorPanel.setVisibility(View.GONE);
                    }
                }
        }
    }

    /**
     * Handles load failures that come with a WebResourceRequest. Modes 0 to 9 act only on
     * main-frame failures. WebViewActivity instead compares the failing URL with the page recorded
     * in currentUrl.
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (mode) {
            case 0:
                AupairDashboardFragment aupairDashboardFragment = (AupairDashboardFragment) host;

                // Checking isForMainFrame before touching any view means a failed image, script or
                // frame inside an otherwise loaded page leaves that page on screen.
                if (!request.isForMainFrame()) {
                    return;
                }
                aupairDashboardFragment.progressBar.setVisibility(View.GONE);
                aupairDashboardFragment.errorLayout.setVisibility(View.VISIBLE);
                // Fragments pass j() as the Toast context, while activities pass themselves. This
                // toast appears in modes 0, 1, 3, 4, 5, 8, 9 and WebViewActivity, but not in 2, 6
                // or 7.
                Toast.makeText(aupairDashboardFragment.j(), "Failed to load page", Toast.LENGTH_SHORT).show();
                return;

            case 1:
                AupairSearchFormActivity aupairSearchFormActivity = (AupairSearchFormActivity) host;
                if (!request.isForMainFrame()) {
                    return;
                }
                aupairSearchFormActivity.progressBar.setVisibility(View.GONE);
                aupairSearchFormActivity.offlineLayout.setVisibility(View.VISIBLE);
                Toast.makeText(aupairSearchFormActivity, "Failed to load page", Toast.LENGTH_SHORT).show();
                return;

            // In this mode contentLayout is the error view: it becomes visible here and is hidden
            // on page start and finish.
            case 2:
                AupairSearchResultFragment aupairSearchResultFragment = (AupairSearchResultFragment) host;
                if (!request.isForMainFrame()) {
                    return;
                }
                aupairSearchResultFragment.progressBar.setVisibility(View.GONE);
                aupairSearchResultFragment.contentLayout.setVisibility(View.VISIBLE);
                return;

            case 3:
                FamilyDashboardFragment familyDashboardFragment = (FamilyDashboardFragment) host;

                if (!request.isForMainFrame()) {
                    return;
                }
                familyDashboardFragment.progressBar.setVisibility(View.GONE);
                familyDashboardFragment.errorLayout.setVisibility(View.VISIBLE);
                Toast.makeText(familyDashboardFragment.j(), "Failed to load page", Toast.LENGTH_SHORT).show();
                return;

            case 4:
                FamilySearchFormActivity familySearchFormActivity = (FamilySearchFormActivity) host;
                if (!request.isForMainFrame()) {
                    return;
                }
                familySearchFormActivity.progressBar.setVisibility(View.GONE);
                familySearchFormActivity.contentLayout.setVisibility(View.VISIBLE);
                Toast.makeText(familySearchFormActivity, "Failed to load page", Toast.LENGTH_SHORT).show();
                return;

            case 5:
                FamilySearchResultFragment familySearchResultFragment = (FamilySearchResultFragment) host;
                if (!request.isForMainFrame()) {
                    return;
                }
                familySearchResultFragment.progressBar.setVisibility(View.GONE);
                familySearchResultFragment.contentLayout.setVisibility(View.VISIBLE);
                Toast.makeText(familySearchResultFragment.j(), "Failed to load page", Toast.LENGTH_SHORT).show();
                return;

            case 6: {
                FavouriteByMeFragment favouriteByMeFragment = (FavouriteByMeFragment) host;
                if (!request.isForMainFrame()) {
                    return;
                }
                favouriteByMeFragment.progressBar.setVisibility(View.GONE);
                favouriteByMeFragment.errorLayout.setVisibility(View.VISIBLE);
                return;
            }

            case 7:
                FavouriteByMeSearchFormActivity favouriteByMeSearchFormActivity = (FavouriteByMeSearchFormActivity) host;
                if (!request.isForMainFrame()) {
                    return;
                }
                favouriteByMeSearchFormActivity.progressBar.setVisibility(View.GONE);
                favouriteByMeSearchFormActivity.contentLayout.setVisibility(View.VISIBLE);
                return;

            case 8: {
                FavouriteByOtherFragment favouriteByOtherFragment = (FavouriteByOtherFragment) host;
                if (!request.isForMainFrame()) {
                    return;
                }
                favouriteByOtherFragment.progressBar.setVisibility(View.GONE);
                favouriteByOtherFragment.contentLayout.setVisibility(View.VISIBLE);
                Toast.makeText(favouriteByOtherFragment.j(), "Failed to load page", Toast.LENGTH_SHORT).show();
                return;
            }

            case 9:
                FavouriteByOtherSearchFormActivity favouriteByOtherSearchFormActivity = (FavouriteByOtherSearchFormActivity) host;
                if (!request.isForMainFrame()) {
                    return;
                }
                favouriteByOtherSearchFormActivity.progressBar.setVisibility(View.GONE);
                favouriteByOtherSearchFormActivity.contentLayout.setVisibility(View.VISIBLE);
                Toast.makeText(favouriteByOtherSearchFormActivity, "Failed to load page", Toast.LENGTH_SHORT).show();
                return;

            // WebViewActivity hides its progress bar for every error, including sub-resource
            // failures, before the URL comparison decides whether to show the panel.
            default:
                WebViewActivity webViewActivity = (WebViewActivity) host;
                webViewActivity.progressBar.setVisibility(View.GONE);
                // TextUtils.equals does not throw on a null currentUrl, and it treats two nulls as
                // equal. Example: a failed stylesheet whose URL differs from currentUrl hides the
                // progress bar but shows no panel and no toast.
                if (TextUtils.equals(request.getUrl().toString(), webViewActivity.currentUrl)) {
                    webViewActivity.errorPanel.setVisibility(View.VISIBLE);
                    Toast.makeText(webViewActivity, "Failed to load page", Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Decides, for each navigation, whether the WebView loads it (false) or this code takes it
     * over (true). Modes 0, 1, 3, 4, 7 and 9 always return true. Modes 6 and 8 let POSTs and their
     * own page through, and mode 10 lets everything through. The rest fall to WebViewClient's
     * default, which passes the URL on to the String overload below; that is where modes 2 and 5
     * are handled.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (mode) {
            case 0: {
                AupairDashboardFragment aupairDashboardFragment = (AupairDashboardFragment) host;
                String url = request.getUrl().toString();
                String targetUrlPattern = "portal.example/android/v5/webViewPages/getAupairWebDashboard.php?query=";
                String pathToEncode;
                String endpoint = "appRequestLoggedAupairUrl.php";
                // Every link except the dashboard's own query URL is diverted. The dashboard URL
                // itself also reaches the true return below, so it is neither loaded by the
                // WebView nor requested.
                boolean isNeedSchedule = !url.contains(targetUrlPattern);

                if (isNeedSchedule) {
                    String baseUrl = "portal.example/android/v5";
                    // Removes a known prefix so that only a site-relative path remains. The
                    // pattern is anchored with ^ and its alternatives are tried left to right, so
                    // the longest listed prefix that matches wins. Example: a URL under the
                    // webViewPages folder ending in profile.php?id=3 becomes profile.php?id=3. A
                    // URL outside the v5 path only loses the site root or its https scheme, so a
                    // foreign link is reduced to host plus path.
                    pathToEncode = url.contains(baseUrl)
                            ? url.replaceFirst(
                            "^(https://www\\.portal\\.example/android/v5/webViewPages/|https://www\\.portal\\.example/android/v5/|https://www\\.portal\\.example/android/|https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                            ""
                    )
                            : url.replaceFirst(
                            "^(https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                            ""
                    );
                    // Nothing is sent in three cases: the stripped result is empty because the URL
                    // was exactly one of the prefixes, p() is false, or the fragment's Activity is
                    // missing, finishing or destroyed.
                    if (!pathToEncode.isEmpty() && aupairDashboardFragment.p()) {
                        Activity context = aupairDashboardFragment.h();
                        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                            // A new WebsiteRequest bound to the Activity is given GET, the
                            // logged-aupair endpoint, the fixed labels, language "en", the
                            // fragment's userId as a string, and the stripped path.
                            new WebsiteRequest(context).requestLoggedUserPage2(
                                    "GET", endpoint, "webview", "loggedAupairPage", "loginRequiredUrl",
                                    "en", String.valueOf(aupairDashboardFragment.userId), pathToEncode
                            );
                        }
                    }
                }

                // Returned on every path, including when nothing was sent, so the dashboard
                // WebView never navigates away from its page.
                return true;
            }

            case 1:
                AupairSearchFormActivity aupairSearchFormActivity = (AupairSearchFormActivity) host;
                String allowedDomain = request.getUrl().toString();
                // Links inside the webViewPages tree are swallowed: they get the true return with
                // no other action. Any other link opens in a popup instead of replacing the search
                // form.
                boolean shouldLoadUrl = !allowedDomain.contains("portal.example/android/v5/webViewPages");

                if (shouldLoadUrl) {
                    aupairSearchFormActivity.progressBar.setVisibility(View.VISIBLE);
                    // A new W1.j_2 is built for each link and given the inflated
                    // bottom_sheet_web_popup layout as its content. The popupWebView inside that
                    // layout loads the link.
                    W1.j_2 webDialog = new W1.j_2(aupairSearchFormActivity);
                    View webViewLayout = aupairSearchFormActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_web_popup, null);
                    webDialog.setContentView(webViewLayout);
                    WebView webView = webViewLayout.findViewById(R.id.popupWebView);
                    P.z_2.l(webView, false);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    // A plain WebViewClient makes links clicked inside the popup load in the popup
                    // itself. They do not come back through this client and do not go to an
                    // external browser.
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(allowedDomain);
                    // BottomSheetShowListener receives the activity, the popup and 0. The family
                    // form in mode 4 passes 1 instead.
                    webDialog.setOnShowListener(new BottomSheetShowListener(aupairSearchFormActivity, webDialog, 0));
                    webDialog.show();
                }

                return true;

            case 3:
                FamilyDashboardFragment familyDashboardFragment = (FamilyDashboardFragment) host;
                String webUrl = request.getUrl().toString();
                String webloginUrl = "portal.example/android/v5/webViewPages/getAupairWebDashboard.php?query=";
                String urlEncode;
                String urlWebEndPoint = "appRequestLoggedFamilyUrl.php";
                // Same diversion as mode 0, but with the family endpoint and the loggedFamilyPage
                // label. The exempt URL is the same getAupairWebDashboard query pattern that mode
                // 0 uses.
                boolean isNeedScheduler = !webUrl.contains(webloginUrl);
                if (isNeedScheduler) {
                    String targetUrl = "portal.example/android/v5";

                    urlEncode = webUrl.contains(targetUrl)
                            ? webUrl.replaceFirst(
                            "^(https://www\\.portal\\.example/android/v5/webViewPages/|https://www\\.portal\\.example/android/v5/|https://www\\.portal\\.example/android/|https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                            ""
                    )
                            : webUrl.replaceFirst(
                            "^(https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                            ""
                    );
                    if (!urlEncode.isEmpty() && familyDashboardFragment.p()) {
                        Activity context = familyDashboardFragment.h();
                        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                            new WebsiteRequest(context).requestLoggedUserPage2(
                                    "GET", urlWebEndPoint, "webview", "loggedFamilyPage", "loginRequiredUrl",
                                    "en", String.valueOf(familyDashboardFragment.userId), urlEncode
                            );
                        }
                    }

                }

                return true;

            case 4:
                FamilySearchFormActivity familySearchFormActivity = (FamilySearchFormActivity) host;
                String likeDashboardPath = request.getUrl().toString();
                // Same popup flow as mode 1, for the family search form, with 1 passed to
                // BottomSheetShowListener.
                boolean shouldOverrideLoading = !likeDashboardPath.contains("portal.example/android/v5/webViewPages");

                if (shouldOverrideLoading) {
                    familySearchFormActivity.progressBar.setVisibility(View.VISIBLE);
                    W1.j_2 popupDialog = new W1.j_2(familySearchFormActivity);
                    View webViewPopupLayout = familySearchFormActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_web_popup, null);
                    popupDialog.setContentView(webViewPopupLayout);
                    WebView webView = webViewPopupLayout.findViewById(R.id.popupWebView);
                    P.z_2.l(webView, false);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(likeDashboardPath);
                    popupDialog.setOnShowListener(new BottomSheetShowListener(familySearchFormActivity, popupDialog, 1));
                    popupDialog.show();
                }

                return true;

            case 6: {
                FavouriteByMeFragment favouriteByMeFragment = (FavouriteByMeFragment) host;
                // The progress bar is shown before the decision. The false paths rely on
                // onPageFinished to hide it again, and every taken-over branch hides it itself.
                favouriteByMeFragment.progressBar.setVisibility(View.VISIBLE);
                favouriteByMeFragment.errorLayout.setVisibility(View.GONE);
                String method = request.getMethod();
                // The query is dropped before any comparison. So a.php?x=1 and a.php compare the
                // same against webUrl, and a marker that appears only in the query string is not
                // seen.
                Uri cleanedUri = request.getUrl().buildUpon().clearQuery().build();
                String cleanedUrl = cleanedUri.toString();
                // POST submissions, and links whose query-free form contains the fragment's own
                // webUrl, are loaded by the WebView itself. Everything else is taken over and ends
                // in the true return.
                if ("POST".equalsIgnoreCase(method) || cleanedUrl.contains(favouriteByMeFragment.webUrl)) {
                    return false;
                } else {
                    // Links carrying the @@## marker open the "favourite by other" tab
                    String targetUrlData = "@@##";
                    if (cleanedUrl.contains(targetUrlData)) {
                        // The marker is removed from the query-free URL, and what is left becomes
                        // the argument for the FavouriteByOtherFragment.
                        String urlWithData = cleanedUrl.replace(targetUrlData, "");
                        // The fragment manager obtained through J().n() is searched by tag. The
                        // FavouriteByOtherFragment is therefore created only while none is
                        // registered under that tag, and later marker links reuse it.
                        t0.I_2 fManager2 = favouriteByMeFragment.J().n();
                        t0.s_2 fragmentExist = fManager2.C("FavouriteByOtherFragmentTag");
                        // No fragment is registered under the tag, so one is built with
                        // newInstance from the cleaned path.
                        if (fragmentExist == null) {
                            FavouriteByOtherFragment fragmentNew2 = new FavouriteByOtherFragment();
                            fragmentNew2 = FavouriteByOtherFragment.newInstance(urlWithData + "");
                            // The host activity's type decides which currentFragment field is read
                            // and updated. On a host of neither dashboard type, the new fragment
                            // is built but no transaction runs.
                            if (favouriteByMeFragment.J() instanceof FamilyDashboardActivity) {
                                t0.a_2 fTransaction2 = new t0.a_2(fManager2);
                                // The transaction calls e with the container id, the new fragment,
                                // its tag and 1; then g with the activity's current fragment; then
                                // d(false). Afterwards currentFragment points at the new fragment,
                                // so the next switch acts on it.
                                fTransaction2.e(R.id.dashboardFragmentContainer, fragmentNew2, "FavouriteByOtherFragmentTag", 1);
                                fTransaction2.g(((FamilyDashboardActivity) favouriteByMeFragment.h()).currentFragment);
                                fTransaction2.d(false);
                                ((FamilyDashboardActivity) favouriteByMeFragment.h()).currentFragment = fragmentNew2;
                            } else {
                                if (favouriteByMeFragment.J() instanceof AupairDashboardActivity) {
                                    t0.a_2 fTransaction2 = new t0.a_2(fManager2);
                                    fTransaction2.e(R.id.dashboardFragmentContainer, fragmentNew2, "FavouriteByOtherFragmentTag", 1);
                                    fTransaction2.g(((AupairDashboardActivity) favouriteByMeFragment.h()).currentFragment);
                                    fTransaction2.d(false);
                                    ((AupairDashboardActivity) favouriteByMeFragment.h()).currentFragment = fragmentNew2;
                                }
                            }
                        } else {
                            // If the found fragment is already currentFragment, no transaction
                            // runs. Otherwise g is called with the current one and i with the
                            // found one, then d(false), and currentFragment moves to the found
                            // fragment.
                            if (favouriteByMeFragment.J() instanceof FamilyDashboardActivity) {
                                if (fragmentExist != ((FamilyDashboardActivity) favouriteByMeFragment.h()).currentFragment) {
                                    t0.a_2 fTransaction2 = new t0.a_2(fManager2);
                                    fTransaction2.g(((FamilyDashboardActivity) favouriteByMeFragment.h()).currentFragment);
                                    fTransaction2.i(fragmentExist);
                                    fTransaction2.d(false);
                                    ((FamilyDashboardActivity) favouriteByMeFragment.h()).currentFragment = fragmentExist;
                                }
                            } else {
                                if (favouriteByMeFragment.J() instanceof AupairDashboardActivity) {
                                    if (fragmentExist != ((AupairDashboardActivity) favouriteByMeFragment.h()).currentFragment) {
                                        t0.a_2 fTransaction2 = new t0.a_2(fManager2);
                                        fTransaction2.g(((AupairDashboardActivity) favouriteByMeFragment.h()).currentFragment);
                                        fTransaction2.i(fragmentExist);
                                        fTransaction2.d(false);
                                        ((AupairDashboardActivity) favouriteByMeFragment.h()).currentFragment = fragmentExist;
                                    }
                                }
                            }

                            // Whether or not a transaction ran, the found fragment receives the
                            // refresh method that matches its runtime type. The checks go in
                            // order, and a fragment of none of these types gets no call.
                            if (fragmentExist instanceof AupairDashboardFragment) {
                                ((AupairDashboardFragment) fragmentExist).updateHeader();
                            } else if (fragmentExist instanceof FamilyDashboardFragment) {
                                ((FamilyDashboardFragment) fragmentExist).updateNotificationBadge();
                            } else if (fragmentExist instanceof AupairSearchResultFragment) {
                                ((AupairSearchResultFragment) fragmentExist).configureActionBar();
                            } else if (fragmentExist instanceof FavouriteByMeFragment) {
                                ((FavouriteByMeFragment) fragmentExist).configureActivityToolbar();
                            } else if (fragmentExist instanceof FavouriteByOtherFragment) {
                                ((FavouriteByOtherFragment) fragmentExist).configureHeader();
                            }
                        }
                        // The diverted link never loads in this WebView, so the progress bar shown
                        // at the top of this mode is hidden here.
                        favouriteByMeFragment.progressBar.setVisibility(View.GONE);
                        favouriteByMeFragment.errorLayout.setVisibility(View.GONE);
                    } else {
                        // Member-profile links are passed whole, query included, to the host
                        // dashboard activity's onResult under the label "webview". On a host of
                        // neither dashboard type the link is dropped, but the progress bar is
                        // still hidden.
                        String targetUrlPattern = "view-app-member-profile.php?q";
                        String urlEndPoint = request.getUrl().toString();
                        if (urlEndPoint.contains(targetUrlPattern)) {
                            if (favouriteByMeFragment.J() instanceof FamilyDashboardActivity) {
                                FamilyDashboardActivity familyDashboardActivity = (FamilyDashboardActivity) favouriteByMeFragment.J();
                                familyDashboardActivity.onResult("webview", urlEndPoint);
                            } else {
                                if (favouriteByMeFragment.J() instanceof AupairDashboardActivity) {
                                    AupairDashboardActivity aupairDashboardActivity = (AupairDashboardActivity) favouriteByMeFragment.J();
                                    aupairDashboardActivity.onResult("webview", urlEndPoint);
                                }
                            }
                            favouriteByMeFragment.progressBar.setVisibility(View.GONE);
                            favouriteByMeFragment.errorLayout.setVisibility(View.GONE);
                        } else {
                            // Any other link is re-sent as a logged-in page request. This Activity
                            // check tests isFinishing only, not isDestroyed.
                            if (favouriteByMeFragment.p()) {
                                Activity context = favouriteByMeFragment.h();
                                if (context != null && !context.isFinishing()) {
                                    favouriteByMeFragment.progressBar.setVisibility(View.GONE);
                                    favouriteByMeFragment.errorLayout.setVisibility(View.GONE);
                                    // The user comes from the private "Login" preferences rather
                                    // than from a field. userId is -1 when no id is stored, and
                                    // that is then sent as the string "-1".
                                    SharedPreferences sharedPreferences = context.getSharedPreferences("Login", 0);
                                    int userId = sharedPreferences.getInt("userId", -1);
                                    String userTYPE = sharedPreferences.getString("userType", "");
                                    String urlWebAupairEndPoint = "appRequestLoggedAupairUrl.php";
                                    String urlWebFamilyEndPoint = "appRequestLoggedFamilyUrl.php";
                                    String predictedUrl;
                                    String targetPath = "portal.example/android/v5";
                                    predictedUrl = urlEndPoint.contains(targetPath)
                                            ? urlEndPoint.replaceFirst(
                                            "^(https://www\\.portal\\.example/android/v5/webViewPages/|https://www\\.portal\\.example/android/v5/|https://www\\.portal\\.example/android/|https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                                            ""
                                    )
                                            : urlEndPoint.replaceFirst(
                                            "^(https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                                            ""
                                    );
                                    if (!predictedUrl.isEmpty()) {
                                        WebsiteRequest websiteRequester = new WebsiteRequest(context);
                                        // userType is compared without regard to case. "aupair"
                                        // and "family" each pick their matching endpoint and
                                        // label, and any other value sends nothing.
                                        if (userTYPE.equalsIgnoreCase("aupair")) {
                                            websiteRequester.requestLoggedUserPage2("GET", urlWebAupairEndPoint, "webview", "loggedAupairPage", "loginRequiredUrl", "en", String.valueOf(userId), predictedUrl);
                                        } else {
                                            if (userTYPE.equalsIgnoreCase("family")) {
                                                websiteRequester.requestLoggedUserPage2("GET", urlWebFamilyEndPoint, "webview", "loggedFamilyPage", "loginRequiredUrl", "en", String.valueOf(userId), predictedUrl);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every taken-over path in mode 6 ends here.
                    return true;
                }
            }

            case 7:
                String webDataUrl = request.getUrl().toString();
                FavouriteByMeSearchFormActivity favouriteByMeSearchFormActivity = (FavouriteByMeSearchFormActivity) host;
                String likeDashboardAction = "portal.example/android/v5/webViewPages";
                // Links outside webViewPages open in a popup as in modes 1 and 4, but without
                // P.z_2.l, the progress bar or a show listener. Links inside the tree are
                // swallowed by the true return.
                boolean shouldOverride = !webDataUrl.contains(likeDashboardAction);
                if (shouldOverride) {
                    W1.j_2 webDialog = new W1.j_2(favouriteByMeSearchFormActivity);
                    View webViewPopupLayout = favouriteByMeSearchFormActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_web_popup, null);
                    webDialog.setContentView(webViewPopupLayout);
                    WebView webView = webViewPopupLayout.findViewById(R.id.popupWebView);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(webDataUrl);
                    webDialog.show();
                }
                return true;

            case 8: {
                FavouriteByOtherFragment favouriteByOtherFragment = (FavouriteByOtherFragment) host;
                favouriteByOtherFragment.progressBar.setVisibility(View.VISIBLE);
                favouriteByOtherFragment.contentLayout.setVisibility(View.GONE);
                String method = request.getMethod();
                Uri cleanedUri = request.getUrl().buildUpon().clearQuery().build();
                String encodingUrl = cleanedUri.toString();
                // Mode 6's test in negated form: only non-POST links outside this fragment's url
                // are taken over. Everything else gets false at the end and loads normally.
                if (!"POST".equalsIgnoreCase(method) && !encodingUrl.contains(favouriteByOtherFragment.url)) {
                    // Links carrying the @@## marker open the "favourite by me" tab
                    String checkFragment = "@@##";
                    if (encodingUrl.contains(checkFragment)) {
                        String updateUrl = encodingUrl.replace(checkFragment, "");
                        // Looks up the FavouriteByMeFragment by its tag in the manager from
                        // J().n(), so a marker link reuses an existing instance rather than adding
                        // a second one.
                        t0.I_2 fManager = favouriteByOtherFragment.J().n();
                        String likeTag = "FavouriteByMeFragmentTag";
                        t0.s_2 existingFragment = fManager.C(likeTag);
                        if (existingFragment == null) {
                            FavouriteByMeFragment fragmentNew = new FavouriteByMeFragment();
                            fragmentNew = FavouriteByMeFragment.newInstance(updateUrl + "");
                            if (favouriteByOtherFragment.J() instanceof FamilyDashboardActivity) {
                                t0.a_2 fTransaction = new t0.a_2(fManager);
                                fTransaction.e(R.id.dashboardFragmentContainer, fragmentNew, likeTag, 1);
                                fTransaction.g(((FamilyDashboardActivity) favouriteByOtherFragment.h()).currentFragment);
                                fTransaction.d(false);
                                ((FamilyDashboardActivity) favouriteByOtherFragment.h()).currentFragment = fragmentNew;
                                // urlReady is set to false only when a transaction actually runs.
                                // It is left alone when the FavouriteByMe fragment is already
                                // current, or when the host is of neither dashboard type.
                                favouriteByOtherFragment.urlReady = Boolean.valueOf(false);
                            } else {
                                if (favouriteByOtherFragment.J() instanceof AupairDashboardActivity) {
                                    t0.a_2 fTransaction = new t0.a_2(fManager);
                                    fTransaction.e(R.id.dashboardFragmentContainer, fragmentNew, likeTag, 1);
                                    fTransaction.g(((AupairDashboardActivity) favouriteByOtherFragment.h()).currentFragment);
                                    fTransaction.d(false);
                                    ((AupairDashboardActivity) favouriteByOtherFragment.h()).currentFragment = fragmentNew;
                                    favouriteByOtherFragment.urlReady = Boolean.valueOf(false);
                                }
                            }
                        } else {
                            if (favouriteByOtherFragment.J() instanceof FamilyDashboardActivity) {
                                if (existingFragment != ((FamilyDashboardActivity) favouriteByOtherFragment.h()).currentFragment) {
                                    t0.a_2 fTransaction = new t0.a_2(fManager);
                                    fTransaction.g(((FamilyDashboardActivity) favouriteByOtherFragment.h()).currentFragment);
                                    fTransaction.i(existingFragment);
                                    fTransaction.d(false);
                                    ((FamilyDashboardActivity) favouriteByOtherFragment.h()).currentFragment = existingFragment;
                                    favouriteByOtherFragment.urlReady = Boolean.valueOf(false);
                                }
                            } else {
                                if (favouriteByOtherFragment.J() instanceof AupairDashboardActivity) {
                                    if (existingFragment != ((AupairDashboardActivity) favouriteByOtherFragment.h()).currentFragment) {
                                        t0.a_2 fTransaction = new t0.a_2(fManager);
                                        fTransaction.g(((AupairDashboardActivity) favouriteByOtherFragment.h()).currentFragment);
                                        fTransaction.i(existingFragment);
                                        fTransaction.d(false);
                                        ((AupairDashboardActivity) favouriteByOtherFragment.h()).currentFragment = existingFragment;
                                        favouriteByOtherFragment.urlReady = Boolean.valueOf(false);
                                    }
                                }
                            }
                            if (existingFragment instanceof AupairDashboardFragment) {
                                ((AupairDashboardFragment) existingFragment).updateHeader();
                            } else if (existingFragment instanceof FamilyDashboardFragment) {
                                ((FamilyDashboardFragment) existingFragment).updateNotificationBadge();
                            } else if (existingFragment instanceof AupairSearchResultFragment) {
                                ((AupairSearchResultFragment) existingFragment).configureActionBar();
                            } else if (existingFragment instanceof FavouriteByMeFragment) {
                                ((FavouriteByMeFragment) existingFragment).configureActivityToolbar();
                            } else if (existingFragment instanceof FavouriteByOtherFragment) {
                                ((FavouriteByOtherFragment) existingFragment).configureHeader();
                            }
                        }
                        // In this mode contentLayout is the view that onReceivedError reveals, so
                        // it is hidden together with the progress bar once the switch is done.
                        favouriteByOtherFragment.progressBar.setVisibility(View.GONE);
                        favouriteByOtherFragment.contentLayout.setVisibility(View.GONE);
                    } else {
                        String targetUrlPattern = "view-app-member-profile.php?q";
                        String urlEndPoint = request.getUrl().toString();
                        if (urlEndPoint.contains(targetUrlPattern)) {
                            if (favouriteByOtherFragment.J() instanceof FamilyDashboardActivity) {
                                ((FamilyDashboardActivity) favouriteByOtherFragment.J()).onResult("webview", urlEndPoint);
                            } else {
                                if (favouriteByOtherFragment.J() instanceof AupairDashboardActivity) {
                                    ((AupairDashboardActivity) favouriteByOtherFragment.J()).onResult("webview", urlEndPoint);
                                }
                            }
                            favouriteByOtherFragment.progressBar.setVisibility(View.GONE);
                            favouriteByOtherFragment.contentLayout.setVisibility(View.GONE);
                        } else {
                            if (favouriteByOtherFragment.p()) {
                                Activity context = favouriteByOtherFragment.h();
                                // Unlike mode 6, this check also rejects a destroyed Activity.
                                if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                                    favouriteByOtherFragment.progressBar.setVisibility(View.GONE);
                                    favouriteByOtherFragment.contentLayout.setVisibility(View.GONE);
                                    SharedPreferences sharedPreferences = context.getSharedPreferences("Login", 0);
                                    // Read from the private "Login" preferences, with -1 when no
                                    // id is stored.
                                    int userIdOfUrl = sharedPreferences.getInt("userId", -1);

                                    String userType = sharedPreferences.getString("userType", "");
                                    String urlWebAupairEndPoint = "appRequestLoggedAupairUrl.php";
                                    String urlWebFamilyEndPoint = "appRequestLoggedFamilyUrl.php";
                                    String targetPath = "portal.example/android/v5";
                                    String requestUrl = urlEndPoint.contains(targetPath)
                                            ? urlEndPoint.replaceFirst(
                                            "^(https://www\\.portal\\.example/android/v5/webViewPages/|https://www\\.portal\\.example/android/v5/|https://www\\.portal\\.example/android/|https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                                            ""
                                    )
                                            : urlEndPoint.replaceFirst(
                                            "^(https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                                            ""
                                    );
                                    if (!requestUrl.isEmpty()) {
                                        WebsiteRequest websiteRequester = new WebsiteRequest(context);
                                        if (userType.equalsIgnoreCase("aupair")) {
                                            websiteRequester.requestLoggedUserPage2("GET", urlWebAupairEndPoint, "webview", "loggedAupairPage", "loginRequiredUrl", "en", String.valueOf(userIdOfUrl), requestUrl);
                                        } else {
                                            if (userType.equalsIgnoreCase("family")) {
                                                websiteRequester.requestLoggedUserPage2("GET", urlWebFamilyEndPoint, "webview", "loggedFamilyPage", "loginRequiredUrl", "en", String.valueOf(userIdOfUrl), requestUrl);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every taken-over path in mode 8 returns true, so the WebView never loads
                    // those links.
                    return true;
                } else {
                    // POSTs and links inside the fragment's own url load in the WebView.
                    // onPageFinished later hides the progress bar shown above.
                    return false;
                }
            }

            case 9:
                String webProfileUrl = request.getUrl().toString();
                FavouriteByOtherSearchFormActivity favouriteByOtherSearchFormActivity = (FavouriteByOtherSearchFormActivity) host;
                String likeDashboardActionUrl = "portal.example/android/v5/webViewPages";
                // Same popup flow as mode 7, for the other favourites search form.
                boolean shouldOverrideLoading1 = !webProfileUrl.contains(likeDashboardActionUrl);
                if (shouldOverrideLoading1) {
                    W1.j_2 webDialog1 = new W1.j_2(favouriteByOtherSearchFormActivity);
                    View webViewPopupLayout = favouriteByOtherSearchFormActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_web_popup, null);
                    webDialog1.setContentView(webViewPopupLayout);
                    WebView webView = webViewPopupLayout.findViewById(R.id.popupWebView);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    webView.setWebViewClient(new WebViewClient());
                    webView.loadUrl(webProfileUrl);
                    webDialog1.show();
                }
                return true;

            case 10:
                // WebViewActivity loads every link itself. The progress bar is shown as soon as
                // the link is accepted, before onPageStarted for the new page runs.
                WebViewActivity webViewActivity = (WebViewActivity) this.host;
                webViewActivity.progressBar.setVisibility(View.VISIBLE);

                return false;

            default:
                // Modes 2, 5 and any value outside 0 to 10 get the framework default, which calls
                // the String overload below.
                return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * HTTP error responses (status 400 or above) change no view in any mode. Only mode 10 adds
     * anything: it logs the status code after the default handling.
     */
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        switch (mode) {
            case 10:
                super.onReceivedHttpError(view, request, errorResponse);
                Log.e("WebViewError", "HTTP Error Code: " + errorResponse.getStatusCode());
                return;

            default:
                super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    /**
     * Called when the WebView's renderer process crashed or was killed. Returning true tells the
     * framework the app has dealt with it, so the app process is not taken down. A WebView whose
     * renderer is gone cannot be used again, so each branch destroys it, clears the host's webView
     * field and shows the error view.
     */
    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

        switch (mode) {
            case 0: {
                AupairDashboardFragment aupairDashboardFragment = (AupairDashboardFragment) host;
                boolean didCrash = false;
                try {
                    // didCrash() only exists from API 26. Below that level, or if the call throws,
                    // the flag stays false and the event is logged as a kill by the system.
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("AupairDashboardFragment", "didCrash() failed", t);
                }
                Log.w("AupairDashboardFragment",
                        didCrash ? "AupairDashboardFragment renderer crashed" : "AupairDashboardFragment renderer killed by system");
                // The WebView is destroyed, and the host's field is then cleared so that later
                // code sees null rather than a destroyed WebView. This is why WebViewActivity's
                // onPageFinished checks webView for null.
                if (view != null) {
                    view.destroy();
                }
                aupairDashboardFragment.webView = null;
                aupairDashboardFragment.progressBar.setVisibility(View.GONE);
                aupairDashboardFragment.errorLayout.setVisibility(View.VISIBLE);
                // Every branch, the default included, returns true.
                return true;
            }

            case 1:
                AupairSearchFormActivity aupairSearchFormActivity = (AupairSearchFormActivity) host;
                boolean didCrash1 = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash1 = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("AupairSearchFormActivity", "didCrash() failed", t);
                }
                Log.w("AupairSearchFormActivity",
                        didCrash1 ? "AupairSearchFormActivity renderer crashed" : "AupairSearchFormActivity renderer killed by system");
                if (view != null) {
                    view.destroy();
                }
                aupairSearchFormActivity.webView = null;
                aupairSearchFormActivity.progressBar.setVisibility(View.GONE);
                aupairSearchFormActivity.offlineLayout.setVisibility(View.VISIBLE);
                return true;

            case 2:
                AupairSearchResultFragment aupairSearchResultFragment = (AupairSearchResultFragment) host;
                boolean didCrash2 = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash2 = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("AupairSearchResultFragment", "didCrash() failed", t);
                }
                Log.w("AupairSearchResultFragment",
                        didCrash2 ? "AupairSearchResultFragment renderer crashed" : "AupairSearchResultFragment renderer killed by system");
                if (view != null) {
                    view.destroy();
                }
                aupairSearchResultFragment.webView = null;
                aupairSearchResultFragment.progressBar.setVisibility(View.GONE);
                aupairSearchResultFragment.contentLayout.setVisibility(View.VISIBLE);
                return true;

            case 3:
                FamilyDashboardFragment familyDashboardFragment = (FamilyDashboardFragment) host;
                boolean didCrash3 = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash3 = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("FamilyDashboardFragment", "didCrash() failed", t);
                }
                Log.w("FamilyDashboardFragment",
                        didCrash3 ? "FamilyDashboardFragment renderer crashed" : "FamilyDashboardFragment renderer killed by system");
                if (view != null) {
                    view.destroy();
                }
                familyDashboardFragment.webView = null;
                familyDashboardFragment.progressBar.setVisibility(View.GONE);
                familyDashboardFragment.errorLayout.setVisibility(View.VISIBLE);
                return true;

            case 4:
                FamilySearchFormActivity familySearchFormActivity = (FamilySearchFormActivity) host;
                boolean didCrash4 = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash4 = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("FamilySearchFormActivity", "didCrash() failed", t);
                }
                Log.w("FamilySearchFormActivity",
                        didCrash4 ? "FamilySearchFormActivity renderer crashed" : "FamilySearchFormActivity renderer killed by system");
                if (view != null) {
                    view.destroy();
                }
                familySearchFormActivity.webView = null;
                familySearchFormActivity.progressBar.setVisibility(View.GONE);
                familySearchFormActivity.contentLayout.setVisibility(View.VISIBLE);
                return true;

            case 5:
                FamilySearchResultFragment familySearchResultFragment = (FamilySearchResultFragment) host;
                boolean didCrash5 = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash5 = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("FamilySearchResultFragment", "didCrash() failed", t);
                }
                Log.w("FamilySearchResultFragment",
                        didCrash5 ? "FamilySearchResultFragment renderer crashed" : "FamilySearchResultFragment renderer killed by system");
                if (view != null) {
                    view.destroy();
                }
                familySearchResultFragment.webView = null;
                familySearchResultFragment.progressBar.setVisibility(View.GONE);
                familySearchResultFragment.contentLayout.setVisibility(View.VISIBLE);
                return true;

            case 6: {
                FavouriteByMeFragment favouriteByMeFragment = (FavouriteByMeFragment) host;
                boolean didCrash = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("FavouriteByMeFragment", "didCrash() failed", t);
                }
                Log.w("FavouriteByMeFragment",
                        didCrash ? "FavouriteByMeFragment renderer crashed" : "FavouriteByMeFragment renderer killed by system");
                if (view != null) {
                    view.destroy();
                }
                favouriteByMeFragment.webView = null;
                favouriteByMeFragment.progressBar.setVisibility(View.GONE);
                favouriteByMeFragment.errorLayout.setVisibility(View.VISIBLE);
                return true;
            }

            case 7:
                FavouriteByMeSearchFormActivity favouriteByMeSearchFormActivity = (FavouriteByMeSearchFormActivity) host;
                boolean didCrash6 = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash6 = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("FavouriteByMeSearchFormActivity", "didCrash() failed", t);
                }
                Log.w("FavouriteByMeSearchFormActivity",
                        didCrash6 ? "FavouriteByMeSearchFormActivity renderer crashed" : "FavouriteByMeSearchFormActivity renderer killed by system");
                if (view != null) {
                    view.destroy();
                }
                favouriteByMeSearchFormActivity.webView = null;
                favouriteByMeSearchFormActivity.progressBar.setVisibility(View.GONE);
                favouriteByMeSearchFormActivity.contentLayout.setVisibility(View.VISIBLE);
                return true;

            case 8: {
                FavouriteByOtherFragment favouriteByOtherFragment = (FavouriteByOtherFragment) host;
                boolean didCrash = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("FavouriteByOtherFragment", "didCrash() failed", t);
                }
                Log.w("FavouriteByMeOtherFragment",
                        didCrash ? "FavouriteByOtherFragment renderer crashed" : "FavouriteByOtherFragment renderer killed by system");
                if (view != null) {
                    view.destroy();
                }
                favouriteByOtherFragment.webView = null;
                favouriteByOtherFragment.progressBar.setVisibility(View.GONE);
                favouriteByOtherFragment.contentLayout.setVisibility(View.VISIBLE);
                return true;
            }

            case 9:
                FavouriteByOtherSearchFormActivity favouriteByOtherSearchFormActivity = (FavouriteByOtherSearchFormActivity) host;
                boolean didCrash7 = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash7 = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("FavouriteByOtherSearchFormActivity", "didCrash() failed", t);
                }
                Log.w("FavouriteByOtherSearchFormActivity",
                        didCrash7 ? "FavouriteByOtherSearchFormActivity renderer crashed" : "FavouriteByOtherSearchFormActivity renderer killed by system");
                if (view != null) {
                    view.destroy();
                }
                favouriteByOtherSearchFormActivity.webView = null;
                favouriteByOtherSearchFormActivity.progressBar.setVisibility(View.GONE);
                favouriteByOtherSearchFormActivity.contentLayout.setVisibility(View.VISIBLE);
                return true;

            // Modes other than 0 to 9 arrive here, so the host for them must be a WebViewActivity.
            default: {
                WebViewActivity webViewActivity = (WebViewActivity) this.host;
                boolean didCrash = false;
                try {
                    if (Build.VERSION.SDK_INT >= 26) {
                        didCrash = detail.didCrash();
                    }
                } catch (Throwable t) {
                    Log.e("WebViewActivity", "didCrash() failed", t);
                }

                Log.w("WebViewActivity",
                        didCrash ? "WebViewActivity renderer crashed" : "WebViewActivity renderer killed by system");

                if (view != null) {
                    view.destroy();
                }
                webViewActivity.webView = null;
                webViewActivity.progressBar.setVisibility(View.GONE);
                webViewActivity.errorPanel.setVisibility(View.VISIBLE);
                return true;
            }
        }
    }

    /**
     * Called for each resource the WebView requests, on a background thread rather than the UI
     * thread, so any view work is posted. The default implementation returns null, and the WebView
     * then fetches normally. Returning a WebResourceResponse makes the WebView use that response
     * instead.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response;

        // Only modes 0, 3 and 10 behave differently from the default. Modes 6 and 8 return the
        // default result.
        switch (mode) {

            case 0:
                boolean isPost = request.getMethod().equalsIgnoreCase("POST");
                // POST requests get an empty response instead of being sent
                if (isPost) {
                    // The replacement has MIME type text/plain, UTF-8 encoding and a null data
                    // stream. The WebView uses it in place of a network reply, so the POST is not
                    // sent by the WebView.
                    response = new WebResourceResponse("text/plain", "UTF-8", null);
                    // WebView methods must be called on the WebView's own thread, so the
                    // WebViewStopRunnable with code 0 is queued with view.post rather than run
                    // here.
                    view.post(new WebViewStopRunnable(view, 0));
                } else {
                    response = super.shouldInterceptRequest(view, request);
                }
                return response;
            case 3:
                WebResourceResponse familyResponse;

                // Mode 3 blocks POSTs the same way, posting a WebViewStopRunnable with code 1.
                boolean isFamilyPost = request.getMethod().equalsIgnoreCase("POST");
                if (isFamilyPost) {
                    familyResponse = new WebResourceResponse("text/plain", "UTF-8", null);

                    view.post(new WebViewStopRunnable(view, 1));
                } else {
                    familyResponse = super.shouldInterceptRequest(view, request);
                }
                return familyResponse;

            case 6:
                return super.shouldInterceptRequest(view, request);

            case 8:
                return super.shouldInterceptRequest(view, request);

            case 10:
                // Only a top-level POST triggers anything here: the app.dispatch DispatchRunnable
                // with code 12 and this client, moved to the UI thread through runOnUiThread. The
                // request itself still goes out, because the default result is returned for it
                // too.
                if (request.getMethod().equalsIgnoreCase("POST") && request.isForMainFrame()) {
                    WebViewActivity webViewActivity = (WebViewActivity) host;

                    webViewActivity.runOnUiThread(
                            new DispatchRunnable(12, this)
                    );
                }
                return super.shouldInterceptRequest(view, request);

            default:
                return super.shouldInterceptRequest(view, request);

        }
    }

    /**
     * Older String form of the navigation callback. Platforms before API 24 call it directly. From
     * API 24 it is reached only through WebViewClient's request-based default, which above means
     * modes 2, 5 and values outside 0 to 10. Its cases 0 and 3 therefore only run on the older
     * platforms.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        switch (mode) {
            case 0:
                AupairDashboardFragment aupairDashboardFragment = (AupairDashboardFragment) host;
                String webUrl = url;
                String webloginUrl = "portal.example/android/v5/webViewPages/getAupairWebDashboard.php?query=";
                String urlEncode;
                String urlWebEndPoint = "appRequestLoggedAupairUrl.php";
                // Same diversion as mode 0 of the request-based method, repeated for platforms
                // that call only this form. Both copies must be changed together to keep the
                // behaviour the same.
                boolean isNeedScheduler = !webUrl.contains(webloginUrl);
                if (isNeedScheduler) {
                    String targetUrl = "portal.example/android/v5";
                    // Same prefix stripping as above: the longest listed prefix that matches is
                    // removed. A URL that was exactly one of the prefixes becomes empty and sends
                    // nothing.
                    urlEncode = webUrl.contains(targetUrl)
                            ? webUrl.replaceFirst(
                            "^(https://www\\.portal\\.example/android/v5/webViewPages/|https://www\\.portal\\.example/android/v5/|https://www\\.portal\\.example/android/|https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                            ""
                    )
                            : webUrl.replaceFirst(
                            "^(https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                            ""
                    );
                    if (!urlEncode.isEmpty() && aupairDashboardFragment.p()) {
                        Activity context = aupairDashboardFragment.h();
                        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                            new WebsiteRequest(context).requestLoggedUserPage2(
                                    "GET", urlWebEndPoint, "webview", "loggedAupairPage", "loginRequiredUrl",
                                    "en", String.valueOf(aupairDashboardFragment.userId), urlEncode
                            );
                        }
                    }

                }
                return true;

            case 2:
                AupairSearchResultFragment aupairSearchResultFragment = (AupairSearchResultFragment) host;
                Activity context = aupairSearchResultFragment.h();
                String webViewUrl  = url;
                if (webViewUrl.startsWith("myapp://")) {
                    if (webViewUrl.equals("myapp://openProfile")) {
                    }
                } else {
                    // Other links go to onResult on the hosting Activity, which is cast to
                    // FamilyDashboardActivity. This fragment must therefore sit in that activity.
                    // When p() is false or the Activity is missing or finishing, the link is
                    // dropped.
                    if (aupairSearchResultFragment.p() && context != null && !context.isFinishing()) {
                        FamilyDashboardActivity familyDashboardActivity = (FamilyDashboardActivity) context;

                        familyDashboardActivity.onResult("webview", webViewUrl);
                    }
                }
                return true;

            case 3:
                FamilyDashboardFragment familyDashboardFragment1 = (FamilyDashboardFragment) host;
                String familyUrl = url;
                String familyUrlEndPoint = "portal.example/android/v5/webViewPages/getAupairWebDashboard.php?query=";
                String encodeUrl;
                String familyWebEndPoint = "appRequestLoggedFamilyUrl.php";
                // Family copy of the mode 3 diversion for the String callback, with the same
                // exempt dashboard pattern and family endpoint.
                boolean isSchedule = !familyUrl.contains(familyUrlEndPoint);
                if (isSchedule) {
                    String familyTargetUrl = "portal.example/android/v5";
                    encodeUrl = familyUrl.contains(familyTargetUrl)
                            ? familyUrl.replaceFirst(
                            "^(https://www\\.portal\\.example/android/v5/webViewPages/|https://www\\.portal\\.example/android/v5/|https://www\\.portal\\.example/android/|https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                            ""
                    )
                            : familyUrl.replaceFirst(
                            "^(https://www\\.portal\\.example/|www\\.portal\\.example/|https://|https:)",
                            ""
                    );
                    if (!encodeUrl.isEmpty() && familyDashboardFragment1.p()) {
                        Activity familyContext = familyDashboardFragment1.h();
                        if (familyContext != null && !familyContext.isFinishing() && !familyContext.isDestroyed()) {
                            new WebsiteRequest(familyContext).requestLoggedUserPage2(
                                    "GET", familyWebEndPoint, "webview", "loggedFamilyPage", "loginRequiredUrl",
                                    "en", String.valueOf(familyDashboardFragment1.userId), encodeUrl
                            );
                        }
                    }

                }
                return true;

            case 5:
                FamilySearchResultFragment familySearchResultFragment = (FamilySearchResultFragment) host;
                Activity activity = familySearchResultFragment.h();
                String likeUrl  = url;
                if (likeUrl.startsWith("myapp://")) {
                    if (likeUrl.equals("myapp://openProfile")) {
                    }
                } else {
                    // Mirror of mode 2, with AupairDashboardActivity as the host this fragment
                    // must sit in.
                    if (familySearchResultFragment.p() && activity != null && !activity.isFinishing()) {
                        AupairDashboardActivity aupairDashboardActivity = (AupairDashboardActivity) activity;

                        aupairDashboardActivity.onResult("webview", likeUrl);
                    }
                }
                return true;

            default:
                // Every other mode gets the framework default. For a plain WebViewClient that
                // returns false, so the WebView loads the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
        }

    }

}
