package ZenraTor;

/**
 * Where a LineWrapFormatter writes its lines; a device that wraps by itself at a fixed column.
 */
public interface FormatterOutput
{
    int getColumnLimit();

    /**
     * text is written as given; any wrapping at getColumnLimit is done by the device.
     */
    void write(String text);
}
