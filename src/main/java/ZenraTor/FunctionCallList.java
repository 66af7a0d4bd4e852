package ZenraTor;

import java.util.ArrayList;

/**
 * The engine functions a statement may call.
 */
public class FunctionCallList extends ArrayList<AbstractFunction> {
}
