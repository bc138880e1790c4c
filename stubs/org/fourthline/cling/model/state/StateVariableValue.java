package org.fourthline.cling.model.state;

/** Stands in for Cling's StateVariableValue (Cling is not served): a state variable's value. */
public class StateVariableValue {
    private final Object value;

    public StateVariableValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
