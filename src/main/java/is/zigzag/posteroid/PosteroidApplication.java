/*
 * At process start, onCreate builds the application-scope dependency component from an
 * AndroidModule wrapping this application. It then installs a logging tree that passes on only
 * error-level messages, and initialises Firebase. Components such as services obtain the component
 * through appComponent(), which returns null until onCreate has run.
 */
package is.zigzag.posteroid;

import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.google.firebase.FirebaseApp;

import timber.log.Timber;

import is.zigzag.posteroid.dagger.AndroidModule;
import is.zigzag.posteroid.dagger.AppComponent;
import is.zigzag.posteroid.dagger.DaggerAppComponent;

public class PosteroidApplication extends MultiDexApplication {

    static {
        // Before Lollipop, AppCompat must be told to allow vector drawables from resources. This
        // static block runs once, when the class loads, ahead of any onCreate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    public static final int ANIMATION_DURATION = 300;

    /**
     * Dagger component of the application scope
     */
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        appComponent = DaggerAppComponent.builder()
                .androidModule(new AndroidModule(this))
                .build();

        // Planted after the component is built, so nothing logged while the component is built
        // reaches this tree.
        configureTimber();

        /**
         * Initialise Firebase.
         */
        FirebaseApp.initializeApp(this);
    }

    private void configureTimber() {
        Timber.plant(new ErrorTree());
    }

    public AppComponent appComponent() {
        return appComponent;
    }

    /**
     * Drops every priority other than Log.ERROR, and logs under its own fixed TAG, ignoring the
     * tag Timber passes in.
     */
    private static class ErrorTree extends Timber.Tree {
        private static final String TAG = "Posteroid";

        @Override
        protected void log(int priority, String tag, String message, Throwable throwable) {
            if (priority == Log.ERROR) {
                Log.e(TAG, message, throwable);
            }
        }
    }
}
