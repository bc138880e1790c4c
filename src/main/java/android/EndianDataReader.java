/*
 * Reads primitive values from a byte source whose length is taken once at construction, keeping
 * its own position counter beside the wrapped DataInputStream. Short, unsigned short, int and long
 * reads put bytes together in the order held by byteOrder, which starts big-endian, and float and
 * double are built from the int and long reads. Char, boolean, unsigned byte and UTF reads go
 * straight to DataInputStream. The stream is marked at its start so that seek can go back by
 * resetting and skipping forward again. Error messages are decoded from a shared table of shorts.
 */
package android;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class EndianDataReader extends InputStream implements DataInput {

  /**
   * Each error message is a slice of this table, with each entry XORed against that slice's own
   * key by decodeString.
   */
  private static short[] encodedChars = new short[] {
    1606, 1642, 1648, 1641, 1633, 1643, 1570, 1649, 1573, 1654, 1632, 1632, 1646, 1573, 1648, 1653, 1573, 1649, 1642, 1573, 1649, 1645, 1632, 1573, 1639, 1660, 1649, 1632, 
    1606, 1642, 1648, 1643, 1649, 25600, 25644, 25654, 25647, 25639, 25645, 25700, 25655, 25699, 25649, 25638, 25634, 25639, 25699, 25654, 25651, 25699, 25655, 25644, 25699, 25655, 25643, 25638, 25699, 25647, 25638, 25645, 25636, 25655, 25643, 25699, 25644, 25637, 25699, 25633, 25654, 25637, 25637, 25638, 25649, 
    32222, 32242, 32232, 32241, 32249, 32243, 32186, 32233, 32189, 32239, 32248, 32252, 32249, 32189, 32232, 32237, 32189, 32233, 32242, 32189, 32233, 32245, 32248, 32189, 32241, 32248, 32243, 32250, 32233, 32245, 32189, 32242, 32251, 32189, 32255, 32232, 32251, 32251, 32248, 32239, 
    24138, 24173, 24181, 24162, 24175, 24170, 24167, 24099, 24161, 24186, 24183, 24166, 24099, 24172, 24177, 24167, 24166, 24177, 24121, 24099, 
    -16038, -16003, -16027, -16014, -16001, -16006, -16009, -16077, -16015, -16022, -16025, -16010, -16077, -16004, -16031, -16009, -16010, -16031, -16087, -16077, 
    -9207, -9170, -9162, -9183, -9172, -9175, -9180, -9120, -9182, -9159, -9164, -9179, -9120, -9169, -9166, -9180, -9179, -9166, -9094, -9120, 
    -15003, -15038, -15014, -15027, -15040, -15035, -15032, -15092, -15026, -15019, -15016, -15031, -15092, -15037, -15010, -15032, -15031, -15010, -15082, -15092, 
  };

  // Helper method to extract and decrypt substrings
  private static String decodeString(int start, int end, int key) {
    // The end index is exclusive, so decodeString(0, 33, ...) yields 33 chars, each the low 16
    // bits of the table entry XORed with the key.
    char[] str = new char[end - start];
    for (int j = 0; j < end - start; j++) {
      str[j] = (char) (encodedChars[start + j] ^ key);
    }
    return new String(str);
  }

  public final static ByteOrder littleEndian = ByteOrder.LITTLE_ENDIAN;
  public final static ByteOrder bigEndian = ByteOrder.BIG_ENDIAN;

  /**
   * Taken from available() at construction and never changed; the bounds checks compare position
   * against it. For a byte array this is the array's length.
   */
  public final int size;
  /**
   * Counts bytes consumed through this reader; seek and skipBytes depend on it matching the
   * wrapped stream's offset from the mark.
   */
  public int position;

  public DataInputStream input;
  /**
   * Only the multi-byte integer reads consult this field; a null value falls through to their
   * IOException branch.
   */
  public ByteOrder byteOrder = bigEndian;

  public EndianDataReader(byte[] array) throws IOException {
    this(new ByteArrayInputStream(array));
  } 

  public EndianDataReader(InputStream input) throws IOException {
    this.size = (this.input = new DataInputStream(input)).available();
    this.position = 0;
    // The read limit equals size, so reset in seek can still return to offset zero after the whole
    // source has been read.
    this.input.mark(size);
  } 

  @Override
  public int available() throws IOException {
    return input.available();
  } 

  public void seek(long position) throws IOException {
    // Going backward resets to the start and then skips the full target, for example position 10
    // and seek(4) skips 4 from zero; going forward skips only the difference, for example position
    // 4 and seek(10) skips 6.
    if (this.position > position) {
      this.position = 0;
      this.input.reset();
      // The mark is set again so that a later backward seek can reset once more.
      this.input.mark(size);
    } else {
      position -= this.position;
    } 
    int result = (int) (position);
    // skipBytes clamps to the bytes that remain, so a target past size skips fewer bytes and this
    // throws.
    if (skipBytes(result) != result) {
      throw new IOException(decodeString(0, 33, 0x605));
    } 
  } 

  public long readUnsignedInt() throws IOException {
    // The mask removes sign extension, so an int of -1 becomes 4294967295.
    return ((readInt() & 0xFFFFFFFFl));
  } 

  @Override
  public int read() throws IOException {
    position++;
    return input.read();
  } 

  @Override
  public int read(byte[] data, int offset, int length) throws IOException {
    int result = input.read(data, offset, length);
    // Math.max keeps the -1 returned at end of stream from lowering position.
    position += Math.max(result, 0);
    return result;
  } 

  @Override
  public boolean readBoolean() throws IOException {
    position++;
    return input.readBoolean();
  } 

  @Override
  public byte readByte() throws IOException {
    // Position is advanced before the check and stays advanced when EOFException is thrown.
    if (++position > size) {
      throw new EOFException();
    } 
    int result = input.read();
    if (result < 0) {
      throw new EOFException();
    } 
    return (byte) result;
  } 

  @Override
  public char readChar() throws IOException {
    position += 2;
    return input.readChar();
  } 

  @Override
  public double readDouble() throws IOException {
    return (Double.longBitsToDouble(readLong()));
  } 

  @Override
  public float readFloat() throws IOException {
    return (Float.intBitsToFloat(readInt()));
  } 

  @Override
  public void readFully(byte[] data) throws IOException {
    // Position is advanced by the whole length first, and one read call must return every byte; a
    // shorter read raises an IOException even though the data may exist.
    if ((position += data.length) > size) {
      throw new EOFException();
    } else if (input.read(data, 0, data.length) != data.length) {
      throw new IOException(decodeString(33, 73, 0x6443));
    } 
  } 

  @Override
  public void readFully(byte[] data, int offset, int length) throws IOException {
    if ((position += length) > size) {
      throw new EOFException();
    } else if (input.read(data, offset, length) != length) {
      throw new IOException(decodeString(73, 113, 0x7d9d));
    } 
  } 

  @Override
  public int readInt() throws IOException {
    if ((position += 4) > size) {
      throw new EOFException();
    } 

    int byte0 = input.read();
    int byte1 = input.read();
    int byte2 = input.read();
    int byte3 = input.read();

    // The OR is negative only when at least one read returned -1 at end of stream.
    if ((byte0 | byte1 | byte2 | byte3) < 0) {
      throw new EOFException();
    } 

    if (byteOrder == littleEndian) {
      // For bytes 01 02 03 04, little-endian gives 0x04030201 and big-endian gives 0x01020304.
      return ((byte3 << 24) + (byte2 << 16) + (byte1 << 8) + byte0);
    } else if (byteOrder == bigEndian) {
      return ((byte0 << 24) + (byte1 << 16) + (byte2 << 8) + byte3);
    } 
    throw new IOException(StringBuilders.newBuilder(decodeString(113, 133, 0x5e03)).append(byteOrder).toString());
  } 

  @Override
  public String readLine() {
    // Line reading is not supported; this returns null and does not move position.
    return null;
  } 

  @Override
  public long readLong() throws IOException {
	  if( (position += 8) > size )
	    throw new EOFException();

	  int ch0 = input.read();
	  int ch1 = input.read();
	  int ch2 = input.read();
	  int ch3 = input.read();
	  int ch4 = input.read();
	  int ch5 = input.read();
	  int ch6 = input.read();
	  int ch7 = input.read();

	  if ((ch0 | ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7) < 0)
	    throw new EOFException();

    if (byteOrder == littleEndian) {
      // Each byte is cast to long before shifting, because an int shift of 32 or more would use
      // only the low five bits of the count.
      return ((long) ch7 << 56) + ((long) ch6 << 48) + ((long) ch5 << 40) + ((long) ch4 << 32) + ((long) ch3 << 24) + ((long) ch2 << 16) + ((long) ch1 << 8) + ch0;
    } else if (byteOrder == bigEndian) {
      return ((long) ch0 << 56) + ((long) ch1 << 48) + ((long) ch2 << 40) + ((long) ch3 << 32) + ((long) ch4 << 24) + ((long) ch5 << 16) + ((long) ch6 << 8) + ch7;
    } 
    throw new IOException(StringBuilders.newBuilder(decodeString(133, 153, -0x3eed)).append(byteOrder).toString());
  } 

  @Override
  public short readShort() throws IOException {
    if ((position += 2) > size) {
      throw new EOFException();
    } 

    int byte0 = input.read();
    int byte1 = input.read();

    if ((byte0 | byte1) < 0) {
      throw new EOFException();
    } 

    if (byteOrder == littleEndian) {
      // The cast keeps the sign, so big-endian bytes FF 01 form 0xFF01, which is -255.
      return (short) ((byte1 << 8) + byte0);
    } else if (byteOrder == bigEndian) {
      return (short) ((byte0 << 8) + byte1);
    } 
    throw new IOException(StringBuilders.newBuilder(decodeString(153, 173, -0x23c0)).append(byteOrder).toString());
  } 

  @Override
  public String readUTF() throws IOException {
    // DataInputStream reads its two-byte length prefix big-endian whatever byteOrder is set to.
    String text = input.readUTF();
    // Counts the length prefix and the string's bytes, as writeUTF writes them.
    ByteArrayOutputStream encoded = new ByteArrayOutputStream();
    // Modified UTF-8 encodes each char the same way every time, so writing the text again gives
    // the byte count that was read.
    new DataOutputStream(encoded).writeUTF(text);
    position += encoded.size();
    return text;
  } 

  @Override
  public int readUnsignedByte() throws IOException {
    position++;
    // Unlike readByte, this path does not check position against size.
    return input.readUnsignedByte();
  } 

  @Override
  public int readUnsignedShort() throws IOException {
    if ((position += 2) > size) {
      throw new EOFException();
    } 

    int byte0 = input.read();
    int byte1 = input.read();

    if ((byte0 | byte1) < 0) {
      throw new EOFException();
    } 

    if (byteOrder == littleEndian) {
      // No cast is made, so the result stays in 0..65535; little-endian bytes FF 01 give 0x01FF,
      // which is 511.
      return ((byte1 << 8) + byte0);
    } else if (byteOrder == bigEndian) {
      return ((byte0 << 8) + byte1);
    } 
    throw new IOException(StringBuilders.newBuilder(decodeString(173, 193, -0x3ad4)).append(byteOrder).toString());
  } 

  @Override
  public int skipBytes(int amount) throws IOException {
    int skipped;
    // Amount is clamped to size minus position; when position has already passed size the amount
    // is negative, the loop does not run and 0 is returned.
    amount = Math.min(amount, size - position);
    // DataInputStream.skipBytes may skip fewer bytes than asked, so it is called again until the
    // clamped amount is reached.
    for (skipped = 0; skipped < amount; skipped += input.skipBytes(amount - skipped)) {}
    position += skipped;
    return skipped;
  } 

}
