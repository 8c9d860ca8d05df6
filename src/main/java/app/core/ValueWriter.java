/*
 * A serializer that writes a single value to a JsonWriter using the given serialization context.
 */
package app.core;

import java.io.IOException;

public interface ValueWriter extends ValueSerializer {

  /**
   * 写入值
   */
  void writeValue(JsonWriter renderer, Object viewData, SerializeContext viewOptions) throws IOException;

}
