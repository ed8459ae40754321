// Stand-in for io.fotoapparat.FotoapparatBuilder (Fotoapparat 2.2.0, not served by the registry):
// collects the settings that Fotoapparat.with(context)...build() makes a camera from.
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.view.CameraRenderer;
import kotlin.jvm.functions.Function1;

public class FotoapparatBuilder {
    private final Context context;
    private Function1<Iterable<? extends LensPosition>, LensPosition> lensPositionSelector =
            SelectorsKt.firstAvailable(LensPositionSelectorsKt.back(), LensPositionSelectorsKt.front());
    private CameraErrorListener cameraErrorCallback = e -> { };
    private CameraRenderer renderer;
    private ScaleType scaleType = ScaleType.CenterCrop;
    private Logger logger = message -> { };
    /**
     * This builder has no setter for it, so build() always passes this empty configuration; the
     * library's builder sets it with methods such as photoResolution and focusMode.
     */
    private CameraConfiguration configuration = CameraConfiguration.builder().build();

    FotoapparatBuilder(Context context) {
        this.context = context;
    }

    public FotoapparatBuilder into(CameraRenderer renderer) {
        this.renderer = renderer;
        return this;
    }

    public FotoapparatBuilder previewScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public FotoapparatBuilder lensPosition(
            Function1<Iterable<? extends LensPosition>, LensPosition> selector) {
        this.lensPositionSelector = selector;
        return this;
    }

    public FotoapparatBuilder logger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public FotoapparatBuilder cameraErrorCallback(CameraErrorListener callback) {
        this.cameraErrorCallback = callback;
        return this;
    }

    public Fotoapparat build() {
        if (renderer == null) {
            throw new IllegalStateException("CameraRenderer is mandatory.");
        }
        return new Fotoapparat(context, renderer, lensPositionSelector, scaleType, configuration,
                cameraErrorCallback, logger);
    }
}
