package ZenraTor;

import java.nio.charset.StandardCharsets;

/**
 * A reusable buffer of bytes, also read and written as UTF-8 text.
 */
public class Asn1Buffer {
    private byte[] bytes = new byte[0];

    public void clear() {
        this.bytes = new byte[0];
    }

    public String getValue() {
        return new String(this.bytes, StandardCharsets.UTF_8);
    }

    public void setValue(String value) {
        this.bytes = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }
}
