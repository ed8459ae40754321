// Stand-in for io.fotoapparat.parameter.ScaleType (Fotoapparat 2.2.0, not served by the registry).
package io.fotoapparat.parameter;

public enum ScaleType {
    CenterCrop,
    CenterInside
}
