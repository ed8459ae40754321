/*
 * Holds one font size plus two integer-keyed lookup tables: a nested kerning table, read first by
 * one key and then by a second key to get an integer, and a map from keys to Letter records of
 * three integers. The constructor stores the map references as passed, and the getters return
 * those same references.
 */
package is.zigzag.posteroid.storage;

import java.util.Map;

public class FontInfo {

  private final int mFontSize;

  private Map<Integer, Map<Integer, Integer>> mKerningTable;
  private Map<Integer, Letter> mLetterMap;

  public FontInfo(int fontSize, Map<Integer, Map<Integer, Integer>> kerningMap,
      Map<Integer, Letter> letterMap) {
    mFontSize = fontSize;
    mKerningTable = kerningMap;
    mLetterMap = letterMap;
  }

  public int getFontSize() {
    return mFontSize;
  }

  public Map<Integer, Map<Integer, Integer>> getKerningTable() {
    return mKerningTable;
  }

  public Map<Integer, Letter> getLetterMap() {
    return mLetterMap;
  }

  /**
   * Letter is a non-static inner class, so creating one needs an enclosing FontInfo instance. The
   * no-argument constructor leaves all three values at zero until the setters run.
   */
  public class Letter {

    private int l;
    private int r;
    private int w;

    public Letter() {
    }

    public Letter(int l, int r, int w) {
      this.l = l;
      this.r = r;
      this.w = w;
    }

    public int getL() {
      return l;
    }

    public int getR() {
      return r;
    }

    public int getW() {
      return w;
    }

    public void setL(int l) {
      this.l = l;
    }

    public void setR(int r) {
      this.r = r;
    }

    public void setW(int w) {
      this.w = w;
    }
  }
}
