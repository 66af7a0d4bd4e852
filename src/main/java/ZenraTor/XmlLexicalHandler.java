package ZenraTor;

/**
 * Receives an XmlParser's text, as the parser hands it on from characters(), and its other
 * lexical events.
 */
interface XmlLexicalHandler {
    /**
     * XmlParser calls this only when it has no EventLogger.
     */
    void onText(String text);

    void onEvent(int type, String data);

    void onComment(String comment);

    void onEntityRef(String name);
}
