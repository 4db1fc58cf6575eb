package app.tftp;

import java.io.OutputStream;

import org.apache.commons.net.SocketClient;

/***
 * Client for the discard protocol over TCP. Everything written to the
 * output stream is thrown away by the server.
 ***/

public class TftpClient extends SocketClient
{
  /**
   * Port 9 is the standard discard port, where the server drops everything it receives.
   */
  public static final int DEFAULT_PORT = 9;

  /***
   * Creates a client that uses the discard port by default.
   ***/
  public TftpClient()
  {
      super();
      setDefaultPort(DEFAULT_PORT);
  }

  /***
   * Returns the OutputStream of the connection.  This
   * is the stream you write the data to be discarded to.
   * @return The OutputStream of the connection.
   ***/
  public OutputStream getOutputStream()
  {
      return _output_;
  }

}
