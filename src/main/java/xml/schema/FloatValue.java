/*
 * Declares a view that exposes one value as a primitive float.
 */
package xml.schema;

public interface FloatValue {
  public float getValue();
}
