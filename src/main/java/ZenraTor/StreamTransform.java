package ZenraTor;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A keyed MAC (javax.crypto.Mac) fed in pieces.
 */
class StreamTransform
{
  private Mac mac;
  private byte[] result;

  StreamTransform(String algorithm) throws CryptoException
  {
    try {
      // Unknown names raise NoSuchAlgorithmException, a GeneralSecurityException, which is
      // reported as CryptoException.
      this.mac = Mac.getInstance(algorithm);
    } catch (GeneralSecurityException e) {
      throw new CryptoException("Unsupported algorithm: " + algorithm);
    }
  }

  void init(byte[] key) throws CryptoException
  {
    try {
      // SecretKeySpec throws IllegalArgumentException for a key it refuses, so that case is
      // reported like an invalid key.
      this.mac.init(new SecretKeySpec(key, this.mac.getAlgorithm()));
    } catch (GeneralSecurityException | IllegalArgumentException e) {
      throw new CryptoException("Invalid key: " + e.getMessage());
    }
  }

  void reset()
  {
    this.mac.reset();
  }

  /**
   * Feeds data in; a MAC has no output until the end, so out is not written.
   */
  void update(byte[] data, int offset, int length, byte[] out, int outOffset)
  {
    this.mac.update(data, offset, length);
  }

  void processFinal(byte[] data, int offset, int length)
  {
    this.mac.update(data, offset, length);
    // doFinal also resets the Mac, so it is ready for a new message with the same key.
    this.result = this.mac.doFinal();
  }

  byte[] getResult()
  {
    // Null until processFinal has run.
    return this.result;
  }
}
