package is.zigzag.posteroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import is.zigzag.posteroid.host.MediaStoreProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a phone would, under Robolectric: the launcher activity from the manifest,
 * then each screen that the app opens by itself while the previous one finishes (a forwarding
 * screen), up to the one a user lands on. Prints its views and writes target/start/<Activity>.png.
 * The start does only the host's part (the media store stand-in). Not matched by surefire's default
 * includes, so `mvn test` skips it; run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MediaStoreProvider.install();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            // Fails with a clear message instead of a null pointer on the first pass.
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        Activity activity = null;
        while (intent != null) {
            String className = intent.getComponent().getClassName();
            // The intent is passed on, so each screen sees the extras its starter put in.
            activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent)
                    .setup().get();
            // Lets onCreate's posted work run, since it may finish this screen and start the next.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Started " + className + " in " + app.getClass().getName());
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The chain is followed only when a screen finished and named its successor. A screen
            // that stays open, or an intent without a component, ends it.
            intent = activity.isFinishing() && next != null && next.getComponent() != null ? next : null;
        }

        // Set with -Dstart.seconds=3, for example. With the default of 0 the screenshot shows the
        // state right after start.
        long seconds = Long.getLong("start.seconds", 0);
        if (seconds > 0) { // let posted work and animations run on the (paused) main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        }

        View decor = activity.getWindow().getDecorView();
        dump(decor, "");
        // setup() has laid out the decor. A zero width or height here would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String name = activity.getClass().getSimpleName();
        // Maven sets basedir to the module directory. Without it the path is relative to the
        // working directory.
        File out = new File(System.getProperty("basedir", "."), "target/start/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids made at runtime have no resource entry, and this call then throws.
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // an id without a name
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Prints lines such as: android.widget.TextView #title "Hello" [1080x63].
        System.out.println(indent + view.getClass().getName() + id + text
                + " [" + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
