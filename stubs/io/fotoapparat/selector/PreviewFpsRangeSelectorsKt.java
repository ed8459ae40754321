// Stand-in for io.fotoapparat.selector.PreviewFpsRangeSelectorsKt (Fotoapparat 2.2.0, not served by
// the registry).
package io.fotoapparat.selector;

import io.fotoapparat.parameter.FpsRange;
import kotlin.jvm.functions.Function1;

public final class PreviewFpsRangeSelectorsKt {
    private PreviewFpsRangeSelectorsKt() {
    }

    /** Picks the range with the highest maximum, then the highest minimum. */
    public static Function1<Iterable<? extends FpsRange>, FpsRange> highestFps() {
        return values -> {
            FpsRange best = null;
            for (FpsRange value : values) {
                if (best == null || value.max > best.max
                        || (value.max == best.max && value.min > best.min)) {
                    best = value;
                }
            }
            return best;
        };
    }
}
