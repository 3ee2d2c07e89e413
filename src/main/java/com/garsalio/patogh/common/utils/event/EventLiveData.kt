/*
 * Wraps each observer so that it skips the value it would be handed on registering; for example,
 * with "A" already set, a new observer ignores "A" and gets "B" when that is set.
 */
package com.garsalio.patogh.common.utils.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData of events: an observer gets only the values set after it started observing, so an
 * event is not handled again by a screen that comes later or is recreated.
 */
open class EventLiveData<T> : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A value already held is handed to a new observer first: that one is skipped.
        var skip = value != null
        super.observe(owner, Observer<T> { value ->
            if (skip) skip = false else observer.onChanged(value)
        })
    }
}
