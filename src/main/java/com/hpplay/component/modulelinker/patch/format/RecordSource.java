package com.hpplay.component.modulelinker.patch.format;

/** Typed records read one at a time: the type, the record's head, then its fields. */
public interface RecordSource {
    int readType();

    byte[] readRecord();

    String readName();

    String readValue();

    String readLabel();

    byte[] readData();
}
