/*
 * Runs one two-player tournament round of the basket game against a peer reached through
 * MenuTorneoPantalla.BTHelper, as a state machine on estadoJuego: update reads the touches for the
 * current state, and present draws it and, in the ready, running and game-over states, also reads
 * the peer's message for that frame. In the ready state the server role sends a world description
 * built from the saved level, plus a countdown, while the client loads that world, acknowledges it
 * and follows the server's countdown until "GO!" starts the round. While running, each side moves
 * its own basket, takes loot and rival positions from incoming messages, and reports its own loss
 * or win with "ETPerder" or "ETGanar", which moves the peer into the opposite end state.
 * TorneoMundo holds the round's state, Assets.assets the images and sounds, and TiendaModel and
 * JuegoGuardado the saved items, coins and level.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import com.alronia.gregorytaveras.snakefruit.Codigo.Arbusto;
import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Botin;
import com.alronia.gregorytaveras.snakefruit.Codigo.CanastaFruta;
import com.alronia.gregorytaveras.snakefruit.Codigo.Configuracion;
import com.alronia.gregorytaveras.snakefruit.Codigo.DisenoMundo;
import com.alronia.gregorytaveras.snakefruit.Codigo.Fruta;
import com.alronia.gregorytaveras.snakefruit.Codigo.JuegoGuardado;
import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;
import com.alronia.gregorytaveras.snakefruit.Codigo.TorneoMundo;
import com.alronia.gregorytaveras.snakefruit.Codigo.TrabajoARealizar;
import com.alronia.gregorytaveras.snakefruit.Kernel.Bluetooth.BluetoothHelper;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.AnimationAndroid;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.GifAndroid;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.LoadingBarHelper;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.StringHelper;

import java.util.List;

public class TorneoJuegoPantalla extends IPantalla {
    /**
     * Win tally shared by every instance because it is static; it goes up on a local win or when
     * the peer reports "ETPerder", is drawn on the win and game-over screens, and nothing in this
     * class resets it, so it keeps counting across NuevaPartida rounds.
     */
    public static int CantidadGanador = 0;
    /**
     * Created once, on the first frame of presentGanar, and ticked every frame after that;
     * NuevaPartida does not clear it, so later wins reuse the same instance.
     */
    private AnimationAndroid ganasteAnimacion;
    /**
     * Recreated by updateGameOver whenever it is null or finished, which makes the game-over text
     * replay while presentGameOver ticks it.
     */
    private AnimationAndroid perdisteAnimacion;
    /**
     * Holds values of JuegoPantalla.EstadoJuego, and every branch in update and present compares
     * against that type.
     */
    JuegoPantalla.EstadoJuego estadoJuego;

    /**
     * Last score seen by presentRunning; when mundo.puntuacion differs from it, the pickup sound
     * plays once and the value is copied here and into puntuacion.
     */
    int antiguaPuntuacion = 0;
    int puntuacion = 0;
    TorneoMundo mundo;

    /**
     * Long-press state: a direction or bag touch-down sets InicialTimeLongClick, presentRunning
     * adds each frame's deltaTime to TimeLongClick, and once 0.3 s is reached isLongClick becomes
     * true and is handed to mundo.update. TOUCH_UP clears all three.
     */
    boolean isLongClick = false;
    boolean InicialTimeLongClick = false;
    double TimeLongClick = 0;


    enum EstadoJuego {
        preparado,
        ejecutandose,
        pausado,
        finjuego,
        ganar,
        bolso
    }


    /**
     * Starts in the ready state. Only the server role loads the point goal straight away, because
     * the client can do it only after the server's world message has been loaded in presentReady.
     */
    public TorneoJuegoPantalla(IJuego juego) {
        super(juego);

        estadoJuego = JuegoPantalla.EstadoJuego.preparado;
        // Loads images and sounds before the world is built, since TorneoMundo and the drawing
        // code read Assets.assets.
        cargar(juego.getGraficos());

        DisenoMundo.CargarValores(LoadingScreen.mAsset);
        mundo = new TorneoMundo();

        if (MenuTorneoPantalla.BTHelper.getRool() == BluetoothHelper.TipoRool.Servidor)
            DisenoMundo();

        // Registers a fresh MenuTorneoPantalla as the previous screen, so the peer link this
        // screen uses is still reached through MenuTorneoPantalla.BTHelper.
        super.setPantallaAnterior(new MenuTorneoPantalla(juego));

        // The first ready frame counts against 7; presentReady sets the wait to 3 at the end of
        // every ready frame.
        LoadingBarHelper.setTiempoAEsperar(7);
    }

    /**
     * Loads the game images and sounds at most once. B_Direccion is set inside the block, so later
     * screens find it non-null and skip the whole batch, which also means every asset in the block
     * shares that single null check.
     */
    private void cargar(IGraficos g) {
        if (Assets.assets.getB_Direccion() == null) {
            // TrabajoARealizar is loaded before the images so the level goals are ready when the
            // ready screen asks for the point goal.
            TrabajoARealizar.Cargar(LoadingScreen.mAsset);

            Assets.assets.setFondoPuntuacion(g.nuevoPixmap("FondoPuntuacion.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setCanastaPaisaje(g.nuevoPixmap("CanastaPaisaje.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));

            Assets.assets.setB_Direccion(g.nuevoPixmap("B_Direccion.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));

            Assets.assets.setFondoJuego(g.nuevoPixmap("FondoJuego.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMiniCanasta(g.nuevoPixmap("MiniCanasta.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMiniManzana(g.nuevoPixmap("MiniManzana.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMiniNaranja(g.nuevoPixmap("MiniNaranja.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMiniPera(g.nuevoPixmap("MiniPera.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMiniSandia(g.nuevoPixmap("MiniSandia.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMiniUva(g.nuevoPixmap("MiniUva.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMiniFrambueza(g.nuevoPixmap("MiniFrambueza.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setFootBotin(g.nuevoPixmap("footBotin.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));

            Assets.assets.setCanastaGameOver(g.nuevoPixmap("CanastaGameOver.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMiniBolsa(g.nuevoPixmap("MiniBolsa.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setArana(g.nuevoPixmap("arana.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMiniSpray(g.nuevoPixmap("MiniSpray.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setArbusto(g.nuevoPixmap("arbustoEspinas.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));

            Assets.assets.setPisarraMonedaLong(g.nuevoPixmap("PisarraMonedaLong.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setMonedaVirtual(g.nuevoPixmap("monedaVirtual.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));

            Assets.assets.setDerrotaSonido(juego.getAudio().NuevoSonido("DerrotaSonido.ogg"));
            Assets.assets.setGanarSonido(juego.getAudio().NuevoSonido("GanarSonido.ogg"));
            Assets.assets.setTomarSonido(juego.getAudio().NuevoSonido("TomarSonido.ogg"));
        }
    }

    /**
     * Drains this frame's touch events and hands them to the handler for the current state; key
     * events are fetched but not read. Any state change made here takes effect in the present call
     * of the same frame.
     */
    @Override
    public void update(float deltaTime) {
        List<IEntrada.TouchEvent> touchEvents = juego.getEntrada().getTouchEvents();
        juego.getEntrada().getKeyEvents();

        if (estadoJuego == JuegoPantalla.EstadoJuego.preparado)
            updateReady(touchEvents, juego.getGraficos());

        else if (estadoJuego == JuegoPantalla.EstadoJuego.ejecutandose)
            updateRunning(touchEvents, deltaTime, juego.getGraficos());

        else if (estadoJuego == JuegoPantalla.EstadoJuego.pausado)
            updatePaused(touchEvents, juego.getGraficos());

        else if (estadoJuego == JuegoPantalla.EstadoJuego.finjuego)
            updateGameOver(touchEvents, juego.getGraficos());

        else if (estadoJuego == JuegoPantalla.EstadoJuego.ganar)
            updateGanar(touchEvents, juego.getGraficos());

        else if (estadoJuego == JuegoPantalla.EstadoJuego.bolso)
            updateBolsa(touchEvents, juego.getGraficos());
    }

    public void updateReady(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            IEntrada.TouchEvent event = touchEvents.get(i);
        }
    }

    /**
     * Hit boxes, given as x, y, width, height: left 0,178,65,65; up 378,110,60,60; down
     * 378,249,60,60; right 417,178,60,60; bag 0,0,65,65. They line up with the button images drawn
     * in presentReady and presentRunning. A direction touch turns the basket and moves it one step
     * at once, then starts long-press timing.
     */
    public void updateRunning(List<IEntrada.TouchEvent> touchEvents, float deltaTime, IGraficos graficos) {


        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            IEntrada.TouchEvent event = touchEvents.get(i);

            // 0: toque hacia abajo
            if (event.type == IEntrada.TouchEvent.TOUCH_DOWN) {

                // A touch-down on the playfield pauses the game and, as pause() does, holds the
                // peer. return drops the rest of this frame's events and the world update below.
                if (inBounds(event, 73, 10, 295, 295)) {
                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);

                    estadoJuego = JuegoPantalla.EstadoJuego.pausado;
                    MenuTorneoPantalla.BTHelper.Enviar("Pausa");
                    return;
                }

                    // These checks form one else-if chain, so a single touch-down acts on at most
                    // one control.
                    if (inBounds(event, 0, 178, 65, 65)) {
                    mundo.canastaFruta.girarIzquierda();
                    mundo.canastaFruta.Avanzar();

                    InicialTimeLongClick = true;

                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);
                } else if (inBounds(event, 378, 110, 60, 60)) {
                    mundo.canastaFruta.girarArriba();
                    mundo.canastaFruta.Avanzar();

                    InicialTimeLongClick = true;

                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);
                } else if (inBounds(event, 378, 249, 60, 60)) {
                            mundo.canastaFruta.girarAbajo();
                    mundo.canastaFruta.Avanzar();

                    InicialTimeLongClick = true;

                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);
                } else if (inBounds(event, 417, 178, 60, 60)) {
                                mundo.canastaFruta.girarDerecha();
                    mundo.canastaFruta.Avanzar();

                    InicialTimeLongClick = true;

                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);
                } else if (inBounds(event, 0, 0, 65, 65)) {
                    InicialTimeLongClick = true;

                    TiendaModel.Cargar();
                    TiendaModel.CargarMonedasAcumuladas();
                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);

                    // In the bag state updateRunning no longer runs, so the world is not stepped
                    // from here until the bag is closed or an item is used.
                    estadoJuego = JuegoPantalla.EstadoJuego.bolso;
                }

            // 1: toque hacia arriba
            } else if (event.type == IEntrada.TouchEvent.TOUCH_UP) {
                InicialTimeLongClick = false;
                isLongClick = false;
                TimeLongClick = 0;
            }
        }

        // Steps the world only while the basket has at least one part; this call passes a speed of
        // 0, while presentRunning steps it again with the level speed.
        if (mundo.canastaFruta.Partes.size() > 0) {
            mundo.update(deltaTime, isLongClick, 0);
        }
    }

    /**
     * The resume box (73,78,295,50) sends "Ejecutado", which lets the peer's presentRunning go
     * back to Listo. The exit box (73,176,295,100) sends "Salir" before leaving, so the peer
     * leaves too.
     */
    public void updatePaused(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos) {
        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            IEntrada.TouchEvent event = touchEvents.get(i);

            if (event.type == IEntrada.TouchEvent.TOUCH_DOWN) {

                if (inBounds(event, 73, 78, 295, 50)) {
                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);
                    estadoJuego = JuegoPantalla.EstadoJuego.ejecutandose;

                    MenuTorneoPantalla.BTHelper.Enviar("Ejecutado");
                }

                if (inBounds(event, 73, 176, 295, 100)) {
                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);

                    MenuTorneoPantalla.BTHelper.Enviar("Salir");
                    Salir();
                    // Salir has already replaced the screen, so any remaining events are not
                    // handled.
                    return;
                }
            }
        }
    }

    /**
     * Touches are ignored; leaving this state depends on the peer's "NuevaPartida", which
     * presentGameOver checks. Because the animation is rebuilt once it finishes, menu text entry
     * 32 keeps blinking.
     */
    public void updateGameOver(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos) {
        if (perdisteAnimacion == null || perdisteAnimacion.AnimacionTerminada()) {
            perdisteAnimacion = new AnimationAndroid(graficos, Configuracion.CargarTextoMenu(graficos.getAssets())[32], 9, 220, 200, 50, true, true, 0, AnimationAndroid.TipoAnimacion.Palpadear);
        }
    }

    /**
     * Only TOUCH_UP inside 195,245,50,50 acts, which is where presentGranar draws the Si_No
     * button. The round's coins are added to the saved total, for example 12 won plus 30 saved
     * stores 42, and then NuevaPartida restarts both sides; break ignores any further touches.
     */
    public void updateGanar(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            IEntrada.TouchEvent event = touchEvents.get(i);

            if (event.type == IEntrada.TouchEvent.TOUCH_UP) {
                if (inBounds(event, 195, 245, 50, 50)) {
                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);

                    JuegoGuardado.CargarNivelSuperaddo();

                    JuegoGuardado.GuardarMonedaAcumulada(mundo.moneda + JuegoGuardado.CargarMonedaAcumulada());

                    NuevaPartida();
                    break;
                }
            }
        }
    }

    /**
     * Back box 420,255,60,60 returns to running. Each item box acts only when its saved count is
     * above 0: it uses the item, stores the count minus one (for example 3 becomes 2) and returns
     * to running.
     */
    public void updateBolsa(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            IEntrada.TouchEvent event = touchEvents.get(i);

            if (event.type == IEntrada.TouchEvent.TOUCH_DOWN) {
                if (inBounds(event, 420, 255, 60, 60)) {
                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);
                    estadoJuego = JuegoPantalla.EstadoJuego.ejecutandose;
                }

                if (inBounds(event, 120, 60, 65, 55) && TiendaModel.getCanastaFruta() > 0) {
                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);

                    // Places five loot items in the world for one fruit-basket item.
                    for (int j = 0; j < 5; j++)
                        mundo.ColocarBotin();

                    TiendaModel.GuardarCanastaFruta(TiendaModel.getCanastaFruta() - 1);

                    estadoJuego = JuegoPantalla.EstadoJuego.ejecutandose;
                }

                if (inBounds(event, 220, 60, 65, 55) && TiendaModel.getCanastaNueva() > 0) {
                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);

                    // Passes the current parts to NuevaCanasta; the world decides what the new
                    // basket keeps.
                    mundo.NuevaCanasta(mundo.canastaFruta.Partes);

                    TiendaModel.GuardarCanastaNueva(TiendaModel.getCanastaNueva() - 1);

                    estadoJuego = JuegoPantalla.EstadoJuego.ejecutandose;
                }

                if (inBounds(event, 120, 140, 65, 55) && TiendaModel.getIman() > 0) {
                    if (!Configuracion.mudo) Assets.assets.getClick().play(0.7F);

                    // RecogeIman returns a new part list built from the loot and the current
                    // parts, and that list replaces the basket's parts.
                    mundo.canastaFruta.Partes = mundo.RecogeIman(mundo.botines, mundo.canastaFruta.Partes);

                    TiendaModel.GuardarIman(TiendaModel.getIman() - 1);

                    estadoJuego = JuegoPantalla.EstadoJuego.ejecutandose;
                }
            }
        }
    }

    /**
     * Draws the game background first in every state, so each state's drawing lies on top of it;
     * the ready, running and game-over drawing also reads and answers peer messages.
     */
    @Override
    public void present(float deltaTime) {
        IGraficos g = juego.getGraficos();

        g.DibujoPixmap(Assets.assets.getFondoJuego(), 0, 0);

        if (estadoJuego == JuegoPantalla.EstadoJuego.preparado)
            presentReady(deltaTime);

        else if (estadoJuego == JuegoPantalla.EstadoJuego.ejecutandose)
            presentRunning(deltaTime);

        else if (estadoJuego == JuegoPantalla.EstadoJuego.pausado)
            presentPaused(deltaTime);

        else if (estadoJuego == JuegoPantalla.EstadoJuego.finjuego)
            presentGameOver(deltaTime);

        else if (estadoJuego == JuegoPantalla.EstadoJuego.ganar)
            presentGanar(deltaTime);

        else if (estadoJuego == JuegoPantalla.EstadoJuego.bolso)
            presentBolsa(deltaTime);
    }

    /**
     * Shows the point goal divided by 5, so a goal of 50 shows 10, next to the round's fruit type.
     * The client and server roles then run two halves of a handshake that ends with both in the
     * running state.
     */
    public void presentReady(float deltaTime) {
        IGraficos g = juego.getGraficos();

        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 110, 85);
        g.DibujoString("" + (TrabajoARealizar.getPuntoAConseguir() / 5), 5, 155, 135, 30, true, false, 0);

        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 230, 85);
        // Client side: it waits for the world description, loads it once, answers "MundoCargado",
        // then follows the server's countdown. A "GO!" from the server, or its own bar finishing,
        // starts the round.
        if (MenuTorneoPantalla.BTHelper.getRool() == BluetoothHelper.TipoRool.Cliente) {
            DrawFruit(g, 260, 110, mundo.mTipoFruta);


            String mensaje = MenuTorneoPantalla.BTHelper.Recibir();

            if (mensaje.contains("Salir"))
                Salir();
            else if (MenuTorneoPantalla.BTHelper.estadoComando == BluetoothHelper.EstadoComando.Listo || mensaje.contains("MS")) {

                if (!mundo.isMundoCargado()) {
                    // Turns the received text into the world before DisenoMundo, so the point goal
                    // matches the server's level.
                    mundo.CargarMundoCliente(StringHelper.toMundo(mensaje));

                    MenuTorneoPantalla.BTHelper.Enviar("MundoCargado");

                    DisenoMundo();
                    MenuTorneoPantalla.BTHelper.estadoComando = BluetoothHelper.EstadoComando.Listo;
                } else if (mensaje != null && mensaje.contains("GO!")) {
                    MenuTorneoPantalla.BTHelper.Enviar("GO!");

                    LoadingBarHelper.setTiempo(0);
                    Assets.assets.getGO().play(1);

                    estadoJuego = JuegoPantalla.EstadoJuego.ejecutandose;
                    MenuTorneoPantalla.BTHelper.estadoComando = BluetoothHelper.EstadoComando.Listo;

                    if (!Configuracion.mudo) {
                        Assets.assets.getMusicaMenu().setLooping(false);
                        Assets.assets.getMusicaMenu().stop();
                        if (Configuracion.MusicaMudo) {
                            Assets.assets.getMusicaFondo().setVolume(0.5F);
                            Assets.assets.getMusicaFondo().play();
                            Assets.assets.getMusicaFondo().setLooping(true);
                        }
                    }
                }

                try {
                    // Server countdown messages have the form "TE" followed by a time, so dropping
                    // the first two characters yields it, for example "TE2.5" gives 2.5. Messages
                    // that do not parse leave the bar where it was.
                    LoadingBarHelper.setTiempo(mensaje == null ? 0 : (float) Double.parseDouble(mensaje.substring(2)));
                }  catch (NumberFormatException | StringIndexOutOfBoundsException ex) {

                }


                // A delta of 0 means the client's bar moves only through times set from server
                // messages, so both bars stay in step.
                if (LoadingBarHelper.Dibujar(g, 0)) {
                    MenuTorneoPantalla.BTHelper.Enviar("GO!");

                    LoadingBarHelper.setTiempo(0);
                    Assets.assets.getGO().play(1);

                    estadoJuego = JuegoPantalla.EstadoJuego.ejecutandose;
                    MenuTorneoPantalla.BTHelper.estadoComando = BluetoothHelper.EstadoComando.Listo;

                    if (!Configuracion.mudo) {
                        Assets.assets.getMusicaMenu().setLooping(false);
                        Assets.assets.getMusicaMenu().stop();
                        if (Configuracion.MusicaMudo) {
                            Assets.assets.getMusicaFondo().setVolume(0.5F);
                            Assets.assets.getMusicaFondo().play();
                            Assets.assets.getMusicaFondo().setLooping(true);
                        }
                    }
                }
            }
        } else {
            String mensaje = MenuTorneoPantalla.BTHelper.Recibir();

            if (mensaje.contains("Salir"))
                Salir();
            else {

                DrawFruit(g, 260, 110, mundo.mTipoFruta);

                if (mensaje.contains("CAMa") || mensaje.contains("GO!")) {
                    estadoJuego = JuegoPantalla.EstadoJuego.ejecutandose;
                    MenuTorneoPantalla.BTHelper.estadoComando = BluetoothHelper.EstadoComando.Listo;

                    Assets.assets.getGO().play(1);

                    if (!Configuracion.mudo) {
                        Assets.assets.getMusicaMenu().setLooping(false);
                        Assets.assets.getMusicaMenu().stop();
                        if (Configuracion.MusicaMudo) {
                            Assets.assets.getMusicaFondo().setVolume(0.5F);
                            Assets.assets.getMusicaFondo().play();
                            Assets.assets.getMusicaFondo().setLooping(true);
                        }
                    }

                } else if (LoadingBarHelper.Dibujar(g, deltaTime)) {

                    LoadingBarHelper.setTiempo(0);
                    MenuTorneoPantalla.BTHelper.Enviar("GO!");
                } else
                    MenuTorneoPantalla.BTHelper.Enviar("TE" + LoadingBarHelper.getTiempo());

                // Until the client acknowledges with "MundoCargado", the server re-sends the world
                // description built from level, work and landscape on every frame while the link
                // is EnEspera and the world is loaded.
                if (mensaje.contains("MundoCargado"))
                    MenuTorneoPantalla.BTHelper.estadoComando = BluetoothHelper.EstadoComando.Listo;
                else if (MenuTorneoPantalla.BTHelper.estadoComando == BluetoothHelper.EstadoComando.EnEspera && mundo.isMundoCargado()){
                    MenuTorneoPantalla.BTHelper.Enviar(StringHelper.toStringMundo(JuegoGuardado.Nivel, JuegoGuardado.TrabajoRealizado, JuegoGuardado.NumeroPaisaje));
                }
            }
        }

        // Runs at the end of every ready frame, so from the second frame on the countdown waits 3
        // rather than the constructor's 7.
        LoadingBarHelper.setTiempoAEsperar(3);

        // Draws the four direction buttons from the B_Direccion strip, cells at source x 0, 50,
        // 100 and 150 of 50 by 50, placed inside the touch boxes that updateRunning checks.
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 10, 183, 0, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 383, 115, 50, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 383, 254, 100, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 420, 183, 150, 0, 50, 50);

    }

    /**
     * Reads one peer message per frame. "Ejecutado" sets the link to Listo and "Pausa" sets it to
     * EnEspera, and while it is EnEspera nothing below runs, so a paused peer freezes this side's
     * world and drawing. When Listo, the world is stepped with the level speed, taken from the
     * DisenoMundo speed table at index TrabajoRealizado minus 1, so work 1 reads entry 0.
     */
    public void presentRunning(float deltaTime) {

        IGraficos g = juego.getGraficos();

        String mensaje = MenuTorneoPantalla.BTHelper.Recibir();

        if (mensaje.contains("Ejecutado"))
            MenuTorneoPantalla.BTHelper.estadoComando = BluetoothHelper.EstadoComando.Listo;

        if (mensaje.contains("Pausa"))
            MenuTorneoPantalla.BTHelper.estadoComando = BluetoothHelper.EstadoComando.EnEspera;

        if (mensaje.contains("Salir"))
            Salir();
        else if (MenuTorneoPantalla.BTHelper.estadoComando == BluetoothHelper.EstadoComando.Listo) {

            // "ETPerder" means the peer lost, so this side wins and counts it; "ETGanar" means the
            // peer won, so this side goes to game over.
            if (mensaje.contains("ETPerder")) {
                estadoJuego = JuegoPantalla.EstadoJuego.ganar;
                CantidadGanador++;
            } else if (mensaje.contains("ETGanar")) {
                estadoJuego = JuegoPantalla.EstadoJuego.finjuego;
            } else {
                try {
                    // A message with both parts is split by position: loot runs from the first "B"
                    // up to the next "C" after it, and is acknowledged with "Ejecutado"; rival
                    // parts run from the first "C" to the next "B" after it, or to the end. For a
                    // message shaped BO<x>CA<y>, the loot is parsed from "BO<x>" and the rival
                    // from "CA<y>".
                    if (mensaje.contains("BO") && mensaje.contains("CA")) {

                        int inicioBotin = mensaje.indexOf("B");
                        int inicioCanasta = mensaje.indexOf("C");

                        mundo.botines = StringHelper.toBotines(mensaje.substring(inicioBotin, mensaje.indexOf("C", inicioBotin)));
                        MenuTorneoPantalla.BTHelper.Enviar("Ejecutado");

                        if (mensaje.indexOf("B", inicioCanasta) > 0)
                            mundo.canastaFruta.PartesRival = StringHelper.toFrutas(mensaje.substring(mensaje.indexOf("C"), mensaje.indexOf("B", inicioCanasta)));
                        else
                            mundo.canastaFruta.PartesRival = StringHelper.toFrutas(mensaje.substring(mensaje.indexOf("C")));

                    } else if (mensaje.contains("CA"))
                        mundo.canastaFruta.PartesRival = StringHelper.toFrutas(mensaje);
                    else if (mensaje.contains("BO")) {

                        mundo.botines = StringHelper.toBotines(mensaje);
                        MenuTorneoPantalla.BTHelper.Enviar("Ejecutado");
                    }
                } catch (StringIndexOutOfBoundsException e){

                }


                // Long-press timing: with frames of 0.16 s the total is 0.16 and then 0.32, so
                // isLongClick turns on in the second frame and the timer stops until the next
                // touch-down.
                if (InicialTimeLongClick) {
                    TimeLongClick += deltaTime;

                    if (TimeLongClick >= 0.3) {
                        isLongClick = true;
                        TimeLongClick = 0;
                        InicialTimeLongClick = false;
                    }
                }

                // Actualizar el Mundo.
                if (!mundo.finaljuego)
                    mundo.update(deltaTime, isLongClick, Float.parseFloat(DisenoMundo.CargarVelociadMundo()[JuegoGuardado.TrabajoRealizado - 1]));


                // Presentar el diseño del mundo
                drawWorld(mundo, deltaTime);

                // Buttons are drawn after the world so that they stay on top of it.
                g.DibujoPixmap(Assets.assets.getB_Direccion(), 10, 183, 0, 0, 50, 50);
                g.DibujoPixmap(Assets.assets.getB_Direccion(), 383, 115, 50, 0, 50, 50);
                g.DibujoPixmap(Assets.assets.getB_Direccion(), 383, 254, 100, 0, 50, 50);
                g.DibujoPixmap(Assets.assets.getB_Direccion(), 420, 183, 150, 0, 50, 50);

                // Score and coin boards at the right, and the bag icon in the corner where
                // updateRunning's bag box sits.
                g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 385, 0);
                g.DibujoString(mundo.puntuacion + "", 3, 431, 40, 17, false);

                g.DibujoPixmap(Assets.assets.getPisarraMonedaLong(), 390, 65);
                g.DibujoString(mundo.moneda + "", 3, 415, 95, 17, false);

                g.DibujoPixmap(Assets.assets.getMiniBolsa(), 0, 0);

                // si sucediera un GameOver.
                if (mundo.finaljuego) {
                    // "ETPerder" is sent on every frame while the dizzy gif plays. The head's grid
                    // cell becomes pixels as cell times 29.5 plus 73 across and plus 10 down, so X
                    // 4 gives 191, and the gif is drawn 14 left and 19 up from there.
                    MenuTorneoPantalla.BTHelper.Enviar("ETPerder");

                    // Reads the head at index 0, which needs the basket to have at least one part.
                    Fruta h = mundo.canastaFruta.Partes.get(0);

                    double x = h.X * 29.5 + 73f, y = h.Y * 29.5 + 10f;
                    if (g.DibujoGif(Assets.assets.getCanastaMareadaGif(), deltaTime, (int) (x - 14), (int) (y - 19), GifAndroid.Reproducir.Tres)) {
                        estadoJuego = JuegoPantalla.EstadoJuego.finjuego;
                    }

                } else if (mundo.ganarJuego) {
                    // The local win is reported once, because the state leaves running in the same
                    // frame.
                    MenuTorneoPantalla.BTHelper.Enviar("ETGanar");

                    CantidadGanador++;
                    estadoJuego = JuegoPantalla.EstadoJuego.ganar;

                    if (!Configuracion.mudo) Assets.assets.getRisaGanar().play(0.7F);
                }

                // Plays the pickup sound once for each score change, not once per frame.
                if (antiguaPuntuacion != mundo.puntuacion) {
                    antiguaPuntuacion = mundo.puntuacion;
                    puntuacion = antiguaPuntuacion;

                    if (!Configuracion.mudo) Assets.assets.getTomarSonido().play(1);
                }
            }
        }
    }

    /**
     * Waits for the peer's "NuevaPartida", which the winner sends from updateGanar, and meanwhile
     * shows the score divided by 5, the animated or plain menu text entry 32, the fruit type and
     * the win tally.
     */
    public void presentGameOver(float deltaTime) {
        IGraficos g = juego.getGraficos();

        if (MenuTorneoPantalla.BTHelper.Recibir().contains("NuevaPartida"))
            NuevaPartida();
        else {
            g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 275, 235);
            g.DibujoString((mundo.puntuacion / 5) + "", 3, 321, 275, 17, false, true, 0);

            g.DibujoPixmap(Assets.assets.getCanastaGameOver(), 145, 37);

            if (perdisteAnimacion != null && !perdisteAnimacion.AnimacionTerminada())
                perdisteAnimacion.TickAnimacion(deltaTime);
            else
                g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[32], 9, 220, 200, 50, true, true, 0);

            DrawFruit(g, 100, 245, mundo.mTipoFruta);
            g.DibujoString(CantidadGanador + "", 2, 140, 270, 30, true, false, 0);
        }
    }

    /**
     * Menu texts 14 and 16 are drawn at y 108 and 206, over the resume and exit boxes of
     * updatePaused. No peer message is read in this state.
     */
    public void presentPaused(float deltaTime) {
        IGraficos g = juego.getGraficos();

        g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[14], 3, 220, 108, 30, true, false, 4);
        g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[16], 3, 220, 206, 30, true, false, 4);

        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 385, 0);
        g.DibujoString(mundo.puntuacion + "", 3, 431, 40, 17, false);

        g.DibujoPixmap(Assets.assets.getPisarraMonedaLong(), 390, 65);
        g.DibujoString(mundo.moneda + "", 3, 415, 95, 17, false);
    }

    /**
     * Score is shown divided by 5, as on the ready screen, and the coin board sits higher than
     * while running.
     */
    public void presentGanar(float deltaTime) {
        IGraficos g = juego.getGraficos();

        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 110, 27);
        g.DibujoString((mundo.puntuacion / 5) + "", 5, 155, 77, 30, true, false, 0);

        g.DibujoPixmap(Assets.assets.getPisarraMonedaLong(), 390, 30);
        g.DibujoString(mundo.moneda + "", 3, 415, 60, 17, false);

        if (ganasteAnimacion == null)
            ganasteAnimacion = new AnimationAndroid(g, Configuracion.CargarTextoMenu(g.getAssets())[33], 7, 220, 170, 50, true, true, 0, AnimationAndroid.TipoAnimacion.Flotar);
        ganasteAnimacion.TickAnimacion(deltaTime);

        DrawFruit(g, 100, 245, mundo.mTipoFruta);
        g.DibujoString(CantidadGanador + "", 2, 140, 270, 30, true, false, 0);


        // First 50 by 50 cell of Si_No at 195,245, the same box that updateGanar checks for
        // TOUCH_UP.
        g.DibujoPixmap(Assets.assets.getSi_No(), 195, 245, 0, 0, 50, 50);
    }

    /**
     * When all four saved item counts are 0, only menu text entry 40 is shown. Otherwise each item
     * is drawn at the position of its box in updateBolsa, with its count beside it.
     */
    public void presentBolsa(float deltaTime) {
        IGraficos g = juego.getGraficos();


        if (TiendaModel.getCanastaFruta() == 0 && TiendaModel.getCanastaNueva() == 0 && TiendaModel.getIman() == 0 && TiendaModel.getSprey() == 0) {
            g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[40], 3, 220, 140, 30, true, false, 0);
        } else {
            g.DibujoPixmap(Assets.assets.getCanastaFrutasArticulo(), 120, 60);
            g.DibujoString(TiendaModel.getCanastaFruta() + "", 5, 155, 100, 30, false);

            g.DibujoPixmap(Assets.assets.getCanastaNuevaArticulo(), 220, 60);
            g.DibujoString(TiendaModel.getCanastaNueva() + "", 5, 255, 100, 30, false);

            g.DibujoPixmap(Assets.assets.getIman(), 120, 140);
            g.DibujoString(TiendaModel.getIman() + "", 5, 155, 180, 30, false);

            g.DibujoPixmap(Assets.assets.getSpray(), 220, 140);
            g.DibujoString(TiendaModel.getSprey() + "", 5, 255, 180, 30, false);
        }

        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 385, 0);
        g.DibujoString(mundo.puntuacion + "", 3, 431, 40, 17, false);

        g.DibujoPixmap(Assets.assets.getPisarraMonedaLong(), 390, 65);
        g.DibujoString(mundo.moneda + "", 3, 415, 95, 17, false);

        // Back button at 423,260, inside updateBolsa's back box at 420,255.
        g.DibujoPixmap(Assets.assets.getAtrasSiguienteMediano(), 423, 260, 0, 0, 50, 50);
    }

    /**
     * Maps each grid cell to pixels as X times 29.5 plus 73 and Y times 29.5 plus 10, so cell
     * (2,3) lands at (132,98) after truncation, and ten cells span the 295 pixel playfield.
     * Drawing order is bushes, loot, spiders, both tails, then both heads, so the heads end up on
     * top.
     */
    public void drawWorld(TorneoMundo mundo, float deltaTime) {
        IGraficos g = juego.getGraficos();
        CanastaFruta canastaFruta = mundo.canastaFruta;
        // Index 0 of Partes is the head, so the basket must have at least one part when this is
        // called.
        Fruta head = canastaFruta.Partes.get(0);

        for (Arbusto A : mundo.ListaArbustos) {
            double x = A.getX() * 29.5 + 73.0, y = A.getY() * 29.5 + 10.0;

            g.DibujoPixmap(Assets.assets.getArbusto(), (int) x, (int) y);
        }

        for (Botin botin : mundo.botines) {
            double x = botin.X * 29.5 + 73.0, y = botin.Y * 29.5 + 10.0;

            // Spider loot is skipped here; spiders are drawn through AranaAnimacionList below.
            if (botin.Tipo != Botin.TipoBotin.Arana) {
                DrawFruit(g, (int) x, (int) y, botin.Tipo);
                g.DibujoPixmap(Assets.assets.getFootBotin(), (int) x, (int) y);
            }
        }

        // Running spider animations are ticked, and finished ones are handed to EliminarArana.
        for (int i = 0; i < this.mundo.AranaAnimacionList.size(); i++) {
            if (!this.mundo.AranaAnimacionList.get(i).AnimacionTerminada()) {
                this.mundo.AranaAnimacionList.get(i).TickAnimacion(deltaTime);
            } else {
                this.mundo.EliminarArana(this.mundo.AranaAnimacionList.get(i));
            }
        }

        int len = canastaFruta.Partes.size();
        // dibuja la cola de la lista primera
        for (int i = 1; i < len; i++) {
            Fruta fruta = canastaFruta.Partes.get(i);
            double x = fruta.X * 29.5 + 73.0, y = fruta.Y * 29.5 + 10.0;

            DrawFruit(g, (int) x, (int) y, fruta.Tipo);
        }

        int len2 = canastaFruta.PartesRival.size();
        // dibuja la cola de la lista segunda
        for (int i = 1; i < len2; i++) {
            Fruta fruta = canastaFruta.PartesRival.get(i);
            double x = fruta.X * 29.5 + 73.0, y = fruta.Y * 29.5 + 10.0;

            DrawFruit(g, (int) x, (int) y, fruta.Tipo);
        }

        double x = head.X * 29.5 + 73.0, y = head.Y * 29.5 + 10.0;

        // dibujar la cabeza de la canasta
        if (!mundo.finaljuego) {
            // While the spray timer is positive the head shows the spray image and the timer drops
            // by deltaTime, so 1.0 s with 0.25 s frames lasts four frames; it is then clamped to 0
            // and the normal head returns. The head is skipped after a loss, when presentRunning
            // draws the gif instead.
            if (mundo.getTiempoSprey() > 0) {
                g.DibujoPixmap(Assets.assets.getMiniSpray(), (int) x, (int) y);
                this.mundo.setTiempoSprey(this.mundo.getTiempoSprey() - deltaTime);
            } else {
                this.mundo.setTiempoSprey(0);
                g.DibujoPixmap(Assets.assets.getMiniCanasta(), (int) x, (int) y);
            }
        }

        //dibujar la cabeza de la segunda canasta
        if (canastaFruta.PartesRival.size() > 0) {
            head = canastaFruta.PartesRival.get(0);
            x = head.X * 29.5 + 73.0;
            y = head.Y * 29.5 + 10.0;

            g.DibujoPixmap(Assets.assets.getMiniCanasta(), (int) x, (int) y);
        }
    }

    /**
     * Moneda is checked outside the else-if chain, so it draws the coin image and then falls
     * through the remaining checks. Todas draws a 31 by 24 cell at source x 33 of CanastaPaisaje,
     * and any other type draws nothing.
     */
    private void DrawFruit(IGraficos g, int x, int y, Botin.TipoBotin tipo) {
        if (tipo == Botin.TipoBotin.Moneda)
            g.DibujoPixmap(Assets.assets.getMonedaVirtual(), x, y);

        if (tipo == Botin.TipoBotin.Manzana)
            g.DibujoPixmap(Assets.assets.getMiniManzana(), x, y);
        else if (tipo == Botin.TipoBotin.Naranja)
            g.DibujoPixmap(Assets.assets.getMiniNaranja(), x, y);
        else if (tipo == Botin.TipoBotin.Pera)
            g.DibujoPixmap(Assets.assets.getMiniPera(), x, y);
        else if (tipo == Botin.TipoBotin.Sandia)
            g.DibujoPixmap(Assets.assets.getMiniSandia(), x, y);
        else if (tipo == Botin.TipoBotin.Uva)
            g.DibujoPixmap(Assets.assets.getMiniUva(), x, y);
        else if (tipo == Botin.TipoBotin.Frambueza)
            g.DibujoPixmap(Assets.assets.getMiniFrambueza(), x, y);
        else if (tipo == Botin.TipoBotin.Todas)
            g.DibujoPixmap(Assets.assets.getCanastaPaisaje(), x, y, 33, 0, 31, 24);

    }

    /**
     * Loads the speed table and the point goal for the saved level and work; the ready screen
     * divides that goal by 5 when it shows it.
     */
    public void DisenoMundo() {
        DisenoMundo.CargarVelociadMundo();
        TrabajoARealizar.CargarPuntoAConseguir("" + JuegoGuardado.Nivel, "" + JuegoGuardado.TrabajoRealizado);
    }

    /**
     * Switches to SelectJuegoPantalla and, unless sound is muted, stops the game music when
     * MusicaMudo is set, which is the same condition under which it was started, then loops the
     * menu music at half volume.
     */
    public void Salir() {
        juego.setPantalla(new SelectJuegoPantalla(juego));

        if (!Configuracion.mudo) {
            if (Configuracion.MusicaMudo) {
                Assets.assets.getMusicaFondo().setLooping(false);
                Assets.assets.getMusicaFondo().stop();
            }

            Assets.assets.getMusicaMenu().setVolume(0.5F);
            Assets.assets.getMusicaMenu().play();
            Assets.assets.getMusicaMenu().setLooping(true);
        }
    }

    /**
     * A lifecycle pause also tells the peer, so its presentRunning switches to EnEspera and
     * freezes.
     */
    @Override
    public void pause() {
        estadoJuego = JuegoPantalla.EstadoJuego.pausado;
        MenuTorneoPantalla.BTHelper.Enviar("Pausa");
    }

    @Override
    public void resume() {

    }

    /**
     * Sends "Salir" so the peer leaves the match when this screen is disposed.
     */
    @Override
    public void dispose() {
        MenuTorneoPantalla.BTHelper.Enviar("Salir");
    }

    /**
     * Tells the peer first, so its game-over screen restarts too, then resets the world and
     * returns to the ready handshake. The win tally is kept.
     */
    public void NuevaPartida() {
        MenuTorneoPantalla.BTHelper.Enviar("NuevaPartida");
        mundo.NuevaPartida();
        estadoJuego = JuegoPantalla.EstadoJuego.preparado;
    }
}
