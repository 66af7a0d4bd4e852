package ZenraTor;

class Timestamps
{
    /**
     * The current instant as ISO-8601 text in UTC, e.g. 2024-05-01T10:15:30.123Z.
     */
    static String now()
    {
        // The fraction has no digits on a whole second, else up to nine.
        return java.time.Instant.now().toString();
    }
}
