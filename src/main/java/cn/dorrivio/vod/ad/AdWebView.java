package cn.dorrivio.vod.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view that shows an ad: the HTML content handed to loadAd.
 */
public class AdWebView extends WebView {

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(String content) {
        loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
