package com.garsalio.patogh.fcm;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.jalletec.webservice.api.Apis;
import com.jalletec.webservice.api.Init;
import com.jalletec.webservice.notification.InitNotif;
import com.jalletec.webservice.request.GcmRequest;
import com.garsalio.patogh.base.App;
import com.garsalio.patogh.util.AppHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private Call<Void> call;
    private Retrofit restAdapterToken;


    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated so this is where you would retrieve the token.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("gcm", "Refreshed token: " + refreshedToken);
        sendTokn(refreshedToken);

    }


    /**
     * Registers the given push token with the notification server; the result is ignored.
     */
    public void sendTokn(String token)
    {
        restAdapterToken = InitNotif.setup();

        GcmRequest gcmRequest = new GcmRequest("4.0.5", "",
                "", "fa", "");
        gcmRequest.setType("gcm_token");
        gcmRequest.setUserId(App.getStoredUserId());

        PackageInfo pInfo = null;
        try {
            // Flags 0 asks only for basic package data, which includes versionName.
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the lookup fails, the version keeps whatever the constructor set. Otherwise it reads
        // like "android,2.1".
        if (pInfo != null)
            gcmRequest.setVersion("android," + pInfo.versionName);

        gcmRequest.setGcmTokenKey(token);
        gcmRequest.setLanguage("fa");
        gcmRequest.setApplicationGcm("patoghketab");
        gcmRequest.setSui(AppHelper.getSui(this));
       gcmRequest.setValidateKey("YOUR_VALIDATE_KEY");

        Retrofit retrofit= Init.init();

        // Retrofit generates the Apis implementation from its annotated interface at runtime.
        Apis service = retrofit.create(Apis.class);

        Call<Void> call = service.call(gcmRequest);

        // enqueue returns at once and sends the request on a background thread. Neither callback
        // examines the outcome.
        call.enqueue(new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call,
                                   Response<Void> response) {


            }


            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

    }
}
