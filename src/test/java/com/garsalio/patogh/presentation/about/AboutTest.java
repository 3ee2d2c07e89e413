package com.garsalio.patogh.presentation.about;

import static org.junit.Assert.assertEquals;

import com.garsalio.patogh.Screens;
import com.garsalio.patogh.domain.model.response.AppSettingsResponse;
import com.garsalio.patogh.presentation.auth.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * AboutFragment reads the app settings of the activity's AppViewModel. Shown in LoginActivity, as
 * presentation MainActivity's start screen is not in this branch's build.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static long noDataLogs() {
        return ShadowLog.getLogsForTag("about").stream().filter(l -> l.msg.equals("no data in appSettings>about")).count();
    }

    @Test
    public void readsTheAppSettingsAndLogsWhenThereAreNone() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commitNow();
        Screens.idle();
        assertEquals(1, noDataLogs());

        AppSettingsResponse.About about = new AppSettingsResponse.About("<p>فروشگاه کتاب</p>",
                new AppSettingsResponse.About.Address("تهران", "35.7", "51.4", ""), "", "021", "info@example.com");
        host.getAppViewModel().getAppSettings().setAppSettingsDto(new AppSettingsResponse(about));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AboutFragment()).commitNow();
        Screens.idle();
        assertEquals(1, noDataLogs());
    }
}
