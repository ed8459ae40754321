// Stand-in for io.fotoapparat.result.Photo (Fotoapparat 2.2.0, not served by the registry): a taken
// picture as JPEG bytes, with the clockwise rotation that makes it upright.
package io.fotoapparat.result;

public class Photo {
    public final byte[] encodedImage;
    public final int rotationDegrees;

    public Photo(byte[] encodedImage, int rotationDegrees) {
        this.encodedImage = encodedImage;
        this.rotationDegrees = rotationDegrees;
    }
}
