/*
 * Immutable event value holding an optional integer code, a required payload and a required
 * priority, read back through Event's getters. Equality and hashing cover all three fields, so
 * records with equal values are interchangeable as map keys.
 */
package com.google.android.datatransport;

import androidx.annotation.Nullable;

final class EventRecord<T> extends Event<T> {
  private final Integer code;
  private final T payload;
  private final Priority priority;
  EventRecord(@Nullable Integer code, T payload, Priority priority) {
    this.code = code;
    // Payload and priority are rejected when null, which lets equals and hashCode dereference them
    // without checks; only code may be null.
    if (payload == null) {
      throw new NullPointerException("Null payload");
    }
    this.payload = payload;
    if (priority == null) {
      throw new NullPointerException("Null priority");
    }
    this.priority = priority;
  }
  @Override
  @Nullable
  public Integer getCode() {
    return code;
  }
  @Override
  public T getPayload() {
    return payload;
  }
  @Override
  public Priority getPriority() {
    return priority;
  }
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any Event, not only EventRecord, by comparing through the getters.
    if (o instanceof Event) {
      Event<?> that = (Event<?>) o;
      return ((this.code == null) ? (that.getCode() == null) : this.code.equals(that.getCode()))
           && (this.payload.equals(that.getPayload()))
           && (this.priority.equals(that.getPriority()));
    }
    return false;
  }
  @Override
  public int hashCode() {
    // Folds each field in turn by multiplying and then XOR-ing; a null code contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= (code == null) ? 0 : code.hashCode();
    h *= 1000003;
    h ^= payload.hashCode();
    h *= 1000003;
    h ^= priority.hashCode();
    return h;
  }
  @Override
  public String toString() {
    return "Event{"
         + "code=" + code + ", "
         + "payload=" + payload + ", "
         + "priority=" + priority
        + "}";
  }
}
