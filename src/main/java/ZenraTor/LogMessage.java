package ZenraTor;

/**
 * A tag of a log line: its category and how it prints.
 */
public interface LogMessage {

    public String getCategory();

    /**
     * Writes the tag straight into the line, just before the message.
     */
    public void appendTo(StringBuilder builder);
}
