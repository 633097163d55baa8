/*
 * Wraps the default Bluetooth adapter for one activity. It turns the radio on or off, makes the
 * device discoverable, scans into a device list, bonds with a chosen device, and starts a
 * BluetoothServicioConeccion as server or client. Each broadcast receiver is registered by the
 * method that needs it, except the local "text" receiver, which the constructor registers, and
 * onDestructor removes them all. The connection service field is replaced by Vincular,
 * startServidor and startBTConeccion, and Enviar and Recibir always go through whichever service
 * is current. The step comments give the order: startCliente first, then Enviar or Recibir.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class BluetoothHelper {
    public static final String SECURE_SETTING_BLUETOOTH_ADDRESS = "bluetooth_address";
    private static final String tag = "Bluetooth";
    /**
     * Static, so every helper instance shares one value. It starts at Listo and nothing in this
     * class changes it.
     */
    public static EstadoComando estadoComando = EstadoComando.Listo;
    Context mContext;
    Activity mActiv;
    public BluetoothAdapter mBluetoothAdapter;
    BluetoothDevice mBTDispositivo;
    private DeviceListAdapter mListaDispositivoAdaptador;
    /**
     * Passed as the resource id when the device list adapter is built, and it stays 0 here.
     */
    int NumeroItem = 0;
    BluetoothServicioConeccion mBluetoothConeccion;
    private TipoRool Rool = TipoRool.Cliente;
    private String Comando = "";
    /**
     * Registered by ActivarDesactivarBTClick. It reads the new adapter state, but no case acts on
     * it.
     */
    private final BroadcastReceiver mBroadcastReceiverEstado = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String accion = intent.getAction();

            if (accion.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state) {

                    case BluetoothAdapter.STATE_ON:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        break;
                }
            }
        }
    };
    /**
     * Stores the "theMessage" extra of local "text" broadcasts as the current command. It is
     * registered with LocalBroadcastManager in the constructor and unregistered in onDestructor.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setComando(intent.getStringExtra("theMessage"));
        }
    };
    /**
     * Discovered devices in the order they were found. The constructor replaces it with a new
     * empty list, and onItemSelect indexes into it by position.
     */
    ArrayList<BluetoothDevice> mBTDispositivos = new ArrayList<>();
    /**
     * Registered by PermitirInscripcion. It reads the new scan mode, but no case acts on it.
     */
    private final BroadcastReceiver mBroadcastReceiverVisibilidad = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String accion = intent.getAction();
            if (accion.equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {
                final int modo = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.ERROR);
                switch (modo) {
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                        break;
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                        break;
                    case BluetoothAdapter.SCAN_MODE_NONE:
                        break;
                    case BluetoothAdapter.STATE_CONNECTING:
                        break;
                    case BluetoothAdapter.STATE_CONNECTED:
                        break;
                }
            }
        }
    };
    private BroadcastReceiver mBroadcastReceiverEncontrado = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A device already in the list is not added again. The adapter is rebuilt over the
            // same list each time.
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                BluetoothDevice dispositivo = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (!mBTDispositivos.contains(dispositivo))
                    mBTDispositivos.add(dispositivo);
                mListaDispositivoAdaptador = new DeviceListAdapter(context, NumeroItem, mBTDispositivos);
            }
        }
    };
    /**
     * Raised by the bond receiver when a bond completes. Only setNuevoDispositivoAgregado lowers
     * it again, so a caller polling it must reset it itself.
     */
    private boolean NuevoDispositivoAgregado = false;
    private final BroadcastReceiver mBroadcastReceiverVinculo = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String accion = intent.getAction();

            if (accion.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice mDispositivo = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Once bonding completes, that device becomes the current device and the flag is
                // raised for whoever polls isNuevoDispositivoAgregado.
                if (mDispositivo.getBondState() == BluetoothDevice.BOND_BONDED) {
                    mBTDispositivo = mDispositivo;
                    setNuevoDispositivoAgregado(true);
                }
                if (mDispositivo.getBondState() == BluetoothDevice.BOND_BONDING) {
                }
                if (mDispositivo.getBondState() == BluetoothDevice.BOND_NONE) {
                }
            }
        }
    };

    /**
     * The context is used for the content resolver and for each connection service. The activity
     * is used for receivers, system intents and permission requests. The local receiver registered
     * here stays active until onDestructor runs.
     */
    public BluetoothHelper(Context context, Activity activity)
    {
        mContext = context;
        mActiv = activity;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mBTDispositivos = new ArrayList<>();
        LocalBroadcastManager.getInstance(mActiv).registerReceiver(mReceiver, new IntentFilter("text"));
    }

    public TipoRool getRool() {
        return Rool;
    }

    public void setRool(TipoRool rool) {
        Rool = rool;
    }

    /**
     * The result is either an address or a Spanish message text, so a caller cannot tell an error
     * from an address by its type. For example, with no adapter on both lookups, the no-Bluetooth
     * message comes back.
     */
    public String getDireccion() {
        String direccion = "";
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if(mBluetoothAdapter == null) {
            direccion = "El dispoditivo no tiene BlueTooth...";
        }
        else {
            direccion = mBluetoothAdapter.getAddress();

            // When the adapter reports this fixed value, the address is read from the secure
            // setting instead. Any exception there is turned into an error text, which is returned
            // in place of an address.
            if(direccion.equals("02:00:00:00:00:00")) {
                try {
                    direccion = Settings.Secure.getString(mContext.getContentResolver(), SECURE_SETTING_BLUETOOTH_ADDRESS);
                } catch(Exception ex) {
                    direccion = "Error al cargar la direccion: " + ex.getMessage();
                }
            }
        }
        return direccion;
    }

    /**
     * Copies the bonded set into a new list, so the caller may change it without touching the
     * adapter. It needs a non-null adapter.
     */
    public ArrayList<BluetoothDevice> getDispositivosAgregados() {
        ArrayList<BluetoothDevice> dispositivos = new ArrayList<>();
        for (BluetoothDevice bd : mBluetoothAdapter.getBondedDevices()) {
            dispositivos.add(bd);
        }
        return dispositivos;
    }

    public String getComando() {
        return Comando;
    }

    public void setComando(String comando) {
        Comando = comando;
    }

    /**
     * unregisterReceiver throws a RuntimeException for a receiver that was never registered, which
     * happens when its setup method was not called. Each call is wrapped on its own so that one
     * miss does not skip the others. The local receiver is always registered by the constructor,
     * so it is removed unguarded.
     */
    public void onDestructor()  //Le llamamos manualmente
    {
        try {
            mActiv.unregisterReceiver(mBroadcastReceiverEstado);
        } catch (RuntimeException e) {
        }
        try {
            mActiv.unregisterReceiver(mBroadcastReceiverVisibilidad);
        } catch (RuntimeException e) {
        }
        try {
            mActiv.unregisterReceiver(mBroadcastReceiverEncontrado);
        } catch (RuntimeException e) {
        }
        try {
            mActiv.unregisterReceiver(mBroadcastReceiverVinculo);
        } catch (RuntimeException e) {
        }
        LocalBroadcastManager.getInstance(mActiv).unregisterReceiver(mReceiver);

    }

    /**
     * Returns true only when it asked the system to turn Bluetooth on. It returns false when it
     * turned Bluetooth off, and also when there is no adapter. The state receiver is registered on
     * both branches.
     */
    public boolean ActivarDesactivarBTClick() {
        boolean Sw = false;
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent ActivarBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                mActiv.startActivity(ActivarBTIntent);
                Sw = true;
                IntentFilter BTIntent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                mActiv.registerReceiver(mBroadcastReceiverEstado, BTIntent);
            } else {
                mBluetoothAdapter.disable();
                IntentFilter BTIntent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                mActiv.registerReceiver(mBroadcastReceiverEstado, BTIntent);
            }
        }

        return Sw;
    }

    /**
     * Reports false when the device has no adapter, instead of failing.
     */
    public boolean EstaActivado() {
        boolean Sw = false;

        if (mBluetoothAdapter == null) {
            Sw = false;
        } else {
            Sw = mBluetoothAdapter.isEnabled();
        }


        return Sw;
    }

    /**
     * Returns the live list, not a copy, so the caller also sees devices added by later discovery
     * broadcasts.
     */
    public ArrayList<BluetoothDevice> getmBTDispositivos() {
        return mBTDispositivos;
    }

    public void PararInscripcion() {
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        discoverableIntent.putExtra(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, true);
    }

    /**
     * The visibility receiver is registered before the request starts, so the scan-mode change
     * that follows is caught. The duration extra is in seconds.
     */
    public void PermitirInscripcion() {
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 7000);
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        mActiv.registerReceiver(mBroadcastReceiverVisibilidad, intentFilter);
        mActiv.startActivity(discoverableIntent);
    }

    /**
     * Needs a non-null adapter.
     */
    public void PararBusqueda() {
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * A scan already running is cancelled first, so discovery restarts from scratch. The
     * permission request is asynchronous, so startDiscovery runs before the user answers it.
     */
    public void BuscarDispositivos() {
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
            chequearPermiso();
            mBluetoothAdapter.startDiscovery();
            IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            mActiv.registerReceiver(mBroadcastReceiverEncontrado, discoverDevicesIntent);
        } else {
            chequearPermiso();
            mBluetoothAdapter.startDiscovery();
            IntentFilter discoverDevicesIntent = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            mActiv.registerReceiver(mBroadcastReceiverEncontrado, discoverDevicesIntent);
        }
    }

    /**
     * Fine location is checked first and coarse is the fallback. Request code 1001 is what the
     * activity's permission callback receives.
     */
    private void chequearPermiso() {//Para locación desde API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permiso = mActiv.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (permiso != PackageManager.PERMISSION_GRANTED) {
                permiso = mActiv.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (permiso != PackageManager.PERMISSION_GRANTED) {
                mActiv.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS}, 1001);
            }
        }
    }

    public boolean isNuevoDispositivoAgregado() {
        return NuevoDispositivoAgregado;
    }

    public void setNuevoDispositivoAgregado(boolean nuevoDispositivoAgregado) {
        NuevoDispositivoAgregado = nuevoDispositivoAgregado;
    }

    public void setDispositivo(BluetoothDevice BT) {
        mBTDispositivo = BT;
    }

    public BluetoothDevice getDispositivo() {
        return mBTDispositivo;
    }

    /**
     * The position must be a valid index into mBTDispositivos, or get throws. Discovery is
     * cancelled before bonding starts. Below API 19 the device is only selected, not bonded.
     */
    public BluetoothDevice onItemSelect(int pocicion) {
        mBluetoothAdapter.cancelDiscovery();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // Cree un vínculo con el dispositivo .
        {
            mBTDispositivos.get(pocicion).createBond();
        }
        mBTDispositivo = mBTDispositivos.get(pocicion);
        return mBTDispositivo;
    }

    /**
     * Also builds a fresh connection service without starting it, so a later EstaConectadoCliente
     * call has a service to ask.
     */
    public BluetoothDevice Vincular(BluetoothDevice bd) {
        mBluetoothAdapter.cancelDiscovery();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // Cree un vínculo con el dispositivo .
        {
            bd.createBond();
        }
        mBTDispositivo = bd;
        mBluetoothConeccion = new BluetoothServicioConeccion(mContext);
        return mBTDispositivo;
    }

    /**
     * False while there is no connection service, as when the server was chosen with Bluetooth
     * off. EstaConectadoCliente needs one from Vincular, startServidor or startBTConeccion first.
     */
    public boolean EstaConectadoServidor() {
        return mBluetoothConeccion != null && mBluetoothConeccion.EstaConectadoServidor();
    }

    public boolean EstaConectadoCliente() {
        return mBluetoothConeccion.EstaConectadoCliente();
    }

    /**
     * Each call builds a new service and starts listening. Any earlier service is dropped from
     * this field, and it is no longer reachable through this helper.
     */
    public void startServidor() {
        mBluetoothConeccion = new BluetoothServicioConeccion(mContext);
        mBluetoothConeccion.start();
    }

    /**
     * The device is stored even when there is no service yet. The connect is forwarded only when
     * both the device and the service exist.
     */
    public void startConectarServidor(BluetoothDevice dispositivo) {
        mBTDispositivo = dispositivo;
        if (mBTDispositivo != null && mBluetoothConeccion != null) {
            mBluetoothConeccion.startConectarServidor(dispositivo);
        }
    }

    /**
     * Each call builds a new service. startClient both dials the device and opens a listener, so
     * this side can send and receive.
     */
    public void startBTConeccion(BluetoothDevice dispositivo)// Iniciar el servicio bluetooth para seguir en conexion
    {
        mBluetoothConeccion = new BluetoothServicioConeccion(mContext);
        mBluetoothConeccion.startClient(dispositivo);
    }

    /**
     * Returns false only for a null device. True does not mean connected, because the connect runs
     * on its own thread. For an unbonded device on API 19 or later, a successful createBond leads
     * to a 3000 ms wait, and then the connection starts whether or not the bond has finished.
     */
    public boolean startCliente(BluetoothDevice Dispositivo)// Paso 1 iniciar la conexion como cliente
    {
        boolean iniciado = true;
        mBTDispositivo = Dispositivo;
        if (mBTDispositivo == null) {
            iniciado = false;
        } else if (mBTDispositivo.getBondState() != BluetoothDevice.BOND_BONDED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // Cree un vínculo con el dispositivo .
            {
                // Once createBond starts a bond, the calling thread waits 3 seconds. createBond
                // refuses while a bond is already under way and when the adapter is off; a refusal
                // or an interrupt ends the wait.
                try {
                    if (mBTDispositivo.createBond())
                        Thread.sleep(3000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            // Iniciar el servicio bluetooth para seguir en conexion para ser servidor y cliente
            startBTConeccion(mBTDispositivo);
        } else {
            // Iniciar el servicio bluetooth para seguir en conexion
            startBTConeccion(mBTDispositivo);
        }
        return iniciado;
    }

    /**
     * Encoded with the platform default charset. The text is silently dropped when there is no
     * service or no outgoing link yet.
     */
    public void Enviar(String TextoOComando)//Paso 2 enviar
    {
        if(mBluetoothConeccion != null )
        {
            mBluetoothConeccion.write(TextoOComando.getBytes(Charset.defaultCharset()));
        }

    }

    /**
     * Returns one queued message per call, oldest first. It returns an empty string when there is
     * no service or nothing has arrived.
     */
    public String Recibir()//Paso 2 Recibir
    {
        return mBluetoothConeccion != null ? mBluetoothConeccion.read() : "" ;
    }

    /**
     * After the receivers are removed, the service, device and list adapter fields are cleared.
     * Later Enviar and Recibir calls then take their no-service paths.
     */
    public void Dispose() {
        onDestructor();
        mBluetoothConeccion = null;
        mBTDispositivo = null;
        mListaDispositivoAdaptador = null;
    }

    /**
     * Stored through setRool, with Cliente as the default. This class never reads it except in the
     * getter.
     */
    public enum TipoRool {
        Servidor,
        Cliente
    }

    /**
     * These values are only held in the static estadoComando field.
     */
    public enum EstadoComando {
        Listo,
        EsperandoEliminarB,
        EsperandoEliminarA,
        EsperandoMundo,
        EnEspera,
        ActualizandoBotin

    }
}
