/*
 * Base for the menu screens. The constructor loads the menu images, sounds, music, settings, saved
 * game and shop data into the shared Assets holder the first time any menu is built, and starts
 * the menu music unless sound is muted. On each update(), the touch events are fetched into a
 * public list, the three corner buttons are handled and highlight flags are set. present() then
 * draws the background, the corner buttons and any highlight from those flags. Subclasses handle
 * their own buttons with the same event list and the banana highlight fields.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import android.content.Intent;
import android.net.Uri;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Configuracion;
import com.alronia.gregorytaveras.snakefruit.Codigo.JuegoGuardado;
import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen for the menus. It loads the shared menu assets once and handles the shop, help and
 * mute buttons in the corners. A press only lights the octagon over a button, and the release
 * performs the action. Subclasses read touchEvents after calling update().
 */
public class Menu extends IPantalla {

    /**
     * Set by a press inside a corner button. It is cleared on that button's release, or on any
     * frame whose events hit no button. present() draws the octagon glow while it is true.
     */
    public boolean IluminarOctagono = false;
    public boolean IluminarBanana = false;
    /**
     * Top-left corner of the pressed button; present() draws the glow offset from it.
     */
    public float XOctagono = 0;
    public float YOctagono = 0;
    /**
     * Position for the banana glow. This class only draws it and clears IluminarBanana, while
     * subclasses set both.
     */
    public float XBanana = 0;
    public float YBanana = 0;
    /**
     * Replaced on every update() call with that frame's events, so a subclass reading it after
     * super.update() sees the same events this class just handled.
     */
    public List<IEntrada.TouchEvent> touchEvents = new ArrayList<IEntrada.TouchEvent>();

    public Menu(IJuego juego) {
        super(juego);
        cargar(juego.getGraficos());
    }

    private void cargar(IGraficos g) {

        // The menu music is the load marker: once it is set, later menus skip this whole block, so
        // the assets, settings, saved game and shop load only once while Assets keeps them.
        if (Assets.assets.getMusicaMenu() == null) {
            //Dibujo
            Assets.assets.setAyudaMenu(juego.getGraficos().nuevoPixmap("AyudaMenu.png", IGraficos.PixmapFormat.ARGB8888,
                    LoadingScreen.displaymetrics));
            Assets.assets.setBananaMenu(juego.getGraficos().nuevoPixmap("BananaMenu.png", IGraficos.PixmapFormat.ARGB8888,
                    LoadingScreen.displaymetrics));
            Assets.assets.setCarritoMenu(juego.getGraficos().nuevoPixmap("CarritoMenu.png", IGraficos.PixmapFormat.ARGB8888,
                    LoadingScreen.displaymetrics));
            Assets.assets.setFondoMenu(juego.getGraficos().nuevoPixmap("FondoMenu.png", IGraficos.PixmapFormat.ARGB8888,
                    LoadingScreen.displaymetrics));
            Assets.assets.setSonidoMuteMenu(juego.getGraficos().nuevoPixmap("SonidoMuteMenu.png", IGraficos.PixmapFormat.ARGB8888,
                    LoadingScreen.displaymetrics));
            Assets.assets.setOctagonoClicked(juego.getGraficos().nuevoPixmap("OctagonoClicked.png", IGraficos.PixmapFormat.ARGB8888,
                    LoadingScreen.displaymetrics));
            Assets.assets.setBananaClicked(juego.getGraficos().nuevoPixmap("BananaClicked.png", IGraficos.PixmapFormat.ARGB8888,
                    LoadingScreen.displaymetrics));
            Assets.assets.setAtrasSiguienteMenu(juego.getGraficos().nuevoPixmap
                    ("AtrasSiquienteMenu.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setSi_No(g.nuevoPixmap("Si_No.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setCanastaFrutasArticulo(g.nuevoPixmap("canasta_frutas_articulo.png", IGraficos.PixmapFormat.ARGB8888,
                    LoadingScreen.displaymetrics));
            Assets.assets.setCanastaNuevaArticulo(g.nuevoPixmap("canasta_nueva_articulo.png", IGraficos.PixmapFormat.ARGB8888,
                    LoadingScreen.displaymetrics));
            Assets.assets.setIman(g.nuevoPixmap("Iman.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setSpray(g.nuevoPixmap("Spray.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            Assets.assets.setWorld(g.nuevoPixmap("World.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
            //Sonido
            Assets.assets.setClick(juego.getAudio().NuevoSonido("Click.ogg"));
            Assets.assets.setMoneda(juego.getAudio().NuevoSonido("Moneda.ogg"));
            Assets.assets.setDesMoneda(juego.getAudio().NuevoSonido("DesMoneda.ogg"));
            //Musica
            Assets.assets.setMusicaMenu(juego.getAudio().NuevaMusica("MusicaMenu.ogg"));

            //Cargar Configuracion
            Configuracion.CargarConfiguracion(LoadingScreen.mAsset);
            //Se carga el juego Guardado y el nivel supperado
            JuegoGuardado.setJuegoGuardadoXML(LoadingScreen.mAsset, juego);
            //Se Carga La Tienda
            TiendaModel.Cargar();
            TiendaModel.CargarMonedasAcumuladas();

            //Configurar MusicaMenu
            if (!Configuracion.mudo) {
                Assets.assets.getMusicaMenu().setVolume(0.5f);
                Assets.assets.getMusicaMenu().play();
                Assets.assets.getMusicaMenu().setLooping(true);
            }
        }
    }

    @Override
    public void update(float deltaTime) {
        touchEvents = juego.getEntrada().getTouchEvents();
        // The key events are fetched but not used by this screen.
        juego.getEntrada().getKeyEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            IEntrada.TouchEvent event = touchEvents.get(i);
            // Releases perform the actions. Each matching branch returns at once, skipping the
            // remaining events and the highlight reset at the end.
            if (event.type == IEntrada.TouchEvent.TOUCH_UP) {
                // Mute button, 65x60 at (14,242): flips and saves the muted setting, then stops or
                // restarts the menu music to match.
                if (inBounds(event, 14, 242, 65, 60)) {
                    Configuracion.GuardarSonidoMudo(!Configuracion.mudo);

                    if (Configuracion.mudo){
                        Assets.assets.getMusicaMenu().setLooping(Configuracion.mudo);
                        Assets.assets.getMusicaMenu().stop();
                    }else {
                        Assets.assets.getMusicaMenu().setVolume(0.5f);
                        Assets.assets.getMusicaMenu().play();
                        Assets.assets.getMusicaMenu().setLooping(!Configuracion.mudo);
                    }

                    IluminarOctagono = false;
                    if (!Configuracion.mudo) {
                        // The click is tested after the toggle, so muting makes no click and
                        // unmuting does.
                        Assets.assets.getClick().play(0.7f);
                    }
                    // This return ends only this method; MenuPrincipal calls update() first and
                    // then walks the same touchEvents list itself.
                    return;
                }

                // Shop button, 65x60 at (14,16), opens the purchase screen.
                if (inBounds(event, 14, 16, 65, 60)) {
                    // Que pasaria cuando se toca el icono de mercado
                    IluminarOctagono = false;
                    if (!Configuracion.mudo) {
                        Assets.assets.getClick().play(0.7f);
                    }
                    juego.setPantalla(new CompraMenu(juego));
                    return;
                }

                if (inBounds(event, 401, 16, 65, 60)) {
                    //Esto pasaria si se toca ayuda
                    IluminarOctagono = false;
                    if (!Configuracion.mudo) {
                        Assets.assets.getClick().play(0.7f);
                    }

                    //Lanzar un Explorador
                    Uri uri = Uri.parse(Configuracion.CargarTextoMenu(juego.getGraficos().getAssets())[49]);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    LoadingScreen.mActivity.startActivity(intent);

                    return;
                }

            } else if (event.type == IEntrada.TouchEvent.TOUCH_DOWN) {

                // A press only records which corner button to light; the action waits for the
                // release.
                if (inBounds(event, 14, 242, 65, 60)) {
                    XOctagono = 14;
                    YOctagono = 242;
                    IluminarOctagono = true;
                    return;
                }

                if (inBounds(event, 401, 16, 65, 60)) {
                    XOctagono = 401;
                    YOctagono = 16;
                    IluminarOctagono = true;
                    return;
                }

                if (inBounds(event, 14, 16, 65, 60)) {
                    XOctagono = 14;
                    YOctagono = 16;
                    IluminarOctagono = true;
                    return;
                }
            }
        }

        // Reached only when no event in this frame hit a corner button, including a frame with no
        // events, so a glow set by a press is cleared on the next such frame.
        IluminarBanana = false;
        IluminarOctagono = false;
    }

    @Override
    public void present(float deltaTime) {
        IGraficos g = juego.getGraficos();

        // The background is drawn first so every button and glow after it lands on top.
        g.DibujoPixmap(Assets.assets.getFondoMenu(), 0, 0);
        g.DibujoPixmap(Assets.assets.getCarritoMenu(), 14, 16);
        //Dibujar ayuda
        g.DibujoPixmap(Assets.assets.getAyudaMenu(), 401, 16);
        if (!Configuracion.mudo) {
            // The mute icon sheet holds two 65x60 frames side by side: the one at x 0 while sound
            // is on, the one at x 65 while muted.
            g.DibujoPixmap(Assets.assets.getSonidoMuteMenu(), 14, 242, 0, 0, 65, 60);
        } else {
            g.DibujoPixmap(Assets.assets.getSonidoMuteMenu(), 14, 242, 65, 0, 65, 60);
        }

        if (IluminarOctagono) {
            // Shifted 7 pixels up and left of the stored corner; for example, (14,242) draws the
            // glow at (7,235).
            g.DibujoPixmap(Assets.assets.getOctagonoClicked(), (int) XOctagono - 7, (int) YOctagono - 7);

        }

        if (IluminarBanana) {
            g.DibujoPixmap(Assets.assets.getBananaClicked(), (int) XBanana, (int) YBanana);

        }

    }

    /**
     * No pause, resume or dispose work is done; the loaded assets stay in Assets for the other
     * menus.
     */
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
