package ZenraTor;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * FLATTENXML's rule: the text of the first element each key names, in the keys' order and
 * separated by commas; a key that names no element gives an empty value. Null XML gives null.
 */
class Flattener {

    public String flatten(String xml, String[] keys) throws ConversionException {
        if (xml == null) {
            return null;
        }
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // With this feature set, any input that has a DOCTYPE fails to parse and ends in the
            // FLATTENXML error.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            // Any parse failure becomes one conversion error carrying the parser's message.
            throw ErrorFactory.create("FLATTENXML", "The first parameter is not XML: {0}", e.getMessage());
        }
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            NodeList elements = document.getElementsByTagName(keys[i]);
            // Tag names match exactly, at any depth; e.g. keys a,b on <r><a>1</a></r> give "1,".
            // Empty keys give "", not null.
            values.append(i == 0 ? "" : ",").append(elements.getLength() == 0 ? "" : elements.item(0).getTextContent());
        }
        return values.toString();
    }
}
