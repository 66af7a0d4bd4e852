package ZenraTor;

/**
 * Formats text written a character at a time into lines. Line breaks in the input are ignored; a
 * line is full at the format's width, and is then ended with '\n'. Finished lines go to the output,
 * or are kept (getText) while no output is set. finish hands on the last line as it is.
 */
public class FileFormatter {

    private StringBuilder line = new StringBuilder();
    private StringBuilder text = new StringBuilder();
    private FormatterOutput output;
    private LineFormat format;
    private int column;
    private int lineCount;

    public void setFormat( LineFormat format) {
        this.format = format;
    }

    public void finish()
            throws CryptoException2 {
        // Only a non-empty partial line is handed on, and without a trailing '\n'.
        if (line.length() > 0) {
            flushLine(line, false);
        }
    }

    protected boolean isLineFull(char ch) {
        // No format, or a width of 0 or less, means lines are never broken.
        return format != null && format.getLineWidth() > 0 && column >= format.getLineWidth();
    }

    protected boolean isIgnored(char ch) {
        return ch == '\r' || ch == '\n';
    }

    protected void appendChar(StringBuilder buf, char ch)
    {
        // A line is counted when its first character arrives, so flushing an empty line adds
        // nothing.
        if (column == 0) {
            lineCount++;
        }
        buf.append(ch);
        column++;
    }

    /**
     * Hands the buffered line on and empties the buffer; doFold ends the line with '\n'.
     */
    protected void flushLine(StringBuilder buf, boolean doFold)
    {
        if (doFold) {
            buf.append('\n');
        }
        if (output != null) {
            output.write(buf.toString());
        } else {
            text.append(buf);
        }
        // Clearing is fine here, since both branches have already copied the characters.
        buf.setLength(0);
        column = 0;
    }

    protected void writeChar(char ch)
    {
        // '\r' and '\n' in the input are dropped; only the width decides where lines end.
        if (isIgnored(ch)) {
            return;
        }
        // Breaks before the character past the width; e.g. width 3 and input "abcd" give "abc\n",
        // then "d" is kept until finish.
        if (isLineFull(ch)) {
            flushLine(line, true);
        }
        appendChar(line, ch);
    }

    /**
     * The number of lines begun.
     */
    protected int getLineCount() {
        return lineCount;
    }

    protected int getColumn() {
        return column;
    }

    protected FormatterOutput getOutput() {
        return output;
    }

    /**
     * Setting an output does not move lines already kept; getText still returns them.
     */
    protected void setOutput(FormatterOutput output) {
        this.output = output;
    }

    /**
     * The lines finished while no output was set.
     */
    protected String getText() {
        return text.toString();
    }
}
