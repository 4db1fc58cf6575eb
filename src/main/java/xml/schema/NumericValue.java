/*
 * Declares conversions of one number to each integer width and BigInteger, which may throw
 * NumberFormatException; the BigDecimal conversion declares no exception.
 */
package xml.schema;

import java.math.BigDecimal;
import java.math.BigInteger;

public interface NumericValue {
  public byte toByte () throws NumberFormatException;
  public short toShort () throws NumberFormatException;
  public int toInt () throws NumberFormatException;
  public long toLong () throws NumberFormatException;
  public BigInteger toBigInteger () throws NumberFormatException;
  public BigDecimal toBigDecimal ();
}
