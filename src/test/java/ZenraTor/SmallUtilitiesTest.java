package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HexFormat;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

class SmallUtilitiesTest {

  @Test
  void valueBlockBytes() {
    byte[] bytes = new ValueBlock(7, "hi".getBytes()).serialize();
    // A big-endian 4-byte kind 7, a 4-byte length 2, then the bytes of "hi".
    assertEquals("00000007000000026869", HexFormat.of().formatHex(bytes));
    ValueBlock back = new ValueBlock(new PacketReader(bytes));
    assertEquals(7, back.kind);
    assertEquals("hi", new String(back.data));
  }

  static class Port implements RecordPort {
    boolean plain;
    int state = 5;

    public void setPlain(boolean plain) {
      this.plain = plain;
    }

    public int getState() {
      return state;
    }

    public void setState(int state) {
      this.state = state;
    }
  }

  @Test
  void recordHeaderBytesAndPlainCodes() throws Exception {
    Port port = new Port();
    RecordProtocol proto = new RecordProtocol() {
      public int getCount() {
        return 3;
      }

      public int getCode(int state) {
        // Code 0x200 is given only for state 5, the port's starting state.
        return state == 5 ? 0x200 : 0;
      }
    };
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new RecordHeader(0x0102, port, proto).writeTo(new RecordOutput(out));
    // Sequence 0x0102, count 3, the state's code 0x200, then 0xffff.
    assertEquals("010200030200ffff", HexFormat.of().formatHex(out.toByteArray()));

    RecordHeader read = new RecordHeader(new RecordInput(new ByteArrayInputStream(out.toByteArray())), port);
    assertEquals(0x0102, read.seq);
    assertTrue(port.plain);
    // Reading code 0x200 sets plain and moves the port to state 0.
    assertEquals(0, port.state);
    for (String code : List.of("0000", "1000")) {
      // Reset before each read so the assertion sees only that read's effect. Codes 0x0000 and
      // 0x1000 count as plain, and 0x0201 below does not.
      port.plain = false;
      new RecordHeader(new RecordInput(new ByteArrayInputStream(HexFormat.of().parseHex("00010001" + code + "ffff"))), port);
      assertTrue(port.plain);
    }
    new RecordHeader(new RecordInput(new ByteArrayInputStream(HexFormat.of().parseHex("000100010201ffff"))), port);
    assertFalse(port.plain);
  }

  @Test
  void sortedListSortsByKeyAndPutsAnEqualKeyFirst() {
    SortedNodeList list = new SortedNodeList();
    list.insert(5, "a");
    list.insert(3, "b");
    // A key equal to one already present goes in front of it, so "c" comes before "a".
    list.insert(5, "c");
    list.insert(9, "d");
    list.insert(1, "e");
    assertEquals(List.of("e", "b", "c", "a", "d"), list.toVector());
  }

  @Test
  void streamMacGivesTheMacOfAllChunks() throws Exception {
    byte[] key = "secret".getBytes();
    StreamMac c = new StreamMac();
    c.start("HmacSHA256", key);
    // The flag marks the last chunk. The MAC covers both chunks as one message.
    c.process("first ".getBytes(), false);
    c.process("second".getBytes(), true);
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key, "HmacSHA256"));
    assertArrayEquals(mac.doFinal("first second".getBytes()), c.getOutput());
    assertThrows(CryptoException.class, () -> new StreamMac().start("NoSuchMac", key));
  }

  @Test
  void bitStreamReadsBytesThenEnds() throws Exception {
    BitInputStream in = new BitInputStream(new BitReader(new byte[] {(byte) 0xa5, 0x01}), () -> { });
    assertEquals(0xa5, in.read());
    assertEquals(0x01, in.read());
    assertEquals(-1, in.read());
  }

  @Test
  void debugArgsFormat() {
    // Null elements print as "null".
    assertEquals("[1, x, null]", DebugLog.formatArgs(new Object[] {1, "x", null}));
  }

  static class Output implements FormatterOutput {
    StringBuilder text = new StringBuilder();

    public int getColumnLimit() {
      // A limit of 5 makes "defgh" one write and leaves "ijkl" for finish.
      return 5;
    }

    public void write(String s) {
      // '|' marks where each write call ended.
      text.append(s).append('|');
    }
  }

  private static String format(String text, LineFormat format) {
    Output out = new Output();
    LineWrapFormatter f = new LineWrapFormatter(out);
    f.setFormat(format);
    // Clearing the format right after setting it still leaves width 3 on the first line, as the
    // first assertion below shows.
    f.setFormat(null);
    for (char ch : text.toCharArray()) {
      f.writeChar(ch);
    }
    f.finish();
    return out.text.toString();
  }

  @Test
  void lineWrapWidthRules() {
    // The custom width folds the first line only; then the output's column limit flushes without a fold.
    assertEquals("|abc\n|defgh|ijkl|", format("abcdefghijkl", () -> 3));
    // A single line is closed with a line break.
    assertEquals("|ab\n|", format("ab", null));
  }
}
