package app.image;

/**
 * A banner page: the address of its picture.
 */
public class ImageItem {
    private final String url;

    public ImageItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
