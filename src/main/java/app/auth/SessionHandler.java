/*
 * One adapter class serves many unrelated callback interfaces. Each instance holds a kind code and
 * a single target object, and every method casts target to the type it needs, so a method works
 * only on an instance built with a matching target. The constructors choose the target: a b_2
 * store for the shared singleton, an AtomicBoolean, an AtomicInteger, an access-ordered
 * LinkedHashMap, an ArrayList of alternating header names and values, or a content provider
 * client. The methods cover header list editing, provider queries, menu and toolbar callbacks,
 * window insets, swipe dismissal, activity results, a binder credential request, and turning a
 * login response into saved preferences.
 */
package app.auth;

import E3.v_2;
import E3.x_2;

import P.f0_2;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.contactus.submit.DispatchRunnable;
import app.handler.MultiRoleHandler;
import app.request.ActivityRequest;
import app.ui.AupairDashboardFragment;
import app.ui.ClickDispatcher;
import app.ui.LoginErrorTask;
import app.ui.LoginFailure;
import app.ui.LoginRequest;
import app.ui.TaskRunnable;

import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.auth.b_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import m.D_2;
import m.l_2;
import m.w_2;

import org.json.JSONException;
import org.json.JSONObject;

import r3.n_2;

import t0.B_2;
import t0.F_2;
import t0.I_2;
import t0.s_2;

public final class SessionHandler implements o1.i, L.c_2, androidx.lifecycle.C_2, N1.f_2, Q.p_2, n.k0_2, n.a1_2, m.j_2, w_2, P.m_2, t2.c_2, e.b_2 {

    /**
     * Lazily created by getInstance, which assigns it only while it is null.
     */
    public static SessionHandler instance;
    /**
     * Only c and i branch on it, and both treat only 16 specially. Every other method relies on
     * the runtime type of target instead.
     */
    public final int kind;
    /**
     * Its type depends on the constructor or caller. A method given the wrong type fails with
     * ClassCastException.
     */
    public final Object target;

    /**
     * Nothing checks that target suits kind, so a mismatch only shows up when a method casts
     * target.
     */
    public SessionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds the store and calls b on it, then reads the default account. If the account is
     * non-empty, its options are looked up under a key made from that account and parsed. A
     * JSONException from bad stored data is swallowed, so construction never fails on it.
     */
    public SessionHandler(Context context) {
        this.kind = 0;
        this.target = b_2.a(context);
        ((b_2) this.target).b();
        String account = ((b_2) this.target).d("defaultGoogleSignInAccount");
        if (!TextUtils.isEmpty(account)) {
            String storeKey = b_2.f("googleSignInOptions", account);
            String optionsJson = ((b_2) this.target).d(storeKey);
            if (optionsJson != null) {
                try {
                    GoogleSignInOptions.b(optionsJson);
                } catch (JSONException ignored) {
                }
            }
        }
    }

    public SessionHandler(boolean z) {
        this.kind = 17;
        this.target = new AtomicBoolean(z);
    }

    // The kind decides which backing object is created
    public SessionHandler(int i) {
        // Kind 13 gives an AtomicInteger starting at 0. Kind 22 gives a LinkedHashMap in access
        // order, so reads move an entry to the end. Any other kind gives an ArrayList of capacity
        // 20, which addQueryParam, removeQueryParam and toHeaders treat as name/value pairs.
        this.kind = i;
        switch (i) {
            case 13:
                this.target = new java.util.concurrent.atomic.AtomicInteger(0);
                break;
            case 22:
                this.target = new LinkedHashMap(0, 0.75f, true);
                break;
            default:
                this.target = new ArrayList(20);
                break;
        }
    }

    private void handleMenu(l_2 menuBuilder) {
    }

    /**
     * The singleton is built from the application context rather than from an Activity or other
     * short-lived context.
     */
    public static synchronized SessionHandler getInstanceFor(Context context) {
        return getInstance(context.getApplicationContext());
    }

    public static synchronized SessionHandler getInstance(Context context) {
        SessionHandler sessionHandler;
        // The method already locks SessionHandler.class, so this block re-enters the same monitor.
        // The instance is created at most once, and later calls ignore their context argument.
        synchronized (SessionHandler.class) {
            if (instance != null) {
                sessionHandler = instance;
            } else {
                instance = new SessionHandler(context);
                sessionHandler = instance;
            }
        }
        return sessionHandler;
    }

    /**
     * Valid only on the Context-built instance. The store's lock is held while its b editor is
     * cleared and applied, and the unlock in finally keeps an exception from leaving it locked.
     */
    public synchronized void clearStorage() {
        b_2 storage = (b_2) this.target;
        storage.a.lock();
        try {
            storage.b.edit().clear().apply();
        } finally {
            storage.a.unlock();
        }
    }

    /**
     * Names sit at even indices with their values right after them. Each name matching
     * case-insensitively is dropped together with its value.
     */
    public void removeQueryParam(String str) {
        ArrayList arrayList = (ArrayList) this.target;
        for (int i = 0; i < arrayList.size(); i += 2) {
            if (str.equalsIgnoreCase((String) arrayList.get(i))) {
                // The second remove at the same index deletes the value that shifted into i.
                // Stepping i back by 2 cancels the loop's increment, so the pair that moved into i
                // is checked next. Example: removing "a" from [A,1,B,2,a,3] matches at 0 and
                // leaves [B,2,a,3]; B is skipped, a matches at 2, and [B,2] is left.
                arrayList.remove(i);
                arrayList.remove(i);
                i -= 2;
            }
        }
    }

    @Override
    public void close() {
        Object obj = this.target;
        if (obj != null) {
            ContentProviderClient contentProviderClient = (ContentProviderClient) obj;
            contentProviderClient.close();
        }
    }

    @Override
    public Cursor d(Uri uri, String[] strArr, String[] strArr2) {
        if (this.target == null) {
            return null;
        }
        try {
            return ((ContentProviderClient) this.target).query(uri, strArr, "query = ?", strArr2, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public void addQueryParam(String str, String str2) {
        // Both arguments are checked before anything is added, so the list never gets half a pair.
        l3.g_2.e(str, "name");
        l3.g_2.e(str2, "value");
        ((ArrayList) this.target).add(str);
        ((ArrayList) this.target).add(r3.f_2.V0(str2).toString());
    }

    @Override
    public void f(Object obj) {
        // Results are matched to pending records by polling the head of C, so they must arrive in
        // the order the senders were started.
        e.a_2 activityResult = (e.a_2) obj;
        I_2 fragmentManager = (I_2) this.target;
        F_2 pendingIntentRecord = (F_2) fragmentManager.C.pollFirst();
        if (pendingIntentRecord == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String str = pendingIntentRecord.h;
        int i = pendingIntentRecord.i;
        // The record's h is looked up through c.m. If either the record or the fragment is
        // missing, a warning is logged and the result is dropped.
        s_2 fragment = fragmentManager.c.m(str);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str);
            return;
        }
        fragment.t(i, activityResult.h, activityResult.i);
    }

    public E3.l_2 toHeaders() {
        // Copies names and values in list order into an array for E3.l_2. An empty list gives an
        // empty array.
        return new E3.l_2((String[]) ((ArrayList) this.target).toArray(new String[0]));
    }

    @Override
    public void k(Object obj) {
        // Acts only when the event's b is 11 and MainActivity.launchCount is 0. It then builds
        // o2.i from the activity's content view, attaches ClickDispatcher(2, activity) through g,
        // and calls h.
        if (((s2.a_2) obj).b != 11 || MainActivity.launchCount != 0) {
            return;
        }
        FamilyDashboardActivity familyDashboardActivity = (FamilyDashboardActivity) this.target;
        o2.i snackbar = o2.i.f(familyDashboardActivity.findViewById(android.R.id.content));
        snackbar.g(new ClickDispatcher(2, familyDashboardActivity));
        snackbar.h();
    }

    // Sends the credential request to the identity credential service over the binder
    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        N1.i taskSource = (N1.i) obj2;
        GetCredentialRequest getCredentialRequest = (GetCredentialRequest) this.target;
        com.google.android.gms.common.internal.a_2 client = (B1.e_2) obj;
        B1.g_2 callbackStub = new B1.g_2(taskSource);
        B1.d_2 service = (B1.d_2) client.q();
        // Every request sends the same options, built from n1.g_2(-1, -1, 0, true).
        n1.f_2 requestOptions = new n1.f_2(new n1.g_2(-1, -1, 0, true));
        B1.b_2 serviceBinder = (B1.b_2) service;
        Parcel parcelObtain = Parcel.obtain();
        // The token must match the descriptor the service checks. Fields follow in the order the
        // service reads them: callback binder, request, options.
        parcelObtain.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
        parcelObtain.writeStrongBinder(callbackStub);
        H1.a_2.b(parcelObtain, getCredentialRequest);
        H1.a_2.b(parcelObtain, requestOptions);
        Parcel parcelObtain2 = Parcel.obtain();
        try {
            // Transaction 1 runs with flags 0, so it waits for the reply. readException rethrows
            // any exception the service reported, and nothing else is read from the reply. Both
            // parcels are recycled whether the call succeeds or fails.
            serviceBinder.b.transact(1, parcelObtain, parcelObtain2, 0);
            parcelObtain2.readException();
        } finally {
            parcelObtain.recycle();
            parcelObtain2.recycle();
        }
    }

    @Override
    public void a(l_2 menuB, boolean z) {
        // A D_2 first has k().c(false) called on its z. The close is then forwarded to the
        // presenter's l callback, if one is set.
        if (menuB instanceof D_2) {
            ((D_2) menuB).z.k().c(false);
        }
        w_2 callback = ((n.l_2) this.target).l;
        if (callback != null) {
            callback.a(menuB, z);
        }
    }

    @Override
    public f0_2 l(View view, f0_2 windowInsetsCompat) {
        o2.g_2 scrimInsetsFrameLayout = (o2.g_2) this.target;
        // The three inset values are stored in m, n and o, and e applies them. The same insets
        // object is returned so dispatch can continue.
        scrimInsetsFrameLayout.m = windowInsetsCompat.a();
        scrimInsetsFrameLayout.n = windowInsetsCompat.b();
        scrimInsetsFrameLayout.o = windowInsetsCompat.c();
        scrimInsetsFrameLayout.e();
        return windowInsetsCompat;
    }

    public void handleResponse(v_2 httpResponse) throws IOException {
        // Every UI effect is posted with runOnUiThread. A null body posts LoginFailure. Otherwise
        // the whole body is read as text: a 2xx status parses and saves the login, and any other
        // status posts LoginErrorTask.
        ActivityRequest loginRequest = (ActivityRequest) this.target;
        Activity activity = (Activity) loginRequest.activity;
        LoginRequest loginRequest2 = (LoginRequest) loginRequest.loginRequest;
        x_2 responseBody = httpResponse.n;
        if (responseBody == null) {
            activity.runOnUiThread(new LoginFailure(this, activity, 1));
            return;
        }
        R3.h_2 reader = responseBody.f();
        String responseBody2;
        try {
            // Use the "charset" parameter of the content type, else the default charset
            E3.p_2 contentType = responseBody.c();
            Charset charset;
            if (contentType != null) {
                charset = r3.a_2.a;
                String[] params = contentType.b;
                // The loop stops only when index equals last, so it visits 0, 2, … up to last. A
                // negative last skips the search.
                int last = s2.b_2.m(0, params.length - 1, 2);
                String charsetName = null;
                if (last >= 0) {
                    for (int index = 0; ; index += 2) {
                        if (n_2.A0(params[index], "charset")) {
                            // A parameter's value sits right after its name.
                            charsetName = params[index + 1];
                            break;
                        }
                        if (index == last) {
                            break;
                        }
                    }
                }
                if (charsetName != null) {
                    try {
                        // Unknown or malformed names throw subclasses of IllegalArgumentException,
                        // which leaves the default charset in place.
                        charset = Charset.forName(charsetName);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                if (charset == null) {
                    charset = r3.a_2.a;
                }
            } else {
                charset = r3.a_2.a;
            }
            responseBody2 = reader.r(F3.b_2.q(reader, charset));
        } catch (Throwable th2) {
            try {
                // Before the throwable is rethrown, the reader and the throwable are handed to
                // x2.b_2.g.
                throw th2;
            } finally {
                x2.b_2.g(reader, th2);
            }
        }
        // Reached only after a successful read.
        reader.close();
        int i = httpResponse.k;
        // Only statuses 200–299 are parsed. For example, a 204 with an empty body fails JSON
        // parsing and posts LoginFailure, while 401 goes to LoginErrorTask with the body text.
        if (200 <= i && i < 300) {
            try {
                JSONObject jSONObject = new JSONObject(responseBody2);
                // When "error" is true, the message is shown and nothing is stored. A missing key
                // throws JSONException, which is printed, and the generic failure is posted.
                boolean isError = jSONObject.getBoolean("error");
                String message = jSONObject.getString("message");
                if (isError) {
                    activity.runOnUiThread(new TaskRunnable(this, activity, message, 2));
                    return;
                }
                // Every field is read before anything is stored. A missing key or a non-numeric
                // int value throws, so a partial login is never saved.
                String userType = jSONObject.getString("userType");
                String email = jSONObject.getString("email");
                int userId = jSONObject.getInt("userId");
                String firstName = jSONObject.getString("firstName");
                String lastName = jSONObject.getString("lastName");
                int adminApprove = jSONObject.getInt("adminApprove");
                int isPaid = jSONObject.getInt("isPaid");
                int paymentId = jSONObject.getInt("paymentId");
                int languageMember = jSONObject.getInt("languageMember");
                String defaultLanguageCode = jSONObject.getString("defaultLanguageS");
                int defaultLanguageId = jSONObject.getInt("defaultLanguageId");
                int nationality = jSONObject.getInt("nationality");
                int continentId = jSONObject.getInt("continentId");
                int country = jSONObject.getInt("country");
                String profilePicture = jSONObject.getString("profilePicture");
                // Gender is read only for "aupair" users, so only they need that key. Every other
                // user type stores 0.
                int gender = userType.equals("aupair") ? jSONObject.getInt("gender") : userType.equals("family") ? 0 : 0;
                // A finishing or destroyed activity drops the result without saving it.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                loginRequest2.editor.putBoolean("isLogin", true);
                loginRequest2.editor.putString("loginType", "googleSignIn");
                loginRequest2.editor.putInt("userId", userId);
                loginRequest2.editor.putString("email", email);
                loginRequest2.editor.putString("firstName", firstName);
                loginRequest2.editor.putString("lastName", lastName);
                loginRequest2.editor.putString("userType", userType);
                loginRequest2.editor.putInt("adminApprove", adminApprove);
                loginRequest2.editor.putInt("isPaid", isPaid);
                loginRequest2.editor.putInt("paymentId", paymentId);
                loginRequest2.editor.putInt("gender", gender);
                loginRequest2.editor.putInt("languageId", defaultLanguageId);
                loginRequest2.editor.putInt("languageMember", languageMember);
                loginRequest2.editor.putString("languageCode", defaultLanguageCode);
                loginRequest2.editor.putInt("nationality", nationality);
                loginRequest2.editor.putInt("continentId", continentId);
                loginRequest2.editor.putInt("country", country);
                loginRequest2.editor.putString("profilePicture", profilePicture);
                // commit runs before DispatchRunnable is posted, so the saved values are in place
                // when it runs.
                loginRequest2.editor.commit();
                activity.runOnUiThread(new DispatchRunnable(userType, 15, activity));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                activity.runOnUiThread(new LoginFailure(this, activity, 1));
                return;
            }
        }
        activity.runOnUiThread(new LoginErrorTask(this, activity, httpResponse, responseBody2));
    }

    @Override
    public boolean c(l_2 menuB, MenuItem menuItem) {
        // Only kind 16 handles a selection. It returns true when listener l exists and l.a returns
        // false for the item. No listener, or any other kind, gives false.
        switch (this.kind) {
            case 16:
                h2.p_2 listener = ((BottomNavigationView) this.target).l;
                return listener != null && !listener.a(menuItem);
            default:
                return false;
        }
    }

    @Override
    public boolean h(l_2 menuB) {
        n.l_2 actionMenuPresenter = (n.l_2) this.target;
        // The presenter's own j menu is ignored. Any other menu is assumed to be a D_2, and its
        // A.a is stored in F before the l callback decides. Without a callback the result is
        // false.
        if (menuB == actionMenuPresenter.j) {
            return false;
        }
        actionMenuPresenter.F = ((D_2) menuB).A.a;
        w_2 callback = actionMenuPresenter.l;
        if (callback != null) {
            return callback.h(menuB);
        }
        return false;
    }

    @Override
    public void i(l_2 menuB) {
        // Kind 16 does nothing. Otherwise, when menu host A is absent or f() is false, s() is
        // called on each B_2 in N.j, and then V receives the call if it is set.
        switch (this.kind) {
            case 16:
                break;
            default:
                Toolbar toolbar = (Toolbar) this.target;
                n.l_2 menuHost = toolbar.h.A;
                if (menuHost == null || !menuHost.f()) {
                    // A CopyOnWriteArrayList iterator walks a snapshot, so changes made during the
                    // loop don't disturb it.
                    java.util.Iterator it = ((CopyOnWriteArrayList) toolbar.N.j).iterator();
                    while (it.hasNext()) {
                        ((B_2) it.next()).a.s();
                    }
                }
                B2.h_2 listener = toolbar.V;
                if (listener != null) {
                    listener.i(menuB);
                    break;
                }
                break;
        }
    }

    @Override
    public Object g() {
        // The cast fails unless the MultiRoleHandler's target is a Context.
        return (Context) ((MultiRoleHandler) this.target).target;
    }

    @Override
    public boolean b(View view) {
        SwipeDismissBehavior behavior = (SwipeDismissBehavior) this.target;
        // Returns true only when v accepts the view. The view is then moved one full width off,
        // made transparent, and reported to listener i.
        if (behavior.v(view)) {
            boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int i = behavior.l;
            // Direction: l 0 moves right in left-to-right layouts and left in right-to-left ones,
            // and l 1 does the opposite. Any other value moves right. Example: width 300,
            // left-to-right, l=1 gives an offset of -300.
            view.offsetLeftAndRight((isRtl && i == 0) || (!isRtl && i == 1) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0.0f);
            B2.h_2 swipeDismissBehavior$OnDismissListener = behavior.i;
            if (swipeDismissBehavior$OnDismissListener != null) {
                swipeDismissBehavior$OnDismissListener.G(view);
            }
            return true;
        }
        return false;
    }

    @Override
    public void u(Object obj) {
        // Each received string is passed to the view model's unreadCount through g.
        String str = (String) obj;
        (((AupairDashboardFragment) this.target).dashboardViewModel).unreadCount.g(str);
    }

    public SessionHandler(Context context, Uri uri) {
        this.kind = 6;
        // Kind 6 holds an unstable client for the URI's provider. When no provider matches, target
        // is null, which close and d both tolerate.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }
}
