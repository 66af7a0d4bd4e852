/*
 * Offers a static encode that runs a string through TextEncoder and rewrites a few sequences of
 * the result. It also acts as an EventLogger whose only active method, logCode, forwards to a
 * status listener; the other log methods do nothing.
 */
package ZenraTor;

public class UrlEncoder extends BaseHandler implements EventLogger {

  private StatusListener listener;

  public UrlEncoder(  ){
  }

  public static String encode(String param) throws CryptoException2 {
    // Each call builds its own encoder, so encode keeps no state between calls; the input goes in
    // as the bytes from StringUtils.toBytes(param).
    TextEncoder encoder = new TextEncoder(null, new Object());
    encoder.setInput(StringUtils.toBytes(param));
    encoder.setInputType(3);
    encoder.setOutputType(2);

    // Post-process the encoded text: '*' becomes "%2a", "%20" becomes a
    // space and a trailing '.' becomes "%2E".

    String str = TextCodec.decode(encoder.getResult());
    StringBuffer sb = new StringBuffer();
    for (int v = 0; v < str.length(); v++){
      char c = str.charAt(v);
      if (c == '*'){
        sb.append("%2a");
      } else if (v <= str.length() - 3 &&
        c == '%' &&
        str.charAt(v + 1) == '2' &&
        str.charAt(v + 2) == '0'){
        // Reached only when v <= length - 3 makes sure both following characters exist; skipping
        // two more positions consumes the whole "%20", so "a%20b" becomes "a b".
        sb.append(' ');
        v += 2;
      } else if (v == str.length() - 1 &&
        c == '.'){
        // Only the final character is tested, so "a.b." becomes "a.b%2E" while the inner dot
        // stays.
        sb.append("%2E");
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Passes status updates on to the listener, if one is set.
   *
   * @param stateCode
   * @param description
   */
  @Override
  public void logCode(int stateCode, String description){
    // With no listener set, status codes are dropped silently.
    if (listener != null){
      listener.onStatus(stateCode, description);
    }
  }

  @Override
  public void logInfo(String message) {
  }

  @Override
  public void logEntry(String coord, String value, String attr, boolean status) {
  }

  @Override
  public void logDetail(String coord, String value, String field, boolean status) {
  }

  @Override
  public void logMessage(String coord, String value) {
  }

  @Override
  public void logWarn(String filename) {
  }

  @Override
  public void logDebug(String filename) {
  }

  @Override
  public void logTrace(String filename) {
  }

  @Override
  public void logFatal(String filename) {
  }

  @Override
  public void logError(String filename) {
  }

  @Override
  public void logPair(String join, String key) {
  }

  @Override
  public void logArgs(String metadata, String[] keys) {
  }

}
