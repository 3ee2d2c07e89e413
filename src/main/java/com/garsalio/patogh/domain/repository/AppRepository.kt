package com.garsalio.patogh.domain.repository

import com.garsalio.patogh.domain.data.local.AppCache
import com.garsalio.patogh.domain.model.other.SettingsItem
import javax.inject.Inject
import javax.inject.Singleton

/** The program's own stored state: the cache, the settings, and logging out. */
@Singleton
class AppRepository @Inject constructor(val appCache: AppCache) {

    /** The cache, under the name that the push-token code uses. */
    val cache: AppCache get() = appCache

    /** The settings. */
    val preferences = Preferences()

    /** Forgets the session, the user and the app lock. */
    fun logout() = appCache.clear()

    inner class Preferences {
        fun get(): SettingsItem = appCache.settings
    }
}
