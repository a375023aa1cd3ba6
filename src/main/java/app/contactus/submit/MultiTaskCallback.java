/*
 * Routes many unrelated callbacks through one object: the integer kind picks a branch, and the
 * target is cast to whatever type that branch needs. The send path encodes a request batch as
 * gzip-compressed JSON, posts it over HTTP, and turns connection, encoding, redirect and status
 * outcomes into a BackendResponse. The other methods hand IME content to an edit text, run
 * event-store maintenance inside database transactions, and forward activity results, task
 * completions, successes and cancellations to fragments, activities and holders. The two final
 * fields are the only state, so a caller must pair each kind with the target type its branch casts
 * to, or a ClassCastException follows.
 */
package app.contactus.submit;

import app.ui.AupairDashboardFragment;
import app.ui.ContactFragment;
import app.ui.FamilyDashboardFragment;
import app.ui.FavouriteByMeFragment;
import app.ui.FavouriteByOtherFragment;
import app.ui.StoreFunction;

import app.compat.ViewCompat;
import app.compat.ContentInfoBuilder;
import app.compat.ContentInfoCompatBuilder;
import app.handler.MultiRoleHandler;
import app.context.ContextCompat;
import app.input.ContentInfo;
import app.widget.ContentEditText;

import app.activity.ActivityResult;
import app.activity.ActivityResultCallback;

import app.data.CursorMapper;
import app.data.EventBatch;
import app.data.IntentReporter;
import app.data.SettableTaskHolder;

import app.state.Task;
import app.state.TaskCompleteListener;
import app.state.TaskSuccessListener;
import app.task.TaskRunnable;
import app.cancel.CancelListener;
import app.transport.BackendConfig;
import app.transport.BackendResponse;
import app.request.BackendRequest;
import app.payload.ResponseReader;
import app.payload.RequestBatch;
import app.auth.SessionHandler;
import app.encoding.EncoderConfig;
import app.encoding.EventEncoder;
import app.codec.EncodingException;
import app.metrics.DropReason;
import app.metrics.LogDropCounts;
import app.events.LogEventRecord;
import app.store.EventStore;
import app.scheduling.StoreWrapper;
import app.scheduling.MaintenanceTask;
import app.credentials.CredentialHolder;
import app.receiver.ResultReceiverA;
import app.receiver.ResultReceiverB;
import app.base.ActionHandler;
import kotlin.jvm.internal.Intrinsics;
import app.util.NullChecks;

import com.welsaTor.ContactUs;
import com.welsaTor.WebViewActivity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class MultiTaskCallback implements InstanceFactory, ActivityResultCallback, TaskCompleteListener, TaskSuccessListener, TaskRunnable, CancelListener {
    /**
     * Selects the branch in run, onResult, onComplete and onSuccess. Any value without its own
     * case falls to that switch's default branch, so an unlisted kind still runs the default
     * against target.
     */
    public final int kind;
    /**
     * The object every method acts on. Its required type depends on the method and the kind: for
     * example, send needs a BackendConfig and run kinds 16 and 17 need an EventStore.
     */
    public final Object target;

    public MultiTaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Posts request.batch to request.url. Connection failures while opening the output stream
     * become status 500, and write or encoding failures become 400. Anything thrown outside those
     * clauses propagates to the caller, such as from openConnection, getResponseCode or reading
     * the reply.
     */
    public BackendResponse send(BackendRequest request) throws IOException {
        BackendResponse backendResponse;
        BackendConfig config = (BackendConfig) target;
        URL url = request.url;
        String requestTag = NullChecks.tagFor("CctTransportBackend");
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connecting may take up to 30 000 ms, while reading waits for config.readTimeout.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(config.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; a 301, 302 or 307 reply is returned with its Location,
        // so the caller decides whether to send again.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9", ""));
        // The body is gzip-compressed below, so this header must match it, and Accept-Encoding
        // lets the reply arrive compressed as well.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    SessionHandler sessionHandler = config.sessionHandler;
                    RequestBatch requestBatch = (RequestBatch) request.batch;
                    // Data flows from the encoder through this writer, into the gzip stream, and
                    // on into the connection's output stream.
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    EncoderConfig encoderConfig = (EncoderConfig) sessionHandler.target;
                    // The encoder tables and the null-omission setting come from the EncoderConfig
                    // held by the config's session handler.
                    EventEncoder eventEncoder = new EventEncoder(bufferedWriter, encoderConfig.typeEncoders, encoderConfig.valueEncoders, encoderConfig.defaultEncoder, encoderConfig.omitNulls);
                    eventEncoder.encode(requestBatch);
                    // finish and flush must run before the gzip stream closes, or characters still
                    // buffered in the writer never reach the compressor.
                    eventEncoder.finish();
                    eventEncoder.writer.flush();
                } catch (Throwable encodeError) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable closeError) {
                        encodeError.addSuppressed(closeError);
                    }
                    throw encodeError;
                }
                // Closing the gzip stream writes its trailer, and this has to happen before the
                // connection stream is closed at the outer level.
                gZIPOutputStream.close();
            } catch (Throwable streamError) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        streamError.addSuppressed(closeError);
                    }
                }
                throw streamError;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            NullChecks.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e2) {
            NullChecks.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new BackendResponse(400, null, 0L);
        }
        // Reading the status waits for the server's reply, and exceptions from here on are not
        // caught.
        int responseCode = httpURLConnection.getResponseCode();
        String tagFor = NullChecks.tagFor("CctTransportBackend");
        if (Log.isLoggable(tagFor, Log.INFO)) {
            Log.i(tagFor, String.format("Status Code: %d", responseCode));
        }
        NullChecks.logFormatted("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        NullChecks.logFormatted("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // For a redirect, the Location header becomes the response's URL and the third field is 0.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = httpURLConnection.getHeaderField("Location");
            return new BackendResponse(responseCode, new URL(location), 0L);
        } else if (responseCode != 200) {
            return new BackendResponse(responseCode, null, 0L);
        } else {
            InputStream inputStream = httpURLConnection.getInputStream();
            try {
                // The reply is decompressed only when it declares gzip; otherwise the raw stream
                // is read as it is.
                InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    // ResponseReader parses the body, and its value becomes the third field of the
                    // response.
                    backendResponse = new BackendResponse(responseCode, null, ResponseReader.read(new BufferedReader(new InputStreamReader(gZIPInputStream))).value);
                } catch (Throwable readError) {
                    if (gZIPInputStream != null) {
                        try {
                            gZIPInputStream.close();
                        } catch (Throwable closeError) {
                            readError.addSuppressed(closeError);
                        }
                    }
                    throw readError;
                }
                if (gZIPInputStream != null) {
                    gZIPInputStream.close();
                }
            } catch (Throwable inputError) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        inputError.addSuppressed(closeError);
                    }
                }
                throw inputError;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return backendResponse;
        }
    }

    /**
     * Hands IME-supplied content to the edit text held in target. It returns false when the
     * permission request fails or when ViewCompat.performReceiveContent gives back a non-null
     * remainder, and true otherwise.
     */
    public boolean commitContent(final MultiRoleHandler inputContentInfoCompat, final int flags, Bundle bundle) {
        final ContentInfo contentInfo = (ContentInfo) inputContentInfoCompat.target;
        final ContentEditText editText = (ContentEditText) this.target;
        boolean accepted = true;
        // On API 25 and above with bit 0x1 of flags set, permission on the content is requested
        // first, and the content info is added to the extras.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 0x1) != 0x0) {
            try {
                contentInfo.requestPermission();
            }
            catch (Exception ex) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
                return false;
            }
            final Parcelable contentInfo2 = (Parcelable) contentInfo.getContentInfo();
            // A copy is made so the caller's bundle is not changed by the added entry.
            if (bundle == null) {
                bundle = new Bundle();
            }
            else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo2);
        }
        // The clip holds the content's description and a single item for its URI.
        final ClipData clipData = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        final ContentInfoBuilder build;
        // From API 31 the MultiRoleHandler builder is used; below it, the compat builder's fields
        // are set directly. Both get source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            build = new MultiRoleHandler(clipData, 2);
        } else {
            final ContentInfoCompatBuilder compatBuilder = new ContentInfoCompatBuilder();
            build = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        build.setLinkUri(contentInfo.getLinkUri());
        build.setExtras(bundle);
        if (ViewCompat.performReceiveContent(editText, build.build()) != null) {
            accepted = false;
        }
        return accepted;
    }

    /**
     * Ignores the batch and returns target unchanged, so every call yields the same object.
     */
    @Override
    public Object create(final EventBatch eventBatch) {
        return this.target;
    }

    /**
     * Runs the maintenance step chosen by kind. Each of the three database cases commits only if
     * its body completes, because setTransactionSuccessful runs just before the return and
     * endTransaction runs in finally.
     */
    @Override
    public Object run() {
        switch (this.kind) {
            // EventStore.readCursor applies a CursorMapper to the cursor over every dropped-event
            // row. The mapper is given the store, the map and the empty batch, and the result is
            // returned as LogDropCounts.
            case 16: {
                final EventStore eventStore = (EventStore) this.target;
                final EventBatch batch = new EventBatch();
                batch.primary = null;
                batch.entries = new ArrayList<>();
                batch.secondary = null;
                batch.name = "";
                final HashMap hashMap = new HashMap();
                final SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    final LogDropCounts logDropCounts = (LogDropCounts) EventStore.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorMapper(eventStore, hashMap, batch, 4));
                    database.setTransactionSuccessful();
                    return logDropCounts;
                }
                finally {
                    database.endTransaction();
                }
            }
            case 17: {
                final EventStore eventStore = (EventStore) this.target;
                // The cutoff is the current time minus the maximum age. With the clock at 1 000
                // 000 ms and maxEventAge at 600 000, events stamped before 400 000 are removed.
                final long cutoff = eventStore.clock.getTime() - eventStore.config.maxEventAge;
                final SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    final String[] args = { String.valueOf(cutoff) };
                    // Counts per transport are taken before the delete, so every removed event is
                    // first recorded as dropped for being too old. The same args array serves both
                    // statements.
                    final Cursor rawQuery = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (rawQuery.moveToNext()) {
                            eventStore.recordDropped(rawQuery.getInt(0), DropReason.MESSAGE_TOO_OLD, rawQuery.getString(1));
                        }
                    }
                    finally {
                        rawQuery.close();
                    }
                    // Returns the number of deleted rows.
                    final int delete = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                    return delete;
                }
                finally {
                    database.endTransaction();
                }
            }
            // Clears all dropped counts and stamps the current time as the last metrics upload in
            // one transaction, so neither change is kept without the other.
            case 18: {
                final EventStore store = (EventStore) ((StoreWrapper) this.target).store;
                final SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                }
                finally {
                    database.endTransaction();
                }
            }
            // Any other kind reads records through StoreFunction(14) inside a store transaction
            // and schedules each one, passing 1 and false. It returns null.
            default: {
                final MaintenanceTask maintenanceTask = (MaintenanceTask) this.target;
                for (final LogEventRecord logEventRecord : (Iterable<LogEventRecord>) ((EventStore) maintenanceTask.eventStore).inTransaction(new StoreFunction(14))) {
                    maintenanceTask.scheduler.schedule(logEventRecord, 1, false);
                }
                return null;
            }
        }
    }

    /**
     * Delivers a result to the target chosen by kind. The value o is a Boolean for kinds 1 and 4,
     * a Uri for kinds 2 and 3, and an ActivityResult for all others.
     */
    @Override
    public void onResult(final Object o) {
        switch (this.kind) {
            // True saves consent status 1, and false saves 2.
            case 1: {
                final AupairDashboardFragment consentFragment = (AupairDashboardFragment) this.target;
                final Boolean granted = (Boolean) o;
                if (granted) {
                    consentFragment.saveConsentStatus(1);
                } else {
                    consentFragment.saveConsentStatus(2);
                }
                return;
            }
            // A null Uri means nothing was picked and leaves the screen as it was. Otherwise the
            // Uri is stored and a display name is looked up.
            case 2: {
                final ContactUs contactUs = (ContactUs) this.target;
                final Uri uri = (Uri) o;
                if (uri != null) {
                    contactUs.imageUri = uri;
                    String displayName = null;
                    if (uri.getScheme().equals("content")) {
                        // Only content URIs are queried, and the name comes from the _display_name
                        // column of the first row when that column exists.
                        final Cursor cursor = contactUs.getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    final int columnIndex = cursor.getColumnIndex("_display_name");
                                    if (columnIndex >= 0) {
                                        displayName = cursor.getString(columnIndex);
                                    }
                                }
                            }
                            catch (Throwable error) {
                                try {
                                    cursor.close();
                                }
                                catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Without a display name, as with a non-content scheme or a missing column,
                    // the last path segment is used: a URI ending in /images/42 gives 42.
                    String attachmentName = displayName;
                    if (displayName == null) {
                        attachmentName = uri.getLastPathSegment();
                    }
                    contactUs.attachmentName = attachmentName;
                    // The green tint shows that an attachment is set.
                    Toast.makeText(contactUs, "Selected Image: " + contactUs.attachmentName, Toast.LENGTH_SHORT).show();
                    contactUs.attachButton.setBackgroundTintList(ContextCompat.getColorStateList(contactUs, android.R.color.holo_green_light));
                }
                return;
            }
            // Same lookup as kind 2, but it goes through the fragment's context and stores the
            // name in attachmentPath.
            case 3: {
                final ContactFragment contactFragment = (ContactFragment) this.target;
                final Uri uri = (Uri) o;
                if (uri != null) {
                    contactFragment.attachment = uri;
                    String displayName = null;
                    if (uri.getScheme().equals("content")) {
                        final Cursor cursor = contactFragment.requireContext().getContentResolver().query(uri, null, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    final int columnIndex = cursor.getColumnIndex("_display_name");
                                    if (columnIndex >= 0) {
                                        displayName = cursor.getString(columnIndex);
                                    }
                                }
                            }
                            catch (Throwable error) {
                                try {
                                    cursor.close();
                                }
                                catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    String attachmentPath = displayName;
                    if (displayName == null) {
                        attachmentPath = uri.getLastPathSegment();
                    }
                    contactFragment.attachmentPath = attachmentPath;
                    Toast.makeText(contactFragment.getActivity(), "Selected Image: " + contactFragment.attachmentPath, Toast.LENGTH_SHORT).show();
                    contactFragment.attachButton.setBackgroundTintList(ContextCompat.getColorStateList(contactFragment.requireContext(), android.R.color.holo_green_light));
                }
                return;
            }
            // Same mapping as kind 1: true saves 1, and false saves 2.
            case 4: {
                final FamilyDashboardFragment familyDashboardFragment = (FamilyDashboardFragment) this.target;
                final Boolean granted = (Boolean) o;
                if (granted) {
                    familyDashboardFragment.saveConsentStatus(1);
                } else {
                    familyDashboardFragment.saveConsentStatus(2);
                }
                return;
            }
            case 5: {
                final FavouriteByMeFragment favouriteByMeFragment = (FavouriteByMeFragment) this.target;
                final ActivityResult activityResult = (ActivityResult) o;
                // Any result other than RESULT_OK, or a missing or different action extra,
                // triggers no refresh.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    final Intent data = activityResult.data;
                    String action = null;
                    if (data != null) {
                        action = data.getStringExtra("action");
                    }
                    if (action != null && "favouriteByMeRefresh".equals(action)) {
                        favouriteByMeFragment.retry();
                    }
                }
                return;
            }
            // Reloads the page only for RESULT_OK carrying the action favouriteByOtherRefresh.
            case 6: {
                final FavouriteByOtherFragment favouriteByOtherFragment = (FavouriteByOtherFragment) this.target;
                final ActivityResult activityResult = (ActivityResult) o;
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    final Intent data = activityResult.data;
                    final String action = (data != null) ? data.getStringExtra("action") : null;
                    if (action != null && "favouriteByOtherRefresh".equals(action)) {
                        favouriteByOtherFragment.reloadPage();
                    }
                }
                return;
            }
            // Answers a pending web file chooser with a one-element array on RESULT_OK with a data
            // URI, and with null otherwise. Nothing is sent when no callback is waiting.
            default: {
                final WebViewActivity webViewActivity = (WebViewActivity) this.target;
                final ActivityResult activityResult = (ActivityResult) o;
                if (webViewActivity.fileChooserCallback != null) {
                    Uri[] uriArray = null;
                    if (activityResult.resultCode == Activity.RESULT_OK) {
                        final Intent data = activityResult.data;
                        if (data != null && data.getData() != null) {
                            uriArray = new Uri[] { data.getData() };
                        }
                    }
                    webViewActivity.fileChooserCallback.onReceiveValue(uriArray);
                    // Cleared after one delivery, so the same callback is never answered twice and
                    // a later chooser can set its own.
                    webViewActivity.fileChooserCallback = null;
                }
                return;
            }
        }
    }

    /**
     * Ignores the task and acts only on target, according to kind.
     */
    @Override
    public void onComplete(final Task task) {
        switch (this.kind) {
            case 9: {
                IntentReporter.report((Intent) this.target);
                break;
            }
            // Completes the holder's task source with a null result.
            case 10: {
                ((SettableTaskHolder) this.target).taskSource.setResult(null);
                break;
            }
            // Cancels the scheduled future without interrupting it if it is already running.
            default: {
                ((ScheduledFuture) this.target).cancel(false);
                break;
            }
        }
    }

    /**
     * Passes the success value on by kind: kind 14 goes to the credential helper together with the
     * holder, 15 goes to ResultReceiverA, and any other kind goes to ResultReceiverB.
     */
    @Override
    public void onSuccess(final Object o) {
        switch (this.kind) {
            case 14:
                CredentialProviderPlayServicesImpl.$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc((CredentialHolder) this.target, o);
                break;
            case 15:
                ((ResultReceiverA) this.target).deliver(o);
                break;
            default:
                ((ResultReceiverB) this.target).deliver(o);
                break;
        }
    }

    /**
     * Ignores kind. Target must be a non-null ActionHandler, and the null check throws before
     * cancel is reached.
     */
    @Override
    public void onCancel() {
        final ActionHandler actionHandler = (ActionHandler) this.target;
        Intrinsics.checkNotNull(actionHandler, "this$0");
        actionHandler.cancel();
    }
}
