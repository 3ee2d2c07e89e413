/*
 * Drives the SMS User Consent flow for an activity: when the activity's ON_CREATE event reaches
 * this observer, it asks the SMS Retriever client to wait for a consent message from any sender.
 * When the system later broadcasts SMS_RETRIEVED_ACTION, onReceive launches the consent intent
 * from that activity. Both lateinit fields must be set before any lifecycle event or broadcast
 * arrives.
 */
package com.garsalio.patogh.common.utils.sms

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class OneTapSmsReceiver : BroadcastReceiver(), LifecycleObserver {

    lateinit var activity: AppCompatActivity

    lateinit var listener: OneTapSmsReceivedListener

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        activity.lifecycle.addObserver(this)
        SmsRetriever.getClient(activity).apply {
            startSmsUserConsent(null).addOnSuccessListener {
                print("")
            }.addOnFailureListener {
                print("")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Detaches from the activity's lifecycle, so no further lifecycle events reach this
        // receiver after the activity is destroyed.
        activity.lifecycle.removeObserver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {


        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            // The status picks the branch: SUCCESS carries a consent intent, and any other code
            // ends in onFailure.
            val smsRetrieverStatus = extras!![SmsRetriever.EXTRA_STATUS] as Status

            when (smsRetrieverStatus.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val consentIntent =
                        extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    if (consentIntent != null) {
                        // The activity must match request code 1002 in its result handling to read
                        // the message the user agreed to share.
                        try {
                            // Start activity to show consent dialog to user
                            activity.startActivityForResult(
                                consentIntent, 1002
                            )
                        } catch (e: ActivityNotFoundException) {
                        }
                    } else {
                        listener.onFailure()
                    }
                }
                else -> {
                    listener.onFailure()
                }
            }
        }
    }
}

interface OneTapSmsReceivedListener {

    fun onFailure()

}
