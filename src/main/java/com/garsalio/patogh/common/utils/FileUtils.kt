/*
 * Path helpers for downloaded books: a book's folder, the files of one type in it, and a file name
 * taken from a URL.
 */
package com.garsalio.patogh.common.utils

import android.content.Context
import java.io.File

/** The folder of one book's files under the app's files dir, made if missing; null if it cannot be made. */
fun Context.getBookFolder(name: String): File? =
    File(filesDir, name).takeIf { it.isDirectory || it.mkdirs() }

/** The paths of the files in this folder with the extension ext, or null when it is not a folder. */
fun File.filesByFormat(ext: String): List<String>? =
    listFiles()?.filter { it.isFile && it.extension.equals(ext, ignoreCase = true) }?.map { it.path }

/** The last segment of this URL or path, without its query, and without its extension if asked. */
fun String.toFileNameWithExtension(withExtension: Boolean = true): String {
    // For "a/b/book.pdf?v=2" this gives "book.pdf", or "book" without the extension; a name with
    // no dot is returned whole.
    val name = substringBefore('?').substringAfterLast('/')
    return if (withExtension) name else name.substringBeforeLast('.')
}
