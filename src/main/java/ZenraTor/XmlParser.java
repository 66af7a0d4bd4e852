package ZenraTor;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Event parser. XML text goes through the JDK's SAX parser to an EventLogger: logDetail at an
 * element's start, logEntry at its end, logDebug with its text. A JSON file goes through
 * jackson-core to an XmlContentHandler: the root object is the element "json", and each member
 * an element named after its key that holds a value's text or an object's members.
 */
class XmlParser extends DefaultHandler {
    private XmlContentHandler content;
    private EventLogger events;
    private SAXParserFactory factory;
    private JsonParser json;
    private Locator locator;
    private Attributes attributes;
    /** The line of the element last reported. */
    int lineNumber;

    /**
     * For JSON through parse(). parse(String) reports to the EventLogger of the other constructor.
     */
    XmlParser(XmlContentHandler content) {
        this.content = content;
    }

    /**
     * The owner is the caller's own object; the parser does not use it.
     */
    XmlParser(EventLogger events, Object owner) {
        // For XML through parse(String), whose element callbacks call the EventLogger.
        this.events = events;
    }

    void initialize() {
        this.factory = SAXParserFactory.newInstance();
    }

    /**
     * Takes a "Name=Value" setting. Those the callers give (CacheContent, StringProcessingOptions)
     * have no counterpart in SAX or jackson-core and change nothing.
     */
    void configure(String setting) {
    }

    /**
     * Needs initialize() first to create the factory. The SAX events come back to this object's
     * overrides.
     */
    void parse(String xml) throws Exception {
        this.factory.newSAXParser().parse(new InputSource(new StringReader(xml)), this);
    }

    void open(String path) throws IOException {
        this.json = new JsonFactory().createParser(new File(path));
    }

    /**
     * Needs open(path) first. Arrays make no element, and each item repeats the key:
     * {"l":[1,2],"o":{"c":"x"}} gives <json><l>1</l><l>2</l><o><c>x</c></o></json>.
     */
    void parse() throws IOException {
        Deque<String> open = new ArrayDeque<String>();
        String name = "json";
        this.content.onStartDocument();
        for (JsonToken token = this.json.nextToken(); token != null; token = this.json.nextToken()) {
            if (token == JsonToken.FIELD_NAME) {
                name = this.json.currentName();
            } else if (token == JsonToken.START_OBJECT) {
                open.push(name);
                this.content.startElement(name);
            } else if (token == JsonToken.END_OBJECT) {
                // Popping restores the object's own name, which FIELD_NAMEs inside it overwrote.
                name = open.pop();
                this.content.endElement(name);
            } else if (token.isScalarValue()) {
                // A JSON null is a scalar too and arrives as the text "null".
                char[] text = this.json.getText().toCharArray();
                this.content.startElement(name);
                this.content.characters(text, 0, text.length);
                this.content.endElement(name);
            }
        }
        this.content.onEndDocument();
    }

    /**
     * Does nothing if open() never ran, so it can sit in a finally.
     */
    void close() throws IOException {
        if (this.json != null) {
            this.json.close();
        }
    }

    /**
     * Hands text on: to the EventLogger's logDebug, else to the content handler's onText.
     */
    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one text run over several calls, so logDebug can get it in pieces.
        String text = new String(ch, start, length);
        if (this.events != null) {
            this.events.logDebug(text);
        } else if (this.content instanceof XmlLexicalHandler) {
            ((XmlLexicalHandler)this.content).onText(text);
        }
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The getAttribute methods read this. Per SAX it holds only while this callback runs, so
        // call them from within logDetail.
        this.attributes = attributes;
        this.lineNumber = this.locator.getLineNumber();
        // The factory is not namespace-aware by default, so localName can be empty. qName is
        // passed for both names.
        this.events.logDetail(uri, qName, qName, false);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // lineNumber follows end tags too, so after endElement it holds the end tag's line.
        this.lineNumber = this.locator.getLineNumber();
        this.events.logEntry(uri, qName, qName, false);
    }

    int getColumnNumber() {
        return this.locator.getColumnNumber();
    }

    int getAttributeCount() {
        return this.attributes.getLength();
    }

    String getAttributeName(int i) {
        return this.attributes.getQName(i);
    }

    String getAttributeValue(int i) {
        return this.attributes.getValue(i);
    }

    String getAttribute(String name) {
        return this.attributes.getValue(name);
    }
}
