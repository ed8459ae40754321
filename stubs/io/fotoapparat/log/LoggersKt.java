// Stand-in for io.fotoapparat.log.LoggersKt (Fotoapparat 2.2.0, not served by the registry): the
// logcat() and loggers(...) factories.
package io.fotoapparat.log;

import android.util.Log;

public final class LoggersKt {
    private LoggersKt() {
    }

    /** A logger that writes to logcat under the tag "Fotoapparat". */
    public static Logger logcat() {
        return message -> Log.d("Fotoapparat", message);
    }

    /** A logger that hands every message to each of the given loggers. */
    public static Logger loggers(final Logger... loggers) {
        return message -> {
            for (Logger logger : loggers) {
                logger.log(message);
            }
        };
    }
}
