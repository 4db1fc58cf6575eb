package dom.extended;

public abstract interface EntityNode extends NodeView {

    /**
     * INTERNAL_ENTITY and EXTERNAL_ENTITY are the shorts 1 and 2, matching the short type of setEntityType.
     */
    public static final short INTERNAL_ENTITY = 1;
    public static final short EXTERNAL_ENTITY = 2;

    public abstract void setEntityType(short type);

    public abstract String getNotationName();

    public abstract void setSystemId(String systemId);

    public abstract void setPublicId(String publicId);

    public abstract String getPublicId();

    public abstract String getSystemId();

    public abstract void setNotationName(String notation);

    public abstract short getEntityType();

}
