/*
 * Exposes one qualified name both as a javax QName and as a Xerces XNI QName.
 */
package xml.schema;

import javax.xml.namespace.QName;

public interface QNameValue {
  public QName getQName ();
  public org.apache.xerces.xni.QName getXniValue ();
}
