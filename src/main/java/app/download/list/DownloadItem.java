package app.download.list;

/**
 * A download shown in the lists: its address, title and cover, and what its row can do with it.
 */
public class DownloadItem {
    private final String url;
    private final String title;
    private final String cover;
    private final DownloadItemBinder.DownloadActions actions;

    public DownloadItem(String url, String title, String cover, DownloadItemBinder.DownloadActions actions) {
        this.url = url;
        this.title = title;
        this.cover = cover;
        this.actions = actions;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public DownloadItemBinder.DownloadActions getActions() {
        return actions;
    }

    @Override
    public String toString() {
        return title + " " + url;
    }
}
