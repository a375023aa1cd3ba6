/*
 * Binder interface with success and error callbacks, each taking a Status.
 */
package app.auth;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface StatusCallback extends IInterface {
    void onSuccess(Status status);

    void onError(Status status);
}
