/*
 * start packs the fragment class name and its String arguments into an intent for this activity.
 * onCreate makes the fragment by reflection, sets those arguments, and adds it synchronously to a
 * container created in code.
 */
package com.kwai.network.framework.adCommon.activity

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.kwai.network.alliance.Logger

/**
 * An empty activity that hosts one ad page: the fragment class named in its intent, with the
 * intent's arguments.
 */
@Suppress("DEPRECATION")
class AllianceEmptyShellActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment transaction needs a view id, so one is generated for the container made in
        // code.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        val name = intent.getStringExtra(KEY_FRAGMENT_CLASS)
        // The class needs a public no-argument constructor. A missing name becomes "", and that
        // ClassNotFoundException, like a class that is not a Fragment, lands in the catch and ends
        // the activity.
        val fragment = try {
            Class.forName(name.orEmpty()).newInstance() as Fragment
        } catch (e: Exception) {
            Logger.e(TAG, "can not create page $name", e)
            finish()
            return
        }
        fragment.arguments = intent.getBundleExtra(KEY_FRAGMENT_ARGS)
        // commitNow attaches the fragment before onCreate returns.
        fragmentManager.beginTransaction().add(container.id, fragment).commitNow()
    }

    companion object {
        private const val TAG = "AllianceEmptyShellActivity"
        const val KEY_FRAGMENT_CLASS = "fragment_class"
        const val KEY_FRAGMENT_ARGS = "fragment_args"

        /**
         * Opens the page fragmentClass over activity; data becomes the fragment's arguments.
         */
        fun start(activity: Activity, fragmentClass: Class<out Fragment>, data: Map<String, String>) {
            // Each map entry becomes one String argument. A fragment reads them with getString and
            // its own keys, such as KEY_REWARD_DATA.
            val args = Bundle()
            data.forEach { (key, value) -> args.putString(key, value) }
            val intent = Intent(activity, AllianceEmptyShellActivity::class.java)
                .putExtra(KEY_FRAGMENT_CLASS, fragmentClass.name)
                .putExtra(KEY_FRAGMENT_ARGS, args)
            // The intent is started from the given activity, so the page opens over that
            // activity's task.
            activity.startActivity(intent)
        }
    }
}
