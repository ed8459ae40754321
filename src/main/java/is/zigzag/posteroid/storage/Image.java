package is.zigzag.posteroid.storage;

import android.net.Uri;

/**
 * A background image: one MediaStore photo (id, orientation, date taken) or any other Uri. Only the
 * Uri is stored with a poster.
 */
public class Image {

    /**
     * Only MediaStore photos set imageId, orientation and dateTaken. For any other Uri they stay
     * null, 0 and 0.
     */
    private String imageId;
    private Uri uri;
    private int orientation;
    private long dateTaken;

    public Image() {
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    @Override
    public String toString() {
        return "Image{" +
                "imageId='" + imageId + '\'' +
                ", uri=" + uri +
                ", orientation=" + orientation +
                ", dateTaken=" + dateTaken +
                '}';
    }
}
