// Stand-in for PageTurner's reader (net.nightwhistler.pageturner), written from this project's
// calls.
package net.nightwhistler.pageturner.activity;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base of the reader's screens: a title, a line saying where the reader is, and previous and
 * next buttons that call turn.
 */
public abstract class PageTurnerActivity extends Activity {
    private TextView placeView;

    /** Builds the screen; call from onCreate. */
    protected void showReader(String title) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(title);
        layout.addView(titleView);
        placeView = new TextView(this);
        placeView.setGravity(Gravity.CENTER);
        layout.addView(placeView);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button previous = new Button(this);
        previous.setText("Previous");
        previous.setOnClickListener(v -> turn(-1));
        buttons.addView(previous);
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(v -> turn(1));
        buttons.addView(next);
        layout.addView(buttons);
        setContentView(layout);
    }

    protected void showPlace(String place) {
        placeView.setText(place);
    }

    /** Moves the reader one step back (-1) or forward (1). */
    protected abstract void turn(int step);

    /** Shows the message and finishes with RESULT_CANCELED. */
    protected void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
