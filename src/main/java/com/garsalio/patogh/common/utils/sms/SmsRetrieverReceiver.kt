/*
 * Reads a verification SMS through the SMS Retriever API without asking the user: when ON_CREATE
 * reaches this observer it starts the retriever, and the later SMS_RETRIEVED_ACTION broadcast is
 * handled in onReceive. The activity and listener must both be set before then. On SUCCESS the
 * message text goes to messageReceived, and any other status code is reported as onTimeout.
 */
package com.garsalio.patogh.common.utils.sms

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

class SmsRetrieverReceiver : BroadcastReceiver(), LifecycleObserver {

    lateinit var activity: AppCompatActivity

    lateinit var listener: SmsReceivedListener

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        activity.lifecycle.addObserver(this)
        SmsRetriever.getClient(activity).apply {
            startSmsRetriever().addOnSuccessListener {
                print("")
            }.addOnFailureListener {
                print("")
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity.lifecycle.removeObserver(this)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Null intents and broadcasts with other actions are ignored, so only retriever results
        // reach the listener.
        if (intent == null || SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) {
            return
        }
        val extras = intent.extras
        val smsRetrieverStatus = extras!![SmsRetriever.EXTRA_STATUS] as Status
        when (smsRetrieverStatus.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                // Get SMS message contents
                val message = intent.extras!![SmsRetriever.EXTRA_SMS_MESSAGE] as String
                listener.messageReceived(message)
            }
            else -> {
                listener.onTimeout()
            }
        }
    }

}

interface SmsReceivedListener {

    fun messageReceived(message: String)

    fun onTimeout()

}
