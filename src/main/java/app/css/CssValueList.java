package app.css;

/**
 * CSS值列表
 */
public interface CssValueList extends CssValue {
    /**
     * 值长度
     */
    int getLength();

    /**
     * 返回列表元素.
     * @param index The index of the value to retrieve in the collection.
     */
    CssValue item(int index);
}
