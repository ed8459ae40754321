// Stand-in for io.fotoapparat.view.CameraView (Fotoapparat 2.2.0, not served by the registry): the
// preview view used in layout XML. The stand-in camera has no live picture, so it shows nothing.
package io.fotoapparat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;

public class CameraView extends FrameLayout implements CameraRenderer {

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Adds no child, unlike Fotoapparat, which adds a preview TextureView.
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // no preview to scale
    }

    @Override
    public void setPreviewResolution(Resolution resolution) {
        // no preview to size
    }
}
