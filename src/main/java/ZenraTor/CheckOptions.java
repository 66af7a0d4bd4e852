package ZenraTor;

import java.util.HashSet;

/**
 * The checks that are to run.
 */
public class CheckOptions extends HashSet<CheckType> {
}
