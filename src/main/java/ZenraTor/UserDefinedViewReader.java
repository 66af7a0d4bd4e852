/*
 * Loads pairs of view name and query text from an XML file, then lets callers step through them in
 * file order. load holds a shared semaphore while it resets the state and runs the parser. Parser
 * callbacks track element depth to take text from query elements and pair it with the enclosing
 * element's name. Callers then call next before each getQuery or getViewName.
 */
package ZenraTor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

class UserDefinedViewReader  extends BaseViewReader implements XmlContentHandler, XmlLexicalHandler {

    public UserDefinedViewReader(String filePath, Logger logger) {
        super(filePath, logger);
        this.path = filePath;
    }

    public void load() throws Exception {
        Semaphore handle = getLock();
        try {
            // The lock is held for the whole reload and released in the finally block, even when
            // parsing fails.
            handle.acquire();

            if (this.xmlParser == null) {
                this.xmlParser = new XmlParser(this);
                this.xmlParser.configure("StringProcessingOptions=3");
            }

            // Resets the cursor and lists, so a repeated load replaces earlier results instead of
            // adding to them.
            this.index = -1;
            this.count = 0;
            this.parseState = 0;

            this.queries = new ArrayList<String>();
            this.viewNames = new ArrayList<String>();

            try {
                this.xmlParser.open(this.path);
                this.xmlParser.parse();
            } catch (Exception ex) {
                // Any open or parse failure is reported as this one error; the original exception
                // is not attached.
                throw ErrorFactory.create("UserDefinedViewReader", "Unable to read from the file.", new Object[0]);
            } finally {
                // The parser is discarded after every load, so the next load builds a fresh one
                // and characters forwards nothing between loads.
                if (this.xmlParser != null) {
                    this.xmlParser.close();
                    this.xmlParser = null;
                }
            }
            // count is set only after a successful parse; on failure it stays 0.
            this.count = this.queries.size();
        } finally {
            handle.release();
        }
    }

    public boolean next() {
        if (this.queries == null) {
            return false;
        }

        // index starts at -1: with count 2, calls go -1 to 0 to 1, then return false.
        if (this.index >= this.count - 1) {
            return false;
        }

        this.index += 1;
        return true;
    }

    public String getQuery() {
        if (this.queries == null) {
            return null;
        }

        // Valid only after next has returned true; before that index is -1.
        return this.queries.get(this.index);
    }

    public String getViewName() {
        if (this.viewNames == null) {
            return null;
        }

        return this.viewNames.get(this.index);
    }

    @Override
    public void onStartDocument() {

    }

    @Override
    public void onEndDocument() {

    }

    @Override
    public void startElement(String name) {
        // parseState is element depth: root 1, each view element 2, its children 3. Text is
        // cleared at every element start.
        this.parseState += 1;
        this.textBuffer.setLength(0);
    }

    @Override
    public void endElement(String name) {
        switch (this.parseState) {
            case 2:
                // On closing a depth-2 element, its tag name becomes the view name, paired with
                // the most recent query text. currentQuery is not cleared here.
                addEntry(name, this.currentQuery);
                break;
            case 3:
                // Only a child named "query" sets the text; text from other children is dropped
                // when the next element starts.
                if (StringUtils.isEqual("query", name)) {
                    this.currentQuery = this.textBuffer.toString();
                    this.textBuffer.setLength(0);
                }
                break;
        }
        this.parseState -= 1;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (this.xmlParser != null) {
            this.xmlParser.characters(ch, start, length);
        }
    }

    @Override
    public void onText(String s) {
        // Only text inside depth-3 elements is collected.
        if (this.parseState == 3) {
            this.textBuffer.append(s);
        }
    }

    @Override
    public void onEvent(int type, String data) {
    }

    @Override
    public void onComment(String comment) {
    }

    @Override
    public void onEntityRef(String name) {
    }

    private void addEntry(String viewName, String viewSql) {
        this.queries.add(viewSql);
        this.viewNames.add(viewName);
    }

    private int parseState = 0;
    private StringBuilder textBuffer = new StringBuilder();

    private XmlParser xmlParser;

    private List<String> queries;
    private List<String> viewNames;
    private String currentQuery;

    private int index = -1;
    private int count = 0;
}
