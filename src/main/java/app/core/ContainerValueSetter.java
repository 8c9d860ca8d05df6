/*
 * Writes a value into one slot of a container: it appends to a collection, puts under a fixed map
 * key, or replaces a list element. For array-backed lists it also stores the value into the array.
 * The constructor used fixes which mode applies, and visit does nothing.
 */
package app.core;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ContainerValueSetter extends ValueNode
{
  private final Node context;

  private final int index;

  private final List list;

  private final Object key;

  private final Map map;

  private final Collection collection;

  public ContainerValueSetter(Collection collection)
  {
    super(null, null);

    this.context = null;
    // An index of -1 marks that no list slot is in use; only the list constructor sets a real
    // index.
    this.index = -1;
    this.list = null;
    this.key = null;
    this.map = null;
    this.collection = collection;
  }

  public ContainerValueSetter(Map map, Object key)
  {
    super(null, null);

    this.context = null;
    this.index = -1;
    this.list = null;
    this.key = key;
    this.map = map;
    this.collection = null;
  }

  public ContainerValueSetter(Node instance, List list, int index)
  {
    super(null, null);

    this.context = instance;
    this.index = index;
    this.list = list;
    this.key = null;
    this.map = null;
    this.collection = null;
  }

  @Override
  @SuppressWarnings({"unchecked", "ConstantConditions"})
  public void set(Object type, Object value)
  {
    // The mode is chosen by which field is non-null: map first, then collection, else list. The
    // list path assumes the list constructor was used.
    if (this.map != null) {
      this.map.put(this.key, value);
    }
    else if (this.collection != null) {
      this.collection.add(value);
    }
    else {
      // The list element is replaced first, and the array write below mirrors it.
      this.list.set(this.index, value);

      if (this.list instanceof ArrayTarget) {
        ArrayTarget array = (ArrayTarget)this.list;
        Object arrayInstance = array.getArray();

        // The array write is skipped when there is no array or the index is past its end. For
        // example, index 2 with an array of length 2 leaves only the list updated.
        if (arrayInstance != null &&
            Array.getLength(arrayInstance) > this.index) {
          Object x = value;

          // With a known element type, the value is converted through the context's coercions
          // before Array.set, which throws IllegalArgumentException for a value it cannot store.
          if (array.getElementType() != null) {
            x = Coercions.coerce(value, array.getElementType(),
                                 this.context.getCoercions());
          }

          Array.set(arrayInstance, this.index, x);
        }
      }
    }
  }

  @Override
  public void visit(Node instance, Object o, Type type,
                    Map<String, Object> annotations)
  {
    // do nothing
  }
}
