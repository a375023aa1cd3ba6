/*
 * Parcelable response with no fields. It writes an empty framed block, and CREATOR, a
 * ResponseCreator built with 14, reads instances back.
 */
package app.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.parcel.ParcelableBase;
import app.util.NullChecks;

public final class EmptyResponseB extends ParcelableBase {

    public EmptyResponseB() {
        super();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Intrinsics.checkNotNull(dest, "dest");
        // Nothing is written between the two calls, so the block holds only its header.
        final int pos = NullChecks.beginHeader(dest, 20293);
        NullChecks.finishHeader(dest, pos);
    }

    public static final Parcelable.Creator<EmptyResponseB> CREATOR =
            new ResponseCreator(14);

}
