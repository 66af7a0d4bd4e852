/*
 * Fills a user-table row with default values: host "%", "N" for every listed privilege and for the
 * password_expired and account_locked flags, 0 for the four limit columns, and the named
 * authentication plugin.
 */
package ZenraTor;

final class MysqlUserDefaults extends TableBuilder {
    @Override
    public RowData build() throws Exception {
        set("Host", "%");
        set("Reload_priv", "N");
        set("Shutdown_priv", "N");
        set("Process_priv", "N");
        set("File_priv", "N");
        set("References_priv", "N");
        set("Index_priv", "N");
        set("Super_priv", "N");
        set("Create_tmp_table_priv", "N");
        set("Lock_tables_priv", "N");
        set("Repl_slave_priv", "N");
        set("Repl_client_priv", "N");
        set("Create_view_priv", "N");
        set("Create_routine_priv", "N");
        set("Alter_routine_priv", "N");
        set("Event_priv", "N");
        set("Trigger_priv", "N");
        set("max_questions", Integer.valueOf(0));
        set("max_updates", Integer.valueOf(0));
        set("max_connections", Integer.valueOf(0));
        set("max_user_connections", Integer.valueOf(0));
        set("plugin", "mysql_native_password");
        set("password_expired", "N");
        set("account_locked", "N");
        set("Create_Tablespace_priv", "N");
        // Runs after every set call, so the row is built once all the defaults above are in place.
        return super.build();
    }
}
