// Stand-in for the CC SDK's JNI TCP client (libcsimpletcp): a plain Java socket that frames messages as MessageHeader does.
package com.netease.cc.tcpclient;

import com.netease.cc.common.tcp.MessageHeader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

public class TCPNativeInterface {

    public String ip;
    public int port;

    private TcpClientManager client;
    private volatile Socket socket;
    private byte[] rc4Key;

    public void setTCPClient(TcpClientManager client) {
        this.client = client;
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    /** Starts connecting on a worker thread; the outcome arrives through onConnectResult. */
    public int connect(final String ip, final int port, final int connectType) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(ip, port), 10000);
                } catch (IOException e) {
                    closeQuietly(s);
                    client.onConnectResult(-1, 0, connectType);
                    return;
                }
                socket = s;
                client.onConnectResult(0, 0, connectType);
                readLoop(s);
            }
        }, "cc-tcp-" + ip);
        reader.setDaemon(true);
        reader.start();
        return 0;
    }

    private void readLoop(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            byte[] head = new byte[MessageHeader.HEADER_SIZE];
            while (!s.isClosed()) {
                in.readFully(head);
                int length = ByteBuffer.wrap(head, 8, 4).getInt();
                byte[] body = new byte[Math.max(length, 0)];
                in.readFully(body);
                crypt(body);
                ByteBuffer frame = ByteBuffer.allocate(head.length + body.length).put(head).put(body);
                frame.flip();
                MessageHeader message = new MessageHeader();
                message.unMarshal(frame);
                client.onMessage(message.mSid, message.mCid, message.mData);
            }
        } catch (IOException e) {
            if (socket == s) {
                socket = null;
                closeQuietly(s);
                client.onConnectResult(-2, 0, 0);
            }
        }
    }

    public int send(byte[] data, int length) throws IOException {
        Socket s = socket;
        if (s == null) {
            throw new IOException("tcp not connected");
        }
        byte[] frame = new byte[length];
        System.arraycopy(data, 0, frame, 0, length);
        if (length > MessageHeader.HEADER_SIZE) {
            byte[] body = new byte[length - MessageHeader.HEADER_SIZE];
            System.arraycopy(frame, MessageHeader.HEADER_SIZE, body, 0, body.length);
            crypt(body);
            System.arraycopy(body, 0, frame, MessageHeader.HEADER_SIZE, body.length);
        }
        OutputStream out = s.getOutputStream();
        synchronized (this) {
            out.write(frame);
            out.flush();
        }
        return length;
    }

    /** Bodies are RC4-coded with this key from now on. */
    public synchronized void setRc4Key(byte[] key, int length) {
        rc4Key = new byte[length];
        System.arraycopy(key, 0, rc4Key, 0, length);
    }

    public void disconnect() {
        Socket s = socket;
        socket = null;
        rc4Key = null;
        closeQuietly(s);
    }

    private void crypt(byte[] data) {
        byte[] key = rc4Key;
        if (key == null || key.length == 0) {
            return;
        }
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = box[i]; box[i] = box[j]; box[j] = t;
        }
        for (int n = 0, i = 0, j = 0; n < data.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + box[i]) & 0xff;
            int t = box[i]; box[i] = box[j]; box[j] = t;
            data[n] ^= box[(box[i] + box[j]) & 0xff];
        }
    }

    private static void closeQuietly(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException e) {
            android.util.Log.w("TCPNativeInterface", "close socket", e);
        }
    }
}
