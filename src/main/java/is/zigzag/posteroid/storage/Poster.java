/*
 * Holds a flat, storable snapshot of a poster's settings as strings, primitive colors and flags
 * rather than live editor objects. applyPosterProperties, which the one-argument constructor also
 * uses, copies values out of a PosterProperties. On the way it turns the background image into its
 * URI string, the font into its file name, and the layout and aspect ratio into names. Title and
 * id are never set there and are filled separately through their setters. getReadablePosterParams
 * exports a subset as a Bundle, while equals, hashCode and toString cover the content fields but
 * leave out id and aspectRatio.
 */
package is.zigzag.posteroid.storage;

import android.os.Bundle;

public class Poster {

    /**
     * URI string of the background image, or null when the source properties had no background
     * image.
     */
    private String imagePath;
    private int backgroundColor;
    private int textColor;
    private String filter;
    private int lineSpace;
    private float blurRadius;
    private float filterIntensity;
    private int lettersPerLine;
    /**
     * Only the font file name is kept; PosterProperties.setPosterProperties takes the font
     * metadata as a separate argument rather than reading it from here.
     */
    private String fontName;
    private String layoutType;
    private String alignment;
    private String posterText;
    private boolean printMarkEnabled;
    private boolean creditsEnabled;
    private boolean guideEnabled;
    private int saveSizeFactor;
    /**
     * Not written by applyPosterProperties, so it keeps whatever value was set before properties
     * were applied.
     */
    private String title;
    private String displayValues;
    /**
     * Stays 0 until setId is called, and takes part in neither equals nor hashCode.
     */
    private long id;
    /**
     * Name of the aspect ratio, not its numeric value; PosterProperties.setPosterProperties turns
     * it back into an AspectRatio by name.
     */
    private String aspectRatio;

    /**
     * Leaves every field at its Java default, so the strings stay null until set.
     */
    public Poster() {
    }

    public Poster(PosterProperties properties) {
        applyPosterProperties(properties);
    }

    /**
     * Overwrites every field except title and id, so calling it again on an existing poster
     * updates its settings but keeps its title and id. Expects getCurrentFontMetaData() to return
     * non-null, since its file is read without a check.
     */
    public void applyPosterProperties(PosterProperties properties) {
        // A missing background image clears imagePath, so a poster switched back to a color
        // background does not keep the earlier path.
        if (properties.getBackgroundImage() != null) {
            imagePath = properties.getBackgroundImage().getUri().toString();
        } else {
            imagePath = null;
        }
        backgroundColor = properties.getBackgroundColor();
        lineSpace = properties.getLineSpace();
        blurRadius = properties.getBlurRadius();
        filterIntensity = properties.getFilterIntensity();
        lettersPerLine = properties.getLettersPerLine();
        fontName = properties.getCurrentFontMetaData().getFile();
        layoutType = properties.getLayoutName();
        alignment = properties.getAlignment();
        posterText = properties.getText();
        filter = properties.getFilter();
        creditsEnabled = properties.isCreditsEnabled();
        guideEnabled = properties.isGuideEnabled();
        printMarkEnabled = properties.isPrintmarkEnabled();
        saveSizeFactor = properties.getSaveSizeFactor();
        displayValues = properties.getDisplayValues();
        textColor = properties.getTextColor();
        aspectRatio = properties.getAspectRatioName();
    }


    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getDisplayValues() {
        return displayValues;
    }

    public void setDisplayValues(String displayValues) {
        this.displayValues = displayValues;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getLineSpace() {
        return lineSpace;
    }

    public void setLineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public void setFilterIntensity(float filterIntensity) {
        this.filterIntensity = filterIntensity;
    }

    public int getLettersPerLine() {
        return lettersPerLine;
    }

    public void setLettersPerLine(int lettersPerLine) {
        this.lettersPerLine = lettersPerLine;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getPosterText() {
        return posterText;
    }

    public void setPosterText(String posterText) {
        this.posterText = posterText;
    }

    public boolean isPrintMarkEnabled() {
        return printMarkEnabled;
    }

    public void setPrintMarkEnabled(boolean printMarkEnabled) {
        this.printMarkEnabled = printMarkEnabled;
    }

    public boolean isCreditsEnabled() {
        return creditsEnabled;
    }

    public void setCreditsEnabled(boolean creditsEnabled) {
        this.creditsEnabled = creditsEnabled;
    }

    public boolean isGuideEnabled() {
        return guideEnabled;
    }

    public void setGuideEnabled(boolean guideEnabled) {
        this.guideEnabled = guideEnabled;
    }

    public int getSaveSizeFactor() {
        return saveSizeFactor;
    }

    public void setSaveSizeFactor(int saveSizeFactor) {
        this.saveSizeFactor = saveSizeFactor;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Lists every field except id and aspectRatio.
     */
    @Override
    public String toString() {
        return "Poster{" +
                "imagePath='" + imagePath + '\'' +
                ", backgroundColor=" + backgroundColor +
                ", textColor=" + textColor +
                ", filter='" + filter + '\'' +
                ", lineSpace=" + lineSpace +
                ", blurRadius=" + blurRadius +
                ", filterIntensity=" + filterIntensity +
                ", lettersPerLine=" + lettersPerLine +
                ", fontName='" + fontName + '\'' +
                ", layoutType='" + layoutType + '\'' +
                ", alignment='" + alignment + '\'' +
                ", posterText='" + posterText + '\'' +
                ", printMarkEnabled=" + printMarkEnabled +
                ", creditsEnabled=" + creditsEnabled +
                ", guideEnabled=" + guideEnabled +
                ", saveSizeFactor=" + saveSizeFactor +
                ", title='" + title + '\'' +
                ", displayValues='" + displayValues + '\'' +
                '}';
    }

    /**
     * Builds a Bundle of display settings only; image path, text, title, save size factor, display
     * values and id are left out. Int fields are widened to long and floats to double. A
     * backgroundColor of -1 (all bits set) is therefore stored as the long -1. The three flags
     * become the strings "true" or "false".
     */
    public Bundle getReadablePosterParams() {
        Bundle bundle = new Bundle();
        bundle.putLong("backgroundColor", backgroundColor);
        bundle.putLong("textColor", textColor);
        bundle.putString("filter", filter);
        bundle.putLong("lineSpace", lineSpace);
        bundle.putDouble("blurRadius", blurRadius);
        bundle.putDouble("filterIntensity", filterIntensity);
        bundle.putLong("lettersPerLine", lettersPerLine);
        bundle.putString("fontName", fontName);
        bundle.putString("layoutType", layoutType);
        bundle.putString("alignment", alignment);
        bundle.putString("printMarkEnabled", String.valueOf(printMarkEnabled));
        bundle.putString("creditsEnabled", String.valueOf(creditsEnabled));
        bundle.putString("guideEnabled", String.valueOf(guideEnabled));
        bundle.putString("aspectRatio", aspectRatio);
        return bundle;
    }

    /**
     * Compares every content field but leaves out id and aspectRatio, so two saved posters with
     * different ids and identical settings are equal. Floats go through Float.compare, which
     * treats NaN as equal to itself and 0.0f as different from -0.0f.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Poster poster = (Poster) o;

        if (backgroundColor != poster.backgroundColor) return false;
        if (textColor != poster.textColor) return false;
        if (lineSpace != poster.lineSpace) return false;
        if (Float.compare(poster.blurRadius, blurRadius) != 0) return false;
        if (Float.compare(poster.filterIntensity, filterIntensity) != 0) return false;
        if (lettersPerLine != poster.lettersPerLine) return false;
        if (printMarkEnabled != poster.printMarkEnabled) return false;
        if (creditsEnabled != poster.creditsEnabled) return false;
        if (guideEnabled != poster.guideEnabled) return false;
        if (saveSizeFactor != poster.saveSizeFactor) return false;
        if (imagePath != null ? !imagePath.equals(poster.imagePath) : poster.imagePath != null)
            return false;
        // Unlike the nullable fields around them, filter, fontName, layoutType and alignment are
        // compared without a null guard, so this method expects them to be set on this poster.
        if (!filter.equals(poster.filter)) return false;
        if (!fontName.equals(poster.fontName)) return false;
        if (!layoutType.equals(poster.layoutType)) return false;
        if (!alignment.equals(poster.alignment)) return false;
        if (posterText != null ? !posterText.equals(poster.posterText) : poster.posterText != null)
            return false;
        if (title != null ? !title.equals(poster.title) : poster.title != null) return false;
        return displayValues != null ? displayValues.equals(poster.displayValues) : poster.displayValues == null;

    }

    /**
     * Combines the same fields as equals. Each step multiplies the running result by 31 and adds
     * the next field's hash. Null strings and false flags add 0.
     */
    @Override
    public int hashCode() {
        int result = imagePath != null ? imagePath.hashCode() : 0;
        result = 31 * result + backgroundColor;
        result = 31 * result + textColor;
        // As in equals, filter, fontName, layoutType and alignment are expected to be non-null
        // here.
        result = 31 * result + filter.hashCode();
        result = 31 * result + lineSpace;
        // A zero radius adds 0, and any other value adds its raw bits; for example, 1.0f adds
        // 0x3F800000. -0.0f compares equal to +0.0f in this test and also adds 0, which is
        // harmless because equals keeps those two apart.
        result = 31 * result + (blurRadius != +0.0f ? Float.floatToIntBits(blurRadius) : 0);
        result = 31 * result + (filterIntensity != +0.0f ? Float.floatToIntBits(filterIntensity) : 0);
        result = 31 * result + lettersPerLine;
        result = 31 * result + fontName.hashCode();
        result = 31 * result + layoutType.hashCode();
        result = 31 * result + alignment.hashCode();
        result = 31 * result + (posterText != null ? posterText.hashCode() : 0);
        result = 31 * result + (printMarkEnabled ? 1 : 0);
        result = 31 * result + (creditsEnabled ? 1 : 0);
        result = 31 * result + (guideEnabled ? 1 : 0);
        result = 31 * result + saveSizeFactor;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (displayValues != null ? displayValues.hashCode() : 0);
        return result;
    }
}
