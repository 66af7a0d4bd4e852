/*
 * A formatter that takes its dialect from the given options when they name one, and otherwise from
 * the registry default; copy and clone both rebuild from the current options, so they repeat that
 * choice.
 */
package ZenraTor;

class CopyableWrapper extends SqlFormatter {

    public CopyableWrapper(FormatterOptions source) {
        super(source);
        
        if (source != null && source.getDialect() != null) {
            this.setDialect(source.getDialect());
        } else {
            this.setDialect(DialectRegistry.instance.getDefaultDialect());
        }
    }
    
    @Override
    public SqlFormatter copy() {
        return new CopyableWrapper(this.getOptions());
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
