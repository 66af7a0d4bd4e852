/*
 * Wraps a TripleDesEngine, applying a default to each of its settings at construction and exposing
 * only config. It registers itself as the engine's listener and relays log calls to an optional
 * outer listener. The defaults are set with the engine's initializing flag raised, and the flag is
 * cleared after the block even if a setter throws CryptoException2.
 */
package ZenraTor;

public class TripleDesSettings implements TripleDesListener {

  private TripleDesEngine engine = null;

  private TripleDesListener listener = null;

  public TripleDesSettings() {
    this(null);
  }

  public TripleDesSettings(TripleDesListener listener) {
    this(listener, null);
  }

  public TripleDesSettings(TripleDesListener listener, Object caller) {
    this.listener = listener;

    try {

      // Without a caller, this object serves as both the engine's listener and its caller.
      engine = new TripleDesEngine(this, caller == null ? this : caller);

      engine.initializing = true;

      engine.setOverwrite(false);

      engine.setInputFile("");

      engine.setUseHex(false);

      engine.setInputMessage("");

      engine.setOutputFile("");

      engine.setOutputMessage("");

      engine.setKeyPassword("");

      // This is the only non-empty text default: every other string setting starts empty, the
      // store type starts at 0, flags start false and input bytes start as an empty array.
      engine.setAlgorithm("3DES");

      engine.setSignerCert("");

      engine.setSignerCertStore("");

      engine.setCertStoreType(0);

      engine.setCertSubject("");

      engine.setCertStore("");

      engine.setCertStorePassword("");

      engine.setRecipientCert("");

      engine.setRecipientCertStore("");

      engine.setRecipientCertSubject("");

      engine.setHashAlgorithm("");

      engine.setIV("");

      engine.setKey("");

      engine.setSalt("");

      engine.setEncoding("");

      engine.setDetached(false);

      engine.setHeader("");

      engine.setFooter("");

      engine.setMimeType("");

      engine.setContentType("");

      engine.setContentDisposition("");

      engine.setContentEncoding("");

      engine.setCompression("");

      engine.setCompress(false);

      engine.setInputBytes(new byte[0]);

      engine.setPassword("");

      engine.setEncrypted(false);

      engine.setFormat("");

      engine.setOutputDirectory("");

      engine.setTempDirectory("");

      engine.setIncludeHeaders(false);

      engine.setSignature("");

      engine.setCipherMode("");

      engine.setPaddingMode("");

      engine.setUserId("");

      engine.setComment("");
    } catch (CryptoException2 ex) {
    }

    engine.initializing = false;
  }

  public String config(String data) {
    try {
      // Checked CryptoException2 from the engine is rethrown unchecked as WrappedException.
      return engine.config(data);
    } catch (CryptoException2 e) {
      throw new WrappedException(e);
    }
  }

  @Override
  public void log(int level, String message) {
    // With no outer listener, log messages are dropped.
    if (listener != null) {
      listener.log(level, message);
    }
  }
}
