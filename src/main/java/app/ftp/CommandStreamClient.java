/*
 * Sends one text command over the connection inherited from SocketClient and reads back everything
 * the peer writes until the stream ends. openStream and openArgStream fill in defaults and lead
 * into openCommandStream, which writes the encoded line and returns the raw socket input stream.
 * readReply and readReplyArg build on openArgStream and drain that stream into a String. The
 * connection must already be open, because both streams come from the inherited fields.
 */
package app.ftp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.net.SocketClient;
import org.apache.commons.net.util.Charsets;

public class CommandStreamClient extends SocketClient {
    public static final int DEFAULT_LIMIT = 79;

    /**
     * 命令前缀
     */
    private static final String COMMAND_PREFIX = "/W ";

    /**
     * Temporary character buffer.
     */
    private final transient char[] buffer = new char[1024];

    /**
     * 初始化
     */
    public CommandStreamClient() {
        // Passes DEFAULT_LIMIT, which is 79, to the inherited setDefaultPort.
        setDefaultPort(DEFAULT_LIMIT);
    }

    public InputStream openStream(boolean ignoreWelcomeMsg) throws IOException {
        return openArgStream(ignoreWelcomeMsg, "");
    }

    public InputStream openArgStream(boolean ignoreWelcomeMsg, String commandArgument) throws IOException {
        return openCommandStream(ignoreWelcomeMsg, commandArgument, null);
    }

    public InputStream openCommandStream(boolean ignoreWelcomeMsg, String commandArgument,
                                         String charset) throws IOException {
        // For the argument "bob", the line written is "/W bob\r\n" when ignoreWelcomeMsg is true
        // and "bob\r\n" otherwise.
        final StringBuilder sb = new StringBuilder(64);

        //是否添加前缀
        if (ignoreWelcomeMsg) {
            sb.append(COMMAND_PREFIX);
        }

        //命令参数
        sb.append(commandArgument);

        //命令结束标志
        sb.append("\r\n");

        // The encoding name comes from Charsets.toCharset(charset). openArgStream always passes null here.
        final byte[] commandBytes = sb.toString().getBytes(Charsets.toCharset(charset).name());

        // 输出命令流
        DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(_output_, 1024));
        dos.write(commandBytes, 0, commandBytes.length);
        // The flush is required because BufferedOutputStream holds up to 1024 bytes. The wrapper
        // is not closed, since closing it would also close _output_.
        dos.flush();

        // Nothing is read here; the caller consumes the reply from this stream.
        return _input_;
    }

    public String readReply(boolean ignoreWelcomeMsg) throws IOException {
        return readReplyArg(ignoreWelcomeMsg, "");
    }

    public String readReplyArg(boolean ignoreWelcomeMsg, String commandArgument) throws IOException {
        final StringBuilder sb = new StringBuilder(buffer.length);

        // The reply is decoded with getCharset(), which need not match the charset used to encode
        // the command; closing the reader at the end also closes the socket input stream it wraps.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(openArgStream(ignoreWelcomeMsg,
                commandArgument), getCharset()))) {
            // The same buffer field is reused for every chunk and every call on this instance; the
            // loop stops when read returns -1 at the end of the stream.
            for (int read; (read = reader.read(buffer, 0, buffer.length)) > 0;) {
                sb.append(buffer, 0, read);
            }
        }

        return sb.toString();
    }
}
