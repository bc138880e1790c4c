package app.download.list;

/**
 * A finished download in the list, with the screen that hears about its selection.
 */
public class DoneItem {
    private final DownloadItem info;
    public DoneItemBinder.SelectionListener listener;

    public DoneItem(DownloadItem info, DoneItemBinder.SelectionListener listener) {
        this.info = info;
        this.listener = listener;
    }

    public DownloadItem getInfo() {
        return info;
    }
}
