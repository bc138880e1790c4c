package app.webview;

/** Whether the web view helpers print the failures they pass over: the system property "app.webview.debug". */
public class DebugMode {
    public static boolean isEnabled() {
        return Boolean.getBoolean("app.webview.debug");
    }
}
