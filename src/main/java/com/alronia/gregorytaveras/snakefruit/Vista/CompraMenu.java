/*
 * Shows the shop screen, where coins are traded for items kept in TiendaModel. update turns
 * touches into actions. Two buttons return to the main menu, one saving the shop state and the
 * other reloading it. A third button starts a purchase through the activity's billing processor.
 * Presses on the five item columns start drags recorded in DelizaImagen's static fields. A drag
 * from a column's upper slot to its lower slot buys one item, and the reverse drag sells one back
 * for the same coins. present redraws the prices, the balance and the item counts from TiendaModel
 * every frame, then draws the dragged image.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Configuracion;
import com.alronia.gregorytaveras.snakefruit.Codigo.CordenadaPaisaje;
import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Codigo.TiendaModel;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.DelizaImagen;

import java.util.List;

public class CompraMenu extends IPantalla
{
    /**
     * The background image is loaded here, before present first draws it, and TiendaModel.Cargar
     * fills the counts that update and present read.
     */
    public CompraMenu(IJuego juego) {
        super(juego);

        this.cargarImagenes(juego.getGraficos());
        TiendaModel.Cargar();
    }

    private void cargarImagenes(IGraficos g) {
        Assets.assets.setFondoCompraArticulos(g.nuevoPixmap("FondoCompraArticulos.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));

        CordenadaPaisaje.Cargar(LoadingScreen.mAsset);
    }

    @Override
    public void update(float deltaTime) {
        // Key events are fetched and ignored; this screen reacts only to touch events.
        List<IEntrada.TouchEvent> touchEvents = juego.getEntrada().getTouchEvents();
        juego.getEntrada().getKeyEvents();

        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            IEntrada.TouchEvent event = touchEvents.get(i);

            // Every button here acts on the press. The 50x50 button at x 325 saves the
            // shop state before leaving.
            if (event.type == IEntrada.TouchEvent.TOUCH_DOWN && inBounds(event, 325, 20, 50, 50)) {
                if (!Configuracion.mudo)
                    Assets.assets.getClick().play(0.7f);
                juego.setPantalla(new MenuPrincipal(juego));
                TiendaModel.Guardar();
                // continue skips the drag handling below for this event, but any remaining events
                // in the list are still processed.
                continue;
            } else
            if (event.type == IEntrada.TouchEvent.TOUCH_DOWN && inBounds(event, 390, 20, 50, 50)) {
                if (!Configuracion.mudo)
                    Assets.assets.getClick().play(0.7f);
                // Unlike the button at x 325, this one calls TiendaModel.Cargar instead of Guardar
                // before returning to the main menu.
                TiendaModel.Cargar();
                juego.setPantalla(new MenuPrincipal(juego));
                continue;
            } else
            if (event.type == IEntrada.TouchEvent.TOUCH_DOWN && inBounds(event, 23 - 1, 13, 70, 70)) {
                if (!Configuracion.mudo)
                    Assets.assets.getClick().play(1.0f);
                // Only starts the billing purchase; no coin or item count changes here.
                LoadingScreen.mActivity.billingProcessor.purchase(LoadingScreen.mActivity, "coinsexample123456789");
                continue;
            } else
            if ((inBounds(event, 34, 105, 70, 50) || inBounds(event, 34, 230, 70, 50)) && event.type == IEntrada.TouchEvent.TOUCH_DOWN) {
                DelizaImagen.setAll(event, Assets.assets.getCanastaFrutasArticulo());
            } else
            if ((inBounds(event, 118, 105, 70, 50) || inBounds(event, 118, 230, 70, 50)) && event.type == IEntrada.TouchEvent.TOUCH_DOWN) {
                DelizaImagen.setAll(event, Assets.assets.getCanastaNuevaArticulo());
            }
            else
            if ((inBounds(event, 203, 105, 70, 50) || inBounds(event, 203, 230, 70, 50)) && event.type == IEntrada.TouchEvent.TOUCH_DOWN) {
                DelizaImagen.setAll(event, Assets.assets.getIman());
            } else
            if ((inBounds(event, 285, 105, 70, 50) || inBounds(event, 285, 230, 70, 50)) && event.type == IEntrada.TouchEvent.TOUCH_DOWN) {
                DelizaImagen.setAll(event, Assets.assets.getSpray());
            } else
                if ((inBounds(event, 372, 105, 70, 50) || inBounds(event, 370, 230, 70, 50)) && event.type == IEntrada.TouchEvent.TOUCH_DOWN) {
                    DelizaImagen.setAll(event, Assets.assets.getWorld());
                }

            // While a press is recorded (EventDown with y above 0), every event other than a press
            // is forwarded to DelizaImagen without an image.
            if (event.type != IEntrada.TouchEvent.TOUCH_DOWN && DelizaImagen.EventDown != null && DelizaImagen.EventDown.y > 0) {
                DelizaImagen.setAll(event, null);
            }
            // The drag's direction picks the trade. Take 30 coins and a drag from (40,110) to
            // (40,240): that is upper to lower in column 34, so 30 >= 24 buys one basket and
            // leaves 6 coins. Only a completed trade calls limpiarEventos, which keeps the same
            // drag from trading again on the next event.
            if (DelizaImagen.EventUp != null) {
                if (inBounds(DelizaImagen.EventDown, 34, 105, 70, 50) && inBounds(DelizaImagen.EventUp, 34, 230, 70, 50)) {
                    // Prices: both baskets cost 24, iman and sprey 14, and world 100. The labels
                    // drawn in present repeat these numbers, so the two must change together.
                    if (TiendaModel.getMoneda() >= 24) {
                        TiendaModel.setCanastaFruta(TiendaModel.getCanastaFruta() + 1);
                        TiendaModel.setMoneda(TiendaModel.getMoneda() - 24);
                        DelizaImagen.limpiarEventos();
                        if (!Configuracion.mudo)
                            Assets.assets.getDesMoneda().play(1);
                    }
                } else
                if (inBounds(DelizaImagen.EventUp, 34, 105, 70, 50) && inBounds(DelizaImagen.EventDown, 34, 230, 70, 50)) {
                    // A sale needs at least one owned item and refunds the full price, so buying
                    // and then selling leaves the coin total unchanged.
                    if (TiendaModel.getCanastaFruta() >= 1) {
                        TiendaModel.setMoneda(TiendaModel.getMoneda() + 24);
                        TiendaModel.setCanastaFruta(TiendaModel.getCanastaFruta() - 1);
                        DelizaImagen.limpiarEventos();
                        if (!Configuracion.mudo)
                            Assets.assets.getMoneda().play(1);
                    }
                } else
                if (inBounds(DelizaImagen.EventDown, 118, 105, 70, 50) && inBounds(DelizaImagen.EventUp, 118, 230, 70, 50)) {
                    if (TiendaModel.getMoneda() >= 24) {
                        TiendaModel.setCanastaNueva(TiendaModel.getCanastaNueva() + 1);
                        TiendaModel.setMoneda(TiendaModel.getMoneda() - 24);
                        DelizaImagen.limpiarEventos();
                        if (!Configuracion.mudo)
                            Assets.assets.getDesMoneda().play(1);
                    }
                } else
                    if (inBounds(DelizaImagen.EventUp, 118, 105, 70, 50) && inBounds(DelizaImagen.EventDown, 118, 230, 70, 50)) {
                        if (TiendaModel.getCanastaNueva() >= 1) {
                            TiendaModel.setMoneda(TiendaModel.getMoneda() + 24);
                            TiendaModel.setCanastaNueva(TiendaModel.getCanastaNueva() - 1);
                            DelizaImagen.limpiarEventos();
                            if (!Configuracion.mudo)
                                Assets.assets.getMoneda().play(1);
                        }
                    } else
                    if (inBounds(DelizaImagen.EventDown, 203, 105, 70, 50) && inBounds(DelizaImagen.EventUp, 203, 230, 70, 50)) {
                        // Same buy rule as the baskets, at 14 coins.
                        if (TiendaModel.getMoneda() >= 14) {
                            TiendaModel.setIman(TiendaModel.getIman() + 1);
                            TiendaModel.setMoneda(TiendaModel.getMoneda() - 14);
                            DelizaImagen.limpiarEventos();
                            if (!Configuracion.mudo)
                                Assets.assets.getDesMoneda().play(1);
                        }
                    } else
                if (inBounds(DelizaImagen.EventUp, 203, 105, 70, 50) && inBounds(DelizaImagen.EventDown, 203, 230, 70, 50)) {
                    if (TiendaModel.getIman() >= 1) {
                        TiendaModel.setMoneda(TiendaModel.getMoneda() + 14);
                        TiendaModel.setIman(TiendaModel.getIman() - 1);
                        DelizaImagen.limpiarEventos();
                        if (!Configuracion.mudo)
                            Assets.assets.getMoneda().play(1);
                    }
                    } else
                if (inBounds(DelizaImagen.EventDown, 285, 105, 70, 50) && inBounds(DelizaImagen.EventUp, 285, 230, 70, 50)) {
                    if (TiendaModel.getMoneda() >= 14) {
                        TiendaModel.setSprey(TiendaModel.getSprey() + 1);
                        TiendaModel.setMoneda(TiendaModel.getMoneda() - 14);
                        DelizaImagen.limpiarEventos();
                        if (!Configuracion.mudo)
                            Assets.assets.getDesMoneda().play(1);
                    }
                        } else
                            if (inBounds(DelizaImagen.EventUp, 285, 105, 70, 50) && inBounds(DelizaImagen.EventDown, 285, 230, 70, 50)) {
                                if (TiendaModel.getSprey() >= 1) {
                                    TiendaModel.setMoneda(TiendaModel.getMoneda() + 14);
                                    TiendaModel.setSprey(TiendaModel.getSprey() - 1);
                                    DelizaImagen.limpiarEventos();
                                    if (!Configuracion.mudo)
                                        Assets.assets.getMoneda().play(1);
                                }
                            } else
                                if (inBounds(DelizaImagen.EventDown, 372, 105, 70, 50) && inBounds(DelizaImagen.EventUp, 370, 230, 70, 50)) {
                                    // World costs 100 coins. Its lower slot is checked at x 370,
                                    // while the upper slot is checked at x 372.
                                    if (TiendaModel.getMoneda() >= 100) {
                                        TiendaModel.setWorld(TiendaModel.getWorld() + 1);
                                        TiendaModel.setMoneda(TiendaModel.getMoneda() - 100);
                                        DelizaImagen.limpiarEventos();
                                        if (!Configuracion.mudo)
                                            Assets.assets.getDesMoneda().play(1);
                                    }
                                } else
                                    if (inBounds(DelizaImagen.EventUp, 372, 105, 70, 50) && inBounds(DelizaImagen.EventDown, 370, 230, 70, 50)) {
                                        if (TiendaModel.getWorld() >= 1) {
                                            TiendaModel.setMoneda(TiendaModel.getMoneda() + 100);
                                            TiendaModel.setWorld(TiendaModel.getWorld() - 1);
                                            DelizaImagen.limpiarEventos();
                                            if (!Configuracion.mudo)
                                                Assets.assets.getMoneda().play(1);
                                        }
                                    }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        IGraficos g = juego.getGraficos();
        // The background is drawn first so that everything after it lands on top.
        g.DibujoPixmap(Assets.assets.getFondoCompraArticulos(), 0, 0);

        // Draws two 50-pixel-wide regions of the same Si_No image over the two buttons handled at
        // x 325 and x 390 in update.
        g.DibujoPixmap(Assets.assets.getSi_No(), 325, 20, 0, 0, 50, 50);
        g.DibujoPixmap(Assets.assets.getSi_No(), 390, 20, 50, 0, 50, 50);

        // Price label for the billing button at the top left.
        g.DibujoString("0.99", 3, 73, 83, 12, false);

        // Fixed labels, one per column, showing the same coin prices used in update.
        g.DibujoString("24.0", 3, 74, 175, 12, false);
        g.DibujoString("24.0", 3, 158, 175, 12, false);
        g.DibujoString("14.0", 3, 243, 175, 12, false);
        g.DibujoString("14.0", 3, 325, 175, 12, false);
        g.DibujoString("100.0", 3, 412, 175, 12, false);

        // Read from TiendaModel on every frame, so a trade shows up on the next draw.
        g.DibujoString(TiendaModel.getMoneda() + "", 3, 245, 50, 14, false);
        g.DibujoString(TiendaModel.getCanastaFruta() + "", 5, 74, 265, 30, false);
        g.DibujoString(TiendaModel.getCanastaNueva() + "", 5, 158, 265, 30, false);
        g.DibujoString(TiendaModel.getIman() + "", 5, 243, 265, 30, false);
        g.DibujoString(TiendaModel.getSprey() + "", 5, 325, 265, 30, false);
        g.DibujoString(TiendaModel.getWorld() + "", 5, 410, 265, 30, false);

        // Drawn last so the dragged image appears above the counts and labels.
        DelizaImagen.DibujarImagen(g);
    }

    /**
     * Nothing is saved on pause. In this screen, TiendaModel.Guardar is called only by the button
     * at x 325.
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
