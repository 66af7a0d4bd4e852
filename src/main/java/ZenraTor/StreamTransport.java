package ZenraTor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A transport over plain Java streams. Either stream may be null, and using a missing one throws
 * TException.
 */
public class StreamTransport extends ThriftConnection
{
  protected InputStream input;
  protected OutputStream output;

  protected StreamTransport()
  {
  }

  public StreamTransport(OutputStream output)
  {
    // With no input, read always throws.
    this(null, output);
  }

  public StreamTransport(InputStream input, OutputStream output)
  {
    this.input = input;
    this.output = output;
  }

  @Override
  public void open() throws TException
  {
  }

  @Override
  public boolean isOpen()
  {
    // Open while either stream is set, and closed only after close() has run.
    return this.input != null || this.output != null;
  }

  @Override
  public void close()
  {
    try {
      if (this.input != null) {
        this.input.close();
      }
      if (this.output != null) {
        this.output.close();
      }
    } catch (IOException e) {
    }
    this.input = null;
    this.output = null;
  }

  @Override
  public int read(byte[] buf, int off, int len) throws TException
  {
    if (this.input == null) {
      throw new TException("Cannot read from null inputStream");
    }
    try {
      // Returns -1 at end of stream, as InputStream.read does.
      return this.input.read(buf, off, len);
    } catch (IOException e) {
      throw new TException(e.getMessage(), e);
    }
  }

  @Override
  public void write(byte[] buf, int off, int len) throws TException
  {
    if (this.output == null) {
      throw new TException("Cannot write to null outputStream");
    }
    try {
      this.output.write(buf, off, len);
    } catch (IOException e) {
      throw new TException(e.getMessage(), e);
    }
  }

  @Override
  public void flush() throws TException
  {
    try {
      // Without an output stream, flush does nothing.
      if (this.output != null) {
        this.output.flush();
      }
    } catch (IOException e) {
      throw new TException(e.getMessage(), e);
    }
  }
}
