package org.fourthline.cling.model.message.header;

/** Stands in for Cling's UpnpHeader (Cling is not served): a header's value. */
public abstract class UpnpHeader<T> {
    private final T value;

    protected UpnpHeader(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
