/*
 * Cling's DeviceType throws on illegal characters in the namespace or type, but this stub checks
 * nothing.
 */
package org.fourthline.cling.model.types;

/** Stands in for Cling's DeviceType (Cling is not served): namespace, type and version 1. */
public class DeviceType {
    private final String namespace;
    private final String type;

    public DeviceType(String namespace, String type) {
        this.namespace = namespace;
        this.type = type;
    }

    public String getDisplayString() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceType && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":1";
    }
}
