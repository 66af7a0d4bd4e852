package ZenraTor;

public abstract class ArrayCodec extends AsymmetricAlgorithm {

  public abstract void setContext(ElGamalParameters context) throws CryptoException;

  /**
   * encode joins parts into one array, and split turns such a composite back into parts.
   */
  public abstract byte[] encode(byte[][] splits) throws CryptoException;
  public abstract byte[][] split(byte[] composite) throws CryptoException;
}
