/*
 * The instance id is always 0 here, while Cling also has a constructor that takes the instance id.
 */
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.model.PositionInfo;

/** Stands in for Cling's GetPositionInfo (Cling support is not served): reads the position in the track. */
public abstract class GetPositionInfo extends ActionCallback {
    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service.getAction("GetPositionInfo")));
        getActionInvocation().setInput("InstanceID", new UnsignedIntegerFourBytes(0));
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, new PositionInfo(invocation.getOutputMap()));
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
