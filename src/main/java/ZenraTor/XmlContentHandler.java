package ZenraTor;

/**
 * Receives the document and element events of an XmlParser; text arrives through characters().
 */
interface XmlContentHandler {
    void onStartDocument();

    void onEndDocument();

    void startElement(String name);

    void endElement(String name);

    /**
     * The text is the length chars from start; the array may hold more.
     */
    void characters(char[] ch, int start, int length);
}
