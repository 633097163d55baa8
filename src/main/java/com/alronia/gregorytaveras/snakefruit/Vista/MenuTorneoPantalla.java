/*
 * Runs the tournament lobby screen for a Bluetooth match, where the field opcion picks the update
 * and draw routine used each frame. From the start mode, tapping the first bar makes this device a
 * server that accepts devices, the second bar makes it a client that searches for one, and the
 * back button returns to the main menu. Server and client then trade short text messages through
 * the shared static BluetoothHelper until one side sees its start signal and switches to
 * TorneoJuegoPantalla. Options and devices are drawn as stacked bars whose vertical offset comes
 * from DelizaImagen's static scroll values.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Configuracion;
import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Kernel.Bluetooth.BluetoothHelper;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPixmap;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.DelizaImagen;

import java.util.ArrayList;
import java.util.List;

public class MenuTorneoPantalla extends IPantalla {
    /**
     * Both update and present switch on this value, so touch handling and drawing always follow
     * the same mode.
     */
    Opcion opcion = Opcion.Ninguno;
    /**
     * Rebuilt every client frame by CargarServidores, so it holds at most one device.
     */
    private ArrayList<BluetoothDevice> AternativasServidor;
    /**
     * Each entry is a two-slot array where only slot 0, the label text, is read by Dibujar.
     */
    private List<Object[]> listaOpcion;
    /**
     * Static, so it is built when the class loads and needs LoadingScreen.mActivity to be set by
     * then; it outlives each instance of this screen.
     */
    public static BluetoothHelper BTHelper = new BluetoothHelper(LoadingScreen.mActivity.getApplicationContext(), LoadingScreen.mActivity);
    /**
     * On the server side this is replaced each frame by the helper's own list in PresentServidor.
     */
    private ArrayList<BluetoothDevice> DispositivosAgregados = new ArrayList<>();

    enum Opcion{
        Ninguno,Servidor,Cliente,EsperaCliente
    }
    /**
     * Loads the bar image before building the labels, and makes SelectJuegoPantalla the previous
     * screen.
     */
    public MenuTorneoPantalla(IJuego juego) {
        super(juego);
        cargar(juego.getGraficos());
        CargarOpciones();
        super.setPantallaAnterior(new SelectJuegoPantalla(juego));
    }
    /**
     * Stores the bar image in the shared Assets so both Dibujar overloads can fetch it through
     * getBarraMenu.
     */
    private void cargar(IGraficos g){
        Assets.assets.setBarraMenu(juego.getGraficos().nuevoPixmap("barra_menu.png", IGraficos.PixmapFormat.ARGB8888,LoadingScreen.displaymetrics));
    }

    /**
     * Menu texts 34 and 35 become the labels of the first and second bars, which UpdateOpcion maps
     * to the server and client modes.
     */
    private void CargarOpciones(){
        listaOpcion = new ArrayList<Object[]>();
        Object[] Opcion1 = new Object[2];
        Opcion1[0] = Configuracion.CargarTextoMenu(juego.getAssets())[34];
        Opcion1[1] = null;
        listaOpcion.add(Opcion1);
        Object[] Opcion2 = new Object[2];
        Opcion2[0] = Configuracion.CargarTextoMenu(juego.getAssets())[35];
        Opcion2[1] = null;
        listaOpcion.add(Opcion2);
    }
    /**
     * Keeps only the last device of the helper's list; a null or empty list leaves this empty,
     * which makes PresentCliente show text 36.
     */
    private void CargarServidores(){
        AternativasServidor = new ArrayList<>();
        if (BTHelper.getmBTDispositivos() != null && BTHelper.getmBTDispositivos().size() > 0)
            AternativasServidor.add(BTHelper.getmBTDispositivos().get(BTHelper.getmBTDispositivos().size() - 1));
    }
    private void AgregarClientes(){
        DispositivosAgregados.add(BTHelper.getDispositivo());
    }
    @Override
    public void update(float deltaTime) {
        List<IEntrada.TouchEvent> touchEvents = juego.getEntrada().getTouchEvents();
        juego.getEntrada().getKeyEvents();

        int len = touchEvents.size();
            for(int i = 0; i < len; i++) {
                IEntrada.TouchEvent event = touchEvents.get(i);
                // The mode is checked per event, so after a tap changes opcion, later events in
                // the same batch go to the new mode's handler.
                switch (opcion){
                    case Ninguno:
                        UpdateOpcion(event);
                        break;
                    case Servidor:
                        UpdateServidor(event);
                        break;
                    case Cliente:
                        UpdateClientes(event);
                        break;
                    case EsperaCliente:
                        UpdateEsperaCli();
                        break;
                }
            }
    }

    private void UpdateOpcion(IEntrada.TouchEvent touchEvent) {
        // Only a release acts; the two bars share x 70 and width 340 and are 80 pixels tall.
        if(touchEvent.type == IEntrada.TouchEvent.TOUCH_UP) {

            if(inBounds(touchEvent, 70, 3, 340, 80)) {
                opcion =  Opcion.Servidor;
                BTHelper.PermitirInscripcion();
                // The server is started only when Bluetooth is already on, while inscription is
                // allowed either way.
                if(BTHelper.EstaActivado())BTHelper.startServidor();
                BTHelper.setRool(BluetoothHelper.TipoRool.Servidor );
                if(!Configuracion.mudo)Assets.assets.getClick().play(0.7f);
            } else if(inBounds(touchEvent, 70, 86, 340, 80)) {
                opcion = Opcion.Cliente;
                BTHelper.BuscarDispositivos();
                BTHelper.setRool( BluetoothHelper.TipoRool.Cliente );
                if(!Configuracion.mudo)Assets.assets.getClick().play(0.7f);
            }
            // A plain if rather than else-if, so the 50-by-50 back button is tested even after a
            // bar check; it clears the joined devices before leaving.
            if(inBounds(touchEvent, 420, 260, 50, 50)) {
                DispositivosAgregados = new ArrayList<>();
                juego.setPantalla(new MenuPrincipal(juego));
                if(!Configuracion.mudo)Assets.assets.getClick().play(0.7f);
            }
        }
    }

    private void UpdateServidor(IEntrada.TouchEvent event) {
        if(event.type == IEntrada.TouchEvent.TOUCH_UP) {
            if (inBounds(event, 420, 260, 50, 50)) {
                if(!Configuracion.mudo)Assets.assets.getClick().play(0.7f);
                // Back from server mode stops inscription and returns to the option list.
                opcion = Opcion.Ninguno;
                BTHelper.PararInscripcion();
                BTHelper.setRool(BluetoothHelper.TipoRool.Servidor);
            }
        }
    }
    private void UpdateEsperaCli() {

    }
    /**
     * A release within 5 pixels vertically of DelizaImagen.EventDown counts as a tap on a row; any
     * other event is fed to the scroller.
     */
    private void UpdateClientes(IEntrada.TouchEvent touchEvent) {
        if (touchEvent.type == IEntrada.TouchEvent.TOUCH_UP && inBounds(touchEvent, 420, 260, 50, 50)) {
            if(!Configuracion.mudo)Assets.assets.getClick().play(0.7f);
            opcion = Opcion.Ninguno;
            // Leaving client mode stops the running device search.
            BTHelper.PararBusqueda();

        }else if (touchEvent.type == IEntrada.TouchEvent.TOUCH_UP && touchEvent.y-DelizaImagen.EventDown.y<5&&touchEvent.y-DelizaImagen.EventDown.y>-5){

            // A tap maps to a row by its y in list space: (y - yScroll) / 86, since each row is an
            // 80-pixel bar plus a 6-pixel gap. For example, y = 150 with yScroll = 0 gives index
            // 1, the second row. It is accepted only if that many rows are shown, and the row's
            // device is then picked from the found list.
            if(AternativasServidor != null && AternativasServidor.size()>=((touchEvent.y-(int) DelizaImagen.yScroll)/86)+1) {
                if(!Configuracion.mudo)Assets.assets.getClick().play(0.7f);
                BTHelper.PararBusqueda();
                // The picked device is mapped back to its index in the helper's full list, and
                // that index goes through onItemSelect to startCliente.
                BTHelper.startCliente(BTHelper.onItemSelect(BTHelper.getmBTDispositivos().indexOf(AternativasServidor.get((touchEvent.y - (int) DelizaImagen.yScroll) / 86))));
                opcion=Opcion.EsperaCliente;
                // Clears the scroll so the single row on the waiting screen is drawn from the top.
                ResetScroll();

            }
        }else {
            DelizaImagen.setAllScroller(touchEvent, DelizaImagen.HorientacionScroller.vertical);

            // yScroll + 3 > 3 means yScroll > 0, so a drag past the top snaps back to 0 on
            // release, while a drag below -205 is clamped there.
            if(touchEvent.type == IEntrada.TouchEvent.TOUCH_UP && DelizaImagen.yScroll + 3 > 3) {
                ResetScroll();
            }
            else if(touchEvent.type == IEntrada.TouchEvent.TOUCH_UP && DelizaImagen.yScroll < -205){
                // Both the current and the temporary value are set, so the next drag starts from
                // the clamp.
                DelizaImagen.yScroll = -205;
                DelizaImagen.TempYscroll = -205;
            }
        }

    }

    @Override
    public void present(float deltaTime) {
        IGraficos g = juego.getGraficos();
        // The screen is cleared to light gray every frame before the mode's drawing.
        g.Limpiar(Color.LTGRAY);
        switch (opcion){
            case Ninguno:

                PresentOpcion(deltaTime,g);

                break;
            case Servidor:
                PresentServidor(deltaTime, g);

                break;
            case Cliente:
                PresentCliente(deltaTime,g);
                break;
            case EsperaCliente:
                PresentEsperaCli(deltaTime,g);
                break;
        }
    }

    private void PresentOpcion(float deltaTime,IGraficos g) {
        g.DibujoPixmap(Assets.assets.getSi_No(), 423, 260, 0, 0, 50, 50);

        Dibujar(listaOpcion, g);
    }

    private void PresentCliente(float deltaTime,IGraficos g) {
        // Called every frame, so a newly found device shows up without any touch event.
        CargarServidores();
        if(AternativasServidor != null && AternativasServidor.size() > 0) {
            Dibujar(AternativasServidor, g);
        }
        else
        {
            g.DibujoString( Configuracion.CargarTextoMenu(g.getAssets())[36], 4, 240, 160, 20, false, true, 0);
        }
        g.DibujoPixmap(Assets.assets.getAtrasSiguienteMediano(), 423, 260, 0, 0, 50, 50);
    }
    private void PresentServidor(float deltaTime, IGraficos g) {

        if(BTHelper.isNuevoDispositivoAgregado()){
            AgregarClientes();
        }

        // The helper's list replaces the local one each frame, so what is drawn is always what the
        // helper holds.
        DispositivosAgregados=BTHelper.getDispositivosAgregados();

        // Server handshake. "PingRecibido" starts the match. Any other text that begins with a
        // Bluetooth address, while no device is held, is read as the client's address. Otherwise
        // the server keeps pinging. Matching uses contains(), not equality.
        if (BTHelper.EstaConectadoServidor()) {
            String mensaje = BTHelper.Recibir();
            if (mensaje.contains("PingRecibido")){juego.setPantalla(new TorneoJuegoPantalla(juego));}
            else if (mensaje.length() >= 17 && BluetoothAdapter.checkBluetoothAddress(mensaje.substring(0, 17)) && BTHelper.getDispositivo()==null) {
                // The first 17 characters are the address in the colon form "XX:XX:XX:XX:XX:XX".
                BluetoothDevice dispositivo = BTHelper.mBluetoothAdapter.getRemoteDevice(mensaje.substring(0, 17));
                if (dispositivo != null) {
                    BTHelper.startConectarServidor(dispositivo);
                }
            } else {
                // With nothing matched, the server sends a ping every frame until the client
                // answers.
                BTHelper.Enviar("PingACliente");
            }

        }
        if (DispositivosAgregados != null && DispositivosAgregados.size() > 0){
            Dibujar(DispositivosAgregados, g);
        } else {
            g.DibujoString( Configuracion.CargarTextoMenu(g.getAssets())[37], 4, 240, 160, 20, false, true, 0);
            // The back button is drawn only while no device has joined.
            g.DibujoPixmap(Assets.assets.getAtrasSiguienteMediano(), 423,260, 0,0, 50,50);
        }
    }

    /**
     * Client half of the handshake: any message containing "TE" starts the match, a ping is
     * answered with "PingRecibido" (the server's start signal), and anything else makes the client
     * send its own address for the server to read.
     */
    private void PresentEsperaCli(float deltaTime, IGraficos g) {
        if (BTHelper.EstaConectadoCliente()) {
            String mensaje = BTHelper.Recibir();
            if (mensaje.contains("TE")){juego.setPantalla(new TorneoJuegoPantalla(juego));}
            else if (mensaje.contains("PingACliente")){
                BTHelper.Enviar("PingRecibido");
            }else{
                BTHelper.Enviar(BTHelper.getDireccion());
            }
        }
        // Shows the chosen server as a single row while waiting.
        if(BTHelper.getDispositivo()!=null) {
            ArrayList<BluetoothDevice> lista = new ArrayList<>();
            lista.add(BTHelper.getDispositivo());
            Dibujar(lista, g);
        }
    }

    /**
     * Text size is 30 divided by the label length over 8, so a 20-character label gives 30 / 2 =
     * 15 and anything under 8 characters keeps 30. Scroll is added only when there are 4 or more
     * rows.
     */
    private void Dibujar(List<Object[]> lista, IGraficos g){
        int numeroOpcion = 1;


        for(Object[] opcion: lista)
        {
            IPixmap barraMenu = Assets.assets.getBarraMenu();
            // 80 height

            int yBarra = numeroOpcion == 1?0 : 6*numeroOpcion + (numeroOpcion-1)*80;

            g.DibujoPixmap(barraMenu, 70, 3+yBarra+(lista.size()<4?0:(int) DelizaImagen.yScroll));
            if(opcion[0] != null) {

                String s = (String) opcion[0];
                int yTexto = numeroOpcion == 1 ? 58 : 58 + (numeroOpcion - 1) * 86;
                g.DibujoString(s, 3, 240,
                        yTexto + (lista.size() < 4 ? 0 : (int) DelizaImagen.yScroll),
                        30 / (s.length() / 8 == 0 ? 1 : s.length() / 8), false
                );
            }
            numeroOpcion++;
        }

    }
    /**
     * Device version of the drawing, centered at x 230 with a base size of 40; a 17-character name
     * gives 40 / (17 / 8) = 40 / 2 = 20, with integer division.
     */
    private void Dibujar(ArrayList<BluetoothDevice> lista, IGraficos g){
        int numeroOpcion = 1;

        for(BluetoothDevice opcion: lista)
        {
            IPixmap barraMenu = Assets.assets.getBarraMenu();
            // 80 height

            int yBarra = numeroOpcion == 1?0 : 6*numeroOpcion + (numeroOpcion-1)*80;

            g.DibujoPixmap(barraMenu, 70, 3+yBarra+(lista.size()<4?0:(int) DelizaImagen.yScroll));
                // A device without a name still gets its bar, but no label.
                if( opcion.getName() != null) {

                    String s = opcion.getName();
                    int yTexto = numeroOpcion == 1 ? 58 : 58 + (numeroOpcion - 1) * 86;
                    g.DibujoString(s, 3, 230,
                            yTexto + (lista.size() < 4 ? 0 : (int) DelizaImagen.yScroll),
                            s.length() <= 8 ?
                                    40 : Math.round(40 / (s.length() / 8)), false
                    );
                }
            numeroOpcion++;
        }
    }

    /**
     * Clears both axes and their temporary values so the next drag starts from the origin.
     */
    private void ResetScroll() {
        DelizaImagen.TempYscroll = 0;
        DelizaImagen.TempXscroll = 0;
        DelizaImagen.yScroll = 0;
        DelizaImagen.xScroll = 0;
    }

    @Override
    public void pause() {


    }

    @Override
    public void resume() {
        // If Bluetooth is off on return, the helper is asked to toggle it, and a false result
        // sends the player back to the main menu.
        if(!BTHelper.EstaActivado()){
            if(!BTHelper.ActivarDesactivarBTClick()) juego.setPantalla(new MenuPrincipal(juego));
        }

    }

    @Override
    public void dispose() {
    }
}
