/*
 * Holds raw key bytes together with their EdDSA parameter spec as a KeySpec, keeping both
 * references as given.
 */
package ZenraTor;

import java.security.spec.KeySpec;

class KeyMaterialSpec implements KeySpec {
  private EdDSAParameterSpec algorithm;
  private byte[] keyBytes;

  public KeyMaterialSpec(byte[] keyBytes, EdDSAParameterSpec algorithm) {
    this.algorithm = algorithm;
    this.keyBytes = keyBytes;
  }
}
