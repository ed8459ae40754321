package is.zigzag.posteroid.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import com.android.billingclient.api.BillingClient;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.ui.view.LetterView;
import is.zigzag.posteroid.gallery.AspectRatioActivity;
import is.zigzag.posteroid.host.MediaStoreProvider;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * Opens the editor the way the app does (the aspect ratio screen's create button) and drives it as
 * a phone would: the accelerometer through the sensor shadow, the slider through touches, and the
 * text worker and font loading waited for.
 */
final class EditorDriver {

    private EditorDriver() {
    }

    /** The phone has an accelerometer; the gallery has no photos, so the poster starts on a colour. */
    static MainActivity openEditor() throws Exception {
        // Called before any screen is built, so every activity in the test starts from the cleared
        // billing state.
        BillingClient.clearPurchasesForTest();
        MediaStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without this sensor, getDefaultSensor returns null in accelerate and the text field has
        // no accelerometer to listen to for shakes.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // commit() writes synchronously, so the value is in place before the aspect ratio screen
        // is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("analytics_permission_completed", true).commit();
        AspectRatioActivity ratioScreen = Robolectric.buildActivity(AspectRatioActivity.class).setup().get();
        // The handler is called directly instead of through a tap, so the editor gets exactly the
        // intent that screen builds.
        ratioScreen.onCreateButtonClicked(null);
        // This is null if the handler started nothing, and building MainActivity then gets a null
        // intent.
        Intent intent = shadowOf(ratioScreen).getNextStartedActivity();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the text tab opens after the medium animation time, then its panels fade in
        idle(editor, 2000);
        return editor;
    }

    /** Runs the main looper and waits for the text worker until layout and font loading are done. */
    static void settle(MainActivity editor) throws Exception {
        // Worker results post back to the main looper, which may queue more worker tasks. Three
        // rounds cover a chain of up to three such hops.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A no-op task queued behind the worker's pending work. Its completion shows the
            // worker has reached this point.
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            editor.mAppExecutors.textWorker().execute(marker);
            // After 10 s this throws TimeoutException, so a stuck worker fails the test instead of
            // hanging it.
            marker.get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void idle(MainActivity editor, long millis) throws Exception {
        // idleFor moves the looper's clock forward, so delayed messages such as animation steps
        // run, not only the messages already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle(editor);
    }

    /** Selects the whole field and types the text over it through the keyboard's connection. */
    static void type(MainActivity editor, String text) throws Exception {
        EditText field = editor.findViewById(R.id.edit_text);
        InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        // Selecting everything first makes commitText replace the whole text in one edit instead
        // of inserting at the cursor.
        keyboard.setSelection(0, field.length());
        keyboard.commitText(text, 1);
        settle(editor);
    }

    static FrameLayout textHolder(MainActivity editor) {
        return editor.findViewById(R.id.text_holder);
    }

    static LetterView letter(MainActivity editor, int index) {
        // The children of the holder are LetterViews. The result is null when index is past the
        // last child.
        return (LetterView) textHolder(editor).getChildAt(index);
    }

    /** One accelerometer reading in m/s², delivered as the sensor service would. */
    static void accelerate(MainActivity editor, float x, float y, float z) {
        SensorManager sensors = (SensorManager) editor.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setValues(new float[] {x, y, z})
                .setTimestamp(SystemClock.elapsedRealtimeNanos())
                .build());
        // The listener may post its work to the main looper, so the looper runs before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void shake(MainActivity editor) {
        // The magnitude is about 32 m/s² (√(900 + 25 + 96.2)), roughly 3.3 g, against about 1 g
        // for a phone lying still.
        accelerate(editor, 30f, 5f, SensorManager.GRAVITY_EARTH);
    }

    /** Drags the slider's thumb from its left end to the given fraction of its track. */
    static void drag(SeekBar bar, float fraction) {
        float y = bar.getHeight() / 2f;
        float start = bar.getPaddingLeft();
        // For example, width 200, 16 px padding on each side and fraction 0.5 give 16 + 0.5 × 168
        // = 100.
        float end = start + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t and are spaced 20 ms apart, so the slider sees a
        // single gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, end, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, end, y, 0));
    }
}
