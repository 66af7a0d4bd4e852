/*
 * Base for union records that hold at most one set field, stored as a value plus the constant that
 * names it, and that move through a protocol in one of two encodings. read and write look up a
 * factory in SCHEME_BY_CLASS, keyed by the protocol's scheme class. The nested schemes frame the
 * data and call the abstract hooks, which subclasses implement to read and write the value and to
 * map ids to field constants and descriptors. A read clears the union first and sets setField only
 * when a value was produced.
 */
package ZenraTor;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public abstract class UnionBase<T extends UnionBase<T, F>, F extends TFieldIdEnum> implements TBase<T, F> {
   /**
    * value and setField change together: the readers set setField only when value is non-null, and
    * the writers require both.
    */
   protected Object value;
   protected F setField = null;
   /**
    * Keyed by the scheme class a protocol reports; filled with the standard and tuple factories in
    * the static block.
    */
   private static final Map<Class<? extends Scheme>, SchemeFactory> SCHEME_BY_CLASS = new HashMap<>();

   protected UnionBase() {
      this.value = null;
   }

   public F getSetField() {
      return this.setField;
   }

   public Object getFieldValue() {
      return this.value;
   }

   @Override
   public void read(TProtocol iprot) throws TException {
      // The protocol must report one of the two registered scheme classes, because the lookup
      // result is used without a null check; write has the same requirement.
      SCHEME_BY_CLASS.get(iprot.getScheme()).getScheme().read(iprot, this);
   }

   @Override
   public void write(TProtocol oprot) throws TException {
      SCHEME_BY_CLASS.get(oprot.getScheme()).getScheme().write(oprot, this);
   }

   protected abstract Object readStandardValue(TProtocol iprot, TField field) throws TException;

   protected abstract void writeStandardValue(TProtocol oprot) throws TException;

   protected abstract Object readTupleValue(TProtocol iprot, short fieldId) throws TException;

   protected abstract void writeTupleValue(TProtocol oprot) throws TException;

   protected abstract TStruct getStructDesc();

   protected abstract TField getFieldDesc(F field);

   protected abstract F getFieldForId(short fieldId);

   @Override
   public String toString() {
      // Formats as "<SimpleName field:value>", or as "<SimpleName >" when no field is set.
      // ByteBuffer values go through TBaseHelper.toString instead of their own toString. Example:
      // a union class U with field x holding 5 prints <U x:5>.
      StringBuilder sb = new StringBuilder();
      sb.append("<");
      sb.append(this.getClass().getSimpleName());
      sb.append(" ");
      if (this.getSetField() != null) {
         Object v = this.getFieldValue();
         sb.append(this.getFieldDesc(this.getSetField()).name);
         sb.append(":");
         if (v instanceof ByteBuffer) {
            TBaseHelper.toString((ByteBuffer)v, sb);
         } else {
            sb.append(v.toString());
         }
      }

      sb.append(">");
      return sb.toString();
   }

   static {
      SCHEME_BY_CLASS.put(StandardSchemeBase.class, new UnionStandardSchemeFactory());
      SCHEME_BY_CLASS.put(TupleSchemeBase.class, new UnionTupleSchemeFactory());
   }

   static class UnionTupleSchemeFactory implements SchemeFactory {
      private UnionTupleSchemeFactory() {
      }

      public UnionTupleScheme newScheme() {
         return new UnionTupleScheme();
      }

      @Override
      public Scheme getScheme() {
         return this.newScheme();
      }
   }

   static class UnionTupleScheme extends TupleSchemeBase {
      private UnionTupleScheme() {
      }

      /**
       * Reads a 16-bit field id, then lets the subclass read the value for it; a null return
       * leaves the union empty instead of failing.
       */
      public void readUnion(TProtocol iprot, UnionBase struct) throws TException {
         struct.setField = null;
         struct.value = null;
         short fieldID = iprot.readI16();
         struct.value = struct.readTupleValue(iprot, fieldID);
         if (struct.value != null) {
            struct.setField = struct.getFieldForId(fieldID);
         }

      }

      /**
       * Writes the set field's id and then its value, the order readUnion expects; an empty union
       * throws instead of writing.
       */
      public void writeUnion(TProtocol oprot, UnionBase struct) throws TException {
         if (struct.getSetField() != null && struct.getFieldValue() != null) {
            oprot.writeI16(struct.setField.getThriftFieldId());
            struct.writeTupleValue(oprot);
         } else {
            throw new TProtocolException("Cannot write a TUnion with no set value!");
         }
      }

      @Override
      public void write(TProtocol oprot, TBase struct) throws TException {
         this.writeUnion(oprot, (UnionBase)struct);
      }

      @Override
      public void read(TProtocol iprot, TBase struct) throws TException {
         this.readUnion(iprot, (UnionBase)struct);
      }
   }

   static class UnionStandardSchemeFactory implements SchemeFactory {
      private UnionStandardSchemeFactory() {
      }

      public UnionStandardScheme newScheme() {
         return new UnionStandardScheme();
      }

      @Override
      public Scheme getScheme() {
         return this.newScheme();
      }
   }

   static class UnionStandardScheme extends StandardSchemeBase {
      private UnionStandardScheme() {
      }

      /**
       * Expects exactly one field: it reads that field and closes it, then calls readFieldBegin
       * once more to consume the stop marker before ending the struct. The second field header is
       * discarded without being checked.
       */
      public void readUnion(TProtocol iprot, UnionBase struct) throws TException {
         struct.setField = null;
         struct.value = null;
         iprot.readStructBegin();
         TField field = iprot.readFieldBegin();
         struct.value = struct.readStandardValue(iprot, field);
         if (struct.value != null) {
            struct.setField = struct.getFieldForId(field.id);
         }

         iprot.readFieldEnd();
         iprot.readFieldBegin();
         iprot.readStructEnd();
      }

      /**
       * Writes one field framed by its descriptor, then the stop marker that readUnion consumes
       * with its second readFieldBegin.
       */
      public void writeUnion(TProtocol oprot, UnionBase struct) throws TException {
         if (struct.getSetField() != null && struct.getFieldValue() != null) {
            oprot.writeStructBegin(struct.getStructDesc());
            oprot.writeFieldBegin(struct.getFieldDesc(struct.setField));
            struct.writeStandardValue(oprot);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
         } else {
            throw new TProtocolException("Cannot write a TUnion with no set value!");
         }
      }

      @Override
      public void write(TProtocol oprot, TBase struct) throws TException {
         this.writeUnion(oprot, (UnionBase)struct);
      }

      @Override
      public void read(TProtocol iprot, TBase struct) throws TException {
         this.readUnion(iprot, (UnionBase)struct);
      }
   }
}
