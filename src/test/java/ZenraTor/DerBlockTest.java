package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class DerBlockTest {

  static byte[] hex(String text) {
    return HexFormat.of().parseHex(text);
  }

  // version, an empty SET, a SEQUENCE holding the id-data OID.
  static final String FIXED = "020100" + "3100" + "300b06092a864886f70d010701";
  // [1] SET OF one Attribute (contentType = id-data).
  static final String TAGGED_161 = "a11a" + "3018" + "06092a864886f70d010903" + "310b06092a864886f70d010701";
  /**
   * An OCTET STRING of 16 bytes: tag 0x04, length 0x10. The tests drop the first four hex digits
   * to get its content.
   */
  static final String PLAIN = "041000112233445566778899aabbccddeeff";
  // [2] SET OF one Attribute (OID 1.2.3.4, OCTET STRING deadbeef).
  static final String TAGGED_162 = "a20f" + "300d" + "06032a0304" + "31060404deadbeef";

  @Test
  void messageDecodesAndEncodesBack() {
    // 0x11 is 17 bytes of content: a 3-byte INTEGER holding 3, then a 14-byte SEQUENCE.
    byte[] der = hex("3011" + "020103" + "300c06082a864886f70d02050500");
    MessageCodec message = new MessageCodec();
    message.decode(der);
    assertArrayEquals(hex("03"), message.headerCodec.content);
    assertEquals(0x30, message.bodyCodec.expectedTag);
    // Re-encoding must give back exactly the decoded bytes.
    assertArrayEquals(der, message.getEncodedBytes());
  }

  @Test
  void extensionBlockWithBothOptionalParts() {
    // 0x51 is 81 bytes of content: 18 + 28 + 18 + 17 for the four parts in order.
    byte[] der = hex("3051" + FIXED + TAGGED_161 + PLAIN + TAGGED_162);
    ExtensionBlock block = new ExtensionBlock();
    block.decode(der);
    assertTrue(block.tagged161Extension.isPresent());
    assertEquals(1, block.tagged161Extension.elements.size());
    assertArrayEquals(hex(PLAIN.substring(4)), block.plainExtension.content);
    assertTrue(block.tagged162Extension.isPresent());
    assertArrayEquals(der, block.getEncodedBytes());
  }

  @Test
  void extensionBlockWithoutOptionalParts() {
    // 0x24 is 36 bytes of content: FIXED (18) plus PLAIN (18). Both tagged parts are absent, so
    // each must report not present.
    byte[] der = hex("3024" + FIXED + PLAIN);
    ExtensionBlock block = new ExtensionBlock();
    block.decode(der);
    assertFalse(block.tagged161Extension.isPresent());
    assertArrayEquals(hex(PLAIN.substring(4)), block.plainExtension.content);
    assertFalse(block.tagged162Extension.isPresent());
    assertArrayEquals(der, block.getEncodedBytes());
  }
}
