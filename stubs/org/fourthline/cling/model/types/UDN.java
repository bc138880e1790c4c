package org.fourthline.cling.model.types;

import java.util.UUID;

/** Stands in for Cling's UDN (Cling is not served): a device's unique name, "uuid:" and its id. */
public class UDN {
    private final String identifierString;

    public UDN(UUID uuid) {
        identifierString = uuid.toString();
    }

    public String getIdentifierString() {
        return identifierString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && ((UDN) o).identifierString.equals(identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }
}
