/*
 * Tests EndianDataReader's reads in both byte orders, its seek and position, and its end-of-data
 * errors, on one 14-byte array and two short ones.
 */
package android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteOrder;
import org.junit.Test;

/** Byte-order-aware reads with seek and bounds checks. */
public class EndianDataReaderTest {

    @Test
    public void readsInEitherOrderSeeksAndStopsAtTheEnd() throws IOException {
        byte[] data = {1, 2, 3, 4, (byte) 0xFF, (byte) 0xFE, 0, 0, 0, 0, 0, 0, 0, 7};
        EndianDataReader reader = new EndianDataReader(new ByteArrayInputStream(data));
        assertEquals(0x01020304, reader.readInt());
        // The bytes FF FE, read big-endian and unsigned, give 0xFFFE, which is 65535 and not a
        // negative value.
        assertEquals(0xFFFE, reader.readUnsignedShort());
        reader.seek(0);
        reader.byteOrder = ByteOrder.LITTLE_ENDIAN;
        assertEquals(0x04030201, reader.readInt());
        // Read little-endian, FF FE gives 0xFEFF, which readShort returns as a negative short; the
        // position is then 4 plus 2.
        assertEquals((short) 0xFEFF, reader.readShort());
        assertEquals(6, reader.position);
        reader.seek(2);
        // From offset 2, the bytes 03 04 FF FE read little-endian give 0xFEFF0403, which
        // readUnsignedInt keeps positive as a long.
        assertEquals(0xFEFF0403L, reader.readUnsignedInt());
        reader.byteOrder = ByteOrder.BIG_ENDIAN;
        reader.seek(6);
        assertEquals(7L, reader.readLong());

        // All 14 bytes are consumed, so a bulk read returns -1 while readByte throws EOFException.
        assertEquals(-1, reader.read(new byte[4], 0, 4));
        assertEquals(14, reader.position);
        try {
            reader.readByte();
            fail();
        } catch (EOFException expected) {
        }

        EndianDataReader shortInput = new EndianDataReader(new byte[] {1, 2, 3});
        try {
            shortInput.readFully(new byte[4]);
            fail();
        } catch (EOFException expected) {
        }
        try {
            new EndianDataReader(new byte[] {1, 2, 3}).seek(5);
            fail();
        } catch (IOException expected) {
        }

        // A string counts its length prefix and its bytes: the int after it is still in bounds.
        EndianDataReader text = new EndianDataReader(new byte[] {0, 3, 'a', 'b', 'c', 0, 0, 0, 9});
        // The length prefix 0 3 gives three bytes, so the position is 2 plus 3, and the last four
        // bytes read as 9.
        assertEquals("abc", text.readUTF());
        assertEquals(5, text.position);
        assertEquals(9, text.readInt());
        try {
            text.readByte();
            fail();
        } catch (EOFException expected) {
        }
    }
}
