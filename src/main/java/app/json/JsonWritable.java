/*
 * Pairs writing an object into a JsonArrayCodec with a nested reader that rebuilds T from one.
 */
package app.json;

public interface JsonWritable {
  void writeTo(JsonArrayCodec codec);

  public interface JsonReadable<T> {
    T readFrom(JsonArrayCodec codec);
  }
}
