/*
 * Empty marker interface with an empty nested Marker interface; neither declares any members.
 */
package app.push.internal;

public interface PushMarker {

    interface Marker {
    }
}
