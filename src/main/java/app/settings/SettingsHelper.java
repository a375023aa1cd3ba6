/*
 * Holds a single int, kind, fixed at construction; the class has no behaviour.
 */
package app.settings;

// Option object kept by LoginRequest on the Google sign-in path; nothing reads it back.
public final class SettingsHelper {
    public final int kind;

    public SettingsHelper(int kind) {
        this.kind = kind;
    }
}
