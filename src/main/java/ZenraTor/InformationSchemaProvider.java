/*
 * Describes the INFORMATION_SCHEMA database to the base provider and answers privilege checks by a
 * fixed rule. setOption and grant change nothing, and getNames returns an empty array.
 */
package ZenraTor;

/**
 * Provider for the INFORMATION_SCHEMA database. It only grants the select,
 * show database, show view and execute privileges.
 */
final class InformationSchemaProvider extends BaseProvider {

  private final int bufferSize = 24;

  /**
   * Both constructors pass the same second and third arguments; only the first one differs.
   */
  public InformationSchemaProvider() {
    super("INFORMATION_SCHEMA", "ProviderBase",
          "database=INFORMATION_SCHEMA");
  }

  public InformationSchemaProvider(String url) {
    super(url, "ProviderBase", "database=INFORMATION_SCHEMA");
  }

  @Override
  public void setOption(String param, int value) throws Exception{
   
  }

  @Override
  public void grant(String priv, PrivilegeType type) throws Exception{
    
  }

  @Override
  public boolean hasPrivilege(String priv, PrivilegeType type) throws Exception{
    // The answer depends only on the type and ignores the priv name: select, show database, show
    // view and execute give true, any other type false.
    if (type == PrivilegeType.Select_priv ||
        type == PrivilegeType.Show_db_priv ||
        type == PrivilegeType.Show_view_priv ||
        type == PrivilegeType.Execute_priv) {
      return true;
    }
    else {
      return false;
    }
  }

  @Override
  public String[] getNames(){
    return new String[0];
  }

}
