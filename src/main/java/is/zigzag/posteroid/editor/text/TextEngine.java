package is.zigzag.posteroid.editor.text;

import android.graphics.Typeface;

import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterProperties;

import java.util.List;

/**
 * Simple interface for classes that convert poster data into list of drawing elements
 */

public interface TextEngine {
    /**
     * Both methods lay out text across targetWidth and return positioned elements. They read from
     * either a stored poster or the current editing properties.
     */
    List<DrawingElement> getDrawingElements(float targetWidth, Poster poster, Typeface typeface);
    List<DrawingElement> getDrawingElements(float targetWidth, PosterProperties posterProperties, Typeface typeface);
}
