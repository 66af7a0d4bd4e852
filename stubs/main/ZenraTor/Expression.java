package ZenraTor;

/**
 * Stand-in for the script engine's value expression: text in which each [item.attr] reference
 * (or [attr], of the default item) is replaced by the attribute's value through
 * AttributeValueResolver. The engine's formatters and operators are not rebuilt.
 */
public class Expression
{
    private String text;
    private TagNode tag;

    public Expression(String text, TagNode tag)
    {
        this.text = text;
        this.tag = tag;
    }

    public String evaluate(ScriptContext context) throws DriverException
    {
        StringBuilder result = new StringBuilder();
        int pos = 0;
        int open;
        while ((open = this.text.indexOf('[', pos)) >= 0 && this.text.indexOf(']', open) > 0) {
            int close = this.text.indexOf(']', open);
            String reference = this.text.substring(open + 1, close).trim();
            int dot = reference.indexOf('.');
            Item item = dot > 0 ? context.findItem(reference.substring(0, dot)) : context.getDefaultItem();
            String attr = reference.substring(dot + 1);
            String value = item == null ? null : item.getValue(attr);
            result.append(this.text, pos, open);
            result.append(new AttributeValueResolver().resolve(value == null ? new String[0] : new String[] { value }, new String[] { attr }));
            pos = close + 1;
        }
        return result.append(this.text.substring(pos)).toString();
    }
}
