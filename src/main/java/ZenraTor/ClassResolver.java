package ZenraTor;

/**
 * Maps a name to the class, or the object, that serves it.
 */
interface ClassResolver {

    Class loadClass(String name) throws DriverException;

    /**
     * Like loadClass, but returns the object that serves the name.
     */
    Object lookupObject(String name) throws DriverException;
}
