/*
 * Turns an attribute's value array into one string: a single non-null value is returned, while
 * several values, no values, or a null first value each raise an rsb:evaluation error.
 */
package ZenraTor;

class AttributeValueResolver implements ValueResolver {
    @Override
    public String resolve(String[] values, String[] attrs) throws DriverException {
        if ( values.length > 1 ) {
            throw ErrorFactory.create("rsb:evaluation", "An array was accessed as a value. Use name# to get the count, or name#1 to reference a value.");
        } else if ( values.length > 0 && values[0] != null ) {
            return values[0];
        } else {
            throw ErrorFactory.create("rsb:evaluation", "The value of the attribute could not be accessed: The attribute does not exist.");
        }
    }
}
