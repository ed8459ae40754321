/*
 * Click callbacks that the poster screen's layout binding calls.
 */
package is.zigzag.posteroid.gallery;

public interface PosterActionHandler {
    void onShareClicked();
    void onEditClicked();
    void onDeleteClicked();
    void onBackClicked();
}
