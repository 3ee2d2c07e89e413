/*
 * Shared helpers: logging, theme and night-mode checks, text-field reading, main-thread dispatch,
 * request JSON bodies, a text watcher, and AppUtils for theme colours, the version name and
 * network state.
 */
package com.garsalio.patogh.common.utils

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Logs this text as an error under the tag. */
fun String.logE(tag: String) {
    Log.e(tag, this)
}

/** Whether the context's configuration is in night mode. */
fun isDarkMode(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** The text of the layout's EditText, or "" when it has none. */
fun TextInputLayout.text(): String = editText?.text?.toString() ?: ""

/** Runs the block on the main thread: at once when called there, otherwise posted. */
fun runOnMain(block: () -> Unit) {
    // On the main thread the block runs before this call returns; from any other thread it is
    // queued on the main looper and runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

/** Only the fields marked @Expose: the request models mark each field that the server reads. */
private val requestGson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

/** A request model as the JSON that the server reads. */
fun toJson(request: Any): String = requestGson.toJson(request)

/** JSON text as a request body. */
fun toJsonBody(json: String): RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())

/** Calls the block with the new text after each change. */
class AfterTextChangedWatcher(private val afterChanged: (String) -> Unit) : TextWatcher {
    // Only the final text is needed, so the other two callbacks do nothing.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // A null Editable is passed on as an empty string.
        afterChanged(s?.toString() ?: "")
    }
}

object AppUtils {

    /** The colour that the theme attribute points to. */
    fun getColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        // resolveRefs true follows a reference to a colour resource; when the theme lacks the
        // attribute, the fresh TypedValue's data, 0, is returned.
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    /** The program's version name, as its manifest gives it. */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** Whether a network connection is up. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null and so false; a network that is present but not connected
        // also gives false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
