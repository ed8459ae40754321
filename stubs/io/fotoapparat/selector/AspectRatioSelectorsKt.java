// Stand-in for io.fotoapparat.selector.AspectRatioSelectorsKt (Fotoapparat 2.2.0, not served by the
// registry): aspectRatio(ratio, selector), with the library's default tolerance of 0.
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class AspectRatioSelectorsKt {
    private AspectRatioSelectorsKt() {
    }

    /** Hands {@code selector} only the resolutions whose width / height is {@code aspectRatio}. */
    public static Function1<Iterable<? extends Resolution>, Resolution> aspectRatio(
            final float aspectRatio,
            final Function1<Iterable<? extends Resolution>, Resolution> selector) {
        return values -> {
            List<Resolution> matching = new ArrayList<>();
            for (Resolution value : values) {
                if (value.getAspectRatio() == aspectRatio) {
                    matching.add(value);
                }
            }
            return selector.invoke(matching);
        };
    }
}
