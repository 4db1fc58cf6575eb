/*
 * Supplies all of its ids together as one Object array.
 */
package htmlunit.debugger;

public interface IdsProvider {

    public Object[] getAllIds();
}
