/*
 * Read and write access to a patch header's fields; only the name, the compression flag and the
 * checksum can be changed, and getRaw gives the header's bytes.
 */
package com.hpplay.component.modulelinker.patch.format;

/** The fields of a patch package's header. */
public interface HeaderAccessor {
    String getName();

    int getLength();

    int getType();

    boolean isCompressed();

    boolean isEncrypted();

    int getChecksum();

    int getExtra();

    byte[] getRaw();

    void setName(String name);

    void setCompressed(boolean compressed);

    void setChecksum(int checksum);
}
