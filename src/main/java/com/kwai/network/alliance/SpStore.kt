/*
 * Opens private SharedPreferences files through the context that ServiceManager holds and reads or
 * writes single keys in them. Every call looks the file up again, so a context that arrives later
 * takes effect from the next call on.
 */
package com.kwai.network.alliance

import android.content.Context
import android.content.SharedPreferences
import com.kuaishou.commercial.utility.ioc.ServiceManager

/**
 * SharedPreferences access on the context from ServiceManager. Without a context, reads give the
 * default and writes are dropped.
 */
object SpStore {
    fun get(file: String): SharedPreferences? =
        ServiceManager.getContext()?.getSharedPreferences(file, Context.MODE_PRIVATE)

    /**
     * The trailing elvis answers both a missing context and a null that getString returns, so the
     * caller's default comes back in either case.
     */
    fun get(file: String, key: String, default: String?): String? = get(file)?.getString(key, default) ?: default

    fun getString(file: String, key: String, default: String?): String? = get(file, key, default)

    fun getBoolean(file: String, key: String, default: Boolean): Boolean = get(file)?.getBoolean(key, default) ?: default

    /**
     * apply() commits in the background. A null value removes the key, as SharedPreferences.Editor
     * does for putString.
     */
    fun put(file: String, key: String, value: String?) {
        get(file)?.edit()?.putString(key, value)?.apply()
    }

    fun putString(file: String, key: String, value: String?) = put(file, key, value)

    fun putLong(file: String, key: String, value: Long) {
        get(file)?.edit()?.putLong(key, value)?.apply()
    }
}

/**
 * These aliases all name SpStore, so they all reach the same preferences files.
 */
typealias SpHelper = SpStore
typealias SpReader = SpStore
typealias SpWriter = SpStore
typealias PreferenceUtil = SpStore
