package is.zigzag.posteroid.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Stand-in for the Facebook app on the phone (the host's part): the package, its share screen (the
 * platform activity the Facebook SDK sends its share intent to) and its PlatformProvider, which
 * tells the SDK which protocol versions the app speaks. The SDK only talks to a Facebook app signed
 * with Facebook's keys, or to any on a "generic" (emulator) build running a debuggable app; this
 * stand-in takes the second way.
 */
public class FacebookApp {

    public static final String PACKAGE = "com.facebook.katana";

    public static void install(Application app) {
        // The brand and the debuggable flag together make up the emulator route. Without both, the
        // SDK ignores this unsigned package.
        ShadowBuild.setBrand("generic");
        // This sets the flag on the app under test, not on the Facebook package.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = PACKAGE;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = PACKAGE;
        packageManager.installPackage(packageInfo);

        // The component is only resolved for the platform intent and is never started, so no class
        // by this name needs to exist.
        ComponentName shareScreen = new ComponentName(PACKAGE, PACKAGE + ".ProxyAuth");
        packageManager.addActivityIfNotPresent(shareScreen);
        IntentFilter filter = new IntentFilter("com.facebook.platform.PLATFORM_ACTIVITY");
        // Implicit intents passed to startActivity match only filters that carry the default
        // category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(shareScreen, filter);

        ProviderInfo provider = new ProviderInfo();
        provider.authority = PACKAGE + ".provider.PlatformProvider";
        provider.packageName = PACKAGE;
        provider.name = PlatformProvider.class.getName();
        // Registering with the package manager lets the SDK find the provider by authority.
        // setupContentProvider then gives resolver queries an instance to reach.
        packageManager.addOrUpdateProvider(provider);
        Robolectric.setupContentProvider(PlatformProvider.class, provider.authority);
    }

    /** Answers the SDK's versions query with the protocol versions of a recent Facebook app. */
    public static class PlatformProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            // One column, one row per protocol version, in ascending order.
            MatrixCursor cursor = new MatrixCursor(new String[] {"version"});
            for (int version : new int[] {20130618, 20140204, 20160327, 20170417}) {
                cursor.addRow(new Object[] {version});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
