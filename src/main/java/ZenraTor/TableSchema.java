/*
 * Holds a table schema as a list of ColumnSchema values and serializes it in Thrift style through
 * one of two schemes, chosen per protocol by schemeFor. The standard scheme writes tagged fields,
 * while the tuple scheme writes only a count and the elements. The columns field is required:
 * validate rejects a null list, and standard read and write both call it. Static metadata
 * describes the single field for generic lookup. Equality, hashing and ordering treat an unset
 * list as distinct from any set one.
 */
package ZenraTor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a table schema
 *
 * <p>Attributes:
 *  - columns: List of table columns.
 */
public class TableSchema implements TBase, Serializable, Cloneable, Comparable {
  private static final TStruct STRUCT_DESC = new TStruct("TTableSchema");

  /**
   * Field id 1 with wire type 15, the list type that the standard read also checks for.
   */
  private static final TField COLUMNS_FIELD_DESC = new TField("columns", (byte) 15, (short)1);

  private static final SchemeFactory STANDARD_SCHEME_FACTORY = new StandardSchemeFactory();
  private static final SchemeFactory TUPLE_SCHEME_FACTORY = new TupleSchemeFactory();

  /**
   * Null means unset, and getColumns returns this same list object.
   */
  public List<ColumnSchema> columns; // required

  /** The fields this struct contains. */
  public enum Field implements TFieldIdEnum {
    COLUMNS((short)1, "columns");

    /**
     * Filled once, in the static block below, from every Field constant.
     */
    private static final Map<String, Field> BY_NAME = new HashMap<String, Field>();

    static {
      for (Field field : EnumSet.allOf(Field.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }

    private final short thriftId;
    private final String fieldName;

    Field(short thriftId, String fieldName) {
      this.thriftId = thriftId;
      this.fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return thriftId;
    }

    public String getFieldName() {
      return fieldName;
    }
  }

  /**
   * Records the field name, the byte 1 and a type tree: a list (15) whose elements are structs
   * (12) of ColumnSchema. The map is registered for TableSchema once, at class load.
   */
  public static final Map<Field, RegistryEntry> metaDataMap;
  static {
    Map<Field, RegistryEntry> tmpMap = new EnumMap<Field, RegistryEntry>(Field.class);
    tmpMap.put(Field.COLUMNS, new RegistryEntry("columns", (byte) 1,
        new ListMetaData((byte) 15,
            new ClassBoundMetaData((byte) 12, ColumnSchema.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    RegistryEntry.registerMap(TableSchema.class, metaDataMap);
  }

  public void clearColumns() {
    this.columns = null;
  }

  public int columnsSize() {
    return (this.columns == null) ? 0 : this.columns.size();
  }

  public java.util.List<ColumnSchema> getColumns() {
    return this.columns;
  }

  public boolean isSetColumns() {
    return this.columns != null;
  }

  /**
   * Only false has an effect, clearing the list; true changes nothing, because set simply means
   * non-null.
   */
  public void setColumnsIsSet(boolean value) {
    if (!value) {
      this.columns = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof TableSchema)
      return this.deepEquals((TableSchema)that);
    return false;
  }

  /**
   * Two schemas match when both lack columns, or both have them and the lists are equal element by
   * element.
   */
  public boolean deepEquals(TableSchema that) {
    if (that == null)
      return false;
    if (this == that)
      return true;

    boolean this_present_columns = true && this.isSetColumns();
    boolean that_present_columns = true && that.isSetColumns();
    if (this_present_columns || that_present_columns) {
      if (!(this_present_columns && that_present_columns))
        return false;
      if (!this.columns.equals(that.columns))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;

    // Unset adds 524287, while set adds 131071 and then the list hash; an unset schema therefore
    // hashes to 8191 + 524287 = 532478.
    hashCode = hashCode * 8191 + ((isSetColumns()) ? 131071 : 524287);
    if (isSetColumns())
      hashCode = hashCode * 8191 + columns.hashCode();

    return hashCode;
  }

  @Override
  public int compareTo(Object other) {
    return compareToTyped((TableSchema) other);
  }

  /**
   * Different runtime classes compare by class name. After that, unset sorts before set, because
   * false is less than true, and set lists compare through TBaseHelper. A null other throws
   * NullPointerException.
   */
  public int compareToTyped(TableSchema other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    lastComparison = Boolean.valueOf(isSetColumns()).compareTo(other.isSetColumns());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetColumns()) {
      lastComparison = TBaseHelper.compareTo(this.columns, other.columns);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public void read(TProtocol iprot) throws TException {
    // Delegates to the scheme that matches the protocol, so one object can read either encoding.
    schemeFor(iprot).read(iprot, this);
  }

  @Override
  public void write(TProtocol oprot) throws TException {
    schemeFor(oprot).write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("TTableSchema(");
    boolean first = true;

    sb.append("columns:");
    if (this.columns == null) {
      sb.append("null");
    } else {
      sb.append(this.columns);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * The standard read calls this after every read and the standard write before every write; the
   * tuple scheme never calls it.
   */
  public void validate() throws TException {
    // check for required fields
    if (columns == null) {
      throw new TProtocolException("Required field 'columns' was not present! Struct: " + toString());
    }
  }

  /**
   * Picks the standard scheme when the protocol reports StandardSchemeBase as its scheme class,
   * and the tuple scheme otherwise; each call builds a new scheme instance.
   */
  private static <S extends Scheme> S schemeFor(TProtocol prot) {
    return (StandardSchemeBase.class.equals(prot.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }
  static class StandardSchemeFactory implements SchemeFactory {
    private StandardSchemeFactory() {
    }

    public StandardScheme newStandardScheme() {
      return new StandardScheme();
    }

    @Override
    public Scheme getScheme() {
      return newStandardScheme();
    }
  }

  static class StandardScheme extends StandardSchemeBase {
    private StandardScheme() {
    }

    /**
     * Reads fields until a stop field (type 0). Unknown ids are skipped, and so is a columns field
     * that is not a list, which leaves columns null and makes validate fail at the end.
     */
    public void read(TProtocol iprot, TableSchema struct) throws TException {
      iprot.readStructBegin();
      while (true) {
        TField schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) {
          break;
        }
        switch (schemeField.id) {
          case 1: // COLUMNS
            if (schemeField.type == 15) {
              {
                TList list = iprot.readListBegin();
                // The list is sized from the declared count, and ColumnSchema decodes each element
                // itself.
                struct.columns = new ArrayList<ColumnSchema>(list.size);
                for (int i = 0; i < list.size; ++i) {
                  ColumnSchema element;
                  element = new ColumnSchema();
                  element.read(iprot);
                  struct.columns.add(element);
                }
                iprot.readListEnd();
              }
              struct.setColumnsIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      struct.validate();
    }

    /**
     * validate runs first, so a null list throws before anything is written; the columns field and
     * the stop marker then follow.
     */
    public void write(TProtocol oprot, TableSchema struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.columns != null) {
        oprot.writeFieldBegin(COLUMNS_FIELD_DESC);
        {
          oprot.writeListBegin(new TList((byte) 12, struct.columns.size()));
          for (ColumnSchema column : struct.columns) {
            column.write(oprot);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

    /**
     * Bridges untyped Scheme calls to the typed versions; a struct of another class fails the
     * cast.
     */
    @Override
    public void write(TProtocol oprot, TBase struct) throws TException {
      write(oprot, (TableSchema) struct);
    }

    @Override
    public void read(TProtocol iprot, TBase struct) throws TException {
      read(iprot, (TableSchema) struct);
    }

  }

  static class TupleSchemeFactory implements SchemeFactory {
    private TupleSchemeFactory() {
    }

    public TupleScheme newTupleScheme() {
      return new TupleScheme();
    }

    @Override
    public Scheme getScheme() {
      return newTupleScheme();
    }
  }

  /**
   * The tuple form has no field headers, only a 32-bit element count followed by each
   * ColumnSchema, so both sides must agree on the layout.
   */
  static class TupleScheme extends TupleSchemeBase<TableSchema> {
    private TupleScheme() {
    }

    @Override
    public void write(TProtocol prot, TableSchema struct) throws TException {
      // Requires a TTupleProtocol and a set columns list, because the size call fails on null.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      {
        oprot.writeI32(struct.columns.size());
        for (ColumnSchema column : struct.columns)
        {
          column.write(oprot);
        }
      }
    }
    
    @Override
    public void read(TProtocol prot, TableSchema struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      {
        // Element type 12 is fixed here, and only the count is read from the stream.
        TList list = new TList((byte) 12, iprot.readI32());
        struct.columns = new ArrayList<ColumnSchema>(list.size);
        for (int i = 0; i < list.size; ++i) {
          ColumnSchema element;
          element = new ColumnSchema();
          element.read(iprot);
          struct.columns.add(element);
        }
      }
      struct.setColumnsIsSet(true);
    }
  }

}
