package ZenraTor;

/**
 * Takes data in chunks (the last one flagged) and yields one result.
 */
public interface StreamProcessor
{
  /**
   * Order of use is start, then process for each chunk with the last one flagged, then getOutput.
   */
  void start(String algorithm, byte[] key) throws CryptoException;

  void process(byte[] data, boolean isLast) throws CryptoException;

  void finish() throws CryptoException;

  byte[] getOutput();
}
