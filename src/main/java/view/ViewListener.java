package view;

/**
 * Receives the events of the class it was added for.
 */
public interface ViewListener {

    void onEvent(ViewEvent event);
}
