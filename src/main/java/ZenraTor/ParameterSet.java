package ZenraTor;

import java.util.Vector;

/**
 * The parameters of one request, in order; a name may be given several times.
 */
public class ParameterSet
{
    /**
     * Kept in insertion order; a repeated name adds a second entry instead of replacing the first.
     */
    private Vector<String[]> parameters = new Vector<String[]>();

    public void add(String name, String value)
    {
        this.parameters.add(new String[] { name, value });
    }

    /**
     * The values of the parameters whose names match the pattern ('*' any run, '?' one character).
     */
    public Vector getAll(String pattern)
    {
        // Values come back in insertion order; no match gives an empty Vector, never null.
        Vector<String> values = new Vector<String>();
        for (String[] parameter : this.parameters) {
            if (StringUtils.matchesPattern(parameter[0], pattern)) {
                values.add(parameter[1]);
            }
        }
        return values;
    }

    /**
     * How many times the name is given, compared without case.
     */
    public int count(String name)
    {
        int count = 0;
        for (String[] parameter : this.parameters) {
            // An exact name without wildcards; 'Id' and 'ID' both count.
            if (parameter[0].equalsIgnoreCase(name)) {
                count++;
            }
        }
        return count;
    }
}
