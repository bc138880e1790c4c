package view;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.List;
import javax.swing.AbstractButton;

/**
 * A controller in a tree: it owns a view, handles its buttons' commands and its window's events,
 * and dispatches events to its listeners, its children and its parent.
 */
public interface ViewNode<V extends Container> extends ActionListener, WindowListener {

    V getView();

    ViewNode getParent();

    List<ViewNode> getChildren();

    void dispose();

    void registerButton(AbstractButton button, ActionHandler handler);

    void registerNamedButton(AbstractButton button, String actionCommand, ActionHandler handler);

    void beforeAction();

    void actionSucceeded();

    void actionFailed();

    void afterAction();

    void addListener(Class eventClass, ViewListener listener);

    void dispatch(ViewEvent event, boolean globalCall);

    void dispatchLocal(ViewEvent event);

    void dispatchAll(ViewEvent event);
}
