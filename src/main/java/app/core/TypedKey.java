/*
 * Hash-table entry keyed by a numeric type plus the name/desc/extra strings or a stored int or
 * long. init and initInt compute a non-negative hash from the parts that the type uses, equalsKey
 * compares those same parts, and next chains entries.
 */
package app.core;

final class TypedKey {
   TypedKey next;
   int index;
   int type;
   int intValue;
   long longValue;
   String name;
   String desc;
   String extra;
   int hash;

   TypedKey() {
   }

   /**
    * Copies every field except next and replaces the index with size, so the copy starts unlinked.
    */
   TypedKey(int size, TypedKey element) {
      this.index = size;
      this.type = element.type;
      this.intValue = element.intValue;
      this.longValue = element.longValue;
      this.name = element.name;
      this.desc = element.desc;
      this.extra = element.extra;
      this.hash = element.hash;
   }

   void init(int type, String name, String desc, String extra) {
      this.type = type;
      this.name = name;
      this.desc = desc;
      this.extra = extra;
      int hash;
      // The type decides which strings feed the hash: types 1, 7, 8 and 13 use only name, type 12
      // uses name and desc, and every other type multiplies all three. The multiplication may
      // overflow; that is harmless because of the mask below.
      switch(type) {
      case 1:
      case 7:
      case 8:
         hash = name.hashCode();
         break;
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 9:
      case 10:
      case 11:
      case 14:
      default:
         hash = name.hashCode() * desc.hashCode() * extra.hashCode();
         break;
      case 12:
         hash = name.hashCode() * desc.hashCode();
         break;
      case 13:
         hash = name.hashCode();
      }

      // The + binds before &, so this is 0x7FFFFFFF & (type + hash). Clearing the sign bit keeps
      // the hash non-negative, for example type 1 with a name hash of −1 gives 0.
      this.hash = 2147483647 & type + hash;
   }

   /**
    * Uses type 3 and hashes the operand directly. For example, initInt(5) gives hash 8.
    */
   void initInt(int operand) {
      this.type = 3;
      this.intValue = operand;
      this.hash = 2147483647 & 3 + operand;
   }

   /**
    * Compares only the fields used by this key's type: intValue for types 3 and 4, longValue for
    * 5, 6 and 15, name alone for 1, 7, 8 and 13, name and desc for 12, and all three strings
    * otherwise. The type itself is not compared.
    */
   boolean equalsKey(TypedKey other) {
      switch(this.type) {
      case 1:
      case 13:
         return other.name.equals(this.name);
      case 2:
      default:
         return other.name.equals(this.name) && other.desc.equals(this.desc) && other.extra.equals(this.extra);
      case 3:
      case 4:
         return other.intValue == this.intValue;
      case 5:
      case 6:
         return other.longValue == this.longValue;
      case 7:
      case 8:
         return other.name.equals(this.name);
      case 12:
         return other.name.equals(this.name) && other.desc.equals(this.desc);
      case 15:
         return other.longValue == this.longValue;
      }
   }
}
