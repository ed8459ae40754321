// Stand-in for io.fotoapparat.exception.camera.CameraException (Fotoapparat 2.2.0, not served by the
// registry): the error handed to the camera error callback.
package io.fotoapparat.exception.camera;

public class CameraException extends RuntimeException {
    public CameraException(String message, Throwable cause) {
        super(message, cause);
    }
}
