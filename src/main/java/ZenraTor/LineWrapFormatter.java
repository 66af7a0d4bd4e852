/*
 * Formats characters into lines. It wraps at a width taken from the line format when one is set,
 * otherwise it uses the base class rule. A line is also pushed out whenever the column reaches the
 * output's column limit. Each flushed line clears the custom width, so a width from setFormat
 * lasts only until the next flush. When the column reaches two and no output is attached yet, the
 * current text is written to the stored output and that output is attached.
 */
package ZenraTor;

public class LineWrapFormatter extends FileFormatter {

    private int columnLimit;
    private int lineWidth;
    private FormatterOutput output;

    public LineWrapFormatter( FormatterOutput out) {
        this.output = out;
        this.columnLimit = this.output.getColumnLimit();
        // -1 marks no custom width, so isLineFull defers to the base class.
        this.lineWidth = -1;
    }

    @Override
    public void setFormat( LineFormat format) {
        super.setFormat(format);
        if (format != null) {
            // A null format leaves the previous width in place.
            lineWidth = format.getLineWidth();
        }
    }

    /*
     *  finish()
     */
    @Override
    public void finish()
            throws CryptoException2 {
        // Finish the current line (only one line of output)
        if (getLineCount() == 1 && getColumn() > 0) {
            // Only when exactly one line exists and it holds characters, so that line is ended
            // before the base class finishes.
            writeChar('\n');
        }
        super.finish();
    }

    /*
     *  isLineFull()
     */
    @Override
    protected boolean isLineFull(char ch) {
        // Using custom line wrapping?
        if (lineWidth > 0) {
            // With lineWidth 40, the line is full exactly when the column equals 40.
            return getColumn() == lineWidth;
        } else {
            return super.isLineFull(ch);
        }
    }

    /*
     *  isIgnored()
     *
     *  不忽略任何字符
     */
    @Override
    protected boolean isIgnored(char ch) {
        return false;
    }

    /*
     *  appendChar()
     *
     *  到达列数上限时输出当前行
     */
    @Override
    protected void appendChar(StringBuilder buf, char ch)
    {
        super.appendChar(buf, ch);
        if (getColumn() == columnLimit) {
            flushLine(buf, false);
        }
    }

    /*
     *  flushLine()
     *
     * 清空缓存，并取消自定义行宽
     */
    @Override
    protected void flushLine(StringBuilder buf, boolean doFold)
    {
        // Reset before flushing, so a width set by setFormat covers only the current line.
        lineWidth = -1;
        super.flushLine(buf, doFold);
    }

    /*
     *  writeChar()
     */
    @Override
    protected void writeChar(char ch)
    {
        super.writeChar(ch);
        // Attach the output once two characters have been written and no output is set yet
        if (output != null && getOutput() == null
                && getColumn() == 2) {
            output.write(getText());
            setOutput(output);
        }
    }

}
