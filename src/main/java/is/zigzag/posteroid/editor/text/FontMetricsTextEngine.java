/*
 * Lays out poster text in a centered text area with a side margin of a tenth of the target width,
 * and a top and bottom margin equal to that side margin. Both getDrawingElements overloads work
 * out this area from the target width and aspect ratio, then choose one of two layouts. The block
 * layout turns each text line into a glyph outline path scaled to fill the area width, and stacks
 * the lines until the height runs out. The sudoku layout puts each character in a square cell of
 * one shared size, with a font size taken from the font metrics. Either result can then be shifted
 * down for center or bottom alignment.
 */
package is.zigzag.posteroid.editor.text;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

import timber.log.Timber;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.storage.AspectRatio;
import is.zigzag.posteroid.storage.LayoutType;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterProperties;

import java.text.Bidi;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * TextEngine based on the glyph metrics of the font
 */

public class FontMetricsTextEngine implements TextEngine {

    public static int TEXT_PAINT_FLAGS = Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG;
    /**
     * Text size at which outlines and metrics are measured; every result is scaled linearly from
     * this size to the target size.
     */
    private static final float BASE_FONT_SIZE = 1000f;
    // One line-space unit is 1/360 of the text area height
    private static final float LINE_SPACE_RATIO = 0.0027777778f;
    /**
     * Scratch objects reused by each layout call, so one instance must not lay out on two threads
     * at once; textRect also carries a line's measured bounds from measuring to placing.
     */
    private Paint textPaint;
    private RectF textRect;
    private Path textPath;
    private Matrix scaleMatrix;

    /**
     * The context's application context must be a PosteroidApplication, otherwise the cast throws
     * ClassCastException.
     */
    public FontMetricsTextEngine(Context context) {
        textPaint = new Paint(TEXT_PAINT_FLAGS);
        textRect = new RectF();
        textPath = new Path();
        scaleMatrix = new Matrix();
        PosteroidApplication posteroidApplication = (PosteroidApplication) context.getApplicationContext();
        posteroidApplication.appComponent().inject(this);
    }

    /**
     * Example: targetWidth 1000 and aspect ratio 0.5 (width over height) give a poster 2000 high.
     * The text area is then 800 wide and 2000 - 1000 + 800 = 1800 high, starting at x 100. That
     * leaves a margin of 100 on every side, because the area height is the poster height minus two
     * margins.
     */
    @Override
    public List<DrawingElement> getDrawingElements(float targetWidth, Poster poster, Typeface typeface) {
        float textAreaTargetHeight;
        float aspectRatio = AspectRatio.getByName(poster.getAspectRatio()).getValue();
        float targetHeight = targetWidth / aspectRatio;
        float textAreaTargetWidth = targetWidth * 0.8f;
        textAreaTargetHeight = targetHeight - targetWidth + textAreaTargetWidth;
        float textAreaStartX = (targetWidth - textAreaTargetWidth) / 2;

        // The layout type is compared as a case-sensitive string here; any value other than
        // "sudoku" gives the block layout.
        if (poster.getLayoutType().equals("sudoku")) {
            return calculateSudokuLayout(typeface, textAreaTargetWidth, textAreaTargetHeight, textAreaStartX, poster.getLettersPerLine(), poster.getAlignment(), poster.getPosterText());
        } else {
            return calculateBlockLayout(typeface, textAreaTargetWidth, textAreaTargetHeight, textAreaStartX, poster.getLineSpace(), poster.getAlignment(), poster.getPosterText());
        }
    }

    /**
     * Same area geometry as the Poster overload, but here the aspect ratio comes as a float and
     * the layout type as an enum from PosterProperties.
     */
    @Override
    public List<DrawingElement> getDrawingElements(float targetWidth, PosterProperties posterProperties, Typeface typeface) {
        float textAreaTargetHeight;
        float aspectRatio = posterProperties.getAspectRatio();
        float targetHeight = targetWidth / aspectRatio;
        float textAreaTargetWidth = targetWidth * 0.8f;
        textAreaTargetHeight = targetHeight - targetWidth + textAreaTargetWidth;
        float textAreaStartX = (targetWidth - textAreaTargetWidth) / 2;

        if (posterProperties.getLayoutType() == LayoutType.SUDOKU) {
            return calculateSudokuLayout(typeface, textAreaTargetWidth, textAreaTargetHeight, textAreaStartX, posterProperties.getLettersPerLine(), posterProperties.getAlignment(), posterProperties.getText());
        } else {
            return calculateBlockLayout(typeface, textAreaTargetWidth, textAreaTargetHeight, textAreaStartX, posterProperties.getLineSpace(), posterProperties.getAlignment(), posterProperties.getText());
        }
    }

    /**
     * Splits the text on the platform line separator and gives each non-empty line its own
     * full-width path at runningY. The first line whose bottom would pass the area height ends the
     * loop, so it and all later lines are dropped. Lines that are empty or hold only whitespace
     * yield no element and add no line space.
     */
    private List<DrawingElement> calculateBlockLayout(Typeface typeface, float targetWidth, float targetHeight, float startX, int lineSpace, String alignment, String posterText) {
        textPaint.setTypeface(typeface);
        float runningY = 0;
        float totalHeight = 0;
        List<DrawingElement> drawingElements = new ArrayList<>();
        String[] lines = posterText.split(System.getProperty("line.separator"));
        for (int i = 0; i < lines.length; i++) {
            DrawingElement drawingElement = getDrawingElementForLine(lines[i], targetWidth, targetHeight, startX, runningY);
            if (drawingElement != null) {
                float lineHeight = drawingElement.getHeight();
                // if we run out of space, stop running
                totalHeight = runningY + lineHeight;
                // Truncating both values to int lets a line overshoot by a fraction of a pixel:
                // 720.6 against 720.2 compares 720 with 720, so the line is kept.
                if ((int) totalHeight > (int) targetHeight) {
                    break;
                }
                drawingElements.add(drawingElement);
                // Line space is counted in units of 1/360 of the area height, so lineSpace 10 with
                // a height of 720 adds 20 px. It follows every placed line, but totalHeight was
                // set before it, so it never counts toward alignment.
                float lineSpaceInPx = lineSpace * LINE_SPACE_RATIO * targetHeight;
                runningY += lineHeight + lineSpaceInPx;
            }
        }
        // totalHeight is the bottom of the last placed line. After an overflow break it exceeds
        // targetHeight, so no shift is applied. Center adds half the free height to each element's
        // y and bottom adds all of it; any other alignment keeps the text at the top.
        if (alignment.equals("center")) {
            if (totalHeight < targetHeight) {
                shiftDrawingElements(drawingElements, (targetHeight - totalHeight) / 2);
            }
        } else if (alignment.equals("bottom")) {
            if (totalHeight < targetHeight) {
                shiftDrawingElements(drawingElements, targetHeight - totalHeight);
            }
        }
        return drawingElements;
    }

    /**
     * Moves each element down in place by the same amount.
     */
    private void shiftDrawingElements(List<DrawingElement> drawingElements, float shift) {
        for (int i = 0; i < drawingElements.size(); i++) {
            DrawingElement drawingElement = drawingElements.get(i);
            drawingElement.setY(drawingElement.getY() + shift);
        }
    }

    /**
     * Returns null for an empty line, or one with nothing to draw (only spaces), which the caller
     * skips. Otherwise the path is fitted to maxWidth and to the height still free below startY,
     * none once startY is past the area.
     */
    private DrawingElement getDrawingElementForLine(String text, float maxWidth, float maxHeight, float startX, float startY) {
        if (text.isEmpty()) {
            return null;
        }
        // This is the height left below startY, floored at 0; at 0 the scale becomes 0 and the
        // element has zero size.
        float neededHeight = Math.max(0, maxHeight - startY);
        // calculate spaces
        String textWithoutSpaces = text.replaceAll("\\s", "");
        int numberOfSpaces = text.length() - textWithoutSpaces.length();
        String textWithCorrectSpaces;
        // All whitespace is moved between the first and second visible character before measuring,
        // because outline bounds cover only ink and leading or trailing spaces would add no width.
        // For example, " AB" is measured as "A B". With a single visible character the spaces are
        // left out of the measure.
        if (textWithoutSpaces.length() > 1 && numberOfSpaces > 0) {
            char firstChar = textWithoutSpaces.charAt(0);
            // Builds numberOfSpaces space characters by replacing each NUL in a zero-filled char
            // array.
            String spaces = new String(new char[numberOfSpaces]).replace("\0", " ");
            textWithCorrectSpaces = firstChar + spaces + textWithoutSpaces.substring(1);
        } else {
            textWithCorrectSpaces = textWithoutSpaces;
        }
        textPaint.setTextSize(BASE_FONT_SIZE);
        textPath.reset();
        textPaint.getTextPath(textWithCorrectSpaces, 0, textWithCorrectSpaces.length(), 0, 0, textPath);
        textPath.computeBounds(textRect, true);  // exact bounds
        if (textRect.isEmpty()) {
            return null;
        }
        // The scale fits both limits. Bounds of 2000×700 at size 1000, with maxWidth 800 and 1000
        // px of free height, give scaleX 0.4 and scaleY about 1.43, so the scale is 0.4 and the
        // line is drawn 800×280.
        float scaleX = maxWidth / textRect.width();
        float scaleY = neededHeight / textRect.height();
        float scale = Math.min(scaleX, scaleY);
        // The drawn path is rebuilt from the typed text so the glyphs keep their typed order,
        // while the bounds and scale of the measured variant are kept.
        if (numberOfSpaces > 0) {
            textPath.reset();
            textPaint.getTextPath(text, 0, text.length(), 0, 0, textPath);
        }
        scaleMatrix.reset();
        scaleMatrix.setScale(scale, scale);
        textPath.transform(scaleMatrix);
        // Centers the line horizontally in the area; this is zero when the width is the limiting
        // side.
        float textStartX = (maxWidth - textRect.width() * scale) / 2;
        Path translatedPath = new Path(textPath);
        // Moves the top-left ink corner of the outline to the element origin, so the element's x
        // and y locate the glyphs rather than the baseline.
        translatedPath.offset(-textRect.left * scale, -textRect.top * scale);
        DrawingElement drawingElement = new DrawingElement();
        drawingElement.setX(startX + textStartX);
        // The top margin equals startX, which matches the area height derived in
        // getDrawingElements.
        drawingElement.setY(startY + startX);
        drawingElement.setText(text);
        drawingElement.setWidth(textRect.width() * scale);
        drawingElement.setHeight(textRect.height() * scale);
        drawingElement.setPath(translatedPath);
        return drawingElement;
    }

    /**
     * Places each grapheme in a square cell, row by row, starting a new row only at a line
     * separator and never wrapping. The cell side is the area width divided by the longest line's
     * grapheme count, capped by the area height, so the longest line always fits the width.
     * Elements carry text and a font size instead of a path. Empty text yields an empty list.
     */
    private List<DrawingElement> calculateSudokuLayout(Typeface typeface, float targetWidth, float targetHeight, float startX, int userSelectedFontSize, String alignment, String posterText) {

        List<DrawingElement> drawingElements = new ArrayList<>();
        if (posterText.isEmpty()) {
            return drawingElements;
        }

        int lettersPerLine = getMaxLettersPerLine(posterText);
        float widthPerLetter = targetWidth / lettersPerLine;
        float validCellLength = Math.min(targetHeight, widthPerLetter);
        float maxFontSizePx = getMaxFontSize(validCellLength, typeface);
        float minFontSize = 20;
        // userSelectedFontSize scales the metric maximum, with 20 giving the full size, and the
        // result has a floor of 20 px. A 90 px maximum with a value of 10 gives 45 px; a value of
        // 4 would give 18, which is raised to 20.
        float fontSizePx = Math.max(minFontSize, maxFontSizePx * userSelectedFontSize / 20);
        Timber.d("Font size %f", fontSizePx);

        // The base direction comes from the first strongly directional character of the whole
        // text, left-to-right if there is none, and it applies to every row.
        Bidi bidi = new Bidi(posterText, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        BreakIterator boundary = BreakIterator.getCharacterInstance();
        boundary.setText(posterText);
        // This is the row budget. An 800 px area with 100 px cells allows 8 rows. A separator that
        // would start row index 7 ends the loop and restores lineIndex to 6, so rows 0 to 6 are
        // filled.
        int linesForEntryText = (int) Math.ceil(targetHeight / validCellLength);
        int lineIndex = 0;
        int lastLineIndex = lineIndex;
        int lastIndex = boundary.first();
        int index = 0;
        // index is the column. It advances with each grapheme and is set to -1 at a line
        // separator, so the loop's increment brings it back to 0.
        for (int nextIndex = boundary.next(); nextIndex != BreakIterator.DONE; lastIndex = nextIndex, nextIndex = boundary.next(), index++) {
            String character = posterText.substring(lastIndex, nextIndex);
            if (character.equals(System.getProperty("line.separator"))) {
                lineIndex++;
                Timber.d("added next line with starting %s, letters per line %d", character, lettersPerLine);
                if (lineIndex + 1 < linesForEntryText) {
                    lastLineIndex = lineIndex;
                    index = -1;
                } else {
                    index = -1;
                    lineIndex = lastLineIndex;
                    break;
                }
            } else {
                Timber.d("Meaningful char %s index %d lineIndex %d perLine %d", character, index, lineIndex, lettersPerLine);
                float startXLTR = startX + index * validCellLength;
                // mirror the cell position for right-to-left text
                if (!bidi.baseIsLeftToRight()) {
                    // Example: with startX 100, width 800 and an 80 px cell, column 0 lands at x
                    // 820 and column 1 at 740.
                    startXLTR = startX + targetWidth - (index + 1) * validCellLength;
                }
                // Rows start below a top margin of startX, as in the block layout.
                float startYTB = startX + lineIndex * validCellLength;
                DrawingElement drawingElement = new DrawingElement();
                drawingElement.setWidth(validCellLength);
                drawingElement.setHeight(validCellLength);
                drawingElement.setX(startXLTR);
                drawingElement.setY(startYTB);
                drawingElement.setPath(null);
                drawingElement.setText(character);
                drawingElement.setFontSize(fontSizePx);
                drawingElements.add(drawingElement);
            }
        }
        // The number of rows used is the last row index reached plus one, so a trailing separator
        // still counts its empty row. The shift is clamped at 0 when the rows overfill the area.
        int numberOfLinesUsed = lineIndex + 1;
        float verticalShift;
        if (alignment.equals("bottom")) {
            verticalShift = Math.max(0, targetHeight - numberOfLinesUsed * validCellLength);
        } else if (alignment.equals("center")) {
            verticalShift = Math.max(0, (targetHeight - numberOfLinesUsed * validCellLength) / 2);
        } else {
            verticalShift = 0;
        }
        shiftDrawingElements(drawingElements, verticalShift);
        return drawingElements;
    }

    /**
     * Counts graphemes per line with a character BreakIterator and returns the largest count.
     * index starts at -1 because the first boundary, 0, closes no character. For "abc" the
     * boundaries are 0, 1, 2 and 3, so index ends at 3. An empty line counts 0, and text made only
     * of separators splits into no lines, giving 0.
     */
    private int getMaxLettersPerLine(String posterText) {
        String[] lines = posterText.split(System.getProperty("line.separator"));
        int maxLettersPerLine = 0;
        for (int i = 0; i < lines.length; i++) {
            String input = lines[i];
            BreakIterator boundary = BreakIterator.getCharacterInstance();
            boundary.setText(input);
            int boundaryIndex = boundary.first();
            int index = -1;
            while (boundaryIndex != BreakIterator.DONE) {
                System.out.println(boundaryIndex);
                boundaryIndex = boundary.next();
                index++;
            }
            if (index > maxLettersPerLine) {
                maxLettersPerLine = index;
            }
        }
        return maxLettersPerLine;
    }

    /**
     * Returns the font size whose line height (descent minus the negative ascent) equals the cell
     * side, scaled from the metrics at size 1000. An ascent of -900 and a descent of 250 give a
     * height of 1150, so a 100 px cell yields about 87 px. The shared paint is left at size 1000
     * with this typeface.
     */
    private float getMaxFontSize(float fontScaleCellSize, Typeface typeface) {
        textPaint.setTextSize(BASE_FONT_SIZE);
        textPaint.setTypeface(typeface);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float heightBase =  fontMetrics.descent - fontMetrics.ascent;
        return BASE_FONT_SIZE * fontScaleCellSize / heightBase;
    }
}
