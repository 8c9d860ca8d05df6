// Stand-in for the Cocos service wrapper com.cocos.service.SDKWrapper (shipped with the engine; no registry serves it).
package com.cocos.service;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the Cocos service wrapper (com.cocos.service.SDKWrapper, shipped with the engine, not in a
 * package registry). It holds the current Activity: the app's Activity sets it when created and clears it
 * when destroyed.
 */
public final class SDKWrapper {

    private static final SDKWrapper INSTANCE = new SDKWrapper();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static SDKWrapper shared() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void onDestroy(Activity activity) {
        if (this.activity.get() == activity) {
            this.activity = new WeakReference<>(null);
        }
    }

    public Activity getActivity() {
        return activity.get();
    }
}
