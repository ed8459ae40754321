// Stand-in for io.fotoapparat.selector.FocusModeSelectorsKt (Fotoapparat 2.2.0, not served by the
// registry).
package io.fotoapparat.selector;

import io.fotoapparat.parameter.FocusMode;
import kotlin.jvm.functions.Function1;

public final class FocusModeSelectorsKt {
    private FocusModeSelectorsKt() {
    }

    public static Function1<Iterable<? extends FocusMode>, FocusMode> fixed() {
        return SelectorsKt.<FocusMode>single(FocusMode.Fixed.INSTANCE);
    }

    public static Function1<Iterable<? extends FocusMode>, FocusMode> autoFocus() {
        return SelectorsKt.<FocusMode>single(FocusMode.Auto.INSTANCE);
    }

    public static Function1<Iterable<? extends FocusMode>, FocusMode> continuousFocusPicture() {
        return SelectorsKt.<FocusMode>single(FocusMode.ContinuousFocusPicture.INSTANCE);
    }
}
