package ZenraTor;

import java.util.HashSet;

/**
 * The rewrite steps that are to run.
 */
public class RewriteOptions extends HashSet<RewriteKind> {
}
