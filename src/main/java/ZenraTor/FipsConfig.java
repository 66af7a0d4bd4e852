package ZenraTor;

class FipsConfig {
    /**
     * Static, so one value is shared by the whole JVM; false until set.
     */
    static boolean restricted;
}
