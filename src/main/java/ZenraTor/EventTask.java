package ZenraTor;

/**
 * One queued event: its name and the items and columns it carries.
 */
class EventTask implements EventScope
{
    /**
     * All fields are set once. The worker hands the name and the whole task to the handler.
     */
    final String name;
    final Item owner;
    final ColumnSet columns;
    final Item result;
    final Item row;
    final EventOptions options;

    EventTask(String name, Item owner, ColumnSet columns, Item result, Item row, EventOptions options)
    {
        this.name = name;
        this.owner = owner;
        this.columns = columns;
        this.result = result;
        this.row = row;
        this.options = options;
    }
}
