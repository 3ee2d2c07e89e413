/*
 * Keeps small session and user values in a private SharedPreferences file named app_cache, each as
 * a string under its own key, through the read and write helpers. The settings are stored as Gson
 * JSON and the language as the enum constant's name. The token also has two alias properties,
 * accessToken and userToken, that read and write the same key, so a value set through any one of
 * the three is seen by the others. Values in EncryptedStorage are passed straight to Hawk and
 * never touch this file. As a Hilt singleton, one instance is shared by every class that injects
 * it.
 */
package com.garsalio.patogh.domain.data.local

import android.content.Context
import com.garsalio.patogh.common.utils.enum_.LanguageEnum
import com.garsalio.patogh.domain.model.other.SettingsItem
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the presentation screens keep between runs, in their own preferences file: the session
 * token, the user, the language, the addresses from the last intro and the app-lock settings.
 */
@Singleton
class AppCache @Inject constructor(@ApplicationContext context: Context) {

    private val prefs = context.getSharedPreferences("app_cache", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * A missing key gives an empty string, and a null from getString does too, so callers never
     * see null. A key that was never set reads the same as one saved as empty.
     */
    private fun read(key: String) = prefs.getString(key, "") ?: ""
    /**
     * apply() writes to disk in the background; the new value is already visible to the next read
     * in this process.
     */
    private fun write(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /**
     * The session token that sign-in gives; every request sends it as sui. Empty when no one is
     * signed in. Splash checks it as token, requests send it as accessToken and logout clears it as
     * userToken: one value under three names.
     */
    var token: String
        get() = read("token")
        set(value) = write("token", value)

    var accessToken: String
        get() = token
        set(value) {
            token = value
        }

    var userToken: String
        get() = token
        set(value) {
            token = value
        }

    /**
     * Set only through saveUserId and removed by clear().
     */
    val userId: String get() = read("user_id")

    fun saveUserId(userId: String) = write("user_id", userId)

    /** The language that requests name; English unless set otherwise. */
    var language: LanguageEnum
        get() = LanguageEnum.values().find { it.name == read("language") } ?: LanguageEnum.English
        set(value) = write("language", value.name)

    /** The addresses of the last intro, for a start without a network. */
    var storeUrl: String
        get() = read("store_url")
        set(value) = write("store_url", value)

    var profileUrl: String
        get() = read("profile_url")
        set(value) = write("profile_url", value)

    var leagueUrl: String
        get() = read("league_url")
        set(value) = write("league_url", value)

    /** The push token that the server has accepted. */
    var fireBaseToken: String
        get() = read("firebase_token")
        set(value) = write("firebase_token", value)

    /** App-lock and other settings; the defaults until saved. */
    var settings: SettingsItem
        get() = read("settings").takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, SettingsItem::class.java) } ?: SettingsItem()
        set(value) = write("settings", gson.toJson(value))

    /** The key of the user's phone in encryptedStorage. */
    val phoneKey = "phone"

    /** Values kept encrypted (Hawk, which App sets up). */
    val encryptedStorage = EncryptedStorage

    /** Forgets the session, the user and the settings. */
    fun clear() {
        // Only these three keys go. The language, the intro addresses and the push token stay and
        // survive a logout. Once settings is removed, the settings getter falls back to a fresh
        // SettingsItem().
        prefs.edit().remove("token").remove("user_id").remove("settings").apply()
    }

    object EncryptedStorage {
        /**
         * Hawk.get returns null when nothing is stored under key.
         */
        fun <T> load(key: String): T? = Hawk.get<T>(key)

        fun <T> save(key: String, value: T) = Hawk.put(key, value)
    }
}
