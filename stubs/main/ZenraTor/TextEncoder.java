package ZenraTor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the host's text encoder component. It knows the one conversion UrlEncoder asks
 * for, plain bytes (input type 3) to URL encoding (output type 2): java.net.URLEncoder on the
 * UTF-8 text, with spaces written as %20. Other formats are not rebuilt and throw.
 */
public class TextEncoder
{
    private byte[] input = new byte[0];
    private int inputType;
    private int outputType;

    public TextEncoder(Object owner, Object context)
    {
    }

    public void setInput(byte[] input)
    {
        this.input = input;
    }

    public void setInputType(int type)
    {
        this.inputType = type;
    }

    public void setOutputType(int type)
    {
        this.outputType = type;
    }

    public byte[] getResult() throws CryptoException2
    {
        if (this.inputType != 3 || this.outputType != 2) {
            throw new CryptoException2(0, "Conversion from format " + this.inputType + " to " + this.outputType + " is not supported.");
        }
        String text = URLEncoder.encode(TextCodec.decode(this.input), StandardCharsets.UTF_8);
        return StringUtils.toBytes(text.replace("+", "%20"));
    }
}
