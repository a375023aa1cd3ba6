// Stand-in for androidx.core.app.ActivityRecreator's reflected statics (the code's app.dispatch.Component): called members only; no job reaches it.
package app.dispatch;

import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class Component {
    public static Handler mainHandler;
    public static Method requestRelaunchMethod;
    public static Method stopMethod;
    public static Method legacyStopMethod;
    public static Field tokenField;
    public static Field mainThreadField;
}
