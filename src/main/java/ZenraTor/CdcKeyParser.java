package ZenraTor;

/**
 * Reads a change-data-capture position of a MySQL source, written "mysql_cdc:<log file>:<offset>".
 */
class CdcKeyParser {

    /**
     * The prefix, the log file and the offset; a part that is missing is empty.
     */
    static String[] split(String key) {
        String[] parts = {"", "", ""};
        // The limit of 3 keeps any further colons inside the offset part; a null key throws.
        String[] given = key.split(":", 3);
        // Parts that are missing keep their empty default, so "mysql_cdc" alone gives two empty
        // parts.
        System.arraycopy(given, 0, parts, 0, given.length);
        return parts;
    }
}
