/*
 * Declares a List of bytes with indexed item access, length, membership test and byte-array form.
 */
package xml.schema;

import java.util.List;

import org.apache.xerces.xs.XSException;

public interface ByteList extends List {
  public byte item(int index) throws XSException;
  public int getLength();
  public boolean contains(byte item);
  public byte[] toByteArray();
}
