package ZenraTor;

import java.util.Hashtable;

/**
 * The built-in procedures by name; the driver has none.
 */
class BuiltinProcedures {
    /**
     * Hashtable rejects null names and null classes with NullPointerException.
     */
    static final Hashtable<String, Class> CLASSES = new Hashtable<String, Class>();
}
