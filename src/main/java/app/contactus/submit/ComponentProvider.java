/*
 * Implements Provider with three behaviours chosen by tag; first and second are untyped arguments
 * that each branch casts. Tag 0 sorts a Component's dependencies into sets by kind and injection
 * mode, packs them with the runtime container into an EventBatch, and asks the component's factory
 * for the instance. Tag 1 builds an AppInfo from a context and a string. Any other tag reads a
 * data-collection default from a per-name preferences file, falls back to the application manifest
 * metadata and then to true, and returns the flag inside a Result.
 */
package app.contactus.submit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import inject.Provider;
import events.EventBatch;
import info.AppInfo;
import core.AppConfig;
import eventbus.EventPublisher;
import compat.Compat;
import settings.Result;

public final class ComponentProvider implements Provider {
    /**
     * Selects the branch in get(): 0, 1, or any other value for the default branch.
     */
    public final int tag;
    /**
     * The types of first and second depend on tag; a mismatched pair fails with ClassCastException
     * in get().
     */
    public final Object first;
    public final Object second;

    public ComponentProvider(Object first, int tag, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    @Override // inject.Provider
    public final Object get() {
        switch (this.tag) {
            case 0:
                ComponentRuntime runtimeContainer = (ComponentRuntime) this.first;
                Component component = (Component) this.second;
                ComponentFactory factory = component.factory;
                EventBatch eventBatch = new EventBatch();
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = new HashSet();
                HashSet hashSet3 = new HashSet();
                HashSet hashSet4 = new HashSet();
                HashSet hashSet5 = new HashSet();
                Set set = component.dependencies;
                Set set2 = component.publishedEvents;
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    Dependency dependency = (Dependency) it.next();
                    // Kind 0 goes to requiredSet when injection is 2, and otherwise to required.
                    // Kinds other than 0 and 2 go to optional when injection is not 2. Example:
                    // kind 0 with injection 2 lands in requiredSet; kind 1 with injection 1 lands
                    // in optional.
                    boolean z = dependency.kind == 0;
                    int i = dependency.injection;
                    TypeKey typeKey = dependency.key;
                    if (z) {
                        if (i == 2) {
                            hashSet4.add(typeKey);
                        } else {
                            hashSet.add(typeKey);
                        }
                    } else if (dependency.kind == 2) {
                        hashSet3.add(typeKey);
                    } else if (i == 2) {
                        hashSet5.add(typeKey);
                    } else {
                        hashSet2.add(typeKey);
                    }
                }
                // A component that publishes any event gets EventPublisher as a required
                // dependency, so its factory can fetch the publisher from the container.
                if (!set2.isEmpty()) {
                    hashSet.add(TypeKey.of(EventPublisher.class));
                }
                eventBatch.required = Collections.unmodifiableSet(hashSet);
                eventBatch.optional = Collections.unmodifiableSet(hashSet2);
                Collections.unmodifiableSet(hashSet3);
                eventBatch.requiredSet = Collections.unmodifiableSet(hashSet4);
                Collections.unmodifiableSet(hashSet5);
                // A new batch is built on every get(), so each call reaches factory.create afresh;
                // nothing here caches the instance.
                eventBatch.container = runtimeContainer;
                return factory.create(eventBatch);
            case 1:
                final Context context = (Context) this.first;
                final String str = (String) this.second;
                // A new AppInfo is made on each call from the context and the string held here.
                return new AppInfo(context, str);
            default:
                AppConfig appConfig = (AppConfig) this.first;
                Context context2 = (Context) this.second;
                String name = appConfig.getName();
                EventPublisher eventPublisher = (EventPublisher) appConfig.container.get(EventPublisher.class);
                Result result = new Result();
                // Stays true when neither the preferences nor the manifest has the key.
                boolean dataCollectionEnabled = true;
                if (Build.VERSION.SDK_INT >= 24) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        // On API 24 and above, the preferences are read through the context that
                        // Compat.createDeviceContext returns rather than the one passed in.
                        context2 = Compat.createDeviceContext(context2);
                    } else {
                        context2 = null;
                    }
                }
                // The file name ends with the app name, so each named app keeps its own flag. A
                // value stored there wins over the manifest.
                SharedPreferences sharedPreferences = context2.getSharedPreferences("com.google.firebase.common.prefs:" + name, Context.MODE_PRIVATE);
                if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
                    dataCollectionEnabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    // If the package lookup throws NameNotFoundException, the error is dropped and
                    // the default is kept.
                    try {
                        PackageManager packageManager = context2.getPackageManager();
                        if (packageManager != null) {
                            // Without GET_META_DATA, metaData stays null and the manifest entry is
                            // never seen.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context2.getPackageName(), PackageManager.GET_META_DATA);
                            // Missing application info, absent metadata or a missing key each
                            // leave the default in place.
                            if (!(applicationInfo == null || applicationInfo.metaData == null || !applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled"))) {
                                dataCollectionEnabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                result.dataCollectionEnabled = dataCollectionEnabled;
                return result;
        }
    }
}
