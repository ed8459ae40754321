// Stand-in for io.fabric.sdk.android.Fabric (Fabric, not served by the registry). There is no crash
// report service behind it: with() only records that Fabric was started and with which kits.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static volatile Fabric singleton;

    private final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = new Fabric();
                for (Kit kit : kits) {
                    singleton.kits.add(kit);
                    Log.i("Fabric", "started kit " + kit.getClass().getName() + " (stand-in)");
                }
            }
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    /**
     * Gives null before with(); the real Fabric throws IllegalStateException instead.
     */
    public static <T extends Kit> T getKit(Class<T> cls) {
        Fabric fabric = singleton;
        if (fabric != null) {
            for (Kit kit : fabric.kits) {
                if (cls.isInstance(kit)) {
                    return cls.cast(kit);
                }
            }
        }
        return null;
    }
}
