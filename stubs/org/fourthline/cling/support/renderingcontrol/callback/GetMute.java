package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

/** Stands in for Cling's GetMute (Cling support is not served): reads whether the master channel is muted. */
public abstract class GetMute extends ActionCallback {
    public GetMute(Service service) {
        super(new ActionInvocation(service.getAction("GetMute")));
        getActionInvocation().setInput("InstanceID", new UnsignedIntegerFourBytes(0));
        getActionInvocation().setInput("Channel", "Master");
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Takes the output's text, so only "true" counts as muted; Cling's GetMute uses the
        // argument's Boolean value.
        received(invocation, Boolean.parseBoolean(invocation.getOutput("CurrentMute").toString()));
    }

    public abstract void received(ActionInvocation actionInvocation, boolean currentMute);
}
