/*
 * Creates dialogs, a fragment and a StateLayout directly on a LoginActivity built before each
 * test, and checks their rules. Timing is driven by ShadowLooper, and animations are stepped by
 * hand with getTransformation. The confirm test uses its own ActivityController so the activity
 * can be recreated.
 */
package com.garsalio.patogh.presentation.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.common.base.component.BaseFragment;
import com.garsalio.patogh.databinding.DialogConfirmBinding;
import com.garsalio.patogh.domain.model.response.WhatsNewResponse;
import com.garsalio.patogh.domain.model.response.WhatsNewResponse.Data.Record;
import com.garsalio.patogh.presentation.auth.logout.LogoutDialog;
import com.garsalio.patogh.presentation.auth.login.LoginActivity;
import com.garsalio.patogh.widget.stateLayout.State;
import com.garsalio.patogh.widget.stateLayout.StateLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The dialogs that nothing shows yet, each created and shown directly (WhatsNewDialog and
 * LogoutDialog), and the rules of the retry, confirm and loading dialogs, the fragments' entry
 * animation and the state layout that the screens rest on. Their host is LoginActivity, a
 * BaseActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private LoginActivity host;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void start() {
        host = Screens.build(LoginActivity.class, null).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void whatsNewShowsTheReleasesThatListChanges() {
        // Only the first release has items. The list then holds one row, so a release with an
        // empty item list is left out.
        WhatsNewResponse response = new WhatsNewResponse(new WhatsNewResponse.Data("2", List.of(
                new Record("5.1.9", "1403/09/24", List.of(new Record.Items("کتاب‌های صوتی"), new Record.Items("جست‌وجو"))),
                new Record("5.1.8", "1403/08/01", List.of()))));
        WhatsNewDialog dialog = new WhatsNewDialog(response);
        dialog.show(host.getSupportFragmentManager(), "whats new");
        Screens.idle();
        RecyclerView list = dialog.requireView().findViewById(R.id.rvWhatsNew);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("نسخهٔ 5.1.9", text(row, R.id.tvVersion));
        assertEquals("1403/09/24", text(row, R.id.tvDate));
        // Each item becomes a bullet line ending in a newline, the last item included.
        assertEquals("\u2022 کتاب‌های صوتی\n\u2022 جست‌وجو\n", text(row, R.id.tvDescription));
    }

    @Test
    public void logoutButtonsHandTheDialogToTheirActionsAndCloseCloses() {
        List<String> acted = new ArrayList<>();
        // A one-element array lets the lambdas record which Dialog they were handed.
        Dialog[] given = new Dialog[1];
        LogoutDialog dialog = new LogoutDialog(host, d -> {
            acted.add("exit");
            given[0] = d;
            return Unit.INSTANCE;
        }, d -> {
            acted.add("profile");
            given[0] = d;
            return Unit.INSTANCE;
        });
        dialog.show();
        dialog.findViewById(R.id.layProfile).performClick();
        assertSame(dialog, given[0]);
        dialog.findViewById(R.id.ibtnLogout).performClick();
        assertEquals(List.of("profile", "exit"), acted);
        // The actions receive the dialog but do not close it. Only ivLogoutClose closes it, and it
        // calls neither action, so the count stays at 2.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ivLogoutClose).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, acted.size());
    }

    @Test
    public void retryOffersCancelOnlyWhenCancelableAndWithoutExit() {
        RetryDialog retry = new RetryDialog();
        retry.setCancelableFlag(true);
        retry.show(host.getSupportFragmentManager(), "retry");
        Screens.idle();
        // isShown is true only when the button and all its ancestors are visible.
        assertTrue(retry.requireView().findViewById(R.id.btnRetryDialogCancel).isShown());
        retry.dismiss();
        RetryDialog exit = new RetryDialog();
        // Setting a do-listener without setCancelableFlag hides cancel and shows exit instead.
        exit.setOnDoListener(() -> Unit.INSTANCE);
        exit.show(host.getSupportFragmentManager(), "exit");
        Screens.idle();
        assertFalse(exit.requireView().findViewById(R.id.btnRetryDialogCancel).isShown());
        assertTrue(exit.requireView().findViewById(R.id.btnRetryDialogExit).isShown());
    }

    @Test
    public void loadingStaysHalfASecondOnceShown() {
        LoadingDialog shown = new LoadingDialog(host);
        shown.showInternal(true, false);
        shown.dismiss();
        // Dismissing at once does not close it. It is still showing at 100 ms and gone by 600 ms,
        // so it stays at least half a second.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shown.isShowing());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(shown.isShowing());
    }

    @Test
    public void aConfirmRebuiltWithoutItsActionCloses() {
        ActivityController<LoginActivity> rebuilt = Screens.build(LoginActivity.class, null).setup();
        new ConfirmDialog("?", () -> Unit.INSTANCE).show(rebuilt.get().getSupportFragmentManager(), "confirm");
        Screens.idle();
        // After recreation the fragment is restored without its lambda action, and it closes
        // itself. As a result, no fragment remains under "confirm".
        rebuilt.recreate();
        Screens.idle();
        assertNull(rebuilt.get().getSupportFragmentManager().findFragmentByTag("confirm"));
    }

    /** A fragment of the Kotlin generation that counts the ends of its entry animation. */
    public static class Entering extends BaseFragment<DialogConfirmBinding> {
        /**
         * Left package-private so the test can read how many times the animation's end was
         * reported.
         */
        int completed;

        @Override
        public Function3<LayoutInflater, ViewGroup, Boolean, DialogConfirmBinding> getBindingInflater() {
            return DialogConfirmBinding::inflate;
        }

        @Override
        public void setupViews(View view, Bundle savedInstanceState) {
        }

        @Override
        public void onAnimationCompleted() {
            completed++;
        }
    }

    @Test
    public void aFragmentsEntryAnimationCompletesOnce() {
        Entering fragment = new Entering();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "entering").commitNow();
        // The returned animation reports its end to onAnimationCompleted.
        Animation enter = fragment.onCreateAnimation(0, true, R.anim.translate_left_radio);
        // An Animation must be initialized before getTransformation can run.
        enter.initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        enter.getTransformation(0, t);
        // One call at the start and one at 1000 ms drive the animation through. A count of exactly
        // 1 shows the end is reported once.
        enter.getTransformation(1000, t);
        assertEquals(1, fragment.completed);
    }

    @Test
    public void stateLayoutBlocksTouchesOnlyWhileLoadingAndAskedTo() {
        StateLayout layout = new StateLayout(host, null);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(layout);
        layout.postStateChange(true, State.Loading);
        // postStateChange posts the change, so the looper must run before the loading view exists.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        boolean[] touched = {false};
        layout.getLoadingView().setOnTouchListener((v, e) -> touched[0] = true);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        // While loading and blocking, the layout consumes the touch, and the loading view's
        // listener never sees it.
        assertTrue(layout.dispatchTouchEvent(down));
        assertFalse(touched[0]);
        layout.setBlockTouchWhileLoading(false);
        // Once blocking is switched off, the same event reaches the loading view.
        layout.dispatchTouchEvent(down);
        assertTrue(touched[0]);
    }
}
