/*
 * Feeds BaseViewModel.callApi one-shot flows of Retrofit responses, or flows that throw, and
 * checks three outputs: the target live data, the loading state in AppLiveData and the ApiError
 * events observed from it. Each call goes through the call helper, which idles the main looper so
 * the work finishes before the assertions. Errors accumulate in order, so each case reads its own
 * index.
 */
package com.garsalio.patogh.common.base.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import com.garsalio.patogh.Screens;
import com.garsalio.patogh.common.base.component.model.ApiError;
import com.garsalio.patogh.common.base.livedata.AppLiveData;
import com.garsalio.patogh.common.utils.enum_.AppApiEnum;
import com.garsalio.patogh.common.utils.enum_.AppApiErrorEnum;
import com.garsalio.patogh.domain.model.response.SignUpResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.FlowKt;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Response;

/**
 * The rules every API call of the Kotlin generation rests on (BaseViewModel.callApi and its error
 * handlers): what reaches the screen's live data, the loading events and the errors.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseViewModelTest {

    /**
     * One AppLiveData is shared with the model, so the errors and loading state it posts are read
     * from the same object.
     */
    private final AppLiveData app = new AppLiveData();
    private final BaseViewModel model = new BaseViewModel(app);
    private final List<ApiError> errors = new ArrayList<>();

    /**
     * An owner moved straight to RESUMED, so observe delivers values without an activity; it is
     * never destroyed, so observers stay for the whole test.
     */
    private static LifecycleOwner resumed() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        return owner;
    }

    /**
     * SignUp is the API tag that every expected ApiError carries; idling afterwards runs the
     * launched work on the main looper before the caller asserts.
     */
    private <T> void call(kotlinx.coroutines.flow.Flow<Response<T>> flow, MutableLiveData<T> target) {
        model.callApi(AppApiEnum.SignUp, flow, target, null);
        Screens.idle();
    }

    /** Throws a checked exception where the lambda's type declares none. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        // The cast is erased, so the Throwable leaves unchanged; this lets a Java lambda for a
        // Kotlin flow body throw a checked IOException.
        throw (E) t;
    }

    private static ResponseBody json(String text) {
        return ResponseBody.create(text, MediaType.get("application/json"));
    }

    @Test
    public void repliesRefusalsHttpErrorsAndFailures() {
        // Observed before any call, so every error is recorded in order; indexes 0 to 4 below
        // match the failing calls.
        app.getErrorLiveData().observe(resumed(), errors::add);
        MutableLiveData<SignUpResponse> result = new MutableLiveData<>();

        // a reply with a code of 100..199 reaches the screen, and loading ends as false
        SignUpResponse ok = new Gson().fromJson("{\"code\":100,\"user_id\":\"7\"}", SignUpResponse.class);
        call(FlowKt.flowOf(Response.success(ok)), result);
        assertEquals("7", result.getValue().getUserId());
        assertEquals(Boolean.FALSE, app.getApiLoadingLiveData().getValue().isLoading());
        // a reply with no body (204) ends loading too
        call(FlowKt.flowOf(Response.<SignUpResponse>success(204, null)), result);
        assertEquals(Boolean.FALSE, app.getApiLoadingLiveData().getValue().isLoading());

        // a refusal in the body is an error with the server's message, and reaches no screen
        SignUpResponse refused = new Gson().fromJson("{\"code\":403,\"message\":\"no\"}", SignUpResponse.class);
        // Cleared first, so the null afterwards shows the refused reply was not delivered, rather
        // than an earlier value that was kept.
        result.setValue(null);
        call(FlowKt.flowOf(Response.success(refused)), result);
        assertNull(result.getValue());
        // On a refusal, loading ends as null rather than false, unlike the successful replies
        // above.
        assertNull(app.getApiLoadingLiveData().getValue().isLoading());
        assertEquals(new ApiError(AppApiEnum.SignUp, AppApiErrorEnum.OnOtherError, "no"), errors.get(0));

        // HTTP errors by their code, with the body's message
        call(FlowKt.flowOf(Response.<SignUpResponse>error(401, json("{\"message\":\"signed out\"}"))), result);
        assertEquals(new ApiError(AppApiEnum.SignUp, AppApiErrorEnum.OnUnauthorized, "signed out"), errors.get(1));
        // Even an empty JSON body maps 400 to OnBadRequest.
        call(FlowKt.flowOf(Response.<SignUpResponse>error(400, json("{}"))), result);
        assertEquals(AppApiErrorEnum.OnBadRequest, errors.get(2).getError());

        // no reply: a failed connection, or anything else
        call(FlowKt.flow((collector, continuation) -> {
            throw BaseViewModelTest.<RuntimeException>sneaky(new IOException("down"));
        }), result);
        assertEquals(AppApiErrorEnum.OnConnectionLost, errors.get(3).getError());
        // Any other exception type falls to OnUnknownError.
        call(FlowKt.flow((collector, continuation) -> {
            throw new IllegalStateException("bug");
        }), result);
        assertEquals(AppApiErrorEnum.OnUnknownError, errors.get(4).getError());

        // an error is an event: a screen that comes later is not shown it again
        List<ApiError> later = new ArrayList<>();
        // A late observer gets nothing, so an error is delivered once rather than replayed to new
        // observers as plain LiveData replays its value.
        app.getErrorLiveData().observe(resumed(), later::add);
        Screens.idle();
        assertEquals(0, later.size());
    }
}
