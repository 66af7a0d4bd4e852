package ZenraTor;

/**
 * Procedures registered beyond the built-in ones; the driver registers none.
 */
class ProcedureRegistry {

    /**
     * Always null: no name is registered here.
     */
    static Class lookup(String name) {
        return null;
    }
}
