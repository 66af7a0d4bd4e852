/*
 * Splits one written byte stream across an ordered list of segments, each sized by its index
 * entry, sending each segment's bytes both to the stream from putSegment and to
 * storage.writeSegment while keeping a CRC32 per segment. Both write methods open a segment
 * lazily, close it once its length is reached (storing its CRC), then step over zero-length
 * segments by opening and closing them too. Shared state is the current segment position and its
 * written count; close resets these so writing restarts at the first segment.
 */
package ZenraTor;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

class SegmentedOutputStream extends OutputStream implements TrackedOutput {
  private SegmentStore storage = null;
  private TableStats layout = null;
  private SegmentIndex index = null;
  private CRC32 crc = new CRC32();
  /**
   * Set and read only through setPosition and getPosition; writing does not move it.
   */
  private long position = 0L;
  /**
   * Position in layout.names, not a segment id; the id is layout.names.get(segmentIndex).
   */
  private int segmentIndex = 0;
  private long segmentWritten = 0;
  private long totalBytes = 0;
  private boolean segmentOpen = false;
  private long segmentLength = 0;
  private OutputStream segmentStream = null;

  public SegmentedOutputStream(TableStats layout, SegmentIndex index, SegmentStore storage) {
    this.storage = storage;
    this.layout = layout;
    this.index = index;
  }

  @Override
  public void write(int value) throws IOException {
    if (!segmentOpen) {
      skipEmptySegments();
      openSegment();
    }
    if (segmentStream != null) {
      segmentStream.write(value);
    }
    if (segmentOpen) {
      storage.writeSegment(layout.names.get(segmentIndex), new byte[] {(byte) value}, 0, 1);
    }
    crc.update(value);
    ++segmentWritten;
    ++totalBytes;

    // A byte that completes the segment closes it at once, so the next write starts in a fresh
    // segment.
    if (segmentWritten == segmentLength) {
      closeSegment();
      skipEmptySegments();
    }
  }

  @Override
  public void write(byte[] data, int offset, int length) {
    int pos = offset;
    while (length != 0) {
      // Once every segment is filled, the remaining bytes are dropped without error.
      if (segmentIndex >= layout.names.size()) {
        return;
      }

      if (segmentOpen) {
        long needed = segmentLength - segmentWritten;
        // Example: with segments of lengths 4, 0 and 3 and a 6-byte write, 4 bytes fill the first
        // segment, the empty second is opened and closed, and the last 2 go to the third.
        long canWrite = length < needed ? length : needed;
        if (segmentStream != null) {
          try {
            segmentStream.write(data, pos, (int) canWrite);
          }
          catch (IOException ex) {
            throw new CryptoException2(ex);
          }
        }
        crc.update(data, pos, (int) canWrite);

        // write to this.storage  
        int segment = layout.names.get(segmentIndex);
        storage.writeSegment(segment, data, pos, (int) canWrite);

        pos += (int) canWrite;
        segmentWritten += canWrite;
        totalBytes += canWrite;

        needed -= canWrite;
        length -= (int) canWrite;

        if (needed == 0) {
          closeSegment();
          skipEmptySegments();
        }
      }
      else {
        skipEmptySegments();
        openSegment();
      }
    }
  }

  private void openSegment() {
    segmentWritten = 0;
    crc.reset();
    // Past the last segment nothing is opened, so segmentOpen stays false.
    if (segmentIndex >= layout.names.size()) {
      return;
    }
    int segment = layout.names.get(segmentIndex);
    SegmentInfo stats = index.lookup(segment);
    segmentLength = stats.length;
    segmentStream = storage.putSegment(segment, stats.descriptor);
    segmentOpen = true;
  }

  private void closeSegment() {
    // Must run before segmentIndex advances, since the CRC belongs to the segment just filled.
    int segment = layout.names.get(segmentIndex);
    // The segment's CRC32 is stored when the segment closes.
    storage.putCrc(segment, crc.getValue());

    if (segmentStream != null) {
      try {
        segmentStream.close();
      }
      catch (IOException ex) {
        throw new CryptoException2(ex);
      }
    }
    segmentStream = null;
    ++segmentIndex;
    segmentWritten = 0;
    segmentLength = 0;
    segmentOpen = false;
  }

  private void skipEmptySegments() {
    // Each zero-length segment still gets opened and closed, so it gets an output stream and a
    // stored CRC of no bytes.
    while (segmentIndex < layout.names.size()) {
      int segment = layout.names.get(segmentIndex);
      SegmentInfo stats = index.lookup(segment);
      if (stats.length != 0) {
        break;
      }
      openSegment();
      closeSegment();
    }
  }

  @Override
  public void close() throws CryptoException2 {
    try {
      super.close();
      if (segmentStream != null) {
        segmentStream.close();
      }
    }
    catch (IOException ex) {
      throw new CryptoException2(ex);
    }
    // totalBytes is kept across close while the segment counters restart, and no CRC is stored for
    // a partly written segment.
    segmentStream = null;
    segmentIndex = 0;
    segmentWritten = 0;
    segmentLength = 0;
    segmentOpen = false;
  }

  @Override
  public void flush() {
  }

  @Override
  public long getPosition() {
    return this.position;
  }

  @Override
  public void setPosition(long position) {
    this.position = position;
  }

  @Override
  public OutputStream asOutputStream() {
    return this;
  }

  @Override
  public long getTotalBytes() {
    return totalBytes;
  }
}
