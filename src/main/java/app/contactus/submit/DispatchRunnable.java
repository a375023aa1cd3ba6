/*
 * Runs one of many small jobs chosen by tag; first and second are untyped arguments that each
 * branch casts to what it needs. Tags 0 and 1 hand providers to deferred holders and queues under
 * their locks. Tags 2, 3 and 28 wrap other work with thread settings, future completion or a lock
 * release. Most tags from 5 to 16 either run a request and then post a follow-up on the owner's
 * handler, or save search form data and finish the activity with a refresh action. The remaining
 * tags forward results, errors, intents, fonts and job completion to callbacks, and the default
 * branch removes an action handler from a list once and passes its view and visibility to
 * ErrorLogger.log.
 */
package app.contactus.submit;

import app.ui.DashboardDataLoader;
import app.ui.SearchFormBridge;
import app.ui.ChangePasswordTask;
import app.ui.LoginCheckTask;
import app.ui.FormScriptBridge;
import app.ui.FormJsInterface;
import app.ui.FormMessageBridge;
import app.ui.ForgotPasswordTask;
import app.ui.LoginRequest;
import app.ui.FormJsBridge;
import app.ui.ResponseHandler;

import app.request.ActivityRequest;
import logging.ErrorLogger;
import executors.DismissListener;
import executors.Node;
import executors.ThreadConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import inject.Provider;
import tasks.Completer;
import futures.Sentinel;
import effects.ActionHandler;
import effects.EffectsController;
import callbacks.Holder;
import callbacks.Payload;
import messages.Event;
import wrappers.Wrapper;
import locks.Lock;
import app.fonts.FontCallback;
import intents.IntentHandler;
import events.Source;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.view.View;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import com.welsaTor.AupairDashboardActivity;
import com.welsaTor.AupairSearchFormActivity;
import com.welsaTor.FamilyDashboardActivity;
import com.welsaTor.FamilySearchFormActivity;
import com.welsaTor.FavouriteByMeSearchFormActivity;
import com.welsaTor.FavouriteByOtherSearchFormActivity;
import com.welsaTor.WebViewActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 28 each have their own branch, and every other
     * value runs the default branch.
     */
    public final int tag;
    public final Object first;
    public final Object second;

    /**
     * The argument order is first, tag, second, and a pair that does not match the tag fails with
     * ClassCastException only when run.
     */
    public DispatchRunnable(Object first, int tag, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    /**
     * Under the queue's lock, a provider that arrives before the queue is resolved is kept in
     * pending for later. Once resolved is set, the provider is resolved at once and its value is
     * appended. Holding the lock keeps the check and the add together with respect to other code
     * synchronizing on the same queue.
     */
    private void dispatchPending() {
        DeferredQueue deferredQueue = (DeferredQueue) this.first;
        Provider provider = (Provider) this.second;
        synchronized (deferredQueue) {
            if (deferredQueue.resolved == null) {
                deferredQueue.pending.add(provider);
            } else {
                deferredQueue.resolved.add(provider.get());
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        DeferredHandler pendingHandler;
        switch (this.tag) {
            case 0:
                DeferredHolder deferredHolder = (DeferredHolder) this.first;
                Provider provider = (Provider) this.second;
                // Any value other than UNSET means a provider was already delivered, so a second
                // run for the same holder throws.
                if (deferredHolder.value != DeferredHolder.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                synchronized (deferredHolder) {
                    // Clearing pending and storing the provider together under the lock means
                    // later readers find the value instead of queuing a handler.
                    pendingHandler = deferredHolder.pending;
                    deferredHolder.pending = null;
                    deferredHolder.value = provider;
                }
                // The waiting handler gets the provider outside the lock. Throws
                // NullPointerException when no handler was pending.
                pendingHandler.handle(provider);
                return;
            case 1:
                dispatchPending();
                return;
            case 2:
                ThreadConfig threadConfig = (ThreadConfig) this.first;
                Runnable runnable = (Runnable) this.second;
                // Priority and StrictMode policy are applied to the running thread first, so the
                // wrapped runnable runs under them. A null policy leaves the thread's current one
                // in place.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.policy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 3:
                Callable callable = (Callable) this.first;
                DismissListener dismissListener = (DismissListener) this.second;
                try {
                    Object call = callable.call();
                    Node node = (Node) dismissListener.node;
                    // A null result is stored as Sentinel.nullValue, so that null in the node can
                    // still mean "not done". The compareAndSet from null succeeds only once, so a
                    // node that already holds an outcome keeps it and is not signalled again.
                    Object obj = call == null ? Sentinel.nullValue : call;
                    if (Sentinel.updater.compareAndSet(node, null, obj)) {
                        Sentinel.signal(node);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    // A throwing callable reports through the listener instead of through the
                    // node's value.
                    dismissListener.setException(e);
                    return;
                }
            // Delivers the loaded typeface on whatever thread runs this task.
            case 4:
                ((FontCallback) this.first).onFontLoaded((Typeface) this.second);
                return;
            case 5:
                DashboardDataLoader dashboardDataLoader = (DashboardDataLoader) this.first;
                String[] strArr = (String[]) this.second;
                // Errors from the load are dropped, so the follow-up posted to the main handler
                // runs whether or not the load threw.
                try {
                    dashboardDataLoader.loadDashboard(strArr);
                } catch (Exception e2) {
                }
                dashboardDataLoader.mainHandler.post(new app.dispatch.DispatchRunnable(2, dashboardDataLoader));
                return;
            case 6:
                SearchFormBridge searchFormBridge = (SearchFormBridge) this.first;
                String str = (String) this.second;
                searchFormBridge.getClass();
                // Every bracket is removed, not just the outer pair: "[a,b]" becomes "a,b" and
                // "[x[1]]" becomes "x1".
                String replace = str.replace("[", "").replace("]", "");
                AupairSearchFormActivity aupairSearchFormActivity = searchFormBridge.activity;
                SharedPreferences.Editor edit = aupairSearchFormActivity.getSharedPreferences("searchAupairSession", Context.MODE_PRIVATE).edit();
                edit.putString("formData", replace);
                // apply() writes in the background, so the finish below does not wait for the disk
                // write.
                edit.apply();
                Intent intent = new Intent();
                intent.putExtra("action", "aupairSearchResultRefresh");
                // The "action" extra tells the caller which result list to refresh.
                aupairSearchFormActivity.setResult(Activity.RESULT_OK, intent);
                // Finishing delivers RESULT_OK with the action extra to the activity that started
                // this form.
                aupairSearchFormActivity.finish();
                return;
            case 7:
                ChangePasswordTask changePasswordTask = (ChangePasswordTask) this.first;
                String[] strArr2 = (String[]) this.second;
                try {
                    // This follows the same pattern as tag 5: a thrown error is dropped and the
                    // follow-up is the app.dispatch DispatchRunnable with tag 3.
                    changePasswordTask.performRequest(strArr2);
                } catch (Exception e3) {
                }
                changePasswordTask.mainHandler.post(new app.dispatch.DispatchRunnable(3, changePasswordTask));
                return;
            case 8:
                LoginCheckTask loginCheckTask = (LoginCheckTask) this.first;
                String[] strArr3 = (String[]) this.second;
                try {
                    // Same pattern again, with the follow-up carrying tag 4.
                    loginCheckTask.performLogin(strArr3);
                } catch (Exception e4) {
                }
                loginCheckTask.mainHandler.post(new app.dispatch.DispatchRunnable(4, loginCheckTask));
                return;
            case 9:
                DashboardDataLoader dashboardDataLoader2 = (DashboardDataLoader) this.first;
                String[] strArr4 = (String[]) this.second;
                try {
                    // This is the same load as tag 5, but the follow-up carries tag 9 instead of
                    // 2.
                    dashboardDataLoader2.loadDashboard(strArr4);
                } catch (Exception e5) {
                }
                dashboardDataLoader2.mainHandler.post(new app.dispatch.DispatchRunnable(9, dashboardDataLoader2));
                return;
            case 10:
                FormScriptBridge formScriptBridge = (FormScriptBridge) this.first;
                String str2 = (String) this.second;
                formScriptBridge.getClass();
                // Same bracket stripping as tag 6, but the data goes to the family search
                // preferences and the family refresh action.
                String replace2 = str2.replace("[", "").replace("]", "");
                FamilySearchFormActivity familySearchFormActivity = formScriptBridge.activity;
                SharedPreferences.Editor edit2 = familySearchFormActivity.getSharedPreferences("searchFamilySession", Context.MODE_PRIVATE).edit();
                edit2.putString("formData", replace2);
                edit2.apply();
                Intent intent2 = new Intent();
                intent2.putExtra("action", "familySearchResultRefresh");
                familySearchFormActivity.setResult(Activity.RESULT_OK, intent2);
                familySearchFormActivity.finish();
                return;
            case 11:
                FormJsInterface formJsInterface = (FormJsInterface) this.first;
                String str3 = (String) this.second;
                formJsInterface.getClass();
                // Same steps for the favourite-by-me search form, with its own preferences file
                // and action.
                String replace3 = str3.replace("[", "").replace("]", "");
                FavouriteByMeSearchFormActivity favouriteByMeSearchFormActivity = formJsInterface.activity;
                SharedPreferences.Editor edit3 = favouriteByMeSearchFormActivity.getSharedPreferences("searchFavByMeSession", Context.MODE_PRIVATE).edit();
                edit3.putString("formData", replace3);
                edit3.apply();
                Intent intent3 = new Intent();
                intent3.putExtra("action", "favouriteByMeRefresh");
                favouriteByMeSearchFormActivity.setResult(Activity.RESULT_OK, intent3);
                favouriteByMeSearchFormActivity.finish();
                return;
            case 12:
                FormMessageBridge formMessageBridge = (FormMessageBridge) this.first;
                String str4 = (String) this.second;
                formMessageBridge.getClass();
                // Same steps for the favourite-by-other search form.
                String replace4 = str4.replace("[", "").replace("]", "");
                FavouriteByOtherSearchFormActivity favouriteByOtherSearchFormActivity = formMessageBridge.activity;
                SharedPreferences.Editor edit4 = favouriteByOtherSearchFormActivity.getSharedPreferences("searchFavByOtherSession", Context.MODE_PRIVATE).edit();
                edit4.putString("formData", replace4);
                edit4.apply();
                Intent intent4 = new Intent();
                intent4.putExtra("action", "favouriteByOtherRefresh");
                favouriteByOtherSearchFormActivity.setResult(Activity.RESULT_OK, intent4);
                favouriteByOtherSearchFormActivity.finish();
                return;
            case 13:
                ForgotPasswordTask forgotPasswordTask = (ForgotPasswordTask) this.first;
                String[] strArr5 = (String[]) this.second;
                try {
                    // Errors are dropped here too, and the follow-up is posted through the handler
                    // field with tag 10.
                    forgotPasswordTask.startRequest(strArr5);
                } catch (Exception e6) {
                }
                forgotPasswordTask.handler.post(new app.dispatch.DispatchRunnable(10, forgotPasswordTask));
                return;
            case 14:
                LoginRequest loginRequest = (LoginRequest) this.first;
                String[] strArr6 = (String[]) this.second;
                try {
                    loginRequest.performLogin(strArr6);
                } catch (Exception e7) {
                }
                // The follow-up here is a ResponseHandler built with code 1 rather than a
                // dispatcher.
                loginRequest.handler.post(new ResponseHandler(loginRequest, 1));
                return;
            case 15:
                String role = (String) this.first;
                Activity activity = (Activity) this.second;
                // toLowerCase uses the default locale, so "Aupair" and "AUPAIR" both match. A role
                // that matches neither value starts nothing and leaves the activity open.
                if (role.toLowerCase().equals("aupair")) {
                    // Finishing after startActivity removes this screen from the back stack.
                    activity.startActivity(new Intent(activity, AupairDashboardActivity.class));
                    activity.finish();
                    return;
                } else if (role.toLowerCase().equals("family")) {
                    activity.startActivity(new Intent(activity, FamilyDashboardActivity.class));
                    activity.finish();
                    return;
                } else {
                    return;
                }
            case 16:
                FormJsBridge formJsBridge = (FormJsBridge) this.first;
                String str6 = (String) this.second;
                formJsBridge.getClass();
                String replace5 = str6.replace("[", "").replace("]", "");
                WebViewActivity webViewActivity = formJsBridge.webActivity;
                // Writes to the same preferences file and sends the same action as tag 12, but
                // from the web view screen.
                SharedPreferences.Editor edit5 = webViewActivity.getSharedPreferences("searchFavByOtherSession", Context.MODE_PRIVATE).edit();
                edit5.putString("formData", replace5);
                edit5.apply();
                Intent intent5 = new Intent();
                intent5.putExtra("action", "favouriteByOtherRefresh");
                webViewActivity.setResult(Activity.RESULT_OK, intent5);
                webViewActivity.finish();
                return;
            // Hands the intent to the handler on whatever thread runs this task.
            case 17:
                ((IntentHandler) this.first).handle((Intent) this.second);
                return;
            case 18:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.first;
                Completer completer = (Completer) this.second;
                try {
                    // Any exception from producing the value goes to the completer's task instead
                    // of the thread running this.
                    completer.complete(firebaseMessaging.a());
                    return;
                } catch (Exception e8) {
                    completer.task.trySetException(e8);
                    return;
                }
            case 19:
                Source source = (Source) this.first;
                Completer completer2 = (Completer) this.second;
                try {
                    // Same as tag 18, with the value read from the source.
                    completer2.complete(source.getValue());
                    return;
                } catch (Exception e9) {
                    completer2.task.trySetException(e9);
                    return;
                }
            case 20:
                // Tags 20 and 21 pass their pair to static helpers of
                // CredentialProviderPlayServicesImpl: tag 20 passes a result reference and tag 21
                // passes an exception.
                CredentialProviderPlayServicesImpl.$r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o((Holder) this.first, (Ref.ObjectRef) this.second);
                return;
            case 21:
                CredentialProviderPlayServicesImpl.$r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I((Holder) this.first, (Exception) this.second);
                return;
            case 22:
                // The holder must be an ActivityRequest, or the cast throws ClassCastException.
                // Tags 22 and 23 deliver a result or an error payload straight to it.
                Holder holder = (Holder) this.first;
                Object obj2 = this.second;
                ((ActivityRequest) holder).onResult(obj2);
                return;
            case 23:
                Holder holder2 = (Holder) this.first;
                Payload payload = (Payload) this.second;
                ((ActivityRequest) holder2).onError(payload);
                return;
            case 24:
                // Tags 24 to 26 reach the ActivityRequest through the wrapper's holder; tag 26
                // unwraps the reference and passes its element.
                Wrapper wrapper = (Wrapper) this.first;
                Event event = (Event) this.second;
                ((ActivityRequest) wrapper.getHolder()).onResult(event);
                return;
            case 25:
                Wrapper wrapper2 = (Wrapper) this.first;
                Payload payload2 = (Payload) this.second;
                ((ActivityRequest) wrapper2.getHolder()).onError(payload2);
                return;
            case 26:
                Wrapper wrapper3 = (Wrapper) this.first;
                Ref.ObjectRef valueRef = (Ref.ObjectRef) this.second;
                ((ActivityRequest) wrapper3.getHolder()).onResult(valueRef.element);
                return;
            case 27:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                // Passing false tells JobScheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 28:
                Lock lock = (Lock) this.first;
                Runnable runnable2 = (Runnable) this.second;
                // getClass() on a null lock throws NullPointerException before the runnable runs,
                // so release is never reached without a lock.
                lock.getClass();
                try {
                    runnable2.run();
                    return;
                } finally {
                    // The finally block releases the lock even when the runnable throws.
                    lock.release();
                }
            default:
                final ArrayList arrayList = (ArrayList) this.first;
                final ActionHandler actionHandler = (ActionHandler) this.second;
                // The contains check makes this act once per entry, so a handler already removed
                // is not logged again. remove takes out only the first equal entry.
                if (arrayList.contains(actionHandler)) {
                    arrayList.remove(actionHandler);
                    final View view = actionHandler.host.view;
                    final int visibility = actionHandler.visibility;
                    // Throws if the host's view is null, naming "view" as the parameter.
                    Intrinsics.checkNotNull(view, "view");
                    ErrorLogger.log(view, visibility);
                }
                return;
        }
    }

    // Always dispatches to the default branch (tag 29); the controller is not kept.
    public DispatchRunnable(ArrayList first, ActionHandler second, EffectsController controller) {
        this.tag = 29;
        this.first = first;
        this.second = second;
    }
}
