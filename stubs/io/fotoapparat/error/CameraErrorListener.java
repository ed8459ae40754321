// Stand-in for io.fotoapparat.error.CameraErrorListener (Fotoapparat 2.2.0, not served by the
// registry): the Java form of the camera error callback.
package io.fotoapparat.error;

import io.fotoapparat.exception.camera.CameraException;

public interface CameraErrorListener {
    void onError(CameraException e);
}
