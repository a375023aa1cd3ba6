/*
 * A single callback that implements eight interfaces and chooses its behavior in each method from
 * the int type and the two untyped fields, target and payload, set by the constructor. Each method
 * casts target and payload to the types its case needs, so a caller must pair each type value with
 * matching objects or the casts throw ClassCastException. The methods cover dashboard menu
 * navigation, pairing a name with a value read from a Context, tracing a factory call, loading
 * event batches with their metadata from SQLite, deleting or recording events, forwarding an
 * intent, ending a canceled animator and turning a credential failure into an exception.
 */
package app.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Trace;
import android.util.Log;
import android.view.MenuItem;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import app.device.DeviceHelper;
import app.ui.menu.ExpandableMenuAdapter;
import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.R;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public final class MultiTypeCallback implements h2.p_2, N1.d_2, N1.a_2, A2.f_2, N1.e_2, d1.b_2, c1.f_2, K.c_2
{
    public final int type;
    public final Object target;
    public final Object payload;

    public MultiTypeCallback(Object owner, int type, Object value)
    {
        this.type = type;
        this.target = owner;
        this.payload = value;
    }

    /*
        Menu item selection: type 0 for AupairDashboardActivity, otherwise FamilyDashboardActivity
        * */
    public final boolean a(MenuItem item)
    {
        boolean value = false;
        int type = this.type;
        Object obj = target;
        Object o = payload;

        // Type 0 drives the Aupair dashboard and any other type the Family dashboard. A menu id
        // that matches no case leaves value false, so the item is reported as not handled.
        switch (type)
        {
            case 0:
            {
                AupairDashboardActivity activity = (AupairDashboardActivity) obj;
                ExpandableMenuAdapter adapter = (ExpandableMenuAdapter) o;
                switch (item.getItemId())
                {
                    // Each case moves the adapter's selection first and then returns the result of
                    // switchFragment. Settings passes 0 as the second argument where the other
                    // items pass -1.
                    case R.id.dashboardHomeMenuItem:
                    {
                        adapter.setSelection(0, -1);
                        value = activity.switchFragment("AupairDashboardFragmentTag");
                        break;
                    }
                    case R.id.searchMenuItem:
                    {
                        adapter.setSelection(2, -1);
                        value = activity.switchFragment("FamilySearchResultFragmentTag");
                        break;
                    }
                    case R.id.favouriteMenuItem:
                    {
                        adapter.setSelection(3, -1);
                        value = activity.switchFragment("FavouriteByMeFragmentTag");
                        break;
                    }
                    case R.id.settingMenuItem:
                    {
                        adapter.setSelection(7, 0);
                        value = activity.switchFragment("setting");
                        break;
                    }
                }
                return value;
            }
            default:
            {
                FamilyDashboardActivity activity = (FamilyDashboardActivity) obj;
                ExpandableMenuAdapter adapter = (ExpandableMenuAdapter) o;
                switch (item.getItemId())
                {
                    case R.id.dashboardHomeMenuItem:
                    {
                        adapter.setSelection(0, -1);
                        value = activity.switchFragment("FamilyDashboardFragmentTag");
                        break;
                    }
                    // On the Family side the search item opens the Aupair search fragment,
                    // mirroring the Aupair side, which opens the family search.
                    case R.id.searchMenuItem:
                    {
                        adapter.setSelection(2, -1);
                        value = activity.switchFragment("AupairSearchResultFragmentTag");
                        break;
                    }
                    case R.id.favouriteMenuItem:
                    {
                        adapter.setSelection(3, -1);
                        value = activity.switchFragment("FavouriteByMeFragmentTag");
                        break;
                    }
                    case R.id.settingMenuItem:
                    {
                        adapter.setSelection(7, 0);
                        value = activity.switchFragment("setting");
                        break;
                    }
                }
                return value;
            }
        }
    }

    public Object c(S2.t_2 registry)
    {
        int type = this.type;
        Object target = this.target;
        Object payload = this.payload;

        switch (type)
        {
            // Type 4 pairs the name in target with a string read from the Context in the registry.
            // Any other type runs the component factory inside a trace section.
            case 4:
            {
                String str = (String) target;
                MultiTypeFunction versionProvider = (MultiTypeFunction) payload;
                Context context = (Context) registry.a(Context.class);
                String value;

                // The variant of the MultiTypeFunction in payload selects which value is read.
                // Every case yields an empty string rather than null when the value is
                // unavailable.
                switch (versionProvider.variant)
                {
                    case 0x10:
                    {
                        android.content.pm.ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 0x11:
                    {
                        android.content.pm.ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // minSdkVersion is read only on API 24 and above; older devices get "".
                        value = applicationInfo != null && Build.VERSION.SDK_INT >= 24 ?
                                String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    case 0x12:
                    {
                        int sdkVersion = Build.VERSION.SDK_INT;
                        // The features are checked in the order tv, watch, automotive, embedded,
                        // and the first match wins. Embedded is checked only on API 26 and above,
                        // and no match gives "".
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television"))
                        {
                            value = "tv";
                        }
                        else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch"))
                        {
                            value = "watch";
                        }
                        else if (context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.automotive"))
                        {
                            value = "auto";
                        }
                        else
                        {
                            value = sdkVersion >= 26
                                    && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                        }
                        break;
                    }
                    default:
                    {
                        // A null installer package name gives "". Otherwise the name is passed
                        // through FirebaseCommonRegistrar.a before use.
                        String pkg = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        value = pkg != null ? FirebaseCommonRegistrar.a(pkg) : "";
                        break;
                    }
                }
                return new U2.a_2(str, value);
            }
            default:
            {
                String name = (String) target;
                A2.c_2 component = (A2.c_2) payload;
                try
                {
                    // The begin and end calls are paired in try/finally so the section is closed
                    // even if the factory throws. Android trace sections must be balanced on the
                    // same thread.
                    Trace.beginSection(name);
                    return component.f.c(registry);
                }
                finally
                {
                    Trace.endSection();
                }
            }
        }
    }

    public Object apply(Object obj)
    {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        c1.h_2 store = (c1.h_2) target;
        V0.i eventProto = (V0.i) payload;

        c1.a_2 config = store.k;
        // The first query fetches events of eventProto's own priority, capped at config.b.
        ArrayList events = store.i(db, eventProto, config.b);

        // Each other priority then fills only the remaining room. For example, with config.b at
        // 100 and 70 events already loaded, the next priority may add at most 30. The loop stops
        // once the batch is full.
        S0.d_2[] priorityArray = S0.d_2.values();
        int length = priorityArray.length;
        int priorityIndex = 0;
        while (true) {
            if (priorityIndex >= length) {
                break;
            }
            S0.d_2 priority = priorityArray[priorityIndex];
            if (priority != eventProto.c) {
                int maxDbBatchSize = config.b;
                int remaining = maxDbBatchSize - events.size();
                if (remaining <= 0) {
                    break;
                }
                // The follow-up query copies eventProto's a and b values but swaps in the current
                // priority, so only the priority differs.
                D0.d_2 contextBuilder = V0.i.a();
                contextBuilder.K(eventProto.a);
                if (priority != null) {
                    contextBuilder.k = priority;
                    contextBuilder.j = eventProto.b;
                    events.addAll(store.i(db, contextBuilder.m(), remaining));
                } else {
                    throw new NullPointerException("Null priority");
                }
            }
            priorityIndex++;
        }

        HashMap hashMap = new HashMap();

        // Builds one IN clause from all collected ids; for example, ids 5 and 9 give "event_id IN
        // (5,9)". This lets a single query fetch the metadata for the whole batch.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int position = 0; position < events.size(); position++) {
            sb.append(((c1.b_2) events.get(position)).a);
            if (position < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');

        Cursor query = db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);

        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Metadata rows are grouped into one set per event id, creating the set when the
                // first row for that id arrives. The cursor is closed in finally even if reading
                // fails.
                Set set = (Set) hashMap.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(eventId, set);
                }
                set.add(new c1.g_2(query.getString(1), query.getString(2)));
            }
        } finally {
            query.close();
        }

        // ListIterator.set swaps the current element in place, which is permitted during
        // iteration. Events with no metadata rows are left unchanged.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            c1.b_2 event = (c1.b_2) listIterator.next();

            long eventId = event.a;
            if (hashMap.containsKey(eventId)) {
                DeviceHelper builder = event.c.c();
                for (c1.g_2 metadata : (Set<c1.g_2>) hashMap.get(eventId)) {
                    builder.putMetadata(metadata.a, metadata.b);
                }
                V0.i logEventProto = event.b;

                V0.h_2 build = builder.build();
                listIterator.set(new c1.b_2(eventId, logEventProto, build));
            }

        }

        return events;
    }

    public Object b(N1.q_2 obj)
    {
        S2.j_2 client = (S2.j_2) target;
        String str = (String) payload;

        // The removal from client.b runs while holding the client's lock, and obj is returned
        // unchanged.
        synchronized (client)
        {
            ((r.e_2) client.b).remove(str);
            return obj;
        }
    }

    public Object d()
    {
        int type = this.type;
        Object target = this.target;
        Object obj = payload;

        switch (type)
        {
            case 7:
            {
                b1.i client = (b1.i) target;
                Iterable iterable = (Iterable) obj;

                c1.h_2 store = (c1.h_2) client.c;
                // The DELETE runs only for a non-empty iterable, so an empty batch never reaches
                // the database.
                if (iterable.iterator().hasNext())
                {
                    String query = "DELETE FROM events WHERE _id in " + c1.h_2.s(iterable);
                    SQLiteDatabase db = store.a();
                    db.compileStatement(query).execute();
                }
                break;
            }
            default:
            {
                b1.i client = (b1.i) target;

                HashMap hashMap = (HashMap) payload;
                Set entrySet = hashMap.entrySet();
                Iterator it = entrySet.iterator();
                while (it.hasNext())
                {
                    Map.Entry entry = (Map.Entry) it.next();
                    c1.c_2 store = client.i;
                    // Each map value must be an Integer, or the cast throws. It is widened to long
                    // and recorded against its key with Y0.c_2.INVALID_PAYLOD.
                    long count = ((Integer) entry.getValue()).intValue();
                    String str = (String) entry.getKey();

                    ((c1.h_2) store).j(count, Y0.c_2.INVALID_PAYLOD, str);
                }
                break;
            }
        }
        return null;
    }

    public void i(N1.q_2 task)
    {
        // The task argument is ignored; only the stored intent is passed to client.a.
        S2.g_2 client = (S2.g_2) target;
        Intent intent = (Intent) payload;

        client.a(intent);
    }

    public void onCancel()
    {
        Animator animator = (Animator) target;
        t0.U_2 operation = (t0.U_2) payload;
        // The animator is ended unconditionally. The log line is written only when t0.I_2.H(2)
        // returns true.
        animator.end();
        if (t0.I_2.H(2))
        {
            Log.v("FragmentManager", "Animator from operation " + operation + " has been canceled.");
        }
    }

    public void t(Exception exception)
    {
        a0.c_2 client = (a0.c_2) target;
        CancellationSignal cancellationSignal = (CancellationSignal) payload;
        String errorType;

        // The error type is GET_INTERRUPTED only for an n1.e_2 whose nested h.h value is in
        // Z.c_2.a. Every other exception maps to GET_NO_CREDENTIALS.
        if (exception instanceof n1.e_2 && Z.c_2.a.contains(((n1.e_2) exception).h.h))
        {
            errorType = "GET_INTERRUPTED";
        }
        else
        {
            errorType = "GET_NO_CREDENTIALS";
        }

        String message = "During begin sign in, failure response from one tap: " + exception.getMessage();

        U.f_2 getCredentialException;
        // A string switch: the hash selects a case and equals confirms the match, since different
        // strings can share a hash. errorType is only ever one of two strings, so the result here
        // is U.e_2 with code 1 or 5.
        switch (errorType.hashCode())
        {
            case -1567968963:
            {
                if (errorType.equals("GET_CANCELED_TAG"))
                {
                    getCredentialException = new U.d_2(message);
                    break;
                }
                getCredentialException = new U.e_2(message, 3);
                break;
            }
            case -154594663:
            {
                if (errorType.equals("GET_INTERRUPTED"))
                {
                    getCredentialException = new U.e_2(message, 1);
                    break;
                }
                getCredentialException = new U.e_2(message, 3);
                break;
            }
            case 1996705159:
            {
                if (errorType.equals("GET_NO_CREDENTIALS"))
                {
                    getCredentialException = new U.e_2(message, 5);
                    break;
                }
                getCredentialException = new U.e_2(message, 3);
                break;
            }
            default:
            {
                getCredentialException = new U.e_2(message, 3);
            }
        }
        CredentialProviderPlayServicesImpl.Companion.getClass();

        // The exception is posted on client.d()'s executor only when Y.e_2.a(cancellationSignal)
        // returns false. Otherwise nothing is delivered.
        if (!Y.e_2.a(cancellationSignal))
        {
            client.d().execute(new a0.a_2(client, getCredentialException, 0));
        }
    }
}
