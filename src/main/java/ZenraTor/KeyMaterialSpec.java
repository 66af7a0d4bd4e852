package ZenraTor;

import java.security.spec.KeySpec;

/**
 * Keeps the caller's array reference itself, so later changes to that array show here.
 */
class KeyMaterialSpec implements KeySpec {
  private hfa algorithm;
  private byte[] keyBytes;

  public KeyMaterialSpec(byte[] keyBytes, hfa algorithm) {
    this.algorithm = algorithm;
    this.keyBytes = keyBytes;
  }
}
