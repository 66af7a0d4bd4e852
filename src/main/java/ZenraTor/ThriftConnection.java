package ZenraTor;

/**
 * A byte channel that the protocols read from and write to.
 */
public abstract class ThriftConnection
{
  public abstract void open() throws TException;

  public abstract boolean isOpen();

  public abstract void close();

  public abstract int read(byte[] buf, int off, int len) throws TException;

  public abstract void write(byte[] buf, int off, int len) throws TException;

  /**
   * The default does nothing; subclasses that buffer override it.
   */
  public void flush() throws TException
  {
  }

  public void readAll(byte[] buf, int off, int len) throws TException
  {
    int got = 0;
    while (got < len) {
      int n = read(buf, off + got, len - got);
      // A read of zero or fewer bytes counts as a closed peer; without this check the loop would
      // never end.
      if (n <= 0) {
        throw new TException("Cannot read. Remote side has closed.");
      }
      got += n;
    }
  }
}
