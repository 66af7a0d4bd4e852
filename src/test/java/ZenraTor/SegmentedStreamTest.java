package ZenraTor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

class SegmentedStreamTest {

  // Keeps what reaches each segment through its own stream and through writeSegment, and its CRC.
  static class Store implements SegmentStore {
    final Map<Integer, String> opened = new TreeMap<>();
    final Map<Integer, ByteArrayOutputStream> streams = new TreeMap<>();
    final Map<Integer, ByteArrayOutputStream> written = new TreeMap<>();
    final Map<Integer, Long> crcs = new TreeMap<>();
    final Set<Integer> closed = new TreeSet<>();

    public OutputStream putSegment(int segment, Object descriptor) {
      opened.put(segment, (String) descriptor);
      // One stream per segment. close only records the segment, so its bytes can still be read
      // after the stream is closed.
      return streams.computeIfAbsent(segment, s -> new ByteArrayOutputStream() {
        @Override
        public void close() {
          closed.add(s);
        }
      });
    }

    public void putCrc(int segment, long crc) {
      crcs.put(segment, crc);
    }

    public void writeSegment(int segment, byte[] data, int offset, int length) {
      // Every writeSegment call for a segment adds to one buffer, so split writes add up in order.
      written.computeIfAbsent(segment, s -> new ByteArrayOutputStream()).write(data, offset, length);
    }

    @Override
    public String toString() {
      return opened + " " + streams + " " + written + " " + crcs + " " + closed;
    }
  }

  // Segments 7, 8 and 9 of 3, 0 and 5 bytes.
  static SegmentedOutputStream stream(Store store) {
    TableStats layout = new TableStats();
    layout.names.addAll(List.of(7, 8, 9));
    long[] lengths = {3, 0, 5};
    SegmentIndex index = segment -> {
      SegmentInfo info = new SegmentInfo();
      // Names start at 7, so segment 7 reads lengths[0].
      info.length = lengths[segment - 7];
      info.descriptor = "file" + segment;
      return info;
    };
    return new SegmentedOutputStream(layout, index, store);
  }

  static long crc(String text) {
    CRC32 crc = new CRC32();
    crc.update(text.getBytes(StandardCharsets.US_ASCII));
    return crc.getValue();
  }

  @Test
  void segmentsHoldTheirBytesAndCrcs() throws Exception {
    byte[] data = "abcdefghXY".getBytes(StandardCharsets.US_ASCII);
    Store arrays = new Store();
    try (SegmentedOutputStream out = stream(arrays)) {
      // The first write stays inside segment 7. The second fills its last byte, passes the empty
      // segment 8 and runs into segment 9.
      out.write(data, 0, 2);
      out.write(data, 2, 8);
    }
    assertEquals("{7=file7, 8=file8, 9=file9}", arrays.opened.toString());
    assertEquals("{7=abc, 8=, 9=defgh}", arrays.streams.toString());
    // Segment 8 gets no writeSegment call, yet it is opened, closed and given the CRC of no bytes.
    // Ten bytes go in and eight are kept, so "XY" falls past segment 9.
    assertEquals("{7=abc, 9=defgh}", arrays.written.toString());
    assertEquals(Map.of(7, crc("abc"), 8, crc(""), 9, crc("defgh")), arrays.crcs);
    assertEquals(Set.of(7, 8, 9), arrays.closed);

    // Single-byte writes give the same store; the bytes past the last segment are dropped.
    Store bytes = new Store();
    try (SegmentedOutputStream out = stream(bytes)) {
      for (byte b : data) {
        out.write(b);
      }
    }
    // Compared through toString because ByteArrayOutputStream has no content-based equals.
    assertEquals(arrays.toString(), bytes.toString());
  }
}
