// Stand-in for io.fotoapparat.selector.LensPositionSelectorsKt (Fotoapparat 2.2.0, not served by
// the registry).
package io.fotoapparat.selector;

import io.fotoapparat.characteristic.LensPosition;
import kotlin.jvm.functions.Function1;

/**
 * No external() selector here, unlike the library.
 */
public final class LensPositionSelectorsKt {
    private LensPositionSelectorsKt() {
    }

    public static Function1<Iterable<? extends LensPosition>, LensPosition> front() {
        return SelectorsKt.<LensPosition>single(LensPosition.Front.INSTANCE);
    }

    public static Function1<Iterable<? extends LensPosition>, LensPosition> back() {
        return SelectorsKt.<LensPosition>single(LensPosition.Back.INSTANCE);
    }
}
