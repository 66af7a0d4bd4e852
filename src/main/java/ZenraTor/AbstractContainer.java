package ZenraTor;

import java.util.Vector;

/**
 * A container of rows, columns and keys that is told when they change. The subclass makes its
 * rows, cells and column descriptions and holds the lists.
 */
public abstract class AbstractContainer<R, C, M> implements Listener {

    /**
     * The constructor keeps none of its arguments; subclasses hold whatever state they need.
     */
    protected AbstractContainer(Object owner, Object context, int flags) {
    }

    protected abstract R createRow();

    protected abstract C createCell();

    protected abstract M createMeta();

    protected abstract Vector getRows();

    protected abstract Vector getColumns();

    protected abstract Vector getKeys();
}
