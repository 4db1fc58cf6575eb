/*
 * Declares read access to a date-time's fields, fraction, duration, timezone offset, sign and
 * defined flag, and its lexical and calendar forms; normalize yields an XmlDateTime.
 */
package xml.schema;

import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

public interface XmlDateTime {
  public int getYear ();
  public int getMonth ();
  public int getDay ();
  public int getHour ();
  public int getMinute ();
  public int getSecond ();
  public double getFraction ();
  public Duration getDuration ();
  public int getTimezoneOffset ();
  public boolean isNegative ();
  public boolean isDefined ();
  public String getLexicalValue ();
  public XMLGregorianCalendar getCalendarValue ();
  public XmlDateTime normalize ();
}
