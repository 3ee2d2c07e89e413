/*
 * Holds process-wide defaults in mutable properties, which StateLayout reads; any caller can
 * change a single one, and init changes five of them together.
 */
package com.garsalio.patogh.widget.stateLayout

import android.graphics.Color
import com.garsalio.patogh.R

/** What a StateLayout uses where its XML sets nothing. */
object StateLayoutDefaults {
    var blockTouchWhileLoading: Boolean = true
    var loadingBackground: StateLayoutLoadingBackgroundEnum = StateLayoutLoadingBackgroundEnum.ContentBackground
    var loadingLayoutId: Int = R.layout.state_loading
    var emptyLayoutId: Int = R.layout.state_empty
    var errorLayoutId: Int = R.layout.state_error
    var inaccessibleLayoutId: Int = R.layout.state_inaccessible
    var animationDuration: Long = 300L
    var loadingColor: Int = Color.parseColor("#66000000")
    var fallbackColor: Int = Color.WHITE
    var stateBackgroundColor: Int = Color.WHITE
    var animated: Boolean = true
    var startsLoading: Boolean = false

    /** Sets the defaults of the layouts made from here on. */
    fun init(
        animationDuration: Long,
        loadingBackground: StateLayoutLoadingBackgroundEnum,
        loadingColor: Int,
        fallbackColor: Int,
        stateBackgroundColor: Int
    ) {
        // Only these five properties change. The layout ids, blockTouchWhileLoading, animated and
        // startsLoading keep their values and must be set one by one.
        this.animationDuration = animationDuration
        this.loadingBackground = loadingBackground
        this.loadingColor = loadingColor
        this.fallbackColor = fallbackColor
        this.stateBackgroundColor = stateBackgroundColor
    }
}
