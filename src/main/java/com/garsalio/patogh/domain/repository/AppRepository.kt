/*
 * Wraps the injected AppCache and exposes it twice, as appCache and as cache, both the same
 * instance. The inner classes work through the outer instance: Preferences returns the cache's
 * settings, while LocalDataSource stores books and other values straight in Hawk rather than in
 * the cache's preferences file.
 */
package com.garsalio.patogh.domain.repository

import com.garsalio.patogh.domain.data.local.AppCache
import com.garsalio.patogh.domain.model.other.SettingsItem
import com.garsalio.patogh.domain.model.response.BookResponse
import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import javax.inject.Singleton

/** The program's own stored state: the cache, the settings, and logging out. */
@Singleton
class AppRepository @Inject constructor(val appCache: AppCache) {

    /** The cache, under the name that the push-token code uses. */
    val cache: AppCache get() = appCache

    /** The settings. */
    val preferences = Preferences()

    /** The user's books and the reading places, kept for use without a network. */
    val localDataSource = LocalDataSource()

    /** Forgets the session, the user and the app lock. */
    fun logout() = appCache.clear()

    inner class Preferences {
        fun get(): SettingsItem = appCache.settings
    }

    inner class LocalDataSource {
        /**
         * Returns an empty list when nothing has been saved under user_books, so callers need no
         * null check.
         */
        fun getBookList(): List<BookResponse.Record> = Hawk.get("user_books", emptyList())

        fun saveBookList(list: List<BookResponse.Record>) = Hawk.put("user_books", list)

        fun <T> get(key: String): T? = Hawk.get<T>(key)

        fun put(key: String, value: Any) = Hawk.put(key, value)
    }
}
