/*
 * Starts the process in a fixed order. It sets the static instance, initializes MMKV, follows
 * activities to keep the current one and runs each plug-in's onCreate. It then registers the
 * routes, starts ARouter and loads AppConfig; Routes.register must come before ARouter.init.
 */
package com.lanlatra.basic.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.core.service.plugin.Plugin
import com.alibaba.android.arouter.launcher.ARouter
import com.lanlatra.repository.bean.AppConfig
import com.tencent.mmkv.MMKV
import unnamed.PluginLoader

/**
 * The application: keeps the current activity, loads the plug-ins (which register the services),
 * then registers the routes and starts ARouter.
 */
class App : Application() {

    /**
     * The activity most recently created or resumed, or null once that one is destroyed;
     * destroying some other activity leaves it unchanged.
     */
    var currentActivity: Activity? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // Set first, so code run by the later steps can already reach App.instance.
        instance = this
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
        // Each element is cast to Plugin; anything else the loader yields throws
        // ClassCastException and stops onCreate.
        val plugins = PluginLoader.loadPlugins()
        while (plugins.hasNext()) {
            (plugins.next() as Plugin).onCreate(this)
        }
        Routes.register()
        ARouter.init(this)
        AppConfig.load()
    }

    companion object {
        /**
         * Reading instance before onCreate has run throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var instance: App
            private set
    }
}
