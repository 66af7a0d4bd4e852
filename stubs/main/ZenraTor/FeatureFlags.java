package ZenraTor;

/**
 * Stand-in for the host's feature switches: none is on.
 */
public class FeatureFlags
{
    public static boolean isEnabled(int feature)
    {
        return false;
    }
}
