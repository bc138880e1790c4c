package org.fourthline.cling.model.types;

/** Stands in for Cling's UnsignedIntegerFourBytes (Cling is not served): a ui4 argument. */
public class UnsignedIntegerFourBytes {
    private final long value;

    public UnsignedIntegerFourBytes(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }
}
