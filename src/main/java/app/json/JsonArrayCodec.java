/*
 * Writes values one after another into a single JSONArray and reads them back through a moving
 * cursor, so reads must follow the same order and types as the writes. The String constructor
 * parses the JSON and fixes length, and each read that finds an entry advances position by one. A
 * read past the end returns 0, false or null instead of failing.
 */
package app.json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * JsonArray codec.
 */
public final class JsonArrayCodec {
  private JSONArray array;
  private int position = 0;
  private int length;

  /**
   * length stays 0 here, so any read on a codec built for writing returns the default value.
   */
  public JsonArrayCodec() {
    array = new JSONArray();
  }

  public JsonArrayCodec(String json) throws JSONException {
    array = new JSONArray(json);
    position = 0;
    length = array.length();
  }

  public final int readInt() throws JSONException {
    return position < length ? array.getInt(position++) : 0;
  }

  public final void writeInt(int i) {
    array.put(i);
  }

  public final long readLong() throws JSONException {
    return position < length ? array.getLong(position++) : 0;
  }

  public final void writeLong(long i) {
    array.put(i);
  }

  public final String readString() throws JSONException {
    return position < length ? array.getString(position++) : null;
  }

  public final void writeString(String s) {
    array.put(s);
  }

  public final <T extends JsonValued> void writeList(List<T> items) {
    if (items != null) {
      array.put(items.size());
      for (JsonValued item : items) {
        array.put(item.getValue());
      }
    } else {
      array.put(null);
    }
  }

  /**
   * Reads the size written by writeList, then one string per item through the factory: for
   * [2,"a","b"] it adds two items and leaves position at 3; for a truncated [3,"a"] it adds one
   * item and then two nulls.
   */
  public final <T extends JsonValued> void readList(JsonValued.ValueFactory<T> factory, List<T> items) throws JSONException {
    // A null entry, as writeList stores for a null list, is skipped by moving past it, so later
    // reads stay aligned and the list is left unchanged.
    if (position >= length || array.isNull(position)) {
      position++;
      return;
    }
    int size = array.getInt(position++);
    for (int i = 0; i < size; ++i) {
      items.add(position < length ? factory.fromValue(array.getString(position++)) : null);
    }
  }

  public final boolean readBoolean() throws JSONException {
    return position < length && array.getBoolean(position++);
  }

  public final void writeBoolean(boolean b) {
    array.put(b);
  }

  /**
   * 获取JsonArray对应json字符串.
   */
  public final String toJson() {
    return array != null ? array.toString() : "";
  }

}
