package dom.extended;

public abstract interface DocumentTypeNode extends NodeView {

    /**
     * VALUE_NONE to VALUE_FIXED are the shorts 0 to 2. setKind, by contrast, takes a NodeTypeConstants object rather
     * than a short.
     */
    public static final short VALUE_NONE = 0;
    public static final short VALUE_DEFAULT = 1;
    public static final short VALUE_FIXED = 2;

    public abstract void setName(String name);

    public abstract void setKind(NodeTypeConstants nodeType);

    public abstract String getName();

    public abstract void setSystemId(String systemId);

    public abstract void setEntities(NodeListView entities);

    public abstract NodeTypeConstants getKind();

    public abstract String getSystemId();

    public abstract short getDefaultType();

    public abstract NodeListView getEntities();

    public abstract void setDefaultType(short defaultType);

}
