/*
 * Write-only sink with one method for each fixed combination of int, long, string, boolean-array
 * and byte-array arguments. All methods return void, so callers get no result or status back. No
 * ordering between calls is declared here.
 */
package ZenraTor;

public interface ValueWriter {
    void writeIntString(int code, String value);
    void writeStringIntString(String name, int member, String value);
    void writeSixStrings(String val1, String val2, String val3, String val4, String val5, String val6);
    void writeIntStringAlt(int code, String value);
    void writeInt(int value);
    void writeIntStringSecond(int code, String value);
    void writeTwoStrings(String name, String value);
    void writeIntTwoStrings(int code, String name, String value);
    void writeStringFlags(String name, boolean[] flags);
    void writeStringPair(String name, String value);
    void writeFiveStringsFlag(String val1, String val2, String val3, String val4, String val5, boolean present);
    void writeBytesStrings(byte[] data, String val1, String val2, String val3, boolean[] flags);
    void writeString(String value);
    void writeIntOnly(int value);
    void writeStringIntStringAlt(String name, int member, String value);
    void writeLongBytes(int code, long longValue, int member, byte[] data);
}
