// Stand-in for io.fotoapparat.result.WhenDoneListener (Fotoapparat 2.2.0, not served by the
// registry): called on the main thread with the result, or null if it failed.
package io.fotoapparat.result;

public interface WhenDoneListener<T> {
    void whenDone(T it);
}
