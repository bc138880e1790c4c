package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stands in for the X5 SDK's WebView (the X5 browser engine is not served). No engine renders
 * here: the content is what the view holds, so its size is the view's scroll range.
 */
public class WebView extends FrameLayout {

    public WebView(Context context) {
        super(context);
    }

    public int getContentWidth() {
        return computeHorizontalScrollRange();
    }

    public int getContentHeight() {
        return computeVerticalScrollRange();
    }
}
