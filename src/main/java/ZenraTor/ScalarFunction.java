package ZenraTor;

/**
 * A function of text arguments that gives text.
 */
public interface ScalarFunction {

    /**
     * Each element of args holds one argument's text, in order.
     */
    String evaluate(String[] args) throws ConversionException;
}
