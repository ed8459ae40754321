// Stand-in for io.fotoapparat.selector.SelectorsKt (Fotoapparat 2.2.0, not served by the registry):
// the generic selectors. A selector picks one of the values a camera offers, or null for none.
package io.fotoapparat.selector;

import kotlin.jvm.functions.Function1;

public final class SelectorsKt {
    private SelectorsKt() {
    }

    /** Picks {@code preference} if it is offered. */
    public static <T> Function1<Iterable<? extends T>, T> single(final T preference) {
        return values -> {
            for (T value : values) {
                if (value.equals(preference)) {
                    return value;
                }
            }
            return null;
        };
    }

    /** Asks each selector in turn and takes the first answer that is not null. */
    @SafeVarargs
    public static <T> Function1<Iterable<? extends T>, T> firstAvailable(
            final Function1<Iterable<? extends T>, T>... functions) {
        return values -> {
            for (Function1<Iterable<? extends T>, T> function : functions) {
                T value = function.invoke(values);
                if (value != null) {
                    return value;
                }
            }
            return null;
        };
    }
}
