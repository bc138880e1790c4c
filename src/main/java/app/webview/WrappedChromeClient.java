/*
 * Forwards each WebChromeClient callback to a delegate client when one is set and to the framework
 * default otherwise, passing the delegate's return value back unchanged. The delegate field is
 * read at every call, so setDelegate takes effect on the next callback, and a null delegate makes
 * the class act as a plain WebChromeClient. onProgressChanged differs: it always runs the default
 * first and then the delegate. Three invokeWith methods reach delegate methods by name through
 * reflection, with names rebuilt from slices of a private XOR-masked table, and skip delegates
 * that lack them.
 */
package app.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.lang.reflect.Method;

import androidx.annotation.RequiresApi;

public class WrappedChromeClient extends WebChromeClient {
    /**
     * Public and mutable; it may be null, which each override checks before forwarding.
     */
    public WebChromeClient delegate;

    public WrappedChromeClient(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    public WebChromeClient getDelegate() {
        return delegate;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Every override follows this shape, delegate when non-null and otherwise super, never
        // both, except onProgressChanged.
        if (delegate != null) return delegate.getDefaultVideoPoster();

        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (delegate != null) return delegate.getVideoLoadingProgressView();

        return super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (delegate != null) delegate.getVisitedHistory(callback);
        else super.getVisitedHistory(callback);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (delegate != null) delegate.onCloseWindow(window);
        else super.onCloseWindow(window);
    }

    @Override
    @Deprecated
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (delegate != null) delegate.onConsoleMessage(message, lineNumber, sourceID);
        else super.onConsoleMessage(message, lineNumber, sourceID);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The boolean goes straight back to WebView; with no delegate, the default declines to
        // open a new window.
        if (delegate != null) return delegate.onCreateWindow(view, isDialog, isUserGesture, resultMsg);

        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    @Deprecated
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuotaUsed, WebStorage.QuotaUpdater quotaUpdater) {
        if (delegate != null) delegate.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuotaUsed, quotaUpdater);
        else super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuotaUsed, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (delegate != null) delegate.onGeolocationPermissionsHidePrompt();
        else super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (delegate != null) delegate.onGeolocationPermissionsShowPrompt(origin, callback);
        else super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        if (delegate != null) delegate.onHideCustomView();
        else super.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Returning true tells WebView that the dialog is handled, and the handler must then
        // confirm or cancel result; the same holds for the other onJs dialog hooks.
        if (delegate != null) return delegate.onJsAlert(view, url, message, result);

        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (delegate != null) return delegate.onJsBeforeUnload(view, url, message, result);

        return super.onJsBeforeUnload(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (delegate != null) return delegate.onJsConfirm(view, url, message, result);

        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (delegate != null) return delegate.onJsPrompt(view, url, message, defaultValue, result);

        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        if (delegate != null) return delegate.onJsTimeout();

        return super.onJsTimeout();
    }

    /**
     * Annotated for API 21 and up, where PermissionRequest exists; without a delegate, the default
     * denies the request.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (delegate != null) delegate.onPermissionRequest(request);
        else super.onPermissionRequest(request);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (delegate != null) delegate.onPermissionRequestCanceled(request);
        else super.onPermissionRequestCanceled(request);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Unlike the other overrides, the default runs first and the delegate is still called
        // afterward, so both see every progress value.
        super.onProgressChanged(view, newProgress);
        if (delegate != null) delegate.onProgressChanged(view, newProgress);
    }

    @Override
    @Deprecated
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (delegate != null) delegate.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        else super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (delegate != null) delegate.onReceivedIcon(view, icon);
        else super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) delegate.onReceivedTitle(view, title);
        else super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (delegate != null) delegate.onReceivedTouchIconUrl(view, url, precomposed);
        else super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (delegate != null) delegate.onRequestFocus(view);
        else super.onRequestFocus(view);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (delegate != null) delegate.onShowCustomView(view, callback);
        else super.onShowCustomView(view, callback);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (delegate != null) return delegate.onShowFileChooser(webView, filePathCallback, fileChooserParams);

        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    /**
     * Takes effect on the next callback; passing null restores default handling.
     */
    public void setDelegate(WebChromeClient delegate) {
        this.delegate = delegate;
    }

    /**
     * Three 15-entry slices at 0, 15 and 30, each unmasked with its own key, give the method names
     * used by the invokeWith methods.
     */
    private static short[] charTable = new short[]{
            (short)2477, (short)2482, (short)2471, (short)2476, (short)2436, (short)2475, (short)2478, (short)2471, (short)2433, (short)2474, (short)2477, (short)2477, (short)2481, (short)2471, (short)2480, (short)6897, (short)6894, (short)6907, (short)6896, (short)6872, (short)6903, (short)6898, (short)6907, (short)6877, (short)6902, (short)6897, (short)6897, (short)6893, (short)6907, (short)6892, (short)4163, (short)4188, (short)4169, (short)4162, (short)4202, (short)4165, (short)4160, (short)4169, (short)4207, (short)4164, (short)4163, (short)4163, (short)4191, (short)4169, (short)4190
    };
    /**
     * 콜백과 문자열 두 개를 파라미터로 받고, 리턴값은 없는 함수를 호출하는 동적 호출입니다.
     */
    public void invokeWithTwoStrings(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // Reads the field once, so the lookup and the call target the same delegate even if
        // setDelegate runs in between.
        WebChromeClient delegate = this.delegate;
        Object[] parameter = new Object[]{filePathCallback, acceptType, capture};
        // getMethod matches these exact declared types, so the target must take ValueCallback and
        // two Strings in this order.
        Class[] parameterTypes = new Class[]{ValueCallback.class, String.class, String.class};

        invokeReflective(delegate, decodeString(30, 45, 4140), parameter, parameterTypes);
    }

    /**
     * 콜백 하나만 파라미터로 받고, 리턴값은 없는 함수를 호출하는 동적 호출입니다.
     */
    public void invokeWithCallback(ValueCallback<Uri> filePathCallback) {
        WebChromeClient delegate = this.delegate;
        Object[] parameter = new Object[]{filePathCallback};
        Class[] parameterTypes = new Class[]{ValueCallback.class};

        // Same lookup as invokeWithTwoStrings but with a single ValueCallback parameter and the
        // name from the slice starting at 0.
        invokeReflective(delegate, decodeString(0, 15, 2498), parameter, parameterTypes);
    }


    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true tells WebView that the message is handled, so the default console logging
        // is skipped.
        if(delegate != null) return delegate.onConsoleMessage(consoleMessage);

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The orientation overload, forwarded the same way as the two-argument onShowCustomView.
        if(delegate != null) delegate.onShowCustomView(view, requestedOrientation, callback);
        else super.onShowCustomView(view, requestedOrientation, callback);
    }

    /**
     * 콜백과 문자열 하나를 파라미터로 받고, 리턴값은 없는 함수를 호출하는 동적 호출입니다.
     */
    public void invokeWithString(@SuppressWarnings("rawtypes") ValueCallback filePathCallback, String acceptType) {
        WebChromeClient delegate = this.delegate;
        Object[] parameter = new Object[]{filePathCallback, acceptType};
        // The signature is ValueCallback then String; the raw ValueCallback parameter lets callers
        // pass any callback type.
        Class[] parameterTypes = new Class[]{ValueCallback.class, String.class};

        invokeReflective(delegate, decodeString(15, 30, 6814), parameter, parameterTypes);
    }

    // 실패는 디버그 모드일 때만 출력하고 무시합니다.
    private void invokeReflective(WebChromeClient delegate, String methodName, Object[] parameter, Class... parameterTypes) {
        // A null delegate skips the lookup, so nothing is logged or thrown.
        if (delegate == null) return;

        try {
            // getMethod searches public methods on the delegate's runtime class and its
            // supertypes, so a subclass's public method with this name and signature is found; an
            // absent one throws NoSuchMethodException.
            Method method = delegate.getClass().getMethod(methodName, parameterTypes);
            // Errors thrown inside the target arrive wrapped in InvocationTargetException and land
            // in the same catch; any return value is discarded.
            method.invoke(delegate, parameter);
        } catch (Exception e) {
            if (DebugMode.isEnabled()) e.printStackTrace();
        }
    }

    /**
     * Each char is the table entry at start plus i XORed with key, giving end minus start chars.
     */
    private static String decodeString(int start, int end, int key){
        char decodedChars[] = new char[end - start];
        for(int i = 0; i < end - start; i++){
            decodedChars[i] = (char)(charTable[i + start] ^ key);
        }
        return new String(decodedChars);
    }
}
