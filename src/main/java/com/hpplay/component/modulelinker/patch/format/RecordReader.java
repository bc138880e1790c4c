/*
 * Reads a sequence of typed records from an in-memory copy of a byte array, all through one shared
 * buffer position. readType reads a single type byte, readRecord reads that type's fixed header
 * into lastRecord, and readName, readValue and readData consume the length-prefixed payloads the
 * header describes. The calls must come in that order, because each step depends on recordType or
 * lastRecord as set by the step before.
 */
package com.hpplay.component.modulelinker.patch.format;

import android.util.Log;

import com.hpplay.component.modulelinker.patch.ByteUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Reads typed records, one at a time, from an in-memory copy of the given bytes.
 */
public class RecordReader implements RecordSource {

    public byte[] lastRecord;
    public int recordType;
    public static final int TYPE_SMALL = 1;
    public static final int TYPE_LARGE = 2;
    public ByteBuffer buffer;


    /**
     * Copies the input into a new heap buffer and rewinds it, so reading starts at offset 0.
     */
    public RecordReader(byte[] buf){
        this.buffer = ByteBuffer.allocate(buf.length);
        buffer.put(buf);
        buffer.rewind();
    }
    @Override
    public int readType() {
        // Stays -1 when the buffer is exhausted; readRecord then matches no case and returns null.
        recordType=-1;
        byte[] bytes=new byte[1];
        if(buffer.remaining()>0){
            buffer.get(bytes);
            recordType=bytes[0];
        }
        return recordType;
    }

    @Override
    public byte[] readRecord() {
        // TYPE_SMALL reads a 5-byte header and TYPE_LARGE reads a 6-byte one. Any other type
        // returns null and leaves the previous lastRecord in place. A buffer that is too short
        // makes get throw BufferUnderflowException.
        switch (recordType){
            case TYPE_SMALL:
                lastRecord=new byte[5];
                buffer.get(lastRecord);
                return lastRecord;
            case TYPE_LARGE:
                lastRecord=new byte[6];
                buffer.get(lastRecord);
                return lastRecord;
        }
        return null;
    }

    @Override
    public String readName() {
        // The name length is header byte 0 read as a signed byte, so a stored value above 127
        // becomes negative and readBytes throws.
        byte[] value=readBytes(lastRecord[0]);
        String name="";
        try {
            name=new String(value,decrypt(0,5,8551));
        }catch (Exception e){
            Log.w(decrypt(5,17,318),e);
        }
        return name;
    }


    @Override
    public String readValue() {
        // The value length comes from header byte 1, with the same signed-byte rule as readName.
        byte[] value=readBytes(lastRecord[1]);
        String valueAsString="";
        try {
            valueAsString =new String(value,decrypt(17,22,4970));
        }catch (Exception e){
            Log.w(decrypt(22,34,3111),e);
        }
        return valueAsString;
    }

    @Override
    public String readLabel() {
        return ByteUtils.byteToString(lastRecord[0]);
    }

    @Override
    public byte[] readData() {
        // the length of the data is stored in the record at the offset given by the record type
        return readBytes(ByteUtils.readInt(lastRecord,recordType));
    }

    /**
     * Checks the length before allocating, so a negative or oversized length taken from a header
     * throws BufferUnderflowException instead of creating an array.
     */
    private byte[] readBytes(int length) {
        if (length < 0 || length > buffer.remaining()) {
            throw new BufferUnderflowException();
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }

    private static short[] ENCODED_CHARS={8498,8499,8481,8522,8543,366,351,330,349,342,380,337,346,327,375,339,334,4927,4926,4908,4935,4946,3191,3142,3155,3140,3151,3173,3144,3139,3166,3182,3146,3159,567,518,531,516,527,549,520,515,542,558,522,535};
    public static String LOG_TAG = decrypt(34,46,615);
    /**
     * Builds a string from ENCODED_CHARS[start] up to but not including ENCODED_CHARS[end], XORing
     * each entry with key.
     */
    private static String decrypt(int start,int end,int key){char[] decrypt = new char[end - start];for (int i = 0; i < end - start; i ++){decrypt[i] =(char) (ENCODED_CHARS[i+start] ^ key);}return new String(decrypt);}
}
