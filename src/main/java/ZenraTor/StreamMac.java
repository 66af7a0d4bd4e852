/*
 * Computes a keyed result over data fed in chunks. start prepares the transform with a key, and
 * process feeds non-final chunks. On the last chunk, process stores the result, and finish resets
 * the transform.
 */
package ZenraTor;

public class StreamMac
  implements StreamProcessor
{
  private StreamTransform transform;
  /**
   * Stays empty until a last chunk has been processed.
   */
  private byte[] output = new byte[0];
  
  @Override
  public void start(String algorithm, byte[] key)
    throws CryptoException
  {
    transform = new StreamTransform(algorithm);
    // The transform is initialised with the key, then reset so each use starts fresh.
    transform.init(key);
    transform.reset();
  }
  
  @Override
  public void process(byte[] data, boolean isLast)
    throws CryptoException
  {
    if (isLast)
    {
      transform.processFinal(data, 0, data.length);
      output = transform.getResult();
    }
    else
    {
      transform.update(data, 0, data.length, null, 0);
    }
  }
  
  @Override
  public void finish()
    throws CryptoException
  {
    transform.reset();
  }
  
  @Override
  public byte[] getOutput()
  {
    return output;
  }
}
