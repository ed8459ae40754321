// Stand-in for io.fotoapparat.selector.ResolutionSelectorsKt (Fotoapparat 2.2.0, not served by the
// registry).
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

public final class ResolutionSelectorsKt {
    private ResolutionSelectorsKt() {
    }

    /** Picks the resolution with the most pixels. */
    public static Function1<Iterable<? extends Resolution>, Resolution> highestResolution() {
        return values -> {
            Resolution best = null;
            for (Resolution value : values) {
                if (best == null || value.getArea() > best.getArea()) {
                    best = value;
                }
            }
            return best;
        };
    }
}
