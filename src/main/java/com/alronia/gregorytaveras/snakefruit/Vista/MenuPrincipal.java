package com.alronia.gregorytaveras.snakefruit.Vista;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Configuracion;
import com.alronia.gregorytaveras.snakefruit.Codigo.DialogoJuego;
import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;

/**
 * Main menu. It adds exit, play and options buttons on top of the shared Menu buttons.
 */
public class MenuPrincipal extends Menu {
    //Indica si ya se dio click al boton SalirClick
    private boolean SalirClick = false;

    public MenuPrincipal(IJuego juego) {
        super(juego);
        Assets.assets.setSalirMenu(juego.getGraficos().nuevoPixmap("SalirMenu.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
        // A null previous screen marks this as the root screen.
        super.setPantallaAnterior(null);
    }

    @Override
    public void update(float deltaTime) {
        // The base update runs first over the same touchEvents and clears both highlights when
        // none of its own buttons was hit. This loop then sets IluminarBanana again, so the banana
        // glow survives to present(). A return inside the base update does not stop this loop.
        super.update(deltaTime);
        juego.getEntrada().getKeyEvents();

        int len = touchEvents.size();

        for (int i = 0; i < len; i++) {
            IEntrada.TouchEvent event = touchEvents.get(i);
            if (event.type == IEntrada.TouchEvent.TOUCH_UP) {
                if (inBounds(event, 401, 242, 65, 60)) {
                    //Esto pasa si se da Salir Click
                    IluminarOctagono = false;
                    if (!Configuracion.mudo) {
                        Assets.assets.getClick().play(0.7f);
                    }
                    Salir();
                    return;
                }

                // The play box covers y 118..216 and the options box y 188..286. In the overlap
                // from 188 to 216, play wins because it is tested first.
                if (inBounds(event, 115, 118, 254, 98)) {

                    if (!Configuracion.mudo) {
                        Assets.assets.getClick().play(0.7f);
                    }

                    juego.setPantalla(new SelectJuegoPantalla(juego));
                    return;
                }

                if (inBounds(event, 115, 188, 254, 98)) {

                    if (!Configuracion.mudo) {
                        Assets.assets.getClick().play(0.7f);
                    }

                    juego.setPantalla(new OpcionPantalla(juego));
                    return;
                }

            } else if (event.type == IEntrada.TouchEvent.TOUCH_DOWN) {
                if (inBounds(event, 401, 242, 65, 60)) {
                    XOctagono = 401;
                    YOctagono = 242;
                    IluminarOctagono = true;
                    return;
                }
                if (inBounds(event, 115, 118, 254, 98)) {
                    XBanana = 115;
                    YBanana = 118;
                    IluminarBanana = true;
                    return;
                }

                if (inBounds(event, 115, 188, 254, 98)) {
                    XBanana = 115;
                    YBanana = 188;
                    IluminarBanana = true;
                    return;
                }
            }

        }
    }

    @Override
    public void present(float deltaTime) {
        super.present(deltaTime);
        IGraficos g = juego.getGraficos();
        //Dibujo De Pixmap FondoBoton Salir
        g.DibujoPixmap(Assets.assets.getSalirMenu(), 401, 242);

        //Dibujo de las bananas para iniciar el juego y opciones
        g.DibujoPixmap(Assets.assets.getBananaMenu(), 115, 118);
        g.DibujoPixmap(Assets.assets.getBananaMenu(), 115, 188);
        /*
         * CargarTextoMenu[0]-->Jugar
         * CargarTextoMenu[2]-->Opciones
         */
        g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[0], 3, 233, 198, 35, true, false, 0);
        g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[2], 3, 233, 262, 25, true, false, 0);

        // Salir() sets SalirClick before it opens the confirmation dialog, so only a yes to that
        // question ends the whole process, on the first frame after the dialog returns here. An
        // answer left from another dialog does not.
        if (SalirClick && DialogoJuego.getResultado()) {
            //Le das clic a Aceptar entonces sales del juego
            System.exit(0);
        } else {
            SalirClick = false;
        }
    }

    /**
     * Opens a yes/no dialog with menu text 18. The dialog returns to this same instance, whose
     * present() then reads the answer.
     */
    public void Salir() {
        //Invocar a un dialogo
        SalirClick = true;
        DialogoJuego.TipoDialogo = DialogoJuego.tipo.ConfirmacionSi_No;
        DialogoJuego.panta = this;
        DialogoJuego.Mensaje = Configuracion.CargarTextoMenu(juego.getGraficos().getAssets())[18];

        juego.setPantalla(new DialogoJuego(juego));

    }
}
