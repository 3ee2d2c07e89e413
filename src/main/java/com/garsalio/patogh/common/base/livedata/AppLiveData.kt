package com.garsalio.patogh.common.base.livedata

import com.garsalio.patogh.common.base.component.model.ApiError
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.utils.event.EventLiveData
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app-wide events: API loading and errors, session and logout. One instance is shared by every
 * view model, so an activity and its fragments see the same events.
 */
@Singleton
class AppLiveData @Inject constructor() {

    /** Loading of each API call: true at start, false after success, null after a failure. */
    val apiLoadingLiveData = EventLiveData<ApiLoading>()

    /** The failures of API calls, with the server's message where it sent one. */
    val apiErrorLiveData = EventLiveData<ApiError>()

    /** False when the server no longer accepts the session. */
    val sessionLiveData = EventLiveData<Boolean>()

    /** Asks the current activity to log out. */
    val logoutLiveData = EventLiveData<Boolean>()

    /** The loading events, under the name that the screens observe. */
    val appEventLiveData get() = apiLoadingLiveData

    /** The API errors, under the name that BaseActivity observes. */
    val errorLiveData get() = apiErrorLiveData
}
