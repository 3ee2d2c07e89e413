/*
 * Holds a lazily built list of the tag names font and style.
 */
package com.garsalio.patogh.common.hilt

object WebViewHTMLUtils {
    val tagList by lazy {
        arrayListOf<String>().apply {
            add("font")
            add("style")
        }
    }
}
