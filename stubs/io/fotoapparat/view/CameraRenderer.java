// Stand-in for io.fotoapparat.view.CameraRenderer (Fotoapparat 2.2.0, not served by the registry):
// what the camera draws its preview into.
package io.fotoapparat.view;

import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;

public interface CameraRenderer {
    void setScaleType(ScaleType scaleType);

    void setPreviewResolution(Resolution resolution);
}
