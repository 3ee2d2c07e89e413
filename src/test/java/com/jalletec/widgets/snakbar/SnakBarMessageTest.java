/*
 * Builds a plain AppCompatActivity and shows a loading snackbar whose icon code is given as an
 * HTML character entity, then checks that the icon TextView holds the single character that the
 * entity names.
 */
package com.jalletec.widgets.snakbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garsalio.patogh.Screens;
import com.google.android.material.snackbar.Snackbar;
import com.jalletec.widgets.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnakBarMessageTest {

    @After
    public void end() throws Exception {
        // Runs after every test, including one that fails.
        Screens.end();
    }

    /** The icon code comes as an HTML character entity and shows as the icon font's glyph. */
    @Test
    public void theIconShowsItsGlyph() {
        Activity activity = Screens.build(AppCompatActivity.class, null).setup().get();
        Snackbar snackbar = SnakBarMessage.loading(activity, activity.findViewById(android.R.id.content),
                activity.getLayoutInflater(), "ذخیره شد", "&#xf058;");
        assertEquals("\uf058", ((TextView) snackbar.getView().findViewById(R.id.icon)).getText().toString());
    }
}
