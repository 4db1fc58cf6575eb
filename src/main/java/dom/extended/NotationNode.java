/*
 * Adds public and system identifiers, each with a setter and getter, to NodeView.
 */
package dom.extended;

public abstract interface NotationNode extends NodeView {

    public abstract void setPublicId(String publicId);

    public abstract void setSystemId(String sytemId);

    public abstract String getPublicId();

    public abstract String getSystemId();

}
