/*
 * Application subclass that keeps itself in a static field, starts Fresco and TuSdk, and tracks
 * activities that are alive. A lifecycle callback adds each activity when it is created and
 * removes it when it is destroyed, so the list holds every activity between those two events. A
 * string map is filled through putParam.
 */
package com.dorlara.facecoin.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.lasque.tusdk.TuSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：初始化图片库，记录运行中的页面和页面间传递的参数
 */
public class App extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static App instance;

    /**
     * Filled by putParam. Nothing in this class reads it back.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Listed in creation order. An activity stays listed while stopped and leaves only when
     * destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance is non-null for any code that runs after this line.
        instance = this;
        Fresco.initialize(this);
        TuSdk.init(this, "");
        // Only the created and destroyed callbacks act. The other five are empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes by equality. An activity that never passed onActivityCreated is simply
                // not found.
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void putParam(String key, String value) {
        params.put(key, value);
    }

    /**
     * Returns the list itself, not a copy, so callers see later additions and removals.
     */
    public List<Activity> getActivities() {
        return activities;
    }
}
