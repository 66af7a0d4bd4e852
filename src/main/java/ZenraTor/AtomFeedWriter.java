/*
 * Feed writer built on BaseFeedWriter that keeps a title, a normalized language and a MaxEntries
 * setting, and drives two FeedElementWriter instances which reset points at the Atom namespace.
 * The constructor adopts the owner as event listener when it implements FeedEventListener, and
 * each on* callback forwards to that listener only when one was adopted. reset rebuilds the entry
 * store and list and returns output to the inherited default. dispose closes both writers before
 * the base class disposes.
 */
package ZenraTor;

import java.util.Vector;

public class AtomFeedWriter
  extends BaseFeedWriter
{
  private static final byte[] UTF8_BOM = { -17, -69, -65 };
  private static String namespaceAttr = "xmlns";
  private Vector entries = new Vector();
  private EntryStore entryStore = new EntryStore();
  private EntryList entryList = null;
  private XmlElement currentElement = new XmlElement();
  private byte[] output = defaultOutput;
  protected FeedElementWriter primaryWriter = null;
  protected FeedElementWriter secondaryWriter = null;
  private String namespacePrefix = "";
  private String namespaceUri = "";
  private String language = "";
  private String title = "";
  private int maxEntries = -1;
  private FeedEventListener listener = null;
  
  public AtomFeedWriter(Object owner, Object context)
  {
    // The listener is assigned only here, so an owner that is not a FeedEventListener means every
    // callback below forwards nothing.
    super(owner, context);
    if ((owner instanceof FeedEventListener)) {
      listener = ((FeedEventListener)owner);
    }
    setTimeout(0L);
    // Both writers must exist before reset runs, because reset calls methods on them directly.
    primaryWriter = new FeedElementWriter(this, context);
    secondaryWriter = new FeedElementWriter(this, context);
    Charsets.setEncoding("UTF-8");
    try
    {
      // reset's checked exception is caught and dropped, so construction completes even if reset
      // throws.
      reset();
    }
    catch (CryptoException2 ignored) {}
  }
  
  @Override
  public void dispose(boolean force)
  {
    if (primaryWriter != null) {
      primaryWriter.close();
    }
    if (secondaryWriter != null) {
      secondaryWriter.close();
    }
    super.dispose(force);
  }
  
  @Override
  public void reset()
    throws CryptoException2
  {
    // A new EntryStore is created first because the new EntryList is built from that store's
    // entries.
    entryStore = new EntryStore();
    entryList = new EntryList(entryStore.getEntries());
    currentElement = new XmlElement();
    output = defaultOutput;
    entries.clear();
    primaryWriter.reset();
    primaryWriter.setEnabled(true);
    secondaryWriter.reset();
    secondaryWriter.setEnabled(true);
    primaryWriter.setNamespace("http://www.w3.org/2005/Atom");
    secondaryWriter.setNamespace("http://www.w3.org/2005/Atom");
  }
  
  @Override
  public void setTitle(String value)
  {
    title = value;
  }
  
  @Override
  public String getTitle()
  {
    return title;
  }
  
  @Override
  public void setLanguage(String value)
  {
    // The stored language is the normalized form, so getLanguage may differ from what was passed
    // in.
    language = StringUtils.normalize(value);
  }
  
  @Override
  public String getLanguage()
  {
    return language;
  }
  
  public void setNamespaceUri(String value)
  {
    namespaceUri = value;
  }
  
  public void setNamespacePrefix(String value)
  {
    namespacePrefix = value;
  }
  
  @Override
  protected String configure(ConfigParameter parameter)
    throws CryptoException2
  {
    // For "MaxEntries" a query returns the current value as text (-1 until set) and an assignment
    // stores the parameter's int and returns an empty string; any other name goes to the base
    // class.
    if (parameter.matches("MaxEntries"))
    {
      if (parameter.isQuery()) {
        return "" + maxEntries;
      }
      maxEntries = parameter.getInt();
      return "";
    }
    return super.configure(parameter);
  }
  
  @Override
  public void onConnected(int code, String description)
  {
    if (listener != null) {
      listener.onConnected(code, description);
    }
  }
  
  @Override
  public void onConnectionStatus(String event, int code, String description, String detail)
  {
    if (listener != null) {
      listener.onConnectionStatus(event, code, description);
    }
  }
  
  @Override
  public void onError(int code, String description)
  {
    // The base class handles the error first, then the listener is told.
    super.onError(code, description);
    if (listener != null) {
      listener.onError(code, description);
    }
  }
  
  @Override
  public void onEndTransfer(int direction)
  {
    if (listener != null) {
      listener.onEndTransfer(direction);
    }
  }
  
  @Override
  public void onTransfer(int direction, long bytesTransferred, byte[] data)
  {
    if (listener != null) {
      // Progress is worked out from the inherited transfers entry for this direction and handed to
      // the listener along with the raw count.
      listener.onTransfer(direction, bytesTransferred, transfers[direction].progress(bytesTransferred), data);
    }
  }
  
  @Override
  public void onStartTransfer(int direction)
  {
    if (listener != null) {
      listener.onStartTransfer(direction);
    }
  }
  
  @Override
  public void onLog(int level, String message)
  {
    if (listener != null) {
      listener.onLog(level, message);
    }
  }
  
  @Override
  public void onHeader(String field, String value)
  {
    if (listener != null) {
      listener.onHeader(field, value);
    }
  }
  
  @Override
  public void onRedirect(String location, boolean[] accept)
  {
    if (listener != null) {
      listener.onRedirect(location, accept);
    }
  }
  
  @Override
  public void onSetCookie(String name, String value, String expires, String domain, String path, boolean secure)
  {
    if (listener != null) {
      listener.onSetCookie(name, value, expires, domain, path, secure);
    }
  }
  
  @Override
  public void onStatus(String version, int code, String description)
  {
    if (listener != null) {
      listener.onStatus(version, code, description);
    }
  }
  
  @Override
  public void onNotification(int code, String name, String value)
  {
    if (listener != null) {
      listener.onNotification(code, name, value);
    }
  }
}
