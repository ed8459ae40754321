// Stand-in for io.fotoapparat.configuration.CameraConfiguration (Fotoapparat 2.2.0, not served by the
// registry): the selectors a camera is opened with, built with builder()...build(). The stand-in
// camera has one fixed picture size and no settings, so it keeps these selectors but applies none.
package io.fotoapparat.configuration;

import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

public final class CameraConfiguration {
    /**
     * Unset selectors stay null here; the real class fills in defaults.
     */
    private Function1<Iterable<? extends FocusMode>, FocusMode> focusMode;
    private Function1<Iterable<? extends FpsRange>, FpsRange> previewFpsRange;
    private Function1<Iterable<? extends Integer>, Integer> sensorSensitivity;
    private Function1<Iterable<? extends Resolution>, Resolution> pictureResolution;

    private CameraConfiguration() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final CameraConfiguration cameraConfiguration = new CameraConfiguration();

        private Builder() {
        }

        public Builder focusMode(Function1<Iterable<? extends FocusMode>, FocusMode> selector) {
            cameraConfiguration.focusMode = selector;
            return this;
        }

        public Builder previewFpsRange(Function1<Iterable<? extends FpsRange>, FpsRange> selector) {
            cameraConfiguration.previewFpsRange = selector;
            return this;
        }

        public Builder sensorSensitivity(Function1<Iterable<? extends Integer>, Integer> selector) {
            cameraConfiguration.sensorSensitivity = selector;
            return this;
        }

        public Builder photoResolution(Function1<Iterable<? extends Resolution>, Resolution> selector) {
            cameraConfiguration.pictureResolution = selector;
            return this;
        }

        public CameraConfiguration build() {
            return cameraConfiguration;
        }
    }
}
