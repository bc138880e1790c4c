package view;

import java.util.HashSet;
import java.util.Set;

/**
 * An event passed through the controller tree; it remembers the nodes it reached so that no node
 * handles it twice.
 */
public class ViewEvent {
    public final Set<ViewNode> dispatchedTo = new HashSet<ViewNode>();

    public boolean wasDispatchedTo(ViewNode node) {
        return dispatchedTo.contains(node);
    }

    public void markDispatchedTo(ViewNode node) {
        dispatchedTo.add(node);
    }
}
