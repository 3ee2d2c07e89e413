/*
 * Checks that AboutFragment on MainActivity logs "no data in appSettings>about" under tag "about"
 * exactly once while its AppViewModel has no settings. Once settings are set on the view model and
 * the fragment is shown again, it logs nothing more.
 */
package com.garsalio.patogh.presentation.about;

import static org.junit.Assert.assertEquals;

import com.garsalio.patogh.Screens;
import com.garsalio.patogh.domain.model.response.AppSettingsResponse;
import com.garsalio.patogh.R;
import com.garsalio.patogh.presentation.home.HomeTest;
import com.garsalio.patogh.presentation.main.MainActivity;
import com.garsalio.patogh.presentation.profile.ProfileTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** AboutFragment, a destination of presentation MainActivity, reads the app settings of its AppViewModel. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @After
    public void end() throws Exception {
        Screens.end();
    }

    private static long noDataLogs() {
        // Counts every matching line logged so far in the test. The second assertion of 1
        // therefore means the second showing added none.
        return ShadowLog.getLogsForTag("about").stream().filter(l -> l.msg.equals("no data in appSettings>about")).count();
    }

    @Test
    public void readsTheAppSettingsAndLogsWhenThereAreNone() throws Exception {
        server.StandInServer.start();
        HomeTest.signUp();
        MainActivity host = Screens.build(MainActivity.class, null).setup().get();
        ProfileTest.show(host, R.id.aboutFragment);
        assertEquals(1, noDataLogs());

        AppSettingsResponse.About about = new AppSettingsResponse.About("<p>فروشگاه کتاب</p>",
                new AppSettingsResponse.About.Address("تهران", "35.7", "51.4", ""), "", "021", "info@example.com");
        // Settings are placed straight on the view model, with no server reply involved, before
        // the fragment is shown a second time.
        host.getAppViewModel().getAppSettings().setAppSettingsDto(new AppSettingsResponse(about));
        ProfileTest.show(host, R.id.aboutFragment);
        assertEquals(1, noDataLogs());
    }
}
