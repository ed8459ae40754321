/*
 * An EditText that only takes touch focus after a click, shows the soft keyboard while it holds
 * focus and hides it when focus leaves. While focused it also listens to the accelerometer and
 * reports shakes to an OnKeyboardVisibilityChangedListener, which also receives the back key
 * before the input method sees it. Focus changes drive everything: performClick and onEditorAction
 * gain or drop focus, and onFocusChanged registers or unregisters the sensor and toggles the
 * keyboard.
 */
package is.zigzag.posteroid.editor.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import timber.log.Timber;

import is.zigzag.posteroid.editor.ui.OnKeyboardVisibilityChangedListener;

public class StableEditText extends AppCompatEditText implements SensorEventListener {
    /**
     * Shake threshold in multiples of gravity; a device at rest reads about 1.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    /**
     * Minimum gap between two reported shakes, measured from the last accepted one.
     */
    private static final int SHAKE_SLOP_TIME_MS = 500;

    private OnKeyboardVisibilityChangedListener mListener;
    /**
     * Time of the last reported shake; it starts at 0, so the first shake passes the gap check.
     */
    private long mShakeTimestamp;

    public StableEditText(Context context) {
        super(context);
    }

    public StableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // Focus in touch mode is switched off whenever focus is lost, so it must be turned back on
        // before requestFocus, or the request would not take in touch mode.
        setFocusableInTouchMode(true);
        requestFocus();
        return super.performClick();
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the release of the back key is consumed, and only when a listener is set. The
        // listener learns whether the field is still focused, and returning true keeps the key
        // from the input method.
        if (mListener != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Timber.d("Keyboard Back event is caught let the main activity handles");
            mListener.onKeyboardVisibilityChanged(isFocused());
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Search and Done drop focus, which through onFocusChanged hides the keyboard and stops
        // the sensor; the action is still passed on to super.
        if (actionCode == EditorInfo.IME_ACTION_SEARCH || actionCode == EditorInfo.IME_ACTION_DONE) {
            clearFocus();
        }
        super.onEditorAction(actionCode);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        Timber.d("onFocusChanged %b", focused);

        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused) {
            SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                // The accelerometer is registered only while the field is focused, and
                // unregistered when focus leaves or the field is detached, so it never runs in the
                // background. The keyboard is shown only if a SensorManager exists.
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
                if (imm != null) {
                    imm.showSoftInput(this, 0);
                }
            }
        } else {
            SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            // Keeps the next touch from focusing the field; only performClick turns it back on.
            setFocusableInTouchMode(false);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A field detached while it still holds focus stops listening for shakes here.
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDetachedFromWindow();
    }

    public void setOnKeyboardVisibilityChangedListener(OnKeyboardVisibilityChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each axis is scaled to units of gravity, so the combined magnitude compares directly
        // with the threshold.
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;

        // gForce will be near 1 when there is no movement.
        float gForce = (float) Math.sqrt((gX * gX) + (gY * gY) + (gZ * gZ));

        // For example, readings of 20, 15 and 9.81 give about 2.04, 1.53 and 1.0 g, a magnitude
        // near 2.74, which passes 2.7.
        if (gForce > SHAKE_THRESHOLD_GRAVITY) {
            final long now = System.currentTimeMillis();
            // Ignore shake events too close to each other (500ms)
            if (mShakeTimestamp + SHAKE_SLOP_TIME_MS > now) {
                // A shake 300 ms after one accepted at 1000 ms is dropped, and dropped shakes do
                // not move the timestamp.
                return;
            }
            mShakeTimestamp = now;
            if (mListener != null) {
                mListener.onShakeDetected();
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
