/*
 * Turns sync XML into a list of SyncBlock objects by acting as the parser's callback target:
 * logDetail handles each element's opening, logDebug collects character text and logEntry handles
 * element ends, while the other callbacks do nothing. A small state machine moves from idle to
 * sync, into before or after, then into values while column elements are read. Errors are stored
 * in a field instead of thrown, halt further handling, and surface when getSyncBlocks rethrows
 * them after parsing.
 */
package ZenraTor;

import java.util.ArrayList;
import java.util.List;

public class XmlSyncHandler
  implements EventLogger
{
  private int state;

  // Parsing states: outside any block, inside <before>, inside <after>, inside a value element, inside <sync>.
  private static final int STATE_IDLE = 0;

  private static final int STATE_BEFORE = 1;

  private static final int STATE_AFTER = 2;

  private static final int STATE_VALUES = 3;

  private static final int STATE_SYNC = 4;

  private String syncXml = null;

  private String elementName = "";

  /**
   * Reset to null at every element end and recreated lazily by logDebug, so text never carries
   * over from one value element to the next.
   */
  private StringBuilder text;

  private String elementType = "";

  private List<SyncBlock> syncBlocks = new ArrayList<SyncBlock>();

  /**
   * Points at the before or after value list of the current table spec, and is cleared when a sync
   * block ends.
   */
  private List<ChangeEntry> entries;

  private SyncBlock currentBlock = null;
  /**
   * Once set, both element handlers return at once, so the first error is the one reported.
   */
  private Exception error;
  private XmlParser parser;

  public XmlSyncHandler(String syncXml)
  {
    this.parser = new XmlParser(this, new Object());

    this.parser.initialize();

    this.parser.configure("CacheContent=false");

    state = STATE_IDLE;
    this.syncXml = syncXml;
    text = new StringBuilder();
  }

  /**
   * Parsing happens here rather than in the constructor, and any error recorded during it is
   * thrown before the blocks are returned.
   */
  public SyncBlock[] getSyncBlocks() throws Exception {
    parser.parse(syncXml);
    if (error != null) throw error;
    return syncBlocks.toArray(new SyncBlock[0]);
  }

  @Override
  public void logDebug(String trimText) {
    if (state == STATE_VALUES) {
    	if (text == null)
        text = new StringBuilder();
      text.append(StringUtils.normalize(trimText));
    }
  }

  @Override
  public void logInfo(String message) {
  }

  @Override
  public void logEntry(String uri, String localName, String qName, boolean localNameUsed) {
    if (error != null) {
      return;
    }
    localName = stripNamespace(localName);

    // A value element closing adds one entry from its name, its collected text or an empty string,
    // and its type attribute; for <id type="int">5</id> that is name id, the text collected for 5,
    // type int.
    if ((state == STATE_VALUES) && (localName.equalsIgnoreCase(elementName))) {
      if (entries != null) entries.add(new ChangeEntry(elementName, text == null ? "" : text.toString(), elementType));
    }
    else if (localName.equalsIgnoreCase("after"))
    {
      // Clearing current means the next before or after starts a fresh table spec instead of
      // adding to the one just closed.
      if (currentBlock != null)
      {
        currentBlock.current = null;
      }

      state = STATE_AFTER;
    }
    else if (localName.equalsIgnoreCase("before"))
    {
      state = STATE_BEFORE;
    }
    else if (localName.equalsIgnoreCase("sync"))
    {
      currentBlock = null;
      entries = null;
      state = STATE_IDLE;
    }

    text = null;
  }

  @Override
  public void logWarn(String message) {
  }

  @Override
  public void logCode(int code, String payload) {
  }

  @Override
  public void logArgs(String args, String[] argList) {
  }

  @Override
  public void logError(String attrName) {
  }

  @Override
  public void logFatal(String message)
  {
  }

  @Override
  public void logTrace(String attrList)
  {
  }

  @Override
  public void logPair(String name, String value)
  {
  }
  
  @Override
  public void logMessage(String sqlText, String syncXml) {
  }


  @Override
  public void logDetail(String uri, String localName, String qName, boolean rawAttributes)
  {
    if (error != null) return;
    String name = stripNamespace(localName);

    // A before or after seen while no sync block is open is an error reported with the parser's
    // position.
    if (currentBlock == null && (name.equalsIgnoreCase("after") || name.equalsIgnoreCase("before"))) {
      error = new Exception("The <before> and <after> blocks must be contained in <sync> blocks. More than one set of <before> and <after> blocks must appear in pairs. Error Position: (" + parser.lineNumber + "," + parser.getColumnNumber() + ").");
      return;
    }
    if (name.equalsIgnoreCase("after")) {
      // An after element reuses the spec opened by the preceding before, or starts a new one. A
      // sync block is open here (checked above).
      if (currentBlock.current == null) currentBlock.current = currentBlock.add();
      state = STATE_AFTER;
      // Upsert is set when any attribute named isupsert, in any case, parses as true; once true it
      // is not re-read, and an exception while reading an attribute only skips that attribute.
      if (!currentBlock.current.upsert)
        for (int i = 0; i < parser.getAttributeCount(); i++) {
          try {
            if (StringUtils.equalsIgnoreCase(identity(parser.getAttributeName(i)), "isupsert"))
            {
              String attrValue;
              attrValue = StringUtils.normalize(parser.getAttributeValue(i));

              if (StringUtils.toBoolean(attrValue, false)) {
                currentBlock.current.upsert = true;
                break;
              }
            }
          } catch (Exception e) {
          }
        }
    }
    else if (name.equalsIgnoreCase("before"))
    {
      // Before always opens a new spec, which the matching after then reuses.
      currentBlock.current = currentBlock.add();
      state = STATE_BEFORE;
    }
    else if (name.equalsIgnoreCase("sync"))
    {
      // A block is appended as soon as it opens, so blocks keep document order.
      currentBlock = new SyncBlock();
      syncBlocks.add(currentBlock);
      state = STATE_SYNC;
    }
    else if ((state == STATE_AFTER) || (state == STATE_BEFORE))
    {
      if (currentBlock.current == null) {
        error = new Exception("The <before> and <after> blocks must be contained in <sync> blocks. More than one set of <before> and <after> blocks must appear in pairs. Error Position: (" + 

          parser.lineNumber + "," + parser.getColumnNumber() + ").");

        return;
      }
      boolean isTable = false;
      SyncTableSpec st = currentBlock.current;
      String tableName = st.tableName;

      // The qualified table form needs exactly three attributes named catalog, schema and name in
      // that order, compared case-sensitively.
      if (("table".equals(name)) && (parser.getAttributeCount() == 3) && ("catalog".equals(identity(parser.getAttributeName(0)))) && ("schema".equals(identity(parser.getAttributeName(1)))) && ("name".equals(identity(parser.getAttributeName(2))))) {
        isTable = true;
      }

      if (isTable) {
        st.catalogName = StringUtils.normalize(parser.getAttributeValue(0));
        st.schemaName = StringUtils.normalize(parser.getAttributeValue(1));
        st.tableName = StringUtils.normalize(parser.getAttributeValue(2));
        st.qualified = true;
      }
      else if (tableName.length() == 0) {
        st.tableName = name;
      }
      else if (!tableName.equalsIgnoreCase(name)) {
        error = new Exception("The table name does not match. Expected: [" + tableName + "]. Error Position: (" + 

          parser.lineNumber + "," + parser.getColumnNumber() + ").");
      }

      entries = (state == STATE_AFTER ? st.afterValues : st.beforeValues);

      if (!isTable)
      {
        // Attributes on a plain table element become value entries with an empty type.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
          entries.add(new ChangeEntry(identity(parser.getAttributeName(i)), StringUtils.normalize(parser.getAttributeValue(i)), ""));
        }
      }

      state = STATE_VALUES;
    }
    else if (state == STATE_VALUES) {
      elementName = name;
      elementType = parser.getAttribute("type");
    }
    else if (state != STATE_IDLE) {
      error = new Exception("Unexpected element encountered: [" + localName + "]");
    }
  }

  /**
   * Drops everything up to the first colon, so ns:col becomes col; names without a colon come back
   * unchanged.
   */
  private static String stripNamespace(String tagName)
  {
    String unqualifiedName = tagName;
    int colonIndex;
    if ((colonIndex = unqualifiedName.indexOf(':')) > -1) {
      unqualifiedName = tagName.substring(colonIndex + 1);
    }
    return unqualifiedName;
  }

  private static String identity(String tagName) {
    return tagName;
  }
}
