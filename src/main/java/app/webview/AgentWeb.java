package app.webview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * The part of the AgentWeb library the app uses, in its own package: a web view with a progress
 * indicator, put into a parent view, loading one address: with(activity).setAgentWebParent(parent,
 * params), then useDefaultIndicator(), createAgentWeb() puts the web view in the parent, ready()
 * readies it, and go(url) loads the address.
 */
public class AgentWeb {
    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private ProgressBar indicator;
    private WebView webView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public IndicatorStep setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        this.parent = parent;
        this.params = params;
        return new IndicatorStep();
    }

    public class IndicatorStep {
        /** The default indicator: a thin bar above the page showing its loading progress. */
        public CreateStep useDefaultIndicator() {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            return new CreateStep();
        }
    }

    public class CreateStep {
        /** The web view goes into the parent under the indicator; its chrome callbacks move the indicator. */
        public ReadyStep createAgentWeb() {
            webView = new WebView(activity);
            webView.setWebChromeClient(new WrappedChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }));
            parent.addView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            parent.addView(webView, params);
            return new ReadyStep();
        }
    }

    public class ReadyStep {
        /** The page may run its scripts. */
        public ReadyStep ready() {
            webView.getSettings().setJavaScriptEnabled(true);
            return this;
        }

        public AgentWeb go(String url) {
            webView.loadUrl(url);
            return AgentWeb.this;
        }
    }
}
