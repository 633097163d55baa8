/*
 * Runs the RFCOMM links for one session. An AcceptThread listens on a fixed service UUID and hands
 * an accepted socket to ConnectedThread, which only reads. A ConnectThread dials a device on the
 * same UUID and, once connected, creates a ConnectedThreadCliente, which only writes. read
 * therefore returns what a peer sent to this listener, and write sends over the outgoing link, so
 * a side that must both send and receive runs both, as startClient does. Worker threads set the
 * connection fields, and callers read those fields without taking the lock.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BluetoothServicioConeccion {
    /**
     * The listener and the dialer both use this UUID, so both devices must use the same value to
     * find each other.
     */
    public static final UUID MI_UUID_INSEGURO =
            UUID.fromString("8ce255c0-200a-11e0-ac64-0800200c9a66");
    /**
     * The service name put into the listener's service record.
     */
    private static final String nombreApp = "SnakeFruit";
    private static final String tag = "Mensaje";
    Context mContexto;
    private final BluetoothAdapter mBluetoothAdaptador;
    private ConnectThread mConnectThread;
    private AcceptThread mInsecureAcceptThread;
    private ConnectedThread mConnectedTread;
    private ConnectedThreadCliente mConnectedTreadCliente;
    // The reader thread adds and the game's thread takes, so every access goes through the lock.
    private List<String> textosRead = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The previous received chunk, used to drop an identical chunk that arrives straight after it.
     */
    private String UltimoTexto;

    public BluetoothServicioConeccion(Context context) {
        mContexto = context;
        mBluetoothAdaptador = BluetoothAdapter.getDefaultAdapter();

    }

    /**
     * A pending outgoing connect is cancelled with its writer, and any old listener and the
     * connection it accepted are closed before a new one opens on the same UUID.
     */
    public synchronized void start()// El servidor es el que recibe y es eficaz si se usa como Servidor
    {

        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
            mConnectedTreadCliente = null;
        }
        if (mInsecureAcceptThread == null) {
            mInsecureAcceptThread = new AcceptThread();
            mInsecureAcceptThread.start();
        } else {
            mInsecureAcceptThread.cancel();
            mInsecureAcceptThread = null;
            if (mConnectedTread != null)
                mConnectedTread.cancel();
            mConnectedTread = null;
            mInsecureAcceptThread = new AcceptThread();
            mInsecureAcceptThread.start();
        }

    }

    /**
     * Cancelling closes the old socket. Clearing the writer means write drops data until the new
     * connect succeeds.
     */
    public synchronized void startConectarServidor(BluetoothDevice dispositivo) {
        if (mConnectThread == null) {
            mConnectThread = new ConnectThread(dispositivo, MI_UUID_INSEGURO);
            mConnectThread.start();
        } else {
            mConnectThread.cancel();
            mConnectThread = null;
            mConnectedTreadCliente = null;
            mConnectThread = new ConnectThread(dispositivo, MI_UUID_INSEGURO);
            mConnectThread.start();

        }
    }

    /**
     * Does what startConectarServidor does, then restarts the listener in the same way as start.
     */
    public synchronized void startClient(BluetoothDevice dispositivo) {
        if (mConnectThread == null) {
            mConnectThread = new ConnectThread(dispositivo, MI_UUID_INSEGURO);
            mConnectThread.start();
        } else {
            mConnectThread.cancel();
            mConnectThread = null;
            mConnectedTreadCliente = null;
            mConnectThread = new ConnectThread(dispositivo, MI_UUID_INSEGURO);
            mConnectThread.start();

        }

        if (mInsecureAcceptThread == null) {
            mInsecureAcceptThread = new AcceptThread();
            mInsecureAcceptThread.start();
        } else {
            mInsecureAcceptThread.cancel();
            mInsecureAcceptThread = null;
            if (mConnectedTread != null)
                mConnectedTread.cancel();
            mConnectedTread = null;
            mInsecureAcceptThread = new AcceptThread();
            mInsecureAcceptThread.start();
        }

    }

    /**
     * Reports that a peer was accepted. The reader ending on a read error clears neither field.
     */
    public boolean EstaConectadoServidor() {
        return mConnectedTread != null && mInsecureAcceptThread != null;
    }

    public boolean EstaConectadoCliente() {
        return mConnectedTreadCliente != null && mConnectThread != null;
    }

    /**
     * Bytes are dropped when the outgoing connection has not finished yet.
     */
    public void write(byte[] out) {
        if (mConnectedTreadCliente != null) {
            mConnectedTreadCliente.write(out);
        }
    }

    public String read() {
        return mConnectedTread == null ? "" : mConnectedTread.read();
    }

    /**
     * Holds the output side of an outgoing connection. Callers use write directly on their own
     * thread, so run has no work.
     */
    private class ConnectedThreadCliente extends Thread {
        private BluetoothSocket mmSocket;
        private OutputStream mmOutStream;

        public ConnectedThreadCliente(BluetoothSocket socket) {
            mmSocket = socket;
            try {
                mmOutStream = socket.getOutputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void run() {


        }

        /**
         * An IO error is swallowed, and the bytes are lost.
         */
        public void write(byte[] bytes) {
            try {
                mmOutStream.write(bytes);
            } catch (IOException e) {

            }
        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads from an accepted connection and queues the text chunks for read.
     */
    private class ConnectedThread extends Thread {
        private BluetoothSocket mmSocket;
        private InputStream mmInStream;

        public ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            try {
                mmInStream = socket.getInputStream();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void run() {
            // Each read returns whatever bytes have arrived, up to 1024. One sent message may
            // therefore come in pieces, or two may come joined. Each chunk is decoded with the
            // default charset.
            byte[] buffer = new byte[1024];
            int bytes;
            while (true) {

                try {
                    bytes = mmInStream.read(buffer);
                    String incomingMessage = new String(buffer, 0, bytes);
                    // For example, chunks "A", "A", "B" received in a row queue only "A" and "B".
                    if (!incomingMessage.equals(UltimoTexto)) {

                        textosRead.add(incomingMessage);
                    }
                    UltimoTexto = incomingMessage;
                } catch (IOException e) {
                    break;
                }

            }
        }

        /**
         * Takes the oldest queued chunk and returns an empty string when the queue is empty.
         */
        public String read() {
            String texto;
            if (textosRead == null || textosRead.size() < 1) {
                texto = "";
            } else {
                texto = textosRead.get(0);
                textosRead.remove(0);
                if (texto == null) {
                    texto = "";
                }
            }
            return texto;
        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dials one device. The socket is created in the constructor, and the blocking connect runs in
     * run.
     */
    private class ConnectThread extends Thread {
        private BluetoothSocket mmSocket = null;
        private BluetoothDevice mmDevice = null;

        public ConnectThread(BluetoothDevice Dispositivo, UUID uuid) {
            mmDevice = Dispositivo;
            try {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(MI_UUID_INSEGURO);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void run() {
            // Cancelamos el escaneo para que la conexión no se ralentice.
            if (mBluetoothAdaptador.isDiscovering()) {
                mBluetoothAdaptador.cancelDiscovery();
            }
            // connect blocks until it succeeds or fails. On failure the socket is closed, no writer
            // is created, and EstaConectadoCliente stays false.
            try {//Abrira una coneccion para el dispositivo y se detendra hasta que salga bien o salga una excepción
                mmSocket.connect();
            } catch (IOException e) {
                cancel();
                return;
            }
            // The writer is stored but not started. write only uses its output stream.
            mConnectedTreadCliente = new ConnectedThreadCliente(mmSocket);
        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * If the listener cannot be opened, the server socket stays null and run returns at once.
     */
    private class AcceptThread extends Thread {
        private BluetoothServerSocket mmServerSocket;


        public AcceptThread() {

            try {

                mmServerSocket = mBluetoothAdaptador.listenUsingRfcommWithServiceRecord(nombreApp, MI_UUID_INSEGURO);


            } catch (IOException e) {


            }


        }

        public void run() {
            BluetoothSocket tmpSocket = null;
            // accept blocks until a client arrives. cancel closes the socket, which makes accept
            // throw and ends the thread. A listener that could not open ends it at once.
            while (mmServerSocket != null) {
                try {
                    // Un servidor, attende el cliente hasta que se acepte la coneccion y si la salida es una excepción sale del bucle
                    tmpSocket = mmServerSocket.accept();
                    if (tmpSocket != null) {
                        break;
                    }
                } catch (IOException e) {
                    return;
                }
            }

            // Only one client is accepted per thread, and the server socket is closed after the
            // hand-off. Another peer needs start or startClient to listen again.
            if (tmpSocket != null) {
                mConnectedTread = new ConnectedThread(tmpSocket);
                mConnectedTread.start();
                try {
                    mmServerSocket.close();
                } catch (IOException e) {
                }
            }
        }


        public void cancel() {
            try {

                if (mmServerSocket != null)
                    mmServerSocket.close();
            } catch (IOException e) {

            }
        }
    }
}
