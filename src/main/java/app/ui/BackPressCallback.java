/*
 * Handles a back press in one of four ways, chosen by kind. Kinds 0 to 2 hold the aupair search
 * form, the family search form or a web-view activity, step that activity's WebView back through
 * its history, and finish the activity once there is no earlier page. The second constructor fixes
 * kind 3 and holds an I_2, which the default branch handles instead.
 */
package app.ui;

import android.webkit.WebView;

import com.welsaTor.AupairSearchFormActivity;
import com.welsaTor.FamilySearchFormActivity;
import com.welsaTor.WebViewActivity;

import c.r_2;
import h.k_2;
import t0.I_2;

public final class BackPressCallback extends r_2 {
    public final int kind;
    public final Object target;

    /**
     * Passes true to r_2 and stores the activity. kind must match the activity's class, because
     * a() casts target to the type that kind selects.
     */
    public BackPressCallback(k_2 activity, int kind) {
        super(true);
        this.kind = kind;
        this.target = activity;
    }

    /**
     * Passes false to r_2 and fixes kind 3, which no case label matches, so a() takes the default
     * branch.
     */
    public BackPressCallback(I_2 fragmentManager) {
        super(false);
        this.kind = 3;
        this.target = fragmentManager;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                AupairSearchFormActivity aupairSearchFormActivity = (AupairSearchFormActivity) this.target;
                if (aupairSearchFormActivity.webView.canGoBack()) {
                    aupairSearchFormActivity.webView.goBack();
                    return;
                } else {
                    aupairSearchFormActivity.finish();
                    return;
                }
            case 1:
                FamilySearchFormActivity familySearchFormActivity = (FamilySearchFormActivity) this.target;
                if (familySearchFormActivity.webView.canGoBack()) {
                    familySearchFormActivity.webView.goBack();
                    return;
                } else {
                    familySearchFormActivity.finish();
                    return;
                }
            case 2:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                WebView webView = webViewActivity.webView;
                // Unlike kinds 0 and 1, this branch accepts a null WebView and simply finishes the
                // activity.
                if (webView == null || !webView.canGoBack()) {
                    webViewActivity.finish();
                    return;
                } else {
                    webViewActivity.webView.goBack();
                    return;
                }
            default:
                I_2 fm = (I_2) this.target;
                fm.y(true);
                if (fm.h.a) {
                    fm.O();
                    return;
                } else {
                    fm.g.b();
                    return;
                }
        }
    }
}
