/*
 * Builds a patch package header from a raw buffer, changes fields through setters and reads a new
 * header from getRaw, so each field must survive the round trip; a second test writes one large
 * and one small record into a byte stream and reads them back field by field with RecordReader, up
 * to what it returns once the input is used up.
 */
package com.hpplay.component.modulelinker.patch.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hpplay.component.modulelinker.patch.ByteUtils;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** A patch package's header fields and its typed records, written and read back. */
public class PatchFormatTest {

    @Test
    public void headerFieldsWrittenAreReadBack() {
        // The test puts type at offset 6, the encrypted flag byte at 10, length at 12 and extra at
        // 20, each int as four bytes from ByteUtils; name and checksum go in only through the
        // setters.
        byte[] raw = new byte[24];
        System.arraycopy(ByteUtils.intToBytes(7), 0, raw, 6, 4);
        raw[10] = 1;
        System.arraycopy(ByteUtils.intToBytes(4096), 0, raw, 12, 4);
        System.arraycopy(ByteUtils.intToBytes(-2), 0, raw, 20, 4);
        PacketHeader header = new PacketHeader(raw);
        header.setName("PATCH1");
        header.setCompressed(true);
        header.setChecksum(0xCAFEBABE);

        // Reading a fresh header from getRaw shows the setters wrote into the raw bytes, not only
        // into fields of the object.
        PacketHeader read = new PacketHeader(header.getRaw());
        assertEquals("PATCH1", read.getName());
        assertEquals(7, read.getType());
        assertTrue(read.isEncrypted());
        assertTrue(read.isCompressed());
        assertEquals(4096, read.getLength());
        assertEquals(0xCAFEBABE, read.getChecksum());
        assertEquals(-2, read.getExtra());
        // A 28-byte buffer is also accepted, and when zeroed it reads extra as 0.
        assertEquals(0, new PacketHeader(new byte[28]).getExtra());
        header.setCompressed(false);
        assertFalse(header.isCompressed());
    }

    @Test
    public void recordsOfBothTypesAreReadInOrder() throws Exception {
        // Large record as written: type, length bytes 4 and 2, an int 3, the six bytes "modeon"
        // and three data bytes; the test expects a 6-byte record split into the 4-character name
        // and 2-character value, and the int to count the data bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(RecordReader.TYPE_LARGE);
        out.write(new byte[] {4, 2});
        out.write(ByteUtils.intToBytes(3));
        out.write("modeon".getBytes("UTF-8"));
        out.write(new byte[] {9, 8, 7});
        // Small record: type, one length byte 5 for "width", an int 1 and a single data byte.
        out.write(RecordReader.TYPE_SMALL);
        out.write(5);
        out.write(ByteUtils.intToBytes(1));
        out.write("width".getBytes("UTF-8"));
        out.write(42);
        RecordReader reader = new RecordReader(out.toByteArray());

        assertEquals(RecordReader.TYPE_LARGE, reader.readType());
        assertEquals(6, reader.readRecord().length);
        assertEquals("04", reader.readLabel());
        assertEquals("mode", reader.readName());
        assertEquals("on", reader.readValue());
        assertArrayEquals(new byte[] {9, 8, 7}, reader.readData());
        assertEquals(RecordReader.TYPE_SMALL, reader.readType());
        assertEquals(5, reader.readRecord().length);
        assertEquals("width", reader.readName());
        assertArrayEquals(new byte[] {42}, reader.readData());
        // With the stream used up, readType gives -1 and readRecord null.
        assertEquals(-1, reader.readType());
        assertNull(reader.readRecord());
    }
}
