/*
 * Holds three boolean result options, each true by default.
 */
package ZenraTor;

class ResultFlags {
    public boolean strictNulls = true;
    public boolean trimValues = true;
    public boolean ignoreCase = true;
}
