package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.ZipException;
import org.junit.jupiter.api.Test;

class StreamCodecTest {
  private static final byte[] TEXT = "stream and codec utilities, stream and codec utilities".getBytes(StandardCharsets.UTF_8);

  @Test
  void gzipWithACommentReadsBack() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    GzipWriter gz = new GzipWriter(out, "", null);
    gz.setComment("note");
    // This is in milliseconds. The header keeps whole seconds, so the 500 ms are dropped.
    gz.setModTime(1700000000500L);
    gz.write(TEXT);
    gz.close();
    byte[] b = out.toByteArray();
    // RFC 1952: FCOMMENT is 0x10, the mtime is little-endian seconds, the comment follows the 10-byte header.
    assertEquals(0x10, b[3]);
    assertEquals(1700000000, (b[4] & 0xff) | (b[5] & 0xff) << 8 | (b[6] & 0xff) << 16 | (b[7] & 0xff) << 24);
    // The comment ends with a zero byte, so "note" takes five bytes.
    assertEquals("note\0", new String(b, 10, 5, StandardCharsets.US_ASCII));
    // The JDK reader skips the comment and inflates the body.
    assertArrayEquals(TEXT, new GZIPInputStream(new ByteArrayInputStream(b)).readAllBytes());
  }

  private static byte[] runCoder(boolean forward, byte[] input) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    DeflateTask task = new DeflateTask(forward);
    task.addInput(new TaskInput(new ByteArrayInputStream(input)));
    task.addOutput(new TaskOutput(out));
    task.execute();
    return out.toByteArray();
  }

  @Test
  void deflateCoderBothWays() throws Exception {
    // nowrap: the coder writes raw deflate data with no zlib header or checksum.
    Inflater inflater = new Inflater(true);
    inflater.setInput(runCoder(true, TEXT));
    byte[] inflated = new byte[TEXT.length];
    assertEquals(TEXT.length, inflater.inflate(inflated));
    assertArrayEquals(TEXT, inflated);

    Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
    deflater.setInput(TEXT);
    deflater.finish();
    // 200 bytes hold the compressed 54-byte text in one deflate call.
    byte[] packed = new byte[200];
    int n = deflater.deflate(packed);
    assertArrayEquals(TEXT, runCoder(false, Arrays.copyOf(packed, n)));

    // Bytes that are not deflate data fail, and the ZipException is kept as the cause.
    CryptoException2 e = assertThrows(CryptoException2.class, () -> runCoder(false, new byte[] {(byte) 0xff, 1, 2}));
    assertInstanceOf(ZipException.class, e.getCause());
  }

  private static DelimitedInputStream delimited(String text, boolean checkBoundary) {
    DelimitedInputStream in = new DelimitedInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)), "--XYZ".getBytes(StandardCharsets.US_ASCII));
    in.setCheckBoundary(checkBoundary);
    return in;
  }

  @Test
  void delimitedPartsAndMarker() throws Exception {
    // With the check off, every marker ends a part. After the second marker, "-three" is read as
    // it stands.
    DelimitedInputStream in = delimited("one--XYZtwo--XYZ-three", false);
    assertEquals("one", in.readString(new TextCodec()));
    assertEquals("two", new String(in.readBytes(), StandardCharsets.US_ASCII));
    assertEquals("-three", in.readString(new TextCodec()));

    in = delimited("ab--XYZ-cd", false);
    List<Integer> read = new ArrayList<>();
    // c starts at 0 only to enter the loop. The -1 that ends the loop is recorded too.
    for (int c = 0; c != -1; ) {
      read.add(c = in.read());
    }
    // read gives -2 at a marker and -1 at the end of input.
    assertEquals(List.of((int) 'a', (int) 'b', -2, (int) '-', (int) 'c', (int) 'd', -1), read);
  }

  @Test
  void boundaryCheck() throws Exception {
    // With the check on, a marker followed by other text is data, not a boundary.
    assertEquals("abc--XYZb", delimited("abc--XYZb", true).readString(new TextCodec()));
    DelimitedInputStream in = delimited("abc--XYZ", true);
    assertEquals("abc", in.readString(new TextCodec()));
    // A boundary at the end of input ends the stream.
    assertEquals(-1, in.read());
    // A marker followed by CRLF is a boundary.
    assertEquals("abc", delimited("abc--XYZ\r\nd", true).readString(new TextCodec()));
  }

  @Test
  void limitedSkipAfterAShortSkip() throws Exception {
    // Holding one buffered byte, the stream skips only that byte in one call.
    BufferedInputStream buffered = new BufferedInputStream(new ByteArrayInputStream("abcdef".getBytes(StandardCharsets.US_ASCII)), 2);
    assertEquals('a', buffered.read());
    // Skipping 3 takes 'b', 'c' and 'd', although the first skip of the buffered stream returns
    // only one byte.
    LimitedSkipInputStream in = new LimitedSkipInputStream(buffered, 3, 2, true);
    assertEquals(List.of((int) 'e', (int) 'f', -1), List.of(in.read(), in.read(), in.read()));
  }

  @Test
  void chunksAtTheThresholdThenAnEmptyEndChunk() throws Exception {
    List<Integer> chunks = new ArrayList<>();
    ChunkedOutputStream out = new ChunkedOutputStream(chunk -> chunks.add(chunk.getBytes().length));
    // The two 100 KiB writes go out as one 204800-byte chunk once the buffer reaches the
    // threshold. The 131072 single bytes reach it exactly.
    out.write(new byte[100 * 1024]);
    out.write(new byte[100 * 1024]);
    for (int i = 0; i < 128 * 1024; i++) {
      out.write(7);
    }
    out.write(new byte[10]);
    // flush sends the 10 pending bytes, and close then sends an empty end chunk.
    out.flush();
    out.close();
    assertEquals(List.of(204800, 131072, 10, 0), chunks);
  }

  @Test
  void lobBytesReachTheTargetOnClose() throws Exception {
    byte[][] value = {"ab".getBytes(StandardCharsets.US_ASCII)};
    BinaryValue target = new BinaryValue() {
      public byte[] getBytes() {
        return value[0];
      }

      public void setBytes(byte[] bytes) {
        value[0] = bytes;
      }
    };
    LobOutputStream out = new LobOutputStream(target, true);
    out.write("cd".getBytes(StandardCharsets.US_ASCII));
    // Nothing reaches the target before close.
    assertEquals("ab", new String(value[0], StandardCharsets.US_ASCII));
    out.close();
    // On close the written bytes are appended after the target's existing "ab".
    assertEquals("abcd", new String(value[0], StandardCharsets.US_ASCII));
    // Writing after close throws.
    assertThrows(IOException.class, () -> out.write(1));
  }
}
