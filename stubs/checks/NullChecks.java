// Stand-in for Firebase's Preconditions (the code's checks.NullChecks; util.NullChecks is its alias): called members only; no job reaches it.
package checks;

public class NullChecks {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
