/*
 * Immutable pairing of a payload with its Class; the constructor passes both through checkNotNull,
 * so neither getter returns null, and toString prints both.
 */
package app.event;

import com.google.firebase.components.Preconditions;

public class Event<T> {

  private final Class<T> type;
  private final T payload;

  public Event(Class<T> type, T payload) {
    this.type = Preconditions.checkNotNull(type);
    this.payload = Preconditions.checkNotNull(payload);
  }

  public T getPayload() {
    return payload;
  }

  public Class<T> getType() {
    return type;
  }

  @Override
  public String toString() {
    return String.format("Event{type: %s, payload: %s}", type, payload);
  }
}
