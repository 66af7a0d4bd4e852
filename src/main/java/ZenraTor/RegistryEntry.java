/*
 * Describes one field by its name, requirement type byte and type metadata, and keeps a static map
 * from each struct class to its map of field ids to entries.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegistryEntry implements Serializable
  {
  public final String  name;
  public final byte    requirementType;
  public final TypeMetaData type;

  public RegistryEntry( String i_name, byte i_requirementType, TypeMetaData i_type )
    {
    name = i_name;
    requirementType = i_requirementType;
    type = i_type;
    }

  /**
   * Written only through the synchronized registerMap. Registering the same class again replaces
   * its earlier map.
   */
  private static Map<Class<? extends TBase>,Map<? extends TFieldIdEnum,RegistryEntry>> registry = new HashMap<Class<? extends TBase>,Map<? extends TFieldIdEnum,RegistryEntry>>();

  public static synchronized void registerMap(Class<? extends TBase> i_thriftStruct, Map<? extends TFieldIdEnum,RegistryEntry> i_map)
    {
    registry.put( i_thriftStruct, i_map );
    }
  }
