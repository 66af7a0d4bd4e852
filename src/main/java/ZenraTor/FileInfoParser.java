package ZenraTor;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Parses a header line and matching value lines with file information.
 */
class FileInfoParser {
    private String[] tokens = null;
    private String line = null;
    private boolean flag = false;
    private long fileSize = 0L;
    private String fileTime = "";
    private String fileName = "";

    FileInfoParser(String line) {
        setLine(line);
    }

    /**
     * Returns the original line.
     *
     * @return original line ( headers )
     */
    public String getLine() {
        return line;
    }

    /**
     * Constructs a header list from the given line.
     *
     * @param line a space or semicolon separated list of header names
     */
    public void setLine(String line) {

        Vector v = new Vector();
        // Spaces and semicolons both split names, and runs of them yield no empty tokens. Header
        // positions count only non-empty names.
        StringTokenizer st = new StringTokenizer(line, " ;");

        while (st.hasMoreTokens()) {
            v.add(st.nextToken().trim());
        }

        tokens = (String[]) v.toArray(new String[0]);
        this.line = line;
    }

    public boolean isFlagged() {
        return flag;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileTime() {
        return fileTime;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Parses values given in a line, matching them to the headers by position.
     *
     * @param line a line to parse the values from.
     */
    public void parseFileInfo(String line) {

        StringTokenizer st = new StringTokenizer(line, " ;");
        // Values are matched to headers by position. Extra values are ignored, and a short line
        // stops early, leaving later fields as they were.
        for (int i = 0; i < tokens.length; i++) {

            if (st.hasMoreTokens()) {
                String token = st.nextToken();
                String tokenName = tokens[i];
                if (tokenName.equalsIgnoreCase("filename")) {
                    fileName = token;
                } else if (tokenName.equalsIgnoreCase("filetime")) {
                    // Parts are joined with a space, and fileTime is never reset, so time parts
                    // build up across repeated headers and calls. For example, values a and b give
                    // "a b".
                    if (fileTime.length() > 0) {
                        fileTime += " ";
                    }
                    fileTime += token;
                } else if (tokenName.equalsIgnoreCase("filesize")) {
                    // A non-numeric size throws NumberFormatException.
                    fileSize = Long.parseLong(token);
                }
            } else
                break;
        }

    }

}
