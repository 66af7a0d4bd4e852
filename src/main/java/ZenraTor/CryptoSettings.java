/*
 * Wraps a CryptoEngine, applying defaults at construction and exposing only config; it acts as the
 * engine's listener and relays log and logValue calls to an optional outer listener. Defaults are
 * set with the engine's initializing flag raised, and the flag is cleared afterwards even if a
 * setter throws CryptoException2.
 */
package ZenraTor;

public class CryptoSettings implements CryptoListener {

  private CryptoEngine engine = null;

  private CryptoListener listener = null;

  public CryptoSettings() {
    this(null);
  }

  public CryptoSettings(CryptoListener listener) {
    this(listener, null);
  }

  public CryptoSettings(CryptoListener listener, Object caller) {
    this.listener = listener;

    try {

      // Without a caller, this object is both the engine's listener and its caller.
      engine = new CryptoEngine(this, caller == null ? this : caller);

      engine.initializing = true;

      engine.setOverwrite(false);

      engine.setBlockSize(0);

      engine.setCipherMode(0);

      engine.setInputFile("");

      engine.setInputBytes(new byte[0]);

      engine.setKey(new byte[0]);

      engine.setIV(new byte[0]);

      engine.setOutputFile("");

      engine.setKeyPassword("");

      engine.setUseHex(false);

      engine.setPaddingMode(0);

      engine.setEncoded(false);
    } catch (CryptoException2 ex) {
    }

    engine.initializing = false;
  }

  public String config(String data) {
    try {
      return engine.config(data);
    } catch (CryptoException2 e) {
      throw new WrappedException(e);
    }
  }

  @Override
  public void log(int level, String message) {
    // A null listener turns every callback into a no-op.
    if (listener != null) {
      listener.log(level, message);
    }
  }

  @Override
  public void logValue(long value, int index) {
    if (listener != null) {
      listener.logValue(value, index);
    }
  }

}
