/*
 * Holds one colour filter: four integer tables that FilterManager reads by index 0–255 when
 * building its lookup table, plus colour strings. The getters return the stored arrays themselves,
 * so writing into an array a caller received changes this filter.
 */
package is.zigzag.posteroid.editor.filter;

public class Filter {
    /**
     * Second-stage table: FilterManager indexes it with each channel's clamped 0–255 result, so it
     * needs at least 256 entries.
     */
    private int[] mA;
    /**
     * mR, mG and mB are first-stage tables, each indexed by input intensity 0–255 for its own
     * channel.
     */
    private int[] mR;
    private int[] mG;
    private int[] mB;
    private String backgroundColor;
    private String[] textColor;
    private String defaultTextColor;

    /**
     * textColor and defaultTextColor are not set here and stay null until their setters run.
     */
    public Filter(int[] mA, int[] mR, int[] mG, int[] mB, String backgroundColor) {
        this.mA = mA;
        this.mR = mR;
        this.mG = mG;
        this.mB = mB;
        this.backgroundColor = backgroundColor;
    }


    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int[] getA() {
        return mA;
    }

    public void setA(int[] mA) {
        this.mA = mA;
    }

    public int[] getR() {
        return mR;
    }

    public void setR(int[] mR) {
        this.mR = mR;
    }

    public int[] getG() {
        return mG;
    }

    public void setG(int[] mG) {
        this.mG = mG;
    }

    public int[] getB() {
        return mB;
    }

    public void setB(int[] mB) {
        this.mB = mB;
    }

    public String[] getTextColor() {
        return textColor;
    }

    public void setTextColor(String[] textColor) {
        this.textColor = textColor;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public void setDefaultTextColor(String defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }
}
