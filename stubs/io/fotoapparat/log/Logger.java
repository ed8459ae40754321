// Stand-in for io.fotoapparat.log.Logger (Fotoapparat 2.2.0, not served by the registry).
package io.fotoapparat.log;

public interface Logger {
    void log(String message);
}
