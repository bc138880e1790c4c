package org.fourthline.cling.model.types;

/** Stands in for Cling's UnsignedIntegerTwoBytes (Cling is not served): a ui2 argument. */
public class UnsignedIntegerTwoBytes {
    private final long value;

    public UnsignedIntegerTwoBytes(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
