/*
 * Parcelable response holding a Bundle, which the constructor rejects when null. The bundle is
 * written as field 1 inside one framed block, and CREATOR, a ResponseCreator built with 8, reads
 * it back.
 */
package app.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.parcel.ParcelableBase;
import app.util.NullChecks;

public final class BundleResponseB extends ParcelableBase {

    public final Bundle bundle;

    public BundleResponseB(Bundle bundle) {
        super();
        Intrinsics.checkNotNull(bundle, "responseBundle");
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        Intrinsics.checkNotNull(dest, "dest");
        // Fields must be written between beginHeader and finishHeader, which closes the block that
        // began at pos.
        final int pos = NullChecks.beginHeader(dest, 20293);
        NullChecks.writeBundle(dest, 1, bundle);
        NullChecks.finishHeader(dest, pos);
    }

    public static final Parcelable.Creator<BundleResponseB> CREATOR =
            new ResponseCreator(8);

}
