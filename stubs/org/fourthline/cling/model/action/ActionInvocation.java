package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Action;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for Cling's ActionInvocation (Cling is not served): an action with its input values,
 * the output values the renderer answered with, and the failure when it failed.
 */
public class ActionInvocation {
    protected final Action action;
    protected final Map<String, ActionArgumentValue> input = new LinkedHashMap<>();
    protected final Map<String, ActionArgumentValue> output = new LinkedHashMap<>();
    protected ActionException failure;

    public ActionInvocation(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public void setInput(String argumentName, Object value) {
        input.put(argumentName, new ActionArgumentValue(value));
    }

    public ActionArgumentValue getInput(String argumentName) {
        return input.get(argumentName);
    }

    public void setOutput(String argumentName, Object value) {
        output.put(argumentName, new ActionArgumentValue(value));
    }

    public ActionArgumentValue getOutput(String argumentName) {
        return output.get(argumentName);
    }

    public Map<String, ActionArgumentValue> getOutputMap() {
        return output;
    }

    public void setFailure(ActionException failure) {
        this.failure = failure;
    }

    public ActionException getFailure() {
        return failure;
    }
}
