/*
 * Shows the level map of the saved landscape. Construction loads the landscape image, river tile,
 * basket sprite and scoreboard images, and reads the landscape's level positions. present()
 * scrolls river tiles, draws the landscape over them, then one basket per level, floating for the
 * current level, plus the coin and fruit counters and a back button. update() sends a release on
 * the back button to the game selection screen, and one on the current level's basket into the
 * game, swapping menu music for background music. If the landscape failed to load, present() opens
 * a message dialog instead.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Configuracion;
import com.alronia.gregorytaveras.snakefruit.Codigo.CordenadaPaisaje;
import com.alronia.gregorytaveras.snakefruit.Codigo.DialogoJuego;
import com.alronia.gregorytaveras.snakefruit.Codigo.DisenoMundo;
import com.alronia.gregorytaveras.snakefruit.Codigo.JuegoGuardado;
import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.AnimationAndroid;

import java.util.ArrayList;
import java.util.List;

public class MenuJuego extends IPantalla {

    /**
     * Null until the first present(), which builds it with the floating animation for the current
     * level; present() uses that null to tell the first frame apart.
     */
    private ArrayList<AnimationAndroid> ListaPasadoAnimacion;
    /**
     * Offset for the river tiles, kept between -70 and 0 and applied to both x and y.
     */
    private Double ColdenadaAguaRio = -70D;
    /**
     * Flat list of numbers as strings, x then y for each level: level n's basket sits at entries
     * 2n and 2n+1.
     */
    String[] ListaCordenadas;

    public MenuJuego(IJuego juego) {
        super(juego);
        // The game selection screen is the previous screen; present() hands it to the message
        // dialog as the screen to return to.
        super.setPantallaAnterior(new SelectJuegoPantalla(juego));

        //Cargar el nivel supperado
        JuegoGuardado.CargarNivelSuperaddo();
        cargar(juego.getGraficos());

        //Cargar Tienda
        TiendaModel.Cargar();


        try {
            // The coordinate list is picked by the saved landscape number, the same number that
            // names the image in cargar().
            ListaCordenadas = CordenadaPaisaje.CargarCordenada(JuegoGuardado.CargarNumeroPaisaje());
        } catch (NullPointerException nulo) {
            // A landscape without coordinates can't be shown, so present() shows the message.
            Assets.assets.setPaisaje(null);
        }

    }

    /**
     * Unlike the Menu loader, nothing here is guarded, so every construction reloads the world
     * values, coordinates and these images.
     */
    private void cargar(IGraficos g) {
        DisenoMundo.CargarValores(LoadingScreen.mAsset);
        CordenadaPaisaje.Cargar(LoadingScreen.mAsset);
        Assets.assets.setAguaRio(g.nuevoPixmap("AguaRio.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));

        //Canasta que se mostrara en cada paisaje
        Assets.assets.setCanastaPaisaje(g.nuevoPixmap("CanastaPaisaje.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));


        // If the image fails to load, the landscape is cleared, so present() shows the message
        // rather than a landscape loaded before.
        try {
            // The file name is built from the landscape number; for example, landscape 3 loads
            // Paisaje3.png.
            Assets.assets.setPaisaje(g.nuevoPixmap("Paisaje" + JuegoGuardado.CargarNumeroPaisaje() + ".png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
        } catch (RuntimeException runt) {
            Assets.assets.setPaisaje(null);
        }


        //PISARRA DE MONEDA VIRTUAL
        Assets.assets.setMonedaVirtual(g.nuevoPixmap("monedaVirtual.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
        //Icono de puntuacion y frutas acumuladas
        Assets.assets.setFondoPuntuacion(g.nuevoPixmap("FondoPuntuacion.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));

        Assets.assets.setPisarraMonedaLong(g.nuevoPixmap("PisarraMonedaLong.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));

    }

    @Override
    public void update(float deltaTime) {
        List<IEntrada.TouchEvent> touchEvents = juego.getEntrada().getTouchEvents();
        juego.getEntrada().getKeyEvents();
        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            IEntrada.TouchEvent event = touchEvents.get(i);

            if (event.type == IEntrada.TouchEvent.TOUCH_UP) {
                // Back button, 65x60 at (401,242), matching the icon drawn last in present().
                if (inBounds(event, 401, 242, 65, 60)) {

                    if (!Configuracion.mudo) {
                        Assets.assets.getClick().play(0.7f);
                    }

                    juego.setPantalla(new SelectJuegoPantalla(juego));
                    return;
                } else {
                    // Every other release reloads the saved level and progress before testing
                    // whether it hit the current level's basket.
                    JuegoGuardado.CargarNivel();//Aqui se carga el juego guardado
                    JuegoGuardado.CargarTrabajoRealizado();//Aqui se carga las variables guardadas(Mobimiento banano, si hay corazones)


                    // The hit box is 50x50, starting 10 pixels left of and above the level's
                    // point. For example, level 2 reads entries 4 and 5, and a point of (120,80)
                    // gives a box from (110,70).
                    if (inBounds(event, Integer.parseInt(ListaCordenadas[(JuegoGuardado.CargarNivel() * 2)]) - 10,
                            Integer.parseInt(ListaCordenadas[(JuegoGuardado.CargarNivel() * 2) + 1]) - 10, 50, 50)) {

                        JuegoGuardado.CargarTrabajoRealizado();//Cargar los demas trabajos Realizados

                        //LLamar El Juego
                        juego.setPantalla(new JuegoPantalla(juego));

                        // The new screen is set before the click sound and the music switch, which
                        // still run in this call before the return.
                        if (!Configuracion.mudo) {
                            Assets.assets.getClick().play(0.7f);
                        }


                        // Music changes only when sound is not muted: the menu music stops, and
                        // the background music starts looping only if Configuracion.MusicaMudo is
                        // true.
                        if (!Configuracion.mudo) {
                            Assets.assets.getMusicaMenu().setLooping(false);
                            Assets.assets.getMusicaMenu().stop();

                            if (Configuracion.MusicaMudo) {//Pero si es true estar sonando entonces se coloca a sonar
                                Assets.assets.getMusicaFondo().setVolume(0.5f);
                                Assets.assets.getMusicaFondo().play();
                                Assets.assets.getMusicaFondo().setLooping(true);
                            }
                        }
                        return;
                    }
                }
            }
        }

    }

    @Override
    public void present(float deltaTime) {
        IGraficos g = juego.getGraficos();
        // A null landscape marks a failed load of the image or of the coordinates.
        if (Assets.assets.getPaisaje() != null) {

            //Animacion Del Rio
            for (int i = 0; i < 6; i++) {
                // Six river tiles, 70 pixels apart vertically, all shifted by the same offset on
                // both axes so the strip moves diagonally.
                g.DibujoPixmap(Assets.assets.getAguaRio(),
                        (int) (398 + ColdenadaAguaRio), (int) (i * 70 + ColdenadaAguaRio));
                // The offset grows by 0.01 per tile, or 0.06 per frame, and wraps to -70 once
                // above 0, about 1167 frames after starting at -70. The check sits inside the
                // loop, so tiles drawn after a wrap in the same frame use the reset value.
                ColdenadaAguaRio += 0.01;

                if (ColdenadaAguaRio > 0) {
                    ColdenadaAguaRio = -70D;
                }
            }


            // Drawn after the river so the landscape paints over the tiles.
            g.DibujoPixmap(Assets.assets.getPaisaje(), 0, 0);

            if (ListaPasadoAnimacion != null) {
                // i walks the odd entries, and i / 2 by integer division is the level of the pair
                // (i-1, i); for example, i = 5 gives level 2 at entries 4 and 5.
                for (int i = 1; i < ListaCordenadas.length; i += 2) {
                    if (JuegoGuardado.CargarNivel() < (i / 2)) {
                        // Levels above the current one use the 31x24 basket frame at x 0; levels
                        // below use the frame at x 33.
                        g.DibujoPixmap(Assets.assets.getCanastaPaisaje(), Integer.parseInt(ListaCordenadas[i - 1]), Integer.parseInt(ListaCordenadas[i]), 0, 0, 31, 24);
                    }
                    //Ultimo Nivel
                    else if (JuegoGuardado.CargarNivel() == (i / 2)) {

                        // The current level's basket is the single animation added on the first
                        // frame, advanced here instead of drawn directly.
                        ListaPasadoAnimacion.get(0).TickAnimacion(deltaTime);
                    }
                    else {
                        g.DibujoPixmap(Assets.assets.getCanastaPaisaje(), Integer.parseInt(ListaCordenadas[i - 1]), Integer.parseInt(ListaCordenadas[i]), 33, 0, 31, 24);
                    }
                }
            } else {
                //Aqui quiere decir que es la primera vez que se entra
                //Inicio
                ListaPasadoAnimacion = new ArrayList<AnimationAndroid>();
                for (int i = 1; i < ListaCordenadas.length; i += 2) {

                    if (JuegoGuardado.CargarNivel() < (i / 2)) {
                        g.DibujoPixmap(Assets.assets.getCanastaPaisaje(), Integer.parseInt(ListaCordenadas[i - 1]), Integer.parseInt(ListaCordenadas[i]), 0, 0, 31, 24);
                    }
                    //Ultimo Nivel
                    else if (JuegoGuardado.CargarNivel() == (i / 2)) {
                        // On the first frame the current level only gets its floating animation
                        // built; it is not ticked until the next frame.
                        ListaPasadoAnimacion.add(new AnimationAndroid(g,
                                Assets.assets.getCanastaPaisaje(),
                                Integer.parseInt(ListaCordenadas[i - 1]),
                                Integer.parseInt(ListaCordenadas[i]), 33, 0, 31, 24,
                                AnimationAndroid.TipoAnimacion.Flotar));
                    }
                    else {
                        g.DibujoPixmap(Assets.assets.getCanastaPaisaje(), Integer.parseInt(
                                ListaCordenadas[i - 1]), Integer.parseInt(ListaCordenadas[i]), 33, 0, 31, 24);
                    }
                }
            }


            //Aqui se dibuja la otra pisarra

             g.DibujoPixmap(Assets.assets.getPisarraMonedaLong(), 5, 5);
            //Este es la cantidad de monedas que lleva
            g.DibujoString("" + TiendaModel.getMoneda(), 3, 95, 35, 17, false);
            //para la puntuacion
            g.DibujoPixmap(Assets.assets.getFondoPuntuacion(), 385, 0);
            //Esto es la Cantidad de Frutas Recogida
            g.DibujoString("" + JuegoGuardado.CargarPuntosAcumulado(), 3, 431, 40, 17, false);
            //Icono atras
            g.DibujoPixmap(Assets.assets.getAtrasSiguienteMenu(), 401, 242, 0, 0, 65, 60);
        } else {
            //Si no se cargo el paisaje se muestra un mensaje
            DialogoJuego.TipoDialogo = DialogoJuego.tipo.Mensaje;
            // The dialog returns to the previous screen set in the constructor and shows entry 48
            // of the menu text table.
            DialogoJuego.panta = super.getPantallaAnterior();
            DialogoJuego.Mensaje = Configuracion.CargarTextoMenu(g.getAssets())[48];
            juego.setPantalla(new DialogoJuego(juego));


        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
