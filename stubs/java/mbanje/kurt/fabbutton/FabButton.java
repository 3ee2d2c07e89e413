// Stand-in for FabButton (mbanje.kurt.fabbutton), written from this project's calls.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * A round button that draws its icon (android:src) inside a progress ring. The ring shows either
 * the progress out of 100, or, when indeterminate, an arc that turns round and round. It is a
 * frame, so a view inside it (an icon that the app changes) moves and scales with it.
 */
public class FabButton extends FrameLayout {
    private static final float MAX_PROGRESS = 100f;
    private static final float SPIN_DEGREES_PER_FRAME = 6f;

    private final Drawable icon;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private boolean indeterminate;
    private boolean showProgress;
    private float progress;
    private float spinAngle;

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        icon = array.getDrawable(0);
        array.recycle();
        TypedValue accent = new TypedValue();
        boolean hasAccent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT;
        ringPaint.setColor(hasAccent ? accent.data : Color.DKGRAY);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        setWillNotDraw(false);
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    /** Shows or hides the ring; the icon stays. */
    public void showProgress(boolean show) {
        showProgress = show;
        invalidate();
    }

    /** Progress out of 100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 14f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - stroke / 2f;
        if (icon != null) {
            int half = (int) (size / 4f);
            icon.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            icon.draw(canvas);
        }
        if (!showProgress || radius <= 0) {
            return;
        }
        ringPaint.setStrokeWidth(stroke);
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (indeterminate) {
            canvas.drawArc(ringBounds, spinAngle, 90f, false, ringPaint);
            spinAngle = (spinAngle + SPIN_DEGREES_PER_FRAME) % 360f;
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(ringBounds, -90f, 360f * progress / MAX_PROGRESS, false, ringPaint);
        }
    }
}
