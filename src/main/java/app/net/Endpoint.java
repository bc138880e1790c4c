package app.net;

/**
 * Receives a subscription's events: each state variable the renderer reports, by name.
 */
public interface Endpoint {
    void onEvent(String name, String value);
}
