/*
 * Runs one play session of the game as a state machine. The `estadoJuego` field chooses what
 * `update` does with touches and what `present` draws each frame, and both methods switch on the
 * same six states. The constructor loads the shared images and sounds once, works out the goal for
 * the current level, and builds the `Mundo` that holds the basket, loot, bushes and spiders. A
 * running game moves to pause, bag, game over or win from touches or world flags. Progress and the
 * basket's layout are written through the static stores in `JuegoGuardado` and `TiendaModel`.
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
import com.alronia.gregorytaveras.snakefruit.Codigo.Mundo;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;
import com.alronia.gregorytaveras.snakefruit.Codigo.TrabajoARealizar;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.AnimationAndroid;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.GifAndroid;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.LoadingBarHelper;

import java.util.List;

public class JuegoPantalla extends IPantalla
{
    /**
     * Every new screen starts here; only `presentReady` moves on to `ejecutandose`, once the
     * loading bar finishes.
     */
    EstadoJuego estadoJuego = EstadoJuego.preparado;

    Mundo mundo;

    /**
     * Last score seen by `presentRunning`; when `mundo.puntuacion` differs from it, the pickup
     * sound plays once and this value catches up.
     */
    int antiguaPuntuacion = 0;
    int puntuacion = 0;
    /**
     * Long-press state across three fields: a TOUCH_DOWN on a direction button sets
     * `InicialTimeLongClick`. `presentRunning` then adds frame time to `TimeLongClick` and sets
     * `isLongClick` after 0.3 s. A TOUCH_UP clears all three.
     */
    boolean isLongClick = false;
    boolean InicialTimeLongClick = false;
    double TimeLongClick = 0;
    /**
     * Set by `presentRunning` when `GuardarNivel` reports the landscape done; `presentGanar` and
     * `updateGanar` read it to choose fireworks and the next screen.
     */
    boolean paisajeCompleto = false;
    /**
     * Built lazily on the first `presentGanar` frame and never rebuilt, so it runs once per screen
     * instance.
     */
    private AnimationAndroid ganasteAnimacion;


    /**
     * Rebuilt by `updateGameOver` whenever it is null or has finished, so the game-over text
     * animates again and again.
     */
    private AnimationAndroid perdisteAnimacion;



    /**
     * Order matters here. Assets are loaded before anything draws, and `DisenoMundo` loads the
     * level and goal before the world is created and before the first frame shows the goal.
     */
    public JuegoPantalla(IJuego juego)
    {
        super(juego);
        cargar(juego.getGraficos());


        DisenoMundo();

        mundo = new Mundo();

        LoadingBarHelper.setMovelX(-20);


        // Define la pantalla anterior a la que se vuelve
        super.setPantallaAnterior(new SelectJuegoPantalla(juego));

    }

    /**
     * The null check on `B_Direccion` guards the whole batch. The first screen loads every image
     * and sound into the shared `Assets` singleton, and later screens reuse them. The guard only
     * checks one asset, so any new asset added here must go inside the same block.
     */
    private void cargar(IGraficos g)
    {
        if (Assets.assets.getB_Direccion() == null)
        {
            TrabajoARealizar.Cargar(LoadingScreen.mAsset);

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



            Assets.assets.setDerrotaSonido(juego.getAudio().NuevoSonido("DerrotaSonido.ogg"));
            Assets.assets.setGanarSonido(juego.getAudio().NuevoSonido("GanarSonido.ogg"));
            Assets.assets.setTomarSonido(juego.getAudio().NuevoSonido("TomarSonido.ogg"));

        }

    }

    @Override
    public void update(float deltaTime)
    {
        // Touch events feed the state handlers; the key events are fetched but the returned list
        // is not used.
        List<IEntrada.TouchEvent> touchEvents = juego.getEntrada().getTouchEvents();
        juego.getEntrada().getKeyEvents();

        // Exactly one handler runs per frame, chosen by the current state; a handler that changes
        // `estadoJuego` affects the next frame's dispatch.
        if (estadoJuego == EstadoJuego.preparado)
            updateReady(touchEvents, juego.getGraficos());

        else if (estadoJuego == EstadoJuego.ejecutandose)
            updateRunning(touchEvents, deltaTime, juego.getGraficos());

        else if (estadoJuego == EstadoJuego.pausado)
            updatePaused(touchEvents, juego.getGraficos());

        else if (estadoJuego == EstadoJuego.finjuego) // si entonces el estado es finjuego entonces de entrada a updateGameOver
            updateGameOver(touchEvents, juego.getGraficos());
        else if (estadoJuego == EstadoJuego.ganar)
            updateGanar(touchEvents, juego.getGraficos());

        else if (estadoJuego == EstadoJuego.bolso)
            updateBolsa(touchEvents, juego.getGraficos());

    }
    //____________________________________________________________________________________________________________________________________________________________________
    public void updateReady(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos)
    {

        // The ready state ignores touches; leaving it depends only on the loading bar in
        // `presentReady`.
        int len = touchEvents.size();
        for (int i = 0; i < len; i++)
        {
            touchEvents.get(i);
        }
    }

    /**
     * Handles only TOUCH_DOWN and TOUCH_UP events; other event types fall through untouched.
     */
    public void updateRunning(List<IEntrada.TouchEvent> touchEvents, float deltaTime, IGraficos graficos)
    {

        int len = touchEvents.size();


        for (int i = 0; i < len; i++)
        {
            IEntrada.TouchEvent event = touchEvents.get(i);
            if (event.type == IEntrada.TouchEvent.TOUCH_DOWN)
            {



                // The large pause region 73,10,295,295 is tested first and returns at once, so the
                // rest of the batch is dropped and `mundo.update` is skipped that frame. For
                // example, a tap at 100,100 pauses the game. The direction and bag buttons sit at
                // x below 73 or from 378 on, outside this region.
                if (inBounds(event, 73,10,295,295)) {

                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                    estadoJuego = EstadoJuego.pausado;

                    return;
                }
                if (inBounds(event, 0, 178, 65, 65)) {


                    // Turning and then calling `Avanzar` moves the basket one step at once,
                    // without waiting for the world timer; the same pattern repeats for each
                    // direction.
                    mundo.canastaFruta.girarIzquierda();
                    mundo.canastaFruta.Avanzar();
                    InicialTimeLongClick = true;

                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);


                } else if (inBounds(event, 378, 110, 60, 60)) {

                    mundo.canastaFruta.girarArriba();
                    mundo.canastaFruta.Avanzar();
                    InicialTimeLongClick = true;

                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);



                } else if (inBounds(event, 378, 249, 60, 60)) {

                    mundo.canastaFruta.girarAbajo();
                    mundo.canastaFruta.Avanzar();
                    InicialTimeLongClick = true;

                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                } else if (inBounds(event, 417, 178, 60, 60)) {
                    mundo.canastaFruta.girarDerecha();
                    mundo.canastaFruta.Avanzar();
                    InicialTimeLongClick = true;

                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                } else if (inBounds(event, 0, 0, 65, 65)) {

                    // The bag button also arms the long-press timer. The shop counts and coins are
                    // reloaded before switching, so `presentBolsa` shows current stock.
                    InicialTimeLongClick = true;
                     ///------------>  Vamos al bolso
                    TiendaModel.Cargar();
                    TiendaModel.CargarMonedasAcumuladas();
                    estadoJuego = EstadoJuego.bolso;


                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);
                }


            }
            else if(event.type == IEntrada.TouchEvent.TOUCH_UP)
            {
                // Lifting any finger resets the long press, so holding a button only counts while
                // it stays down.
                InicialTimeLongClick = false;

                isLongClick = false;
                TimeLongClick = 0;
            }

        }

        // The world is advanced here with a third argument of 0, while `presentRunning` advances
        // it with the level speed from `DisenoMundo`.
        mundo.update(deltaTime, isLongClick , 0);

    }

    /**
     * The resume region 73,78,295,50 and the menu region 73,176,295,100 line up with the two pause
     * texts drawn at y 108 and 206 in `presentPaused`.
     */
    public void updatePaused(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos)
    {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++)
        {
            IEntrada.TouchEvent event = touchEvents.get(i);
            if (event.type == IEntrada.TouchEvent.TOUCH_DOWN) {

                if (inBounds(event, 73,78,295,50)) {

                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                    // No return follows, so later events in the same batch are still checked
                    // against the menu region.
                    estadoJuego = EstadoJuego.ejecutandose;

                }

                if (inBounds(event, 73, 176, 295, 100))
                {

                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                    // Music is only switched when sound is on; with sound muted, neither track is
                    // touched.
                    if (!Configuracion.mudo) {
                        Assets.assets.getMusicaFondo().setLooping(false);
                        Assets.assets.getMusicaFondo().stop();
                        Assets.assets.getMusicaMenu().setVolume(0.5f);
                        Assets.assets.getMusicaMenu().play();
                        Assets.assets.getMusicaMenu().setLooping(true);
                    }

                    // The resume flag is set before the basket layout is written, so the main menu
                    // can offer to continue this game.
                    JuegoGuardado.setPartidaGuardada(true);

                    GuardarJuego();

                    juego.setPantalla(new MenuPrincipal(juego));
                    // Return keeps any later event in this batch from acting on the screen that
                    // has just been left.
                    return;
                }


            }
        }
    }

    /**
     * Reacts on TOUCH_UP rather than TOUCH_DOWN; the 50x50 region at 295,245 is where
     * `presentGameOver` draws the `Si_No` button.
     */
    public void updateGameOver(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos)
    {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++)
        {
            IEntrada.TouchEvent event = touchEvents.get(i);
            if (event.type == IEntrada.TouchEvent.TOUCH_UP)
            {
                if (inBounds(event, 295,245,50,50))
                {


                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                    // Clearing the save flag stops a lost game from being resumed from the menu.
                    JuegoGuardado.setPartidaGuardada(false);

                    juego.setPantalla(new MenuJuego(juego));


                    if (!Configuracion.mudo)
                    {
                        // The game music is only stopped when `Configuracion.MusicaMudo` is set;
                        // the menu music starts whenever sound is on.
                        if (Configuracion.MusicaMudo)
                        {
                            Assets.assets.getMusicaFondo().setLooping(false);
                            Assets.assets.getMusicaFondo().stop();
                        }

                        Assets.assets.getMusicaMenu().setVolume(0.5f);
                        Assets.assets.getMusicaMenu().play();
                        Assets.assets.getMusicaMenu().setLooping(!Configuracion.mudo);
                    }



                    return;
                }
            }
        }
        // Runs every frame after the touch loop. Text entry 32 of the menu texts is both the
        // animated message and the static fallback drawn by `presentGameOver` between animations.
        if (perdisteAnimacion==null || perdisteAnimacion.AnimacionTerminada()) {
            String[] texto = Configuracion.CargarTextoMenu(graficos.getAssets());
            perdisteAnimacion = new AnimationAndroid(graficos, texto[32], 9, 220, 200, 50, true, true, 0,
                    AnimationAndroid.TipoAnimacion.Palpadear);
        }
    }

    /**
     * The 50x50 region at 195,245 matches the `Si_No` button drawn by `presentGanar`.
     */
    public void  updateGanar(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos) {

       int  len = touchEvents.size();
        for (int i = 0; i < len; i++)
        {
            IEntrada.TouchEvent event = touchEvents.get(i);
            if (event.type == IEntrada.TouchEvent.TOUCH_UP)
            {
                if (inBounds(event, 195,245,50,50))
                {


                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                    // The session totals are added to the stored ones; for example, 12 coins this
                    // game with 30 stored saves 42. Points are handled the same way.
                    JuegoGuardado.GuardarMonedaAcumulada(mundo.moneda + JuegoGuardado.CargarMonedaAcumulada());
                    JuegoGuardado.GuardarPuntuacionAcumulada(mundo.puntuacion + JuegoGuardado.CargarPuntosAcumulado());

                    JuegoGuardado.setPartidaGuardada(false);
                    // A completed landscape goes to the map of the next one, which shows message
                    // 48 when the data holds no further landscape.
                    juego.setPantalla(paisajeCompleto ? new MenuJuego(juego) : new JuegoPantalla(juego));
                    // Resets only this screen's flag; the screen just set by `juego.setPantalla`
                    // starts with its own field false.
                    paisajeCompleto = false;

                    return;
                }
            }
        }

    }

    /**
     * The back region 420,255 60x60 covers the back button drawn at 423,260. Each item region
     * needs a stock above zero, uses one unit, saves the new count and returns to play.
     */
    public void updateBolsa(List<IEntrada.TouchEvent> touchEvents, IGraficos graficos)
    {

        int len = touchEvents.size();
        for (int i = 0; i < len; i++)
        {
            IEntrada.TouchEvent event = touchEvents.get(i);
            if (event.type == IEntrada.TouchEvent.TOUCH_DOWN)
            {

                if (inBounds(event, 420, 255, 60, 60)) {


                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);
                    estadoJuego = EstadoJuego.ejecutandose;

                }

                // Si el jugador utiliza una Canasta de Fruta
                if (inBounds(event, 120, 60, 65, 55) && TiendaModel.getCanastaFruta() > 0)
                {


                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                    // One fruit basket places five loot items through `ColocarBotin`.
                    for (int j = 0; j < 5; j++)
                        mundo.ColocarBotin();

                    TiendaModel.GuardarCanastaFruta(TiendaModel.getCanastaFruta() - 1);
                    estadoJuego = EstadoJuego.ejecutandose;

                }
                // Si el jugador utiliza una Canasta Nueva
                if (inBounds(event, 220, 60, 65, 55) && TiendaModel.getCanastaNueva() > 0)
                {


                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                    // The current part list is passed in, so `NuevaCanasta` can rebuild from the
                    // basket's present parts.
                    mundo.NuevaCanasta(mundo.canastaFruta.Partes);
                    TiendaModel.GuardarCanastaNueva(TiendaModel.getCanastaNueva() - 1);
                    estadoJuego = EstadoJuego.ejecutandose;

                }
                // Si el jugador utiliza un Iman
                if (inBounds(event, 120, 140, 65, 55) && TiendaModel.getIman() > 0) {


                    if (!Configuracion.mudo)
                        Assets.assets.getClick().play(0.7f);

                    // `RecogeIman` returns the new part list, which replaces the basket's list
                    // here, using the loot currently on the board.
                    mundo.canastaFruta.Partes = mundo.RecogeIman(mundo.botines, mundo.canastaFruta.Partes);
                    TiendaModel.GuardarIman(TiendaModel.getIman() - 1);
                    estadoJuego = EstadoJuego.ejecutandose;
                 }
            }
        }
    }

    //_____________________________________________________________________________________________________________________________________________________________________

    public void presentReady(float deltaTime) {

        // Shows the goal on the same divided-by-5 scale the end screens use for the score, with
        // integer division: a goal of 50 shows 10.
        IGraficos g = juego.getGraficos();


        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 110, 85);
        g.DibujoString(TrabajoARealizar.getPuntoAConseguir() / 5 +"", 5, 155, 135,30,true, false, 0);


        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 230, 85);
        DrawFruit(g, 260, 110, Botin.TipoBotin.Todas);





        // `Dibujar` returns true once the bar completes. Resetting its timer to 0 lets the next
        // screen's bar start from the beginning, and only then does play begin with the start
        // sound.
        if (LoadingBarHelper.Dibujar(g, deltaTime))
        {
            LoadingBarHelper.setTiempo(0);
            estadoJuego = EstadoJuego.ejecutandose;

            if (!Configuracion.mudo)
                Assets.assets.getGO().play(1);

        }

        // The four direction buttons are cut from 50x50 cells of one `B_Direccion` image, at
        // source x 0, 50, 100 and 150 (left, up, down, right). They sit inside the touch regions
        // tested in `updateRunning`.
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 10, 183, 0, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 383, 115, 50, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 383, 254, 100, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 420, 183, 150, 0, 50, 50);

    }

    public void presentRunning(float deltaTime)
    {
        IGraficos g = juego.getGraficos();


        // The long press is timed here with frame time. Two frames of 0.16 s add up to 0.32 s,
        // which crosses the 0.3 s limit and sets `isLongClick`; the timer then stops until the
        // next press.
        if (InicialTimeLongClick) {

            TimeLongClick += deltaTime;

            if (TimeLongClick >= 0.3) {
                isLongClick = true;
                TimeLongClick = 0;
                InicialTimeLongClick = false;

            }

        }

        // The speed table is indexed by `TrabajoRealizado - 1`. `GuardarNivel` keeps that value
        // between 1 and 3, so the index stays 0 to 2, and the value must be at least 1 here. The
        // world stops advancing once `finaljuego` is set.
        if(!mundo.finaljuego)
            mundo.update(deltaTime, isLongClick, Float.parseFloat(DisenoMundo.CargarVelociadMundo()[JuegoGuardado.TrabajoRealizado - 1]));

        // The world is drawn first, so the buttons and score panels drawn next appear on top of
        // it.
        drawWorld(mundo, deltaTime);

        // ------------- > Botones de Dirrecion
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 10, 183, 0, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 383, 115, 50, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 383, 254, 100, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getB_Direccion(), 420, 183, 150, 0, 50, 50);



        // ------------- > Puntuacion y moneda Virtual
        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 385, 0);
        g.DibujoString("" + mundo.puntuacion, 3, 431, 40, 17, false);
        g.DibujoPixmap(Assets.assets.getPisarraMonedaLong(), 390, 65);
        g.DibujoString("" + mundo.moneda, 3, 415, 95, 17, false);


        // ------------- > Boton para Ir al Bolso
        g.DibujoPixmap(Assets.assets.getMiniBolsa(), 0, 0);




        if (mundo.finaljuego)
        {

            // Part 0 is the head. Its grid cell maps to pixels as cell × 29.5 plus the board
            // offset 73,10. The extra -14,-19 centres the wider dizzy GIF on the head: cell 4,2
            // gives 177,50.
            Fruta h = mundo.canastaFruta.Partes.get(0);

            double x = h.X * 29.5 + 73 - 14;
            double y = h.Y * 29.5 + 10 - 19;

            // Se pasa a fin de juego cuando termina la animacion de la canasta mareada
            if (g.DibujoGif(Assets.assets.getCanastaMareadaGif(), deltaTime, (int)x, (int)(y), GifAndroid.Reproducir.Tres ))
                estadoJuego = EstadoJuego.finjuego;
        }

        // ______________________________________________________________________________________________________________________________________________
        // Condiciones para cumplir la mision

        else if (mundo.ganarJuego)
        {

            // The state changes first, so this branch and `GuardarNivel` run only once per win.
            estadoJuego = EstadoJuego.ganar;


            // Progress is saved immediately on winning. A finished landscape plays fireworks and
            // sets `paisajeCompleto` for the win screen; otherwise the normal win sound plays.
            if (GuardarNivel())
            {
                if (!Configuracion.mudo)
                    Assets.assets.getFuegoAltificiales().play(1);



                paisajeCompleto = true;



            }else if (!Configuracion.mudo)
                Assets.assets.getGanarSonido().play(1);



        }

        // ------------- >  Control para el sonido al recoger fruta

        if (antiguaPuntuacion != mundo.puntuacion) {
            // Any change in the world's score, not only an increase, triggers the pickup sound
            // once.
            antiguaPuntuacion = mundo.puntuacion;
            puntuacion = antiguaPuntuacion;


            if (!Configuracion.mudo)
                Assets.assets.getTomarSonido().play(1);

        }

    }

    /**
     * Text entries 14 and 15 are the two pause options; the score and coin panels stay visible
     * behind them.
     */
    public void presentPaused(float deltaTime)
    {
        IGraficos g = juego.getGraficos();
        g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[14],3,220,108,30,true,false,4);
        g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[15],3,220,206,30,true,true,4);



        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 385, 0);
        g.DibujoString(""+mundo.puntuacion,3,431,40,17,false);


        g.DibujoPixmap(Assets.assets.getPisarraMonedaLong(), 390, 65);
        g.DibujoString("" + mundo.moneda, 3, 415, 95, 17, false);


    }

    public void presentGameOver(float deltaTime)
    {

        IGraficos g = juego.getGraficos();

        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 90, 235);
        // The score is shown divided by 5, on the same scale as the goal in `presentReady`.
        g.DibujoString("" + mundo.puntuacion / 5 , 3, 136, 275, 17, false, true, 0);

        g.DibujoPixmap(Assets.assets.getCanastaGameOver(), 145, 37);

        // While the animation runs, it draws the message; between runs, the same text is drawn
        // still, so the message never disappears.
        if (perdisteAnimacion!=null && !perdisteAnimacion.AnimacionTerminada()) {
            perdisteAnimacion.TickAnimacion(deltaTime);
        } else {

            g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[32], 9, 220, 200, 50, true, true, 0);
        }

        g.DibujoPixmap(Assets.assets.getSi_No(), 295, 245,0,0,50,50);


    }

    public void presentGanar(float deltaTime)
    {
        IGraficos g = juego.getGraficos();

        // A finished landscape shows only fireworks; otherwise the screen shows the score, the
        // fruit icon and the coin panel.
        if (paisajeCompleto)
        {

            g.DibujoGif(Assets.assets.getFuegoArtificialGif(), deltaTime, 180, 30, GifAndroid.Reproducir.Infinito);

        }
        else
        {
            g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 110, 27);
            g.DibujoString(mundo.puntuacion / 5 + "", 5, 155, 77, 30, true, false, 0);


            g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 230, 27);
            DrawFruit(g, 260, 52, Botin.TipoBotin.Todas);

            g.DibujoPixmap(Assets.assets.getPisarraMonedaLong(), 390, 30);
            g.DibujoString("" + mundo.moneda, 3, 415, 60, 17, false);

        }


        // Text entry 33 is the win message; the animation is ticked every frame after it is
        // created.
        if (ganasteAnimacion==null)
        {
            String[] texto = Configuracion.CargarTextoMenu(g.getAssets());
            ganasteAnimacion = new AnimationAndroid(g, texto[33], 7, 220, 170, 50, true, true,0,
                    AnimationAndroid.TipoAnimacion.Flotar);
        }
        ganasteAnimacion.TickAnimacion(deltaTime);

        g.DibujoPixmap(Assets.assets.getSi_No(), 195, 245, 0, 0, 50, 50);


    }

    public void presentBolsa(float deltaTime)
    {

        IGraficos g = juego.getGraficos();

        // The empty-bag message appears only when all four counts are zero; otherwise all four
        // items are drawn, including those with zero stock.
        if (TiendaModel.getCanastaFruta() == 0 && TiendaModel.getCanastaNueva() == 0
                && TiendaModel.getIman() == 0 && TiendaModel.getSprey() == 0)
        {
            g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[40], 3, 220, 140, 30, true, false, 0);
        }
        else
        {
            // ------------- > Fila 1 [2]

            // Canasta de fruta
            g.DibujoPixmap(Assets.assets.getCanastaFrutasArticulo(), 120, 60);
            g.DibujoString(TiendaModel.getCanastaFruta() + "", 5, 155, 100, 30, false);

            // Canasta Nueva para regenerar toda la canasta
            g.DibujoPixmap(Assets.assets.getCanastaNuevaArticulo(), 220, 60);
            g.DibujoString(TiendaModel.getCanastaNueva() + "", 5, 255, 100, 30, false);



            // ------------- > Fila 2 [3]


            // Iman Magnetico para recojer todas las frutas del mapa
            g.DibujoPixmap(Assets.assets.getIman(), 120, 140);
            g.DibujoString(TiendaModel.getIman() + "", 5, 155, 180, 30, false);

            // Spray Protector
            g.DibujoPixmap(Assets.assets.getSpray(), 220, 140);
            // The spray count is shown here, but `updateBolsa` has no touch region for it.
            g.DibujoString(TiendaModel.getSprey() + "", 5, 255, 180, 30, false);

        }


        // ------------- > Puntuacion y moneda Virtual
        g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 385, 0);
        g.DibujoString(""+mundo.puntuacion,3,431,40,17,false);


        g.DibujoPixmap(Assets.assets.getPisarraMonedaLong(), 390, 65);
        g.DibujoString("" + mundo.moneda, 3, 415, 95, 17, false);

        // ------------- > Boton para regresar al Juego
        g.DibujoPixmap(Assets.assets.getAtrasSiguienteMediano(), 423, 260,0,0,50,50);

    }
    /**
     * Draws in layers: bushes, then loot, spider animations, body parts, and finally the head, so
     * later layers cover earlier ones. Every object uses the same grid-to-pixel mapping, cell ×
     * 29.5 plus 73 and 10.
     */
    public void drawWorld(Mundo mundo, float deltaTime)
    {
        IGraficos g = juego.getGraficos();
        CanastaFruta canastaFruta = mundo.canastaFruta;
        Fruta head = canastaFruta.Partes.get(0);
        Arbusto b;
        int len;

        len = mundo.ListaArbustos.size();
        for (int i =0; i< len; i++)
        {

            b = mundo.ListaArbustos.get(i);

            double x = b.getX() * 29.5 + 73;
            double y = b.getY() * 29.5 + 10;

            g.DibujoPixmap(Assets.assets.getArbusto(), (int) x, (int) y);
        }

        len = mundo.botines.size();
        for (int i = 0; i < len; i++) {
            Botin botin = mundo.botines.get(i);

            double x = botin.X * 29.5 + 73;
            double y = botin.Y * 29.5 + 10;

            // Spider loot is skipped here; spiders are drawn only through their animations below.
            if (botin.Tipo != Botin.TipoBotin.Arana)
            {

                DrawFruit(g,(int)x,(int)y, botin.Tipo);
                g.DibujoPixmap(Assets.assets.getFootBotin(), (int)x, (int)y);
            }

        }


        // esta funcion controla una lisa de arrrays[animaciones] para dibujar las artañas con la animacion
        for(int i =0 ; i< this.mundo.AranaAnimacionList.size(); i++)
            if (!this.mundo.AranaAnimacionList.get(i).AnimacionTerminada()) {
                this.mundo.AranaAnimacionList.get(i).TickAnimacion(deltaTime);

            } else {
                // A finished spider animation is removed through the world, which owns the list
                // being walked.
                this.mundo.EliminarArana(this.mundo.AranaAnimacionList.get(i));
            }

        len = canastaFruta.Partes.size();
        // The loop starts at 1 because part 0 is the head, drawn last with its own sprite.
        for(int i = 1; i < len; i++) {
            Fruta fruta = canastaFruta.Partes.get(i);

            double x = fruta.X * 29.5 + 73;
            double y = fruta.Y * 29.5 + 10;

            DrawFruit(g,(int)x,(int)y,fruta.Tipo);
        }

        double x = head.X * 29.5 + 73;
        double y = head.Y * 29.5 + 10;

        // No head is drawn after game over, since `presentRunning` draws the dizzy GIF in its
        // place.
        if(!mundo.finaljuego)
            if(mundo.getTiempoSprey() > 0)
            {
                g.DibujoPixmap(Assets.assets.getMiniSpray(), (int)x, (int)y);


                // The spray timer counts down by frame time while the spray sprite replaces the
                // basket. Once it reaches zero or below, it is clamped to 0 and the basket sprite
                // returns.
                this.mundo.setTiempoSprey(this.mundo.getTiempoSprey() - deltaTime);
            }
            else
            {
                this.mundo.setTiempoSprey(0);


                g.DibujoPixmap(Assets.assets.getMiniCanasta(), (int)x, (int)y);
            }


    }
    /**
     * Coins always use the coin image. Otherwise a single fruit chosen in
     * `Configuracion.TipoFruta` overrides the loot type. Only "Todas" draws each fruit by its own
     * type, and its `Todas` type uses a 31x24 cell at 33,0 of `CanastaPaisaje`. A setting that
     * matches none of these strings draws nothing.
     */
    private void DrawFruit(IGraficos g, int x, int y, Botin.TipoBotin tipo)
    {

        if (tipo == Botin.TipoBotin.Moneda)
        {

            g.DibujoPixmap(Assets.assets.getMonedaVirtual(), x, y);
        }
        else if (Configuracion.TipoFruta.equals("Manzana"))
        {
            g.DibujoPixmap(Assets.assets.getMiniManzana(), x, y);

        }
        else if (Configuracion.TipoFruta.equals("Naranja"))
        {
            g.DibujoPixmap(Assets.assets.getMiniNaranja(), x, y);


        }
        else if (Configuracion.TipoFruta.equals("Pera"))
        {
            g.DibujoPixmap(Assets.assets.getMiniPera(), x, y);
        }
        else if (Configuracion.TipoFruta.equals("Sandia"))
        {
            g.DibujoPixmap(Assets.assets.getMiniSandia(), x, y);
        }
        else if (Configuracion.TipoFruta.equals("Uva"))
        {
            g.DibujoPixmap(Assets.assets.getMiniUva(), x, y);
        }
        else if (Configuracion.TipoFruta.equals("Frambueza"))
        {
            g.DibujoPixmap(Assets.assets.getMiniFrambueza(), x, y);
        }

        else if (Configuracion.TipoFruta.equals("Todas"))
        {

            if (tipo == Botin.TipoBotin.Manzana)
            {
                g.DibujoPixmap(Assets.assets.getMiniManzana(), x, y);
            }
            else if (tipo == Botin.TipoBotin.Naranja)
            {
                g.DibujoPixmap(Assets.assets.getMiniNaranja(), x, y);
            }
            else if (tipo == Botin.TipoBotin.Pera)
            {
                g.DibujoPixmap(Assets.assets.getMiniPera(), x, y);
            }
            else if (tipo == Botin.TipoBotin.Sandia)
            {
                g.DibujoPixmap(Assets.assets.getMiniSandia(), x, y);
            }
            else if (tipo == Botin.TipoBotin.Uva)
            {
                g.DibujoPixmap(Assets.assets.getMiniUva(), x, y);
            }
            else if (tipo == Botin.TipoBotin.Frambueza)
            {
                g.DibujoPixmap(Assets.assets.getMiniFrambueza(), x, y);
            }
            else if (tipo == Botin.TipoBotin.Todas)
            {
                g.DibujoPixmap(Assets.assets.getCanastaPaisaje(), x, y, 33, 0, 31, 24);
            }

        }

    }

    /**
     * Loads the level and the work count, then passes them as strings to `TrabajoARealizar`, which
     * sets the goal `presentReady` shows. The values returned by the first three calls are not
     * used.
     */
    public void DisenoMundo()
    {
        DisenoMundo.CargarVelociadMundo();

        JuegoGuardado.CargarNivel();
        JuegoGuardado.CargarTrabajoRealizado();

        // Actualiza el punto a conseguir segun el nivel y el trabajo realizado
        TrabajoARealizar.CargarPuntoAConseguir(JuegoGuardado.CargarNivel() + "", JuegoGuardado.CargarTrabajoRealizado() + "");
    }

    @Override
    public void present(float deltaTime)
    {
        IGraficos g = juego.getGraficos();


        // The background is drawn every frame before the state's own drawing, which clears what
        // the previous frame left.
        g.DibujoPixmap(Assets.assets.getFondoJuego(), 0, 0);
        if (estadoJuego == EstadoJuego.preparado)
            presentReady(deltaTime);

         else if (estadoJuego == EstadoJuego.ejecutandose)
            presentRunning(deltaTime);

         else if (estadoJuego == EstadoJuego.pausado)
            presentPaused(deltaTime);

           else if (estadoJuego == EstadoJuego.finjuego)
              presentGameOver(deltaTime);

        else if (estadoJuego == EstadoJuego.ganar)
              presentGanar(deltaTime);

        else if (estadoJuego == EstadoJuego.bolso )
            presentBolsa(deltaTime);

    }
    //______________________________________________________________________________________________________________________________________________
    enum EstadoJuego
    {
        preparado,
        ejecutandose,
        pausado,
        finjuego,
        ganar,
        bolso,

    }

    @Override
    public void pause()
    {
        // Only a running game is paused and saved. It stays paused, so after `resume` the player
        // returns to the pause menu instead of straight into play.
        if (estadoJuego == EstadoJuego.ejecutandose)
        {
            estadoJuego = EstadoJuego.pausado;

            JuegoGuardado.setPartidaGuardada(true);

            GuardarJuego();



        }
    }

    /**
     * Nothing is restored here; the state left by `pause` stays in place.
     */
    @Override
    public void resume()
    {

    }

    @Override
    public void dispose()
    {
        // Any exit other than game over or a won level leaves a resumable save.
        if (estadoJuego != EstadoJuego.finjuego && estadoJuego != EstadoJuego.ganar)
        {
            JuegoGuardado.setPartidaGuardada(true);

            GuardarJuego();


        }
    }

    /**
     * Writes the basket as three parallel string arrays, with index 0 the head and one entry per
     * part; a three-part basket gives three entries in each.
     */
    public void GuardarJuego()
    {
        int len = mundo.canastaFruta.Partes.size();
        String[] cordenadaX = new String[len];
        String[] cordenadaY = new String[len];
        String[] TipoFutas = new String[len];


        for (int i=0; i<len; i++)
        {

            cordenadaX[i] = ""+mundo.canastaFruta.Partes.get(i).X;
            cordenadaY[i] = ""+mundo.canastaFruta.Partes.get(i).Y;
            TipoFutas[i] = ""+Botin.Parse(mundo.canastaFruta.Partes.get(i).Tipo);


        }

        //Esto es para monedas
        JuegoGuardado.MonedaAcumulada = JuegoGuardado.CargarMonedaAcumulada();

        JuegoGuardado.GuardarJuego(cordenadaX, cordenadaY, TipoFutas);
    }

    /**
     * Advances progress one task. There are three tasks per level: task 3 wraps to 1 and raises
     * the level, so level 2 task 3 becomes level 3 task 1. If `PaisajeCompleto` then reports true,
     * the landscape number goes up and level and task reset to 0 and 1. All three values are
     * saved, and the method returns whether the landscape was finished.
     */
    private boolean GuardarNivel()
    {
        boolean paidajeCompleto = false;


        if (JuegoGuardado.TrabajoRealizado == 3) {
            JuegoGuardado.TrabajoRealizado = 1;
            JuegoGuardado.Nivel++;
        } else
            JuegoGuardado.TrabajoRealizado++;

        if (JuegoGuardado.PaisajeCompleto()) {
            JuegoGuardado.NumeroPaisaje++;
            JuegoGuardado.TrabajoRealizado = 1;
            JuegoGuardado.Nivel = 0;

            paidajeCompleto = true;
        }

        JuegoGuardado.GuardarNivelSuperado(JuegoGuardado.Nivel, JuegoGuardado.TrabajoRealizado, JuegoGuardado.NumeroPaisaje);

        return paidajeCompleto;

    }


}
