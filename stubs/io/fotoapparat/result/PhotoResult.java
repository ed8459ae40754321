// Stand-in for io.fotoapparat.result.PhotoResult (Fotoapparat 2.2.0, not served by the registry):
// the pending photo of takePicture(); saveToFile writes its JPEG bytes to a file.
package io.fotoapparat.result;

import kotlin.Unit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Only saveToFile here; the real class also offers toBitmap.
 */
public class PhotoResult {
    private final PendingResult<Photo> pendingResult;

    public PhotoResult(PendingResult<Photo> pendingResult) {
        this.pendingResult = pendingResult;
    }

    public PendingResult<Unit> saveToFile(final File file) {
        return pendingResult.transform(photo -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(photo.encodedImage);
            } catch (IOException e) {
                throw new IllegalStateException("Could not save the photo to " + file, e);
            }
            return Unit.INSTANCE;
        });
    }
}
