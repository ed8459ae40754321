package is.zigzag.posteroid.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.utils.AppExecutors;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;

/** Test helpers: a saved poster as the phone holds it, and waiting for the app's own threads. */
final class SavedPosters {

    /**
     * Only static helpers; never instantiated.
     */
    private SavedPosters() {
    }

    /** Writes a 40x60 JPEG to external storage/folder/name.jpg and scans it into the media store. */
    static Uri save(Context context, String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // The folder may already exist, so the result is not checked.
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An array so the lambda can set it. It is read straight after scanFile, so this returns
        // null unless the callback has already run.
        Uri[] scanned = new Uri[1];
        MediaScannerConnection.scanFile(context, new String[] {file.getPath()}, null, (path, uri) -> scanned[0] = uri);
        return scanned[0];
    }

    /** Runs the main looper until the condition holds (the loader's cursor arrives from a pool thread). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. It returns quietly if the condition
        // never holds, and the caller's asserts then fail.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // idleFor only moves the looper's clock; the real sleep lets pool threads make
            // progress.
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the call on the app's disk thread after the work queued there, then runs the main looper. */
    static <T> T onDisk(AppExecutors executors, Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        executors.diskIO().execute(task);
        // Throws TimeoutException after 10 seconds; an exception from the call arrives wrapped in
        // ExecutionException.
        T result = task.get(10, TimeUnit.SECONDS);
        // Runs the main-thread work the call posted before the result is used.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** Opens the gallery, taps the newest poster and opens the screen it starts. */
    static PosterActionActivity openNewestPoster() throws Exception {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView list = gallery.findViewById(R.id.posterGalleryView);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.poster_image).performClick();
        // the button bar slides away for 250 ms before the poster screen starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(gallery).getNextStartedActivity();
        // The gallery's intent carries the Uri and transition name the poster screen reads.
        return Robolectric.buildActivity(PosterActionActivity.class, next).setup().get();
    }
}
