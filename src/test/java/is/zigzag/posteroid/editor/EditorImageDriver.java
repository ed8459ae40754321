package is.zigzag.posteroid.editor;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import is.zigzag.posteroid.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the image and filter tab tests do as a user: put photos on the device, open the editor the
 * way the aspect ratio screen does, tap tabs and cells, and wait for the editor's workers.
 */
final class EditorImageDriver {

    private EditorImageDriver() {
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the app's worker threads run until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make 10 s at most. The loop ends without failing, so callers must
        // check the condition afterwards, as awaitNewPhoto does.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // The real sleep lets the worker threads run, and idle then moves the main looper's
            // clock by the same 50 ms.
            Thread.sleep(50);
            idle(50);
        }
    }

    /** A flat-colour PNG taken at the given time, added to the media store by the media scanner. */
    static File photo(File dir, String name, int color, long takenAt) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 is ignored. Every pixel keeps
            // exactly the given colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time is in milliseconds since the epoch. Among several photos, the one with the
        // larger value is the newer.
        file.setLastModified(takenAt);
        MediaScannerConnection.scanFile(RuntimeEnvironment.getApplication(), new String[] {file.getPath()},
                null, null);
        return file;
    }

    /** The editor as AspectRatioActivity.onCreateButtonClicked starts it, after the text tab opened. */
    static MainActivity openEditor() {
        Application app = RuntimeEnvironment.getApplication();
        // Only the aspect_ratio extra is set, here as "1:1".
        Intent intent = new Intent(app, MainActivity.class).putExtra("aspect_ratio", "1:1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One second of looper time, enough for the text tab to open.
        idle(1000);
        return activity;
    }

    static void tap(MainActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        idle(1000);
    }

    /** The grid of the palette page that is showing (photo, colour, filter or text colour). */
    static RecyclerView palette(MainActivity activity) {
        View container = activity.findViewById(R.id.palette_fragment_view);
        ViewPager pager = container.findViewById(R.id.pager);
        // A palette page without its own pager is a single grid.
        if (pager == null) {
            return container.findViewById(R.id.recycler_view);
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps neighbouring pages as children too. The page showing is the one
            // whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (RecyclerView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no palette page is showing");
    }

    /** Taps a title of the image tab's page indicator: 0 photos, 1 colours. */
    static void tapPage(MainActivity activity, int page) {
        // Child 0 of the indicator is its tab strip, whose children are the tab titles in page
        // order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        strip.getChildAt(page).performClick();
        View window = activity.getWindow().getDecorView();
        // 20 rounds of 50 ms make 1 s. The pager's scroll advances only as the window is drawn.
        for (int i = 0; i < 20; i++) { // the pager scrolls as frames are drawn
            idle(50);
            draw(window);
        }
    }

    static View cell(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position + " is not laid out", holder);
        return holder.itemView;
    }

    static Bitmap shownBitmap(MainActivity activity) {
        Drawable drawable = ((ImageView) activity.findViewById(R.id.background_image)).getDrawable();
        // A colour background is no BitmapDrawable, so this returns null for it.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Waits until the canvas shows a bitmap other than the given one (null: any bitmap). */
    static Bitmap awaitNewPhoto(MainActivity activity, Bitmap previous) throws InterruptedException {
        // The comparison is by identity, so a new bitmap with the same pixels still counts as new.
        await(() -> shownBitmap(activity) != null && shownBitmap(activity) != previous);
        Bitmap shown = shownBitmap(activity);
        assertNotNull("the canvas shows no photo", shown);
        return shown;
    }

    static int centre(Bitmap bitmap) {
        // For the 40 × 40 photos made above, this is pixel (20, 20).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** What the view draws. */
    static Bitmap draw(View view) {
        // The view must already be laid out. createBitmap throws IllegalArgumentException for a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled only after dispatch has returned, so the view never sees a
        // recycled event.
        event.recycle();
    }
}
