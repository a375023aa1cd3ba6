/*
 * Both fields are static, so one setting applies across the whole process.
 */
package routing;

// Which activity a notification tap opens; MainActivity unless enabled with a class.
public final class ActivityOverride {
    public static boolean enabled;
    public static Class activityClass;
}
