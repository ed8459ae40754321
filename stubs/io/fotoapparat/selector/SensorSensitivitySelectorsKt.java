// Stand-in for io.fotoapparat.selector.SensorSensitivitySelectorsKt (Fotoapparat 2.2.0, not served
// by the registry): ISO sensitivities.
package io.fotoapparat.selector;

import kotlin.jvm.functions.Function1;

public final class SensorSensitivitySelectorsKt {
    private SensorSensitivitySelectorsKt() {
    }

    public static Function1<Iterable<? extends Integer>, Integer> highestSensorSensitivity() {
        return values -> {
            Integer best = null;
            for (Integer value : values) {
                if (best == null || value > best) {
                    best = value;
                }
            }
            return best;
        };
    }
}
