// Stand-in for com.google.firebase.FirebaseApp (the code's x2.f_2; reached only from library-internal code): b = name, c = options, a = checkNotDeleted.
package x2;

import com.google.firebase.FirebaseOptions;

public class f_2 {
    public final String b = "[DEFAULT]";
    public final FirebaseOptions c = new FirebaseOptions();

    /**
     * Never throws, unlike FirebaseApp, which throws IllegalStateException once deleted.
     */
    public void a() {
    }
}
