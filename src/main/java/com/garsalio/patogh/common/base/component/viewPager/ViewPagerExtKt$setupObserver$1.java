/*
 * Lifecycle observer with a single handler, which its owner's ON_DESTROY event invokes.
 */
package com.garsalio.patogh.common.base.component.viewPager;

import androidx.lifecycle.Lifecycle;

import com.google.android.material.R$style;

import l.r.LifecycleObserver;
import l.r.OnLifecycleEvent;

public final class ViewPagerExtKt$setupObserver$1 implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        R$style.W("destroyed", "ViewPagerExt", null, 2);
        throw null;
    }
}
