/*
 * Packs several unrelated jobs into one Runnable. taskType picks a branch in run, which casts
 * target, payload and callback to the types that branch needs. The caller must therefore pass
 * matching objects for the chosen type, or run throws ClassCastException. The constructor that
 * takes an a1.a_2 fixes the type at 4 and doesn't store its handler argument.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import app.auth.SessionHandler;
import app.contactus.submit.ContactUsSubmitter;
import app.dispatch.DispatchRunnable;
import app.request.ActivityRequest;
import requests.ContactRequest;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final Object callback;
    public final int taskType;

    /**
     * The general constructor. taskType 0 to 5 selects a named branch, and any other value runs
     * the default branch.
     */
    public TaskRunnable(Object target, Object payload, Object callback, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
    }

    public TaskRunnable(a1.a_2 target, V0.i payload, MultiTaskHandler handler, V0.h_2 callback) {
        this.taskType = 4;
        this.target = target;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (taskType) {
            // submitForm errors are swallowed, so DispatchRunnable code 6 is always posted to the
            // handler, whose thread runs the follow-up even after a failed submit.
            case 0: {
                ContactUsSubmitter submitter = (ContactUsSubmitter) target;
                String[] params = (String[]) payload;
                Handler handler = (Handler) callback;
                try {
                    submitter.submitForm(params);
                } catch (Exception ignored) {
                }
                handler.post(new DispatchRunnable(6, submitter));
                break;
            }
            // Same pattern for ContactRequest: a sendRequest failure is dropped, and
            // DispatchRunnable code 8 still goes to the handler.
            case 1: {
                ContactRequest requestTask = (ContactRequest) target;
                String[] params = (String[]) payload;
                Handler handler = (Handler) callback;
                try {
                    requestTask.sendRequest(params);
                } catch (Exception ignored) {
                }
                handler.post(new DispatchRunnable(8, requestTask));
                break;
            }
            // Closes the login progress reached through the SessionHandler, then shows a "Login :
            // Failed" dialog. Here callback carries the message string, not a handler.
            case 2: {
                SessionHandler sessionHandler = (SessionHandler) target;
                Activity activity = (Activity) payload;
                String message = (String) callback;
                ((LoginRequest) ((ActivityRequest) sessionHandler.target).loginRequest).dismissProgress();
                new AlertHelper(activity).showMessageDialog("Login : Failed", message, new NoOpRunnable(0));
                return;
            }
            // finally calls completion.a(null) even when intentProcessor.b throws; the exception
            // still propagates after it.
            case 3: {
                S2.g_2 intentProcessor = (S2.g_2) target;
                Intent intent = (Intent) payload;
                N1.i completion = (N1.i) callback;
                try {
                    intentProcessor.b(intent);
                } finally {
                    completion.a(null);
                }
                break;
            }
            // Looks up the backend by the record's name. When none is registered, only a warning
            // is logged and nothing is scheduled. Any exception during the lookup or scheduling is
            // logged as a warning, so this branch never throws out of run.
            case 4: {
                a1.a_2 scheduler = (a1.a_2) target;
                V0.i eventRecord = (V0.i) payload;
                String backendName = eventRecord.a;
                V0.h_2 event = (V0.h_2) callback;
                Logger logger = a1.a_2.f;
                try {
                    W0.f_2 backend = scheduler.c.a(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                        return;
                    }
                    V0.h_2 decoratedEvent = ((T0.c_2) backend).a(event);
                    d1.c_2 guard = scheduler.e;
                    ((c1.h_2) guard).n(new S2.m_2(scheduler, eventRecord, decoratedEvent, 1));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }
            }
            // A null config throws inside the try, so like any other failure it reaches
            // loaderCallback.S and the pool is shut down. The executor is stored on metadataLoader
            // while synchronized on metadataLoader.d, before the load starts.
            case 5: {
                p0.m_2 loader = (p0.m_2) target;
                M3.l_2 loaderCallback = (M3.l_2) payload;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) callback;
                try {
                    D0.C_2 config = M3.d_2.j(loader.a);
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    p0.s_2 metadataLoader = (p0.s_2) ((p0.i) config.b);
                    synchronized (metadataLoader.d) {
                        metadataLoader.f = threadPoolExecutor;
                    }
                    ((p0.i) config.b).a(new p0.l_2(loaderCallback, threadPoolExecutor));
                } catch (Throwable th) {
                    loaderCallback.S(th);
                    threadPoolExecutor.shutdown();
                }
                break;
            }
            // Every taskType outside 0 to 5 ends here. The transition of view is ended through
            // controller.a, and then animationInfo.d runs.
            default: {
                t0.h_2 controller = (t0.h_2) target;
                View view = (View) payload;
                T.c_2 animationInfo = (t0.d_2) callback;
                controller.a.endViewTransition(view);
                animationInfo.d();
                return;
            }
        }
    }
}
