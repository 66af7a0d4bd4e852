package ZenraTor;

/**
 * SQL text as a log line shows it.
 */
class QueryText {

    /**
     * The text on one line, cut after its first 100 characters.
     */
    static String shorten(String sql) {
        // Runs of whitespace, newlines included, become one space: "a\n  b" gives "a b".
        String line = sql == null ? "" : sql.replaceAll("\\s+", " ").trim();
        // 101 characters become the first 100 plus "...", 103 in all.
        return line.length() > 100 ? line.substring(0, 100) + "..." : line;
    }
}
