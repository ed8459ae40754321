// Stand-in for io.fotoapparat.characteristic.LensPosition (Fotoapparat 2.2.0, not served by the
// registry): the sealed class of lens positions, as Java nested singletons.
package io.fotoapparat.characteristic;

/**
 * No External lens here, unlike the real sealed class.
 */
public abstract class LensPosition {
    private LensPosition() {
    }

    public static final class Front extends LensPosition {
        public static final Front INSTANCE = new Front();

        private Front() {
        }

        @Override
        public String toString() {
            return "LensPosition.Front";
        }
    }

    public static final class Back extends LensPosition {
        public static final Back INSTANCE = new Back();

        private Back() {
        }

        @Override
        public String toString() {
            return "LensPosition.Back";
        }
    }
}
