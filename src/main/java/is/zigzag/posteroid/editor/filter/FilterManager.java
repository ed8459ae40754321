/*
 * Turns a source image into a colour-graded, optionally blurred bitmap using RenderScript
 * intrinsics. Eight named filters are held as Lazy values and chosen by getFilterByName.
 * applyFilter loads the image with Glide on the filter worker executor, builds a 256-step lookup
 * table from the chosen Filter with createLUT, runs it, optionally blurs the result, and posts the
 * copied bitmap to the callback on the main thread. applyFilterToBitmap runs the same
 * filter-then-blur pipeline synchronously on a bitmap that is already loaded. Both paths create a
 * RenderScript context per call and destroy it when done.
 */
package is.zigzag.posteroid.editor.filter;

import dagger.Lazy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.support.v8.renderscript.ScriptIntrinsicLUT;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import is.zigzag.posteroid.storage.Image;
import is.zigzag.posteroid.utils.AppExecutors;
import is.zigzag.posteroid.utils.Helper;

import timber.log.Timber;

public class FilterManager {

    public static final String FILTER_WHITE = "white";
    public static final String FILTER_RED = "red";
    public static final String FILTER_ORANGE = "orange";
    public static final String FILTER_YELLOW = "yellow";
    public static final String FILTER_GREEN = "green";
    public static final String FILTER_BLUE = "blue";
    public static final String FILTER_PURPLE = "purple";
    public static final String FILTER_DARK = "dark";

    /**
     * Names in display order. getFilters returns this same array, so a caller that writes into it
     * changes what later callers see.
     */
    private final String[] mFilters = new String[]{
            FILTER_WHITE, FILTER_RED, FILTER_ORANGE, FILTER_YELLOW, FILTER_GREEN, FILTER_BLUE, FILTER_PURPLE, FILTER_DARK
    };

    /**
     * Each Lazy builds its Filter on the first get() and returns that same one afterwards, so
     * filters that are never chosen are never created.
     */
    Lazy<Filter> mFilterWhite;
    Lazy<Filter> mFilterRed;
    Lazy<Filter> mFilterOrange;
    Lazy<Filter> mFilterYellow;
    Lazy<Filter> mFilterGreen;
    Lazy<Filter> mFilterBlue;
    Lazy<Filter> mFilterPurple;
    Lazy<Filter> mFilterDark;
    /**
     * Supplies filterWorker() for the background pipeline and mainThread() for delivering results.
     */
    AppExecutors mAppExecutors;

    public String[] getFilters() {
        return mFilters;
    }

    /**
     * Any name without a case, or no name, falls back to the white filter.
     */
    public Filter getFilterByName(String filterName) {
        if (filterName == null) {
            return mFilterWhite.get();
        }
        Filter filter;
        // A String switch compares with equals, so matching is case-sensitive: "Red" takes the
        // default branch and yields the white filter.
        switch (filterName) {
            case FILTER_WHITE:
                filter = mFilterWhite.get();
                break;
            case FILTER_RED:
                filter = mFilterRed.get();
                break;
            case FILTER_ORANGE:
                filter = mFilterOrange.get();
                break;
            case FILTER_YELLOW:
                filter = mFilterYellow.get();
                break;
            case FILTER_GREEN:
                filter = mFilterGreen.get();
                break;
            case FILTER_BLUE:
                filter = mFilterBlue.get();
                break;
            case FILTER_PURPLE:
                filter = mFilterPurple.get();
                break;
            case FILTER_DARK:
                filter = mFilterDark.get();
                break;
            default:
                filter = mFilterWhite.get();
                break;
        }
        return filter;
    }


    /**
     * Returns at once, because all work runs on the filter worker. filterCallback is called on the
     * main thread only if loading and processing both succeed.
     */
    public void applyFilter(final Context context, final Image image, final String filterName, final float filterStrength, final float blurRadius, final float targetScale, final FilterCallback filterCallback) {

        mAppExecutors.filterWorker().execute(() -> {
            Timber.d("Apply Filter");

            Point displaySize = Helper.getDisplaySize(context);
            // Width is the display width divided by targetScale, and height is that width times
            // targetScale. For a 1080-pixel-wide display and targetScale 2, this asks Glide for
            // 540 × 1080.
            int destWidth = (int) (displaySize.x / targetScale);
            int destHeight = (int) (destWidth * targetScale);

            Bitmap bitmap = null;

            try {
                RequestOptions options = new RequestOptions().override(destWidth, destHeight).priority(Priority.HIGH);
                // submit().get() blocks until Glide finishes, which here holds up only the worker
                // thread. Any load error is caught and leaves bitmap null.
                bitmap = Glide.with(context).asBitmap().apply(options)
                        .load(image.getUri()).submit().get();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Stops without a callback when nothing loaded, or when there is neither a blur above
            // 1 nor a filter name. With a null name but a blur of 10 the pipeline still runs:
            // getFilterByName(null) applies the white filter before the blur.
            if (bitmap == null || (blurRadius <= 1 && filterName == null)) {
                return;
            }

            Timber.d("Requested size with Glide(W X H) %d X %d --- Loaded bitmap into memory (W X H) %d X %d",
                    destWidth,
                    destHeight,
                    bitmap.getWidth(),
                    bitmap.getHeight());

            RenderScript renderScript = null;
            try {
                // The output bitmap matches the loaded size in ARGB_8888, the four-byte layout
                // that the U8_4 script elements read and write.
                final Bitmap cached = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        Bitmap.Config.ARGB_8888);

                renderScript = RenderScript.create(context);
                Allocation tmp = Allocation.createFromBitmap(renderScript, bitmap,
                        Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation lastAllocation;

                // Uses the same Type as the input, so the LUT writes one output cell per source
                // pixel.
                Allocation outAllocation = Allocation.createTyped(renderScript, tmp.getType());

                applyFilter(renderScript, tmp, outAllocation, getFilterByName(filterName),
                        filterStrength);

                // Blur runs only for radii in (1, 25], the range ScriptIntrinsicBlur accepts. A
                // radius of 30 is not clamped but skipped, leaving only the filter.
                if ((blurRadius > 1) && (blurRadius <= 25)) {
                    lastAllocation = Allocation.createTyped(renderScript, tmp.getType());
                    applyBlur(renderScript, outAllocation, lastAllocation, blurRadius);
                    lastAllocation.copyTo(cached);
                    lastAllocation.destroy();
                } else {
                    outAllocation.copyTo(cached);
                }

                // cached already holds copied pixels, so destroying the allocations right after
                // posting does not affect what the callback receives.
                mAppExecutors.mainThread().execute(() -> {
                    if (filterCallback != null) {
                        filterCallback.onFilterApplied(cached);
                    }
                });

                outAllocation.destroy();
                tmp.destroy();
                renderScript.destroy();
            } catch (Exception e) {
                // On failure no callback is delivered; the context and its allocations are freed
                if (renderScript != null) {
                    renderScript.destroy();
                }
            }
        });
    }

    /**
     * Blurs allocationIn into allocationOut with a single-use blur script; both callers keep
     * radius within the intrinsic's limit before calling.
     */
    private static void applyBlur(RenderScript renderScript, Allocation allocationIn,
                                  Allocation allocationOut, float radius) {
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript,
                Element.U8_4(renderScript));
        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(allocationIn);
        intrinsicBlur.forEach(allocationOut);
        intrinsicBlur.destroy();
    }

    /**
     * Fills a lookup-table intrinsic from filter and strength, maps every pixel of allocationIn
     * through it into allocationOut, then frees the script.
     */
    private static void applyFilter(RenderScript renderScript, Allocation allocationIn,
                                    Allocation allocationOut, Filter filter,
                                    float filterStrength) {
        ScriptIntrinsicLUT intrinsicLUT = ScriptIntrinsicLUT.create(renderScript,
                Element.U8_4(renderScript));
        createLUT(filter, filterStrength, intrinsicLUT).forEach(allocationIn, allocationOut);
        intrinsicLUT.destroy();
    }

    /**
     * Runs synchronously on the caller's thread and recycles src before returning, so the caller
     * must not draw or read src afterwards. The returned bitmap is a new ARGB_8888 copy.
     */
    public static Bitmap applyFilterToBitmap(Context context, Bitmap src, Filter filter, float
            filterStrength, float blurRadius) {
        RenderScript renderScript = RenderScript.create(context);
        Allocation tmp = Allocation.createFromBitmap(renderScript, src,
                Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation outAllocation = Allocation.createTyped(renderScript, tmp.getType());
        Bitmap cachedBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
        applyFilter(renderScript, tmp, outAllocation, filter, filterStrength);
        // Uses the same blur range check as the asynchronous path, so both give the same result
        // for the same radius.
        if ((blurRadius > 1) && (blurRadius <= 25)) {
            Allocation lastAllocation = Allocation.createTyped(renderScript, tmp.getType());
            applyBlur(renderScript, outAllocation, lastAllocation, blurRadius);
            lastAllocation.copyTo(cachedBitmap);
            lastAllocation.destroy();
        } else {
            outAllocation.copyTo(cachedBitmap);
        }
        outAllocation.destroy();
        tmp.destroy();
        renderScript.destroy();
        src.recycle();
        return cachedBitmap;
    }

    /**
     * For each intensity i and strength s, first mixes i with the channel table as i*(1-s) +
     * T[i]*s, then mixes that result with the A table the same way. Example with s = 0.5, i = 100
     * and R[100] = 200: base is 50 and red is 150; if A[150] = 180, red becomes 150 - 75 + 90 =
     * 165. At s = 0 every channel maps i to i; at s = 1 red maps to A[R[i]]. The alpha table is
     * never set.
     */
    private static ScriptIntrinsicLUT createLUT(Filter filter, float filterStrength,
                                                ScriptIntrinsicLUT scriptIntrinsicLUT) {
        for (int i = 0; i < 256; i++) {
            float base = i - filterStrength * i;
            int rAvg = (int) (filter.getR()[i] * filterStrength + base);
            int gAvg = (int) (filter.getG()[i] * filterStrength + base);
            int bAvg = (int) (base + filter.getB()[i] * filterStrength);
            // Clamping before the second stage keeps the A-table index inside 0–255. Table values,
            // or a strength outside 0–1, could otherwise push the index out of range and throw.
            if (rAvg < 0) rAvg = 0;
            if (rAvg > 255) rAvg = 255;
            if (gAvg < 0) gAvg = 0;
            if (gAvg > 255) gAvg = 255;
            if (bAvg < 0) bAvg = 0;
            if (bAvg > 255) bAvg = 255;

            // The (int) casts truncate toward zero, so 164.9 becomes 164.
            rAvg = (int) (rAvg - filterStrength * rAvg + filter.getA()[rAvg] * filterStrength);
            gAvg = (int) (gAvg - filterStrength * gAvg + filter.getA()[gAvg] * filterStrength);
            bAvg = (int) (bAvg - filterStrength * bAvg + filter.getA()[bAvg] * filterStrength);
            // The second clamp keeps values within the 0–255 range the LUT setters take.
            if (rAvg < 0) rAvg = 0;
            if (rAvg > 255) rAvg = 255;
            if (gAvg < 0) gAvg = 0;
            if (gAvg > 255) gAvg = 255;
            if (bAvg < 0) bAvg = 0;
            if (bAvg > 255) bAvg = 255;

            scriptIntrinsicLUT.setBlue(i, bAvg);
            scriptIntrinsicLUT.setGreen(i, gAvg);
            scriptIntrinsicLUT.setRed(i, rAvg);
        }
        return scriptIntrinsicLUT;
    }
}
