/*
 * Declares a List with length and indexed item access, redeclaring contains.
 */
package xml.schema;

import java.util.List;

public interface ObjectList extends List
{ @Override
  public boolean contains(Object item);
  public int getLength();
  public Object item(int index); }
