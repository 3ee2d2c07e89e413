/*
 * Wraps a content child with lazily inflated loading, empty, error and inaccessible overlay views
 * and fades between them. A state change goes through postStateChange, whose StateChangeRunnable
 * records the new state and calls one companion update function. That function inflates the
 * state's view on first show, tags it, sets its elevation and background, and then shows it
 * through addOrShowView or hides it through hideView. Showing and hiding are alpha animations, and
 * FadeAnimationListener reports the state matching the shown view's tag to onStateChangedListener
 * when the fade-in ends. Showing a non-content state leaves earlier overlays in place; only
 * Content hides all four.
 */
package com.garsalio.patogh.widget.stateLayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.garsalio.patogh.R

/**
 * Uses the two-argument constructor that XML inflation calls; the style attribute passed up is
 * always defaultStyleAttr (0), so no theme default style is looked up.
 */
class StateLayout(context: Context, attributeSet: AttributeSet?) :

        FrameLayout(context, attributeSet, defaultStyleAttr) {

    companion object {


        const val defaultStyleAttr = 0



        /**
         * The animated flag means show (true) or hide (false). Hiding a view that was never
         * inflated does nothing, because the check fails when loadingView is null and animated is
         * false. Showing inflates loadingLayoutId only once and caches it in loadingView, so later
         * calls reuse the same view.
         */
        private fun updateLoadingLayout(layout: StateLayout, animated: Boolean) {
            layout.loadingView.apply {
                if (layout.loadingView != null || animated) {
                    // Inflating with this layout as parent but attachToRoot false gives the view
                    // FrameLayout.LayoutParams without adding it, which addOrShowView's cast
                    // relies on.
                    layout.loadingView = this ?: LayoutInflater.from(layout.context)
                            .inflate(layout.loadingLayoutId, layout, false)
                    // set up loading view and its Layer
                    layout.loadingView?.apply {

                        tag = layout.loadingTag
                        elevation = StateLayoutElevationEnum
                                .Highest
                                .elevation

                        // For example, ContentBackground reuses the content view's own background
                        // drawable, and falls back to fallbackColor when contentView is null or
                        // has no background.
                        when (layout.loadingBackground) {
                            StateLayoutLoadingBackgroundEnum.BackgroundColor -> setBackgroundColor(
                                    layout.fallbackColor
                            )
                            StateLayoutLoadingBackgroundEnum.ShadowColor -> setBackgroundColor(
                                    layout.loadingColor
                            )
                            StateLayoutLoadingBackgroundEnum.ContentBackground -> {
                                if (layout.contentView?.background != null) {
                                    background =
                                            layout.contentView?.background
                                } else setBackgroundColor(
                                        layout.fallbackColor
                                )
                            }
                            StateLayoutLoadingBackgroundEnum.NoBackground -> background = null
                        }

                        // then show or hide the view with a fade animation
                        if (animated)
                            // addOrShowView adds the view on its first show; hideView only
                            // animates a view that is already a descendant.
                            layout.addOrShowView(this)
                        else layout.hideView(this)
                    } ?: Log.e(
                            layout.logTag,
                            "handleLoadingLayout: loadingView can't inflate!"
                    )
                }
            }
        }

        /**
         * Same show/hide flow as updateLoadingLayout, but the empty view always gets
         * stateBackgroundColor and the Lowest elevation constant.
         */
        private fun updateEmptyLayout(layout: StateLayout, animated: Boolean) {
            layout.emptyView.apply {
                if (layout.emptyView != null || animated) {
                    layout.emptyView = this ?: LayoutInflater.from(layout.context)
                            .inflate(layout.emptyLayoutId, layout, false)
                    // set up empty view and its Layer
                    layout.emptyView?.apply {
                        tag = layout.emptyTag
                        elevation = StateLayoutElevationEnum
                                .Lowest
                                .elevation
                        setBackgroundColor(layout.stateBackgroundColor)
                        // then show or hide the view with a fade animation
                        if (animated)
                            layout.addOrShowView(this)
                        else layout.hideView(this)
                    } ?: Log.e(
                            layout.logTag,
                            "handleEmptyLayout: emptyView can't inflate!"
                    )


                }
            }
        }

        /**
         * Same show/hide flow as updateLoadingLayout for errorLayoutId, with stateBackgroundColor
         * and the Middle elevation constant.
         */
        private fun updateErrorLayout(layout: StateLayout, animated: Boolean) {
            layout.errorView.apply {
                if (layout.errorView != null || animated) {
                    layout.errorView = this ?: LayoutInflater.from(layout.context)
                            .inflate(layout.errorLayoutId, layout, false)
                    layout.errorView?.apply {
                        tag = layout.errorTag
                        elevation =
                                StateLayoutElevationEnum
                                        .Middle
                                        .elevation
                        setBackgroundColor(layout.stateBackgroundColor)
                        if (animated)
                            layout.addOrShowView(this)
                        else layout.hideView(this)
                    } ?: Log.e(
                            layout.logTag,
                            "handleErrorLayout: errorView can't inflate!"
                    )

                }
            }
        }

        /**
         * Same show/hide flow as updateLoadingLayout for inaccessibleLayoutId, with
         * stateBackgroundColor and the High elevation constant.
         */
        private fun updateInaccessibleLayout(layout: StateLayout, animated: Boolean) {
            layout.inaccessibleView.apply {
                if (layout.inaccessibleView != null || animated) {
                    layout.inaccessibleView = this ?: LayoutInflater.from(layout.context)
                            .inflate(layout.inaccessibleLayoutId, layout, false)
                    layout.inaccessibleView?.apply {
                        tag = layout.inaccessibleTag
                        elevation =
                                StateLayoutElevationEnum
                                        .High
                                        .elevation
                        setBackgroundColor(layout.stateBackgroundColor)


                        if (animated)
                            layout.addOrShowView(this)
                        else layout.hideView(this)
                    } ?: Log.e(
                            layout.logTag,
                            "handleInaccessibleLayout: inaccessibleView can't inflate!"
                    )

                }
            }
        }
    }


    /**
     * Read by dispatchTouchEvent; it takes effect only together with the Loading state and a
     * visible loading view.
     */
    var blockTouchWhileLoading: Boolean = StateLayoutDefaults.blockTouchWhileLoading
    var pending: Boolean = false
    /**
     * Read only in onFinishInflate to pick the first posted state.
     */
    var startsLoading: Boolean = false
    /**
     * Called from FadeAnimationListener when a fade-in finishes, not when state is assigned, and
     * never for a fade-out.
     */
    var onStateChangedListener: ((state: State) -> Unit)? = null
    var loadingView: View? = null
    var emptyView: View? = null
    var errorView: View? = null
    var inaccessibleView: View? = null
    /**
     * Set to the first child in onFinishInflate. If it stays null, the Content state only logs an
     * error.
     */
    var contentView: View? = null
    /**
     * Assigned only when a posted StateChangeRunnable runs, so right after postStateChange it
     * still holds the previous state.
     */
    var state: State = State.None

    /**
     * These tags let hideView and addOrShowView find each view with findViewWithTag, and let
     * FadeAnimationListener map a view back to a State, so they must stay distinct.
     */
    val loadingTag: String = "loadingTag"
    val emptyTag: String = "emptyTag"
    val errorTag: String = "errorTag"
    val contentTag: String = "contentTag"
    val inaccessibleTag: String = "inaccessibleTag"

    var loadingBackground = StateLayoutDefaults.loadingBackground

    val logTag: String = "StateLayout"

    var loadingLayoutId: Int = StateLayoutDefaults.loadingLayoutId
    var emptyLayoutId: Int = StateLayoutDefaults.emptyLayoutId
    var errorLayoutId: Int = StateLayoutDefaults.errorLayoutId
    var inaccessibleLayoutId: Int = StateLayoutDefaults.inaccessibleLayoutId
    /**
     * Milliseconds, shared by both the fade-in and the fade-out.
     */
    var animationDuration: Long = StateLayoutDefaults.animationDuration
    var loadingColor: Int = StateLayoutDefaults.loadingColor
    var fallbackColor: Int = StateLayoutDefaults.fallbackColor
    var stateBackgroundColor: Int = StateLayoutDefaults.stateBackgroundColor
    var animated: Boolean = StateLayoutDefaults.animated

    init {
        val custom = context.obtainStyledAttributes(attributeSet, R.styleable.StateLayout)


        // Attributes are read by their R.styleable.StateLayout_ index.
        loadingLayoutId = custom.getResourceId(
                R.styleable.StateLayout_loadingLayout,
                StateLayoutDefaults.loadingLayoutId
        )
        emptyLayoutId = custom.getResourceId(
                R.styleable.StateLayout_emptyLayout,
                StateLayoutDefaults.emptyLayoutId
        )
        errorLayoutId = custom.getResourceId(
                R.styleable.StateLayout_errorLayout,
                StateLayoutDefaults.errorLayoutId
        )
        inaccessibleLayoutId = custom.getResourceId(
                R.styleable.StateLayout_inaccessibleLayout,
                StateLayoutDefaults.inaccessibleLayoutId
        )
        // Read as an int and widened, since the default Long has to be narrowed to pass it to
        // getInt.
        animationDuration = custom.getInt(
                R.styleable.StateLayout_animationDuration,
                StateLayoutDefaults.animationDuration.toInt()
        ).toLong()
        // -1 marks the attribute as absent. Any non-negative value is used as an ordinal into the
        // enum, e.g. 0 selects the first declared constant, so the XML values must follow the
        // enum's declaration order.
        loadingBackground =
                StateLayoutDefaults.loadingBackground.let { default ->
                    custom.getInt(R.styleable.StateLayout_loadingBackground, -1)
                            .run {
                                when {
                                    this >= 0 -> StateLayoutLoadingBackgroundEnum.values()[this]
                                    else -> default
                                }
                            }
                }
        loadingColor = custom.getColor(
                R.styleable.StateLayout_loadingColor,
                StateLayoutDefaults.loadingColor
        )
        fallbackColor = custom.getColor(
                R.styleable.StateLayout_fallbackColor,
                StateLayoutDefaults.fallbackColor
        )
        stateBackgroundColor = custom.getColor(
                R.styleable.StateLayout_stateBackgroundColor,
                StateLayoutDefaults.stateBackgroundColor
        )
        blockTouchWhileLoading = custom.getBoolean(
                R.styleable.StateLayout_blockTouchWhileLoading,
                StateLayoutDefaults.blockTouchWhileLoading
        )
        startsLoading = custom.getBoolean(
                R.styleable.StateLayout_startsLoading,
                StateLayoutDefaults.startsLoading
        )
        animated = custom.getBoolean(R.styleable.StateLayout_animated, StateLayoutDefaults.animated)
        // don't forget to do this... always
        custom.recycle()
    }

    /**
     * Returning true without calling super consumes the event before any child sees it. Because
     * FadeAnimationListener makes the loading view VISIBLE when its fade-in starts, blocking
     * begins at the start of the fade, not at its end.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return when {
            state == State.Loading && loadingView?.visibility == View.VISIBLE && blockTouchWhileLoading -> true
            else -> super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Cancelling first stops any fade still running on the view, so the new fade to alpha 1 starts
     * from the current alpha instead of competing with it. New views arrive GONE, and the listener
     * makes them VISIBLE at start.
     */
    fun showView(view: View) {

        view
                .animate()
                .cancel()
        view
                .animate()
                .alpha(1f)
                .setDuration(animationDuration)
                .setListener(FadeAnimationListener(view, this))
                .start()
    }

    /**
     * The lookup is by tag among this layout's descendants, so a view that was never added here is
     * only logged and not animated. What happens after the fade to 0 is left to
     * FadeOutAnimationListener.
     */
    fun hideView(view: View): Unit {

        val accepted: View? = findViewWithTag(view.tag)
        when {
            accepted != null -> {
                view
                        .animate()
                        .cancel()
                view
                        .animate()
                        .alpha(0f)
                        .setDuration(animationDuration)
                        .setListener(FadeOutAnimationListener(view, this))
                        .start()
            }
            else -> Log.e(
                    logTag,
                    "hideViewByTag: can't find view(tagName: ${view.tag}) !"
            )
        }
    }

    /**
     * When a view with the same tag is already present, the found view is faded in rather than the
     * argument. Otherwise the argument is prepared and added first.
     */
    fun addOrShowView(view: View): Unit {

        findViewWithTag<View>(view.tag)
                .run {
                    when {
                        // New views are centred, given the shared click listener, and added as
                        // GONE at alpha 0, so they never flash at full opacity before showView
                        // fades them in.
                        this == null -> {
                            (view.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                            view.setOnClickListener(StateViewClickListener(this@StateLayout))
                            view.visibility = View.GONE
                            view.alpha = 0f
                            this@StateLayout.addView(view)
                            this@StateLayout.showView(view)
                        }
                        else -> this@StateLayout.showView(this)
                    }
                }
    }

    /**
     * Posting defers the change to the view's message queue, so changes run in posting order. For
     * example, posting Loading and then Content shows the loading view, then hides it and fades
     * the content in.
     */
    fun postStateChange(animated: Boolean, toState: State) {
        post(StateChangeRunnable(animated, toState))
    }

    inner class StateChangeRunnable(val animated: Boolean, val toState: State) : Runnable {
        override fun run() {
            // The state is set before any view changes, so dispatchTouchEvent already sees Loading
            // while the loading view is being prepared.
            state = toState
            when (toState) {
                // Only records the state; no view is touched.
                State.None -> Unit
                State.Loading -> updateLoadingLayout(this@StateLayout, animated)
                State.Empty -> StateLayout.updateEmptyLayout(this@StateLayout, animated)

                State.Error -> StateLayout.updateErrorLayout(this@StateLayout, animated)

                State.Inaccessible -> updateInaccessibleLayout(
                        this@StateLayout,
                        animated
                )

                // Hides every overlay with the flag false, which affects only overlays already
                // inflated, and then shows the content.
                State.Content -> {
                    StateLayout.updateLoadingLayout(this@StateLayout, false)
                    StateLayout.updateEmptyLayout(this@StateLayout, false)
                    StateLayout.updateErrorLayout(this@StateLayout, false)
                    updateInaccessibleLayout(this@StateLayout, false)
                    // The content is tagged here so that addOrShowView finds it as an existing
                    // child and only fades it in, instead of re-adding it and taking the
                    // LayoutParams cast path.
                    contentView?.apply {
                        tag = contentTag
                        elevation =
                                StateLayoutElevationEnum
                                        .Ground
                                        .elevation
                        // then animate view with showView method
                        this@StateLayout.addOrShowView(this)
                    } ?: Log.e(
                            logTag,
                            "handleContentLayout: contentView can't inflate!"
                    )
                }
            }
        }

    }

    /**
     * Runs after the XML children are added. Only the first child becomes content, and later
     * children are left as they are. With no children nothing is posted, so state stays None.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            // First view is content view
            contentView = getChildAt(0)
            // The show flag is true, e.g. startsLoading=true inflates loadingLayoutId and fades it
            // in above the content.
            postStateChange(true, when {
                startsLoading -> State.Loading
                else ->  State.Content
            })
        }

    }

    class FadeAnimationListener(
            private val view: View,
            private val layout: StateLayout
    ) : AnimatorListenerAdapter() {

        /**
         * Required because addOrShowView adds new views as GONE; otherwise the alpha fade would
         * animate an invisible view.
         */
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }

        /**
         * The view's tag is matched to a State by equality, and an unknown tag reports None. The
         * reported state belongs to the view that finished fading in, so it can lag the state
         * field if another change ran during the fade.
         */
        override fun onAnimationEnd(animation: Animator) {
            layout.onStateChangedListener?.let {
                it(
                        view.run {
                            when {
                                this.tag == layout.contentTag -> State.Content
                                this.tag == layout.emptyTag -> State.Empty
                                this.tag == layout.errorTag -> State.Error
                                this.tag == layout.inaccessibleTag -> State.Inaccessible
                                this.tag == layout.loadingTag -> State.Loading
                                else -> State.None
                            }
                        }
                )
            }
        }
    }
}
