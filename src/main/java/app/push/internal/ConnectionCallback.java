/*
 * Keeps a reference to its PushConnection as a NetworkUtils listener.
 */
package app.push.internal;

public class ConnectionCallback implements NetworkUtils.Listener {
    public final PushConnection connection;

    public ConnectionCallback(PushConnection connection) {
        this.connection = connection;
    }
}
