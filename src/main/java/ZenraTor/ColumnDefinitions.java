/*
 * Parses and renders SQL column definitions: a column name, a data type that may span several
 * words and take arguments in parentheses, and an optional PRIMARY KEY marker.
 * parseColumnDefinition reads the name, hands the tokenizer to parseDataType, then checks for
 * PRIMARY KEY, so tokens are consumed strictly left to right. buildColumnSpec and formatType turn
 * a ColumnDefinition back into text, and formatColumnList renders a join's list of conditions.
 */
package ZenraTor;

import java.util.ArrayList;

public class ColumnDefinitions
{
    /**
     * With reservedWords given, only a listed name is accepted; a multi-word name is matched by
     * joining the first token with the next words peeked ahead, and on a match those extra tokens
     * are consumed. Without a list the first token is taken as the type. Example: 'DOUBLE
     * PRECISION' holds one space, so one token is peeked; if it reads PRECISION the entry matches
     * and that token is consumed.
     */
    public static TypeSpec parseDataType(Tokenizer l, String[] reservedWords) throws Exception
    {
        String datatype = null;

        Token part1 = l.next();

        if (reservedWords != null)
        {
            l.peek();

            datatype = null;

            String bestFound = null;

            for (String reservedWord : reservedWords)
            {
                String part1OfMultiLevelDataType;

                int wordCount = countChar(reservedWord, ' ');

                if (wordCount > 0)
                {
                    part1OfMultiLevelDataType = joinTokens(l.peekAhead(wordCount));

                    if (StringUtils.equalsIgnoreCase(reservedWord, part1.value + " " + part1OfMultiLevelDataType))
                    {
                        bestFound = reservedWord;

                        for (int i = 0; i < wordCount; i++)
                        {
                            l.next();
                        }

                        break;
                    }
                }
                else
                {
                    // A single-word match does not end the loop, so a later matching entry,
                    // one-word or multi-word, replaces it.
                    if (StringUtils.equalsIgnoreCase(part1.value, reservedWord))
                    {
                        bestFound = reservedWord;
                    }
                }
            }

            if (bestFound != null)
            {
                datatype = bestFound;
            }
        }
        else
        {
            datatype = part1.value;
        }

        // datatype is null only when a list was given and no entry matched; that case falls
        // through to the throw at the end.
        if (datatype != null)
        {
            // now attempt to read the left paren

            Token args = l.peek();

            ArrayList<String> argList = new ArrayList();

            if (args.matches("("))
            {
                l.next(); // Left parens

                // Tokens are collected until ')', skipping the comma before each argument, so '(',
                // '10', ',', '2', ')' yields the arguments 10 and 2. Reaching the Null token
                // before ')' is an error.
                while (!l.isAtEnd())
                {
                    Token t = l.next();

                    // ran out of tokens before the closing paren
                    if (t.type == TokenType.Null)
                    {
                        throw ErrorFactory.create("DialectUtilities", "Invalid data type formatter.");
                    }

                    // so eat the comma
                    if (t.matches(","))
                        t = l.next();

                    if (t.matches(")"))
                    {
                        break;
                    }

                    // now add it
                    argList.add(t.value);
                }
            }

            return new TypeSpec(datatype, argList.toArray(new String[argList.size()]));
        }

        throw ErrorFactory.create("DialectUtilities", "Invalid data type formatter.");
    }

    /**
     * Renders a type with up to two arguments: ('DECIMAL','10','2') gives DECIMAL(10,2) and
     * ('VARCHAR','50',null) gives VARCHAR(50); an empty arg1 returns the bare type even when arg2
     * is set.
     */
    public static String formatType(String type, String arg1, String arg2)
    {
        if (StringUtils.isEmpty(arg1))
            return type;

        if (StringUtils.isEmpty(arg2))
            return type + "(" + arg1 + ")";
        else
            return type + "(" + arg1 + "," + arg2 + ")";
    }

    /**
     * Every part, the first included, is preceded by a space: quoted name, type with precision and
     * scale, then PRIMARY KEY and DEFAULT only when present.
     */
    public static String buildColumnSpec(ColumnDefinition cd, QuoteInfo qi)
    {
        StringBuilder b = new StringBuilder();

        b.append(" ").append(qi.quote(IdentifierHelper.prepare(cd.name, qi)));
        b.append(" ").append(formatType(cd.typeName, cd.precision, cd.scale));

        if (cd.primaryKey)
            b.append(" PRIMARY KEY");

        if (!StringUtils.isEmpty(cd.defaultValue))
            b.append(" DEFAULT ").append(cd.defaultValue);

        return b.toString();
    }

    public static ColumnDefinition parseColumnDefinition(Tokenizer l, String[] reservedWords, DialectBase Dialect) throws Exception
    {
        Token part1 = l.next();

        ColumnDefinition cd = new ColumnDefinition();

        // The column name goes through the dialect's name mapping and falls back to the raw token.
        cd.name = resolveTypeName(part1, Dialect);

        TypeSpec type = parseDataType(l, reservedWords);

        cd.typeName = type.getName();

        // Only the first two type arguments are kept, as precision and scale; any further ones are
        // dropped.
        if (type.getArgs().length >= 1)
        {
            cd.precision = type.getArgs()[0];
        }

        if (type.getArgs().length >= 2)
        {
            cd.scale = type.getArgs()[1];
        }

        Token t = l.peek();

        // PRIMARY is consumed only when present, and expect is then called for the KEY token that
        // must follow.
        if (t.matches("PRIMARY"))
        {
            l.next();
            l.expect("KEY");

            cd.primaryKey = true;
        }

        return cd;
    }

    /**
     * Returns the dialect's mapping of the token, or the token's own value when there is no
     * dialect or the mapping is null or empty.
     */
    public static String resolveTypeName(Token typeToken, DialectBase d)
            throws Exception
    {
        String internalTypeName = null;

        if (d != null)
        {
            internalTypeName = d.mapName(typeToken);
        }

        if (StringUtils.isEmpty(internalTypeName))
        {
            return typeToken.value;
        }

        return internalTypeName;
    }

    /**
     * Returns null for an empty list; otherwise each entry, cast to Condition, is formatted and
     * joined with ', ' between '-(' and ')', so two conditions a and b give -(a, b).
     */
    public static String formatColumnList(JoinClause join, SqlFormatter formatter)
            throws Exception
    {
        StringBuilder b = new StringBuilder();
        
        ExpressionList supplier = join.getColumns();

        if (supplier.size() == 0)
        {
            return null;
        }

        b.append("-(");

        for (int i = 0; i < supplier.size(); i++)
        {
            if (i > 0)
                b.append(", ");

            Condition c = (Condition) supplier.get(i);

            b.append(formatter.format(c));
        }

        b.append(")");

        return b.toString();
    }

    /**
     * Counting spaces gives the number of words after the first in a reserved type name; a null
     * string counts as 0.
     */
    private static int countChar(String s, char c)
    {
        int count = 0;

        if (s == null)
            return count;

        for (int i = 0; i < s.length(); i++)
        {
            if (c == s.charAt(i))
                count++;
        }

        return count;
    }

    /**
     * Joins token values with single spaces; an empty array gives an empty string.
     */
    private static String joinTokens(Token[] tokens)
    {
        if (tokens != null && tokens.length == 0)
            return "";

        StringBuilder b = new StringBuilder();

        for (int i = 0; i < tokens.length; i++)
        {
            if (i != 0)
                b.append(" ");

            b.append(tokens[i].value);
        }

        return b.toString();
    }
}
