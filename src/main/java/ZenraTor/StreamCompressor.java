package ZenraTor;

public class StreamCompressor
  implements StreamProcessor
{
  private StreamTransform compressor;
  private byte[] output = new byte[0];
  
  @Override
  public void start(String compressionType, byte[] initialData)
    throws CryptoException
  {
    compressor = new StreamTransform(compressionType);
    // The transform is initialised with the initial data, then reset so each use starts fresh.
    compressor.init(initialData);
    compressor.reset();
  }
  
  @Override
  public void process(byte[] data, boolean isLast)
    throws CryptoException
  {
    if (isLast)
    {
      compressor.processFinal(data, 0, data.length);
      // Output is replaced only on the last chunk; until then getOutput returns the earlier
      // result, or an empty array at first.
      output = compressor.getResult();
    }
    else
    {
      // Intermediate chunks are fed in with no output buffer, so only the final call yields bytes.
      compressor.update(data, 0, data.length, null, 0);
    }
  }
  
  @Override
  public void finish()
    throws CryptoException
  {
    compressor.reset();
  }
  
  @Override
  public byte[] getOutput()
  {
    return output;
  }
}
