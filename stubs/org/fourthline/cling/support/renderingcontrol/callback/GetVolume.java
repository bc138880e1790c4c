package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

/** Stands in for Cling's GetVolume (Cling support is not served): reads the master volume. */
public abstract class GetVolume extends ActionCallback {
    public GetVolume(Service service) {
        super(new ActionInvocation(service.getAction("GetVolume")));
        getActionInvocation().setInput("InstanceID", new UnsignedIntegerFourBytes(0));
        getActionInvocation().setInput("Channel", "Master");
    }

    @Override
    public void success(ActionInvocation invocation) {
        // A volume that is not a number throws out of success here, while Cling's GetVolume
        // catches it and calls failure.
        received(invocation, Integer.parseInt(invocation.getOutput("CurrentVolume").toString()));
    }

    public abstract void received(ActionInvocation actionInvocation, int currentVolume);
}
