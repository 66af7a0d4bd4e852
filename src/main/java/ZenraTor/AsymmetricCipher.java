package ZenraTor;

/**
 * An algorithm with checked key sizes that encrypts to a cipher text in parts and takes ElGamal
 * parameters as its context.
 */
public abstract class AsymmetricCipher extends AsymmetricAlgorithm {

  public abstract void setContext(ElGamalParameters context) throws CryptoException;

  /**
   * decrypt takes a cipher text in its parts, as encrypt gives them, and returns the plain text.
   */
  public abstract byte[] decrypt(byte[][] cipherText) throws CryptoException;
  public abstract byte[][] encrypt(byte[] plainText) throws CryptoException;
}
