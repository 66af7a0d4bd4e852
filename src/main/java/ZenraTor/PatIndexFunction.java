package ZenraTor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatIndexFunction extends AbstractFunction {
    public PatIndexFunction() {
        super("PATINDEX", java.sql.Types.INTEGER, 2, 2);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] args) throws Exception {
        checkArguments(args);
        if (isNull(args[0]) || isNull(args[1]) || ValueConverters.asString(args[0], null).length() <= 0) {
            return null;
        }
        String pattern = ValueConverters.asString(args[0], null);
        boolean prefixWildcard = false;
        boolean postfixWildcard = false;
        if (pattern.startsWith("%")) {
            prefixWildcard = true;
        }
        if (pattern.endsWith("%")) {
            postfixWildcard = true;
        }
        String body;
        // The pattern is turned into a Java regex. "%x%" finds x anywhere, "%x" anchors at the
        // end, "x%" anchors at the start, and "x" must match the whole value.
        if (prefixWildcard && postfixWildcard) {
            body = pattern.substring(1, Math.max(1, pattern.length() - 1));
        } else if (prefixWildcard) {
            body = pattern.substring(1);
        } else if (postfixWildcard) {
            body = pattern.substring(0, pattern.length() - 1);
        } else {
            body = pattern;
        }
        StringBuffer buffer = new StringBuffer(prefixWildcard ? "" : "^");
        boolean inClass = false;
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (inClass || (c == '[' && body.indexOf(']', i) > 0)) {
                // A closed class such as [a-z] or [^0-9] reads as in a regex; '%' and '_' in it
                // are themselves, and so are '[', '\' and '&'.
                if (inClass && "[\\&".indexOf(c) >= 0) {
                    buffer.append('\\');
                }
                inClass = c != ']';
                buffer.append(c);
            } else if (c == '_') {
                // '_' matches exactly one character and '%' any run of characters; every other
                // character is itself.
                buffer.append('.');
            } else if (c == '%') {
                buffer.append(".*");
            } else {
                buffer.append(Pattern.quote(String.valueOf(c)));
            }
        }
        Pattern p = Pattern.compile(buffer.append(postfixWildcard ? "" : "$").toString());
        Matcher m = p.matcher(ValueConverters.asString(args[1], null));
        if (m.find()) {
            // Shifts the 0-based match start to a 1-based result, so a match at offset 2 returns
            // 3.
            return m.start() + 1;
        }
        return 0;
    }
}
