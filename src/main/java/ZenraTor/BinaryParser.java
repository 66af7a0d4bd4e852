package ZenraTor;

import java.sql.SQLException;

/**
 * Reads binary values written as hex text, with or without a leading 0x.
 */
public class BinaryParser {

    public static byte[] parse(String text) throws SQLException {
        // Only the prefix is stripped. Text of just "0x" gives an empty array.
        String hex = text.startsWith("0x") || text.startsWith("0X") ? text.substring(2) : text;
        if (hex.length() % 2 != 0) {
            throw new SQLException("Not a binary value: " + text);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit accepts either case and returns -1 for a non-hex character, which is
            // rejected below.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new SQLException("Not a binary value: " + text);
            }
            // Example: "a7" gives hi 10 and lo 7, so the byte is 0xa7 (-89 as a Java byte).
            bytes[i] = (byte)(hi << 4 | lo);
        }
        return bytes;
    }
}
