/*
 * Carries a CryptoException2 as an unchecked exception, keeping its message, cause and numeric
 * code.
 */
package ZenraTor;

public class WrappedException extends RuntimeException
{
    private int code;
    
    public WrappedException(final CryptoException2 ex) {
        super(ex.getMessage(), ex);
        this.code = ex.getCode();
    }
    
    public int getCode() {
        return this.code;
    }
}
