// Stand-in for io.fotoapparat.Fotoapparat (Fotoapparat 2.2.0, not served by the registry): the
// camera. It is a device, so the stand-in is a plain one: it has a back and a front lens, its
// preview shows nothing, and takePicture() delivers, on its own camera thread, an upright
// solid-colour JPEG of PHOTO_WIDTH x PHOTO_HEIGHT pixels in PHOTO_COLOR. It never reports a camera
// error. Taking a picture while the camera is stopped fails (whenDone then gets null).
package io.fotoapparat;

import android.content.Context;

import io.fotoapparat.characteristic.LensPosition;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.error.CameraErrorListener;
import io.fotoapparat.log.Logger;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.Photo;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraRenderer;
import kotlin.jvm.functions.Function1;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class Fotoapparat {
    /** Size and colour of every picture the stand-in camera takes. */
    public static final int PHOTO_WIDTH = 1080;
    public static final int PHOTO_HEIGHT = 1440;
    public static final int PHOTO_COLOR = 0x5B7C99;

    private static final List<LensPosition> LENSES =
            Arrays.asList(LensPosition.Back.INSTANCE, LensPosition.Front.INSTANCE);
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Fotoapparat camera");
        thread.setDaemon(true);
        return thread;
    });

    private final CameraRenderer renderer;
    private final ScaleType scaleType;
    private final CameraErrorListener cameraErrorCallback;
    private final Logger logger;
    private LensPosition lensPosition;
    private CameraConfiguration configuration;
    private volatile boolean started;

    Fotoapparat(Context context, CameraRenderer renderer,
                Function1<Iterable<? extends LensPosition>, LensPosition> lensPositionSelector,
                ScaleType scaleType, CameraConfiguration configuration,
                CameraErrorListener cameraErrorCallback, Logger logger) {
        this.renderer = renderer;
        this.scaleType = scaleType;
        this.configuration = configuration;
        this.cameraErrorCallback = cameraErrorCallback;
        this.logger = logger;
        this.lensPosition = lensPositionSelector.invoke(LENSES);
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    public boolean isAvailable(Function1<Iterable<? extends LensPosition>, LensPosition> selector) {
        return selector.invoke(LENSES) != null;
    }

    /**
     * The library reopens the camera with the new lens and configuration; here they are only
     * stored, so a started camera stays started and later pictures do not change.
     */
    public void switchTo(Function1<Iterable<? extends LensPosition>, LensPosition> lensPosition,
                         CameraConfiguration cameraConfiguration) {
        LensPosition selected = lensPosition.invoke(LENSES);
        logger.log("switchTo " + selected);
        if (selected != null) {
            this.lensPosition = selected;
            this.configuration = cameraConfiguration;
        }
    }

    /**
     * The library opens the camera on its own thread and streams a preview into the renderer; here
     * nothing is opened, and the renderer only gets the scale type and the fixed photo size as its
     * preview size.
     */
    public void start() {
        logger.log("start " + lensPosition);
        renderer.setScaleType(scaleType);
        renderer.setPreviewResolution(new Resolution(PHOTO_WIDTH, PHOTO_HEIGHT));
        started = true;
    }

    public void stop() {
        logger.log("stop");
        started = false;
    }

    public PhotoResult takePicture() {
        logger.log("takePicture");
        FutureTask<Photo> photo = new FutureTask<>(() -> {
            if (!started) {
                throw new IllegalStateException("Camera is not started.");
            }
            return new Photo(solidColourJpeg(PHOTO_WIDTH, PHOTO_HEIGHT, PHOTO_COLOR), 0);
        });
        EXECUTOR.execute(photo);
        return new PhotoResult(new PendingResult<>(photo, logger, EXECUTOR));
    }

    /**
     * A baseline JPEG of one colour: quantisation steps of 1, so each 8x8 block of each channel is
     * its DC value (8 * (level - 128)) with no AC terms. DC uses the standard luminance DC Huffman
     * table; the AC table holds only end-of-block, coded "0".
     */
    private static byte[] solidColourJpeg(int width, int height, int rgb) {
        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
        int[] levels = {
                Math.round(0.299f * r + 0.587f * g + 0.114f * b),
                Math.round(-0.168736f * r - 0.331264f * g + 0.5f * b + 128),
                Math.round(0.5f * r - 0.418688f * g - 0.081312f * b + 128)};
        int[] dcBits = {0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bytes(out, 0xFF, 0xD8, 0xFF, 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1, 0, 1, 0, 0);
        bytes(out, 0xFF, 0xDB, 0, 67, 0);
        for (int i = 0; i < 64; i++) {
            out.write(1);
        }
        bytes(out, 0xFF, 0xC0, 0, 17, 8, height >> 8, height & 0xff, width >> 8, width & 0xff,
                3, 1, 0x11, 0, 2, 0x11, 0, 3, 0x11, 0);
        bytes(out, 0xFF, 0xC4, 0, 49, 0x00);
        for (int count : dcBits) {
            out.write(count);
        }
        bytes(out, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 0x10, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0x00);
        bytes(out, 0xFF, 0xDA, 0, 12, 3, 1, 0x00, 2, 0x00, 3, 0x00, 0, 63, 0);
        // canonical codes of the DC table: code[category], size[category]
        int[] code = new int[12], size = new int[12];
        for (int len = 1, next = 0, k = 0; len <= 16; len++, next <<= 1) {
            for (int i = 0; i < dcBits[len - 1]; i++, k++) {
                code[k] = next++;
                size[k] = len;
            }
        }
        long bits = 0;
        int count = 0;
        int[] previous = new int[3];
        int blocks = ((width + 7) / 8) * ((height + 7) / 8);
        for (int block = 0; block < blocks; block++) {
            for (int c = 0; c < 3; c++) {
                int dc = 8 * (levels[c] - 128);
                int diff = dc - previous[c];
                previous[c] = dc;
                int category = 32 - Integer.numberOfLeadingZeros(Math.abs(diff));
                int value = diff >= 0 ? diff : diff + (1 << category) - 1;
                // DC code, DC value bits, then end-of-block ("0")
                bits = (bits << size[category]) | code[category];
                bits = (bits << category) | (value & ((1 << category) - 1));
                bits <<= 1;
                count += size[category] + category + 1;
                for (; count >= 8; count -= 8) {
                    int octet = (int) (bits >> (count - 8)) & 0xff;
                    out.write(octet);
                    if (octet == 0xFF) {
                        out.write(0);
                    }
                }
            }
        }
        if (count > 0) {
            int octet = (int) ((bits << (8 - count)) | ((1 << (8 - count)) - 1)) & 0xff;
            out.write(octet);
            if (octet == 0xFF) {
                out.write(0);
            }
        }
        bytes(out, 0xFF, 0xD9);
        return out.toByteArray();
    }

    private static void bytes(ByteArrayOutputStream out, int... values) {
        for (int value : values) {
            out.write(value);
        }
    }
}
