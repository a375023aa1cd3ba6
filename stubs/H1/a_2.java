// Stand-in for gms SafeParcelable parcel writer (the code's H1.a_2): b = write; called members only; no job reaches it.
package H1;

import android.os.Parcel;

public final class a_2 {
    public static void b(Parcel parcel, Object value) {
    }
}
