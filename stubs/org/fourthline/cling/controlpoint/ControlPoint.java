package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.message.header.UpnpHeader;
import org.fourthline.cling.registry.Registry;

import standin.Renderer;

/**
 * Stands in for Cling's control point (Cling is not served). A search is answered by every
 * renderer on the stand-in network (stubs/standin/Renderer) that is there and of the type asked
 * for: its description is added to the registry. Actions and subscriptions run on the caller's
 * thread, against the renderer's own state.
 */
public class ControlPoint {
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public void search(UpnpHeader searchType, int mxSeconds) {
        for (Renderer renderer : Renderer.network()) {
            if (renderer.answers(searchType.getValue())) registry.addDevice(renderer.device());
        }
    }

    public void execute(ActionCallback callback) {
        callback.run();
    }

    public void execute(SubscriptionCallback callback) {
        callback.run();
    }
}
