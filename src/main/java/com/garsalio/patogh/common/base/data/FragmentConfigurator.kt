/*
 * Answers read by the base fragment, such as FragmentLiveDataObserver checking isShowLoading
 * before each loading dialog.
 */
package com.garsalio.patogh.common.base.data

/** How a fragment wants its screen: full screen, loading dialog, toolbar, menu and keyboard mode. */
interface FragmentConfigurator {
    fun isFullScreen(): Boolean
    fun isShowLoading(): Boolean
    fun isShowToolbar(): Boolean
    fun menu(): Int?
    fun softInputMode(): Int
}
