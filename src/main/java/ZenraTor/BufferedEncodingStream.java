/*
 * Wraps an output stream so that every byte written passes through a StreamEncoder into a ByteSink
 * that forwards to the wrapped stream. Subclasses can add framing through the writeHeader and
 * writeFooter hooks, which are empty here. The header is produced once, either just before the
 * first encoded data or at close if nothing was written. The footer follows only after the encoder
 * has finished. Once closed, writes and flushes throw IOException, while further closes return
 * quietly.
 */
package ZenraTor;

import java.io.IOException;
import java.io.OutputStream;

class BufferedEncodingStream
  extends OutputStream
{
  protected StreamEncoder encoder = null;
  
  protected ByteSink sink = null;
  
  /**
   * Set once writeHeader has run, so the header is emitted at most once per stream.
   */
  protected boolean started = false;
  
  boolean closed = true;
  
  public BufferedEncodingStream()
  {
    this.sink = null;
    this.encoder = null;
    this.closed = false;
  }
  
  public BufferedEncodingStream(OutputStream stream)
  {
    this.sink = new OutputStreamSink(stream, null);
    this.encoder = new StreamEncoder(this.sink);
    this.started = false;
    this.closed = false;
  }
  
  void setSyncFlag(boolean flag)
  {
    if (this.sink != null) {
      this.sink.setSyncFlag(flag);
    }
  }
  
  void encodeByte(int value)
  {
    this.encoder.encode(value);
  }
  
  protected void writeHeader()
    throws IOException
  {}
  
  protected void writeFooter()
    throws IOException
  {}
  
  @Override
  public void write(int value)
    throws IOException
  {
    // A single byte goes through the array path so that the closed check and the lazy header apply
    // the same way.
    byte[] buffer = new byte[1];
    buffer[0] = ((byte)value);
    write(buffer, 0, 1);
  }
  
  @Override
  public void write(byte[] data)
    throws IOException
  {
    write(data, 0, data.length);
  }
  
  @Override
  public void write(byte[] data, int offset, int length)
    throws IOException
  {
    if (this.closed) {
      throw new IOException("Output stream was already closed.");
    }
    // A range ending exactly at data.length is allowed: for example, offset 2 with length 3 on a
    // 5-byte array passes.
    if ((offset < 0) || (offset + length > data.length)) {
      throw new ArrayIndexOutOfBoundsException("Array index out of bounds.");
    }
    if (!this.started)
    {
      writeHeader();
      this.started = true;
    }
    this.encoder.encode(data, offset, length);
  }
  
  @Override
  public void close()
    throws IOException
  {
    if (this.closed) {
      return;
    }
    if (!this.started) {
      writeHeader();
    }
    // The encoder is finished before the footer so any buffered encoded bytes come ahead of it,
    // and the sink is flushed and closed only after both.
    this.encoder.finish();
    
    writeFooter();
    
    this.sink.flush();
    this.sink.close();
    
    this.closed = true;
  }
  
  @Override
  public void flush()
    throws IOException
  {
    if (this.closed) {
      throw new IOException("Output stream was already closed.");
    }
    // The encoder is flushed first so its pending bytes reach the sink before the sink pushes them
    // on.
    this.encoder.flush();
    this.sink.flush();
  }
  
  protected void writeRawInt(int value)
    throws IOException
  {
    this.encoder.writeRaw(value);
  }
}
