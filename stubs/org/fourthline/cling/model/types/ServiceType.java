package org.fourthline.cling.model.types;

/** Stands in for Cling's ServiceType (Cling is not served): namespace, type and version 1. */
public class ServiceType {
    private final String namespace;
    private final String type;

    public ServiceType(String namespace, String type) {
        this.namespace = namespace;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":1";
    }
}
