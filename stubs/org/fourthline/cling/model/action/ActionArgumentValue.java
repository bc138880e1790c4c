package org.fourthline.cling.model.action;

/** Stands in for Cling's ActionArgumentValue (Cling is not served): one argument's value. */
public class ActionArgumentValue {
    private final Object value;

    public ActionArgumentValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }
}
