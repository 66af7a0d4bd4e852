package ZenraTor;

public class UrlEncoder extends BaseHandler implements EventHandler {

  private StatusListener listener;

  public UrlEncoder(  ){
  }

  public static String encode(String param) throws CryptoException2 {
    TextEncoder ws2 = new TextEncoder(null, new Object());
    ws2.setInput(StringUtils.toBytes(param));
    ws2.setInputType(3);
    ws2.setOutputType(2);

    // Post-process the encoded text: '*' becomes "%2a", "%20" becomes a
    // space and a trailing '.' becomes "%2E".

    String str = StringUtils.fromBytes(ws2.getResult());
    StringBuffer sb = new StringBuffer();
    // Example: "a*b" becomes "a%2ab" and "x%20y" becomes "x y".
    for (int v = 0; v < str.length(); v++){
      char c = str.charAt(v);
      if (c == '*'){
        sb.append("%2a");
      } else if (v < str.length() - 3 &&
        c == '%' &&
        str.charAt(v + 1) == '2' &&
        str.charAt(v + 2) == '0'){
        sb.append(' ');
        // Skips the '2' and '0'; the loop's own increment then moves past the '0'.
        v += 2;
      } else if (v == str.length() - 1 &&
        c == '.'){
        // Only a '.' in the last position is escaped; "a.b" keeps its dot.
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
  public void onStatus(int stateCode, String description){
    // Without a listener, status updates are dropped.
    if (listener != null){
      listener.onStatus(stateCode, description);
    }
  }

  /**
   * The remaining callbacks do nothing; this handler only forwards status updates.
   */
  @Override
  public void onMessage(String message) {
  }

  @Override
  public void onAttribute(String coord, String value, String attr, boolean status) {
  }

  @Override
  public void onField(String coord, String value, String field, boolean status) {
  }

  @Override
  public void onValue(String coord, String value) {
  }

  @Override
  public void onWrite(String filename) {
  }

  @Override
  public void onRead(String filename) {
  }

  @Override
  public void onClose(String filename) {
  }

  @Override
  public void onOpen(String filename) {
  }

  @Override
  public void onBegin(String filename) {
  }

  @Override
  public void onPair(String join, String key) {
  }

  @Override
  public void onList(String metadata, String[] keys) {
  }

}
