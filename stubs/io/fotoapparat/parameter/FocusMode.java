// Stand-in for io.fotoapparat.parameter.FocusMode (Fotoapparat 2.2.0, not served by the registry):
// the sealed class of focus modes, as Java nested singletons (only those the app selects).
package io.fotoapparat.parameter;

public abstract class FocusMode {
    private FocusMode() {
    }

    public static final class Fixed extends FocusMode {
        public static final Fixed INSTANCE = new Fixed();

        private Fixed() {
        }
    }

    public static final class Auto extends FocusMode {
        public static final Auto INSTANCE = new Auto();

        private Auto() {
        }
    }

    public static final class ContinuousFocusPicture extends FocusMode {
        public static final ContinuousFocusPicture INSTANCE = new ContinuousFocusPicture();

        private ContinuousFocusPicture() {
        }
    }
}
