package app.tftp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

import org.apache.commons.net.util.NetConstants;

/**
 * Sends datagrams, by default to the discard port.
 */
public class DatagramSender extends org.apache.commons.net.DatagramSocketClient
{
    public static final int DEFAULT_PORT = 9;


    /**
     * One packet is reused by every send, so sends from different threads must not overlap; each
     * call rewrites its data, length, address and port.
     */
    private final DatagramPacket packet;

    /**
     * Construct a new DatagramSender instance.
     */
    public DatagramSender()
    {
        // Starts with length 0; each send replaces data, length, address and port before use.
        packet = new DatagramPacket(NetConstants.EMPTY_BTYE_ARRAY, 0);
    }

    /**
     * Sends a datagram.
     *
     * @param refAddress
     *            The buffer.
     * @param size
     *            the actual amount data to be used from the buffer.
     * @param address
     *            The datagram's destination address.
     * @exception IOException
     *                If an I/O error occurs.
     ***/
    public void sendWithLength(byte[] refAddress, int size, InetAddress address) throws IOException {
        sendToPort(refAddress, size, address, DEFAULT_PORT);
    }

    /**
     * Sends a datagram to the specified address and port
     *
     * @param buffer
     *            The buffer.
     * @param size
     *            the actual amount data to be used from the buffer.
     * @param address
     *            The datagram's destination address.
     * @param port
     *            The datagram's transmission port.
     * @exception IOException
     *                If an I/O error occurs.
     ***/
    public void sendToPort(byte[] buffer, int size, InetAddress address, int port)
        throws IOException {

        // setData resets the length to the whole buffer, so setLength must come after it; a size
        // below zero or above buffer.length throws IllegalArgumentException.
        packet.setData(buffer);
        packet.setLength(size);
        packet.setAddress(address);
        packet.setPort(port);
        _socket_.send(packet);
    }

    /**
     * Sends a datagram.
     *
     * @param buffer
     *            The buffer.
     * @param address
     *            The datagram's destination address.
     * @exception IOException
     *                If an I/O error occurs.
     ***/
    public void sendData(byte[] buffer, InetAddress address) throws IOException {
        // Sends the whole buffer; an empty buffer gives a zero-length datagram.
        sendToPort(buffer, buffer.length, address, DEFAULT_PORT);
    }
}
