/*
 * Declares a view that exposes one value as a primitive double.
 */
package xml.schema;

public interface DoubleValue {
  public double getValue();
}
