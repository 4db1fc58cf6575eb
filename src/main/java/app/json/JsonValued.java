package app.json;

/**
 * JsonArray temporary value type.
 */
public interface JsonValued {
  /** Gets temporary value of JSON Object(for JSONArray Only). */
  String getValue();

  /** JsonArray ValueFactory. */
  public interface ValueFactory<T> {
    /** Gets object from temporary value. */
    T fromValue(String value);
  }
}
