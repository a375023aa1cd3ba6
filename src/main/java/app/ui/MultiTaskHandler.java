/*
 * Handler class implementing several callback interfaces, where the stored variant chooses what l,
 * c and b do. apply ignores the variant and reads transport contexts from the database. The
 * constructor that takes a DeviceHelper always sets variant 10.
 */
package app.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import app.device.DeviceHelper;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CancellationException;

public final class MultiTaskHandler implements P.m_2, A2.f_2, N1.a_2, c1.f_2, p2.A_2 {
    public final int variant;

    public MultiTaskHandler(int variant) {
        this.variant = variant;
    }

    public MultiTaskHandler(DeviceHelper deviceHelper) {
        this.variant = 10;
    }

    /** Executes a raw cursor query and converts each row into a transport context object, returning the full list */
    @Override
    public final Object apply(Object rawDatabase) {
        SQLiteDatabase database = (SQLiteDatabase) rawDatabase;
        // The join with events keeps only transport contexts that have at least one event, and
        // distinct removes the duplicate rows the join produces.
        Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            ArrayList<Object> events = new ArrayList<>();
            // Columns are read by position: 1 is the backend name, 2 the priority and 3 the
            // extras. An empty result returns an empty list.
            while (cursor.moveToNext()) {
                D0.d_2 builder = V0.i.a();
                String backendName = cursor.getString(1);
                builder.K(backendName);
                int priority = cursor.getInt(2);
                builder.k = f1.a_2.b(priority);
                String extrasEncoded = cursor.getString(3);
                byte[] extrasBytes = null;
                // A null extras column gives null bytes; otherwise the value is Base64-decoded
                // with default flags, and malformed Base64 throws IllegalArgumentException.
                if (extrasEncoded != null) {
                    extrasBytes = Base64.decode(extrasEncoded, 0);
                }
                builder.j = extrasBytes;
                Object record = builder.m();
                events.add(record);
            }
            return events;
        } finally {
            // The cursor is closed in finally, so it is released even when building a record or
            // decoding throws.
            cursor.close();
        }
    }

    /** Applies the system bars' top inset as the view's top padding */
    @Override
    public final P.f0_2 l(View view, P.f0_2 insets) {
        // All four variants do the same thing: only the top padding is replaced, by the b value of
        // insets.a.f(7), and left, right and bottom keep the view's own padding. The same insets
        // object is returned.
        switch (variant) {
            case 0:
                G.c_2 systemBarsInsets = insets.a.f(7);
                int paddingLeft = view.getPaddingLeft();
                int paddingTop = systemBarsInsets.b;
                int paddingRight = view.getPaddingRight();
                int paddingBottom = view.getPaddingBottom();
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                return insets;

            case 1:
                /** Same top padding for the ForgotPassword screen */
                G.c_2 systemBarsInsets2 = insets.a.f(7);
                int paddingLeft2 = view.getPaddingLeft();
                int paddingTop2 = systemBarsInsets2.b;
                int paddingRight2 = view.getPaddingRight();
                int paddingBottom2 = view.getPaddingBottom();
                view.setPadding(paddingLeft2, paddingTop2, paddingRight2, paddingBottom2);
                return insets;

            case 2:
                /** Same top padding for the main screen */
                G.c_2 systemBarsInsets3 = insets.a.f(7);
                int paddingLeft3 = view.getPaddingLeft();
                int paddingTop3 = systemBarsInsets3.b;
                int paddingRight3 = view.getPaddingRight();
                int paddingBottom3 = view.getPaddingBottom();
                view.setPadding(paddingLeft3, paddingTop3, paddingRight3, paddingBottom3);
                return insets;

            default:
                /** Same top padding for the WebView screen */
                G.c_2 systemBarsInsets4 = insets.a.f(7);
                int paddingLeft4 = view.getPaddingLeft();
                int paddingTop4 = systemBarsInsets4.b;
                int paddingRight4 = view.getPaddingRight();
                int paddingBottom4 = view.getPaddingBottom();
                view.setPadding(paddingLeft4, paddingTop4, paddingRight4, paddingBottom4);
                return insets;
        }
    }

    /** Creates a component from the given container */
    @Override
    public final Object c(S2.t_2 container) {
        // Variant 4 delegates to FirebaseInstallationsRegistrar; every other variant builds a
        // U2.b_2.
        switch (variant) {
            case 4:
                return FirebaseInstallationsRegistrar.a(container);

            default:
                /** Builds the component from the container's U2.a_2 set and the lazily created shared U2.c_2 instance */
                Set dependencies = container.K(U2.a_2.class);
                U2.c_2 componentContainer = U2.c_2.j;
                // Double-checked creation: the shared U2.c_2.j is tested outside the class lock
                // and again inside it, so concurrent callers create at most one instance.
                if (componentContainer == null) {
                    synchronized (U2.c_2.class) {
                        componentContainer = U2.c_2.j;
                        if (componentContainer == null) {
                            componentContainer = new U2.c_2(0);
                            U2.c_2.j = componentContainer;
                        }
                    }
                }
                return new U2.b_2(dependencies, componentContainer);
        }
    }

    /** Blocks on the Task result and extracts the FCM registration ID, throwing IOException if the response indicates an error */
    @Override
    public final Object b(N1.q_2 task) throws IOException {
        Object result;
        // Variants 7 and 8 return the fixed values 403 and -1 without looking at the task; every
        // other variant reads the task's result.
        switch (variant) {
            case 7:
                return 403;
            case 8:
                return -1;
            default:
                // The task fields are read under task.a. The checks run in order: a canceled task
                // throws CancellationException, an IOException failure is rethrown as is, any
                // other failure is wrapped in N1.g_2, and otherwise the result e is taken.
                synchronized (task.a) {
                    p1.s_2.h("Task is not yet complete", task.c);
                    if (task.d) {
                        throw new CancellationException("Task is already canceled.");
                    }
                    if (IOException.class.isInstance(task.f)) {
                        throw IOException.class.cast(task.f);
                    }
                    Exception exception = task.f;
                    if (exception != null) {
                        throw new N1.g_2(exception);
                    }
                    result = task.e;
                }
                Bundle response = (Bundle) result;
                String registrationId;
                // In the result Bundle, registration_id wins, then the unregistered value. With
                // neither, error "RST" becomes INSTANCE_ID_RESET and any other error text is
                // thrown as the message, for example "TIMEOUT" gives IOException("TIMEOUT"). A
                // missing error key is logged and thrown as SERVICE_NOT_AVAILABLE.
                if (response == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                } else {
                    registrationId = response.getString("registration_id");
                    if (registrationId == null) {
                        registrationId = response.getString("unregistered");
                        if (registrationId == null) {
                            String error = response.getString("error");
                            if ("RST".equals(error)) {
                                throw new IOException("INSTANCE_ID_RESET");
                            } else if (error != null) {
                                throw new IOException(error);
                            } else {
                                Log.w("FirebaseMessaging", "Unexpected response: " + response, new Throwable());
                                throw new IOException("SERVICE_NOT_AVAILABLE");
                            }
                        }
                    }
                }
                return registrationId;
        }
    }
}
