/*
 * Parcelable response holding a PendingIntent, which the constructor rejects when null. The intent
 * is written as field 1 inside one framed block, and CREATOR, a ResponseCreator built with 12,
 * reads it back.
 */
package app.response;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.parcel.ParcelableBase;
import app.util.NullChecks;

public final class PendingIntentResponseB extends ParcelableBase {

    public final PendingIntent pendingIntent;

    public PendingIntentResponseB(PendingIntent pendingIntent) {
        super();
        Intrinsics.checkNotNull(pendingIntent, "pendingIntent");
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Intrinsics.checkNotNull(dest, "dest");
        final int pos = NullChecks.beginHeader(dest, 20293);
        // The write flags are passed on, so the PendingIntent is written under the same flags as
        // the enclosing parcel, between the header calls.
        NullChecks.writeParcelable(dest, 1, pendingIntent, flags);
        NullChecks.finishHeader(dest, pos);
    }

    public static final Parcelable.Creator<PendingIntentResponseB> CREATOR =
            new ResponseCreator(12);

}
