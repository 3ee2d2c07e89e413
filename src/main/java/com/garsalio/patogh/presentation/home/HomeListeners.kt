/*
 * FcmTokenListener receives the result of the Firebase token task and hands the token to the app
 * view model's Firebase call. HighlightsLoader is a Runnable for the reader whose run does
 * nothing.
 */
package com.garsalio.patogh.presentation.home

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/** Sends the push token that Firebase gave to the server, which stores it once accepted. */
class FcmTokenListener(private val fragment: HomeFragment) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        // A failed or null token task is dropped without any retry here.
        if (!task.isSuccessful) return
        val token = task.result ?: return
        val appViewModel = fragment.getAppViewModel()
        // The token is passed twice: once inside the repository's request and once on its own, for
        // the view model to use with the reply.
        appViewModel.callApiFireBase(appViewModel.fireBaseRepository.firebase(token), token)
    }
}

/**
 * Loads the book's highlights into the reader. The program keeps none (onHighlight stores
 * nothing), so there is nothing to load.
 */
class HighlightsLoader(private val fragment: HomeFragment) : Runnable {
    override fun run() {}
}
