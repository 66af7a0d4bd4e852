/*
 * Builds one result row per user from the user store, filling a builder whose column defaults come
 * from MysqlUserDefaults and calling build for each user. It returns the rows as a result set over
 * the given columns and the inherited context.
 */
package ZenraTor;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users with their authentication strings and privileges as Y/N columns.
 */
final class UserPrivilegeTable extends InfoSchemaScanBase
{
  private final UserStore userSource;

  public UserPrivilegeTable (UserStore userSource, ColumnDescriptor[] columns)
  {
    super(null, columns);
    this.userSource = userSource;
  }

  @Override
  public ResultSetReader execute() throws Exception
  {
    List rows = new ArrayList();
    // Rows follow the order in which getUserNames returns the names.
    String[] s = userSource.getUserNames();
    TableBuilder builder = new MysqlUserDefaults();
    for (String userName : s)
    {
      UserRecord r = userSource.getUser(userName);
      String password = r.getPassword();
      // Stored passwords may carry a scheme prefix, and stripping it leaves only the text after
      // it: "SHA1SHA1:abcd" becomes "abcd". A value with neither prefix passes through unchanged.
      if (password.startsWith("SHA1SHA1:"))
      {
        password = password.substring("SHA1SHA1:".length());
      }
      else if (password.startsWith("aes256pk:"))
      {
        password = password.substring("aes256pk:".length());
      }

      // Each of the twelve privilege columns is "Y" when the user record holds that privilege and
      // "N" otherwise.
      builder.set("User", userName)
        .set("authentication_string", password)
        .set("Create_user_priv", r.hasPrivilege(PrivilegeType.Create_user_priv) ? "Y" : "N")
        .set("Create_priv", r.hasPrivilege(PrivilegeType.Create_priv) ? "Y" : "N")
        .set("Drop_priv", r.hasPrivilege(PrivilegeType.Drop_priv) ? "Y" : "N")
        .set("Select_priv", r.hasPrivilege(PrivilegeType.Select_priv) ? "Y" : "N")
        .set("Insert_priv", r.hasPrivilege(PrivilegeType.Insert_priv) ? "Y" : "N")
        .set("Update_priv", r.hasPrivilege(PrivilegeType.Update_priv) ? "Y" : "N")
        .set("Delete_priv", r.hasPrivilege(PrivilegeType.Delete_priv) ? "Y" : "N")
        .set("Alter_priv", r.hasPrivilege(PrivilegeType.Alter_priv) ? "Y" : "N")
        .set("Show_db_priv", r.hasPrivilege(PrivilegeType.Show_db_priv) ? "Y" : "N")
        .set("Show_view_priv", r.hasPrivilege(PrivilegeType.Show_view_priv) ? "Y" : "N")
        .set("Execute_priv", r.hasPrivilege(PrivilegeType.Execute_priv) ? "Y" : "N")
        .set("Grant_priv", r.hasPrivilege(PrivilegeType.Grant_priv) ? "Y" : "N");
      rows.add(builder.build());
    }
    return new ResultSetImpl(context, rows, columns);
  }
}
