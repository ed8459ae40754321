package is.zigzag.posteroid.editor.text;

import android.graphics.Path;

/**
 * One laid-out piece of poster text: its box on the canvas and either the glyph path (block
 * layout, already scaled and moved to 0,0) or the text with its font size (sudoku layout, path
 * null).
 */
public class DrawingElement {

    /**
     * The box on the canvas. A non-null path starts at 0,0, so it is drawn offset by x and y.
     */
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * Used only when path is null (sudoku layout); the text is drawn at this size inside the box.
     */
    private float fontSize;
    private String text;
    private Path path;

    public DrawingElement() {
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }
}
