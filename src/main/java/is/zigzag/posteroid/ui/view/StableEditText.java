/*
 * Edit field that hands the Back key to a MainActionListener, drops focus on Done or Search, and
 * reports shakes while focused. Gaining focus registers an accelerometer listener and shows the
 * keyboard. Losing focus unregisters it, hides the keyboard and stops touches from refocusing the
 * field. Detaching also unregisters it. A click makes the field touch-focusable again and takes
 * focus.
 */
package is.zigzag.posteroid.ui.view;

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
import is.zigzag.posteroid.ui.MainActionListener;

public class StableEditText extends AppCompatEditText implements SensorEventListener {

	private MainActionListener keyboardVisibilityListener;
	private long lastShakeTime;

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
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		boolean consume = true;
		// Only the release of Back goes to the listener, with the current focus state, and is
		// consumed so the input method does not also act on it. All other events, including the
		// Back press, go to the default handling.
		if (keyboardVisibilityListener != null &&
				event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_UP) {
			Timber.d("Keyboard Back event is caught let the main activity handles");
			keyboardVisibilityListener.onKeyboardVisibilityChanged(isFocused());
		} else {
			consume = super.dispatchKeyEventPreIme(event);
		}
		return consume;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onEditorAction(int actionCode) {
		if (actionCode == EditorInfo.IME_ACTION_SEARCH ||
				actionCode == EditorInfo.IME_ACTION_DONE) {
			// Clearing focus first triggers onFocusChanged, which hides the keyboard and stops
			// shake listening.
			clearFocus();
		}
		super.onEditorAction(actionCode);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		Timber.d("onFocusChanged %b", focused);
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (focused) {
			SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager != null) {
				sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
				if (imm != null) {
					// This call sits inside the sensor check, so the keyboard is requested only
					// when a SensorManager is available.
					imm.showSoftInput(this, 0);
				}
			}
		} else {
			SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager != null) {
				sensorManager.unregisterListener(this);
			}
			// Touches no longer refocus the field; performClick turns this back on.
			setFocusableInTouchMode(false);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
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

	@Override
	public void onSensorChanged(SensorEvent event) {

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// Dividing by standard gravity gives readings in g. A device at rest reads about (0, 0,
		// 9.81), which gives a gForce near 1.
		float gX = x / SensorManager.GRAVITY_EARTH;
		float gY = y / SensorManager.GRAVITY_EARTH;
		float gZ = z / SensorManager.GRAVITY_EARTH;

		// gForce will be close to 1 when there is no movement.
		float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

		// Only jolts above 2.7 g count as shakes.
		if (gForce > 2.7f) {
			long now = System.currentTimeMillis();
			// ignore shake events too close to each other (500ms)
			if (lastShakeTime + 500 > now) {
				return;
			}

			// Updated only for accepted shakes. Example: shakes at 1000, 1400 and 1600 ms report
			// at 1000 and 1600, and 1400 is ignored.
			lastShakeTime = now;
			if (keyboardVisibilityListener != null) {
				keyboardVisibilityListener.onShake();
			}
		}
	}

	@Override
	public boolean performClick() {
		// Must come before requestFocus, because in touch mode a view that is not focusable in
		// touch mode refuses focus.
		setFocusableInTouchMode(true);
		requestFocus();
		return super.performClick();
	}

	public void setOnKeyboardVisibilityChangedListener(MainActionListener listener) {
		this.keyboardVisibilityListener = listener;
	}
}
