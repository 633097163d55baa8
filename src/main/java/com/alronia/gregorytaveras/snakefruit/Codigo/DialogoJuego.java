/*
 * Shows a modal dialog screen, either a plain message with one accept button or a yes/no
 * confirmation. It is driven by static fields that the caller sets before switching to it: Mensaje
 * holds the text, TipoDialogo the kind of dialog, and panta the screen to return to. On each
 * frame, update checks touch releases against the button squares and present draws the background,
 * text and buttons. A button press stores the choice in Resultado, plays a click unless sound is
 * muted, and switches back to panta, where the caller reads getResultado.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;

import java.util.List;

public class DialogoJuego extends IPantalla
{

    /**
     * Text drawn by present for both kinds of dialog, so it must be set before the dialog is
     * shown.
     */
    public static String Mensaje;
    /**
     * Screen restored when a button is pressed, so it must be set before the dialog is shown.
     */
    public static IPantalla panta;
    /**
     * Not reset when a dialog opens, so it keeps the previous answer until a button is pressed; a
     * Mensaje dialog can only set it to true.
     */
    private static boolean Resultado = false;

    public enum tipo
    {
        Mensaje, ConfirmacionSi_No
    }

    public static tipo TipoDialogo = tipo.Mensaje;

    /**
     * Devuelve el valor almacenado, sin importar el tipo de dialogo
     *
     * @return devuelve true si se acepto el dialogo
     */
    public static boolean getResultado()
    {
        return Resultado;
    }

    //NOTA: Es el que no da, lo que equibale a false
    //SI: Es el que si da, lo que equibale a true
    public DialogoJuego(IJuego juego)
    {
        super(juego);
        // Loads the background into the shared Assets holder each time an instance is built,
        // passing the display metrics that LoadingScreen captured.
        Assets.assets.setFondoDialogo(juego.getGraficos().nuevoPixmap("FondoDialogo.png", IGraficos.PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
    }

    @Override
    public void update(float deltaTime) {
        List<IEntrada.TouchEvent> touchEvents = juego.getEntrada().getTouchEvents();
        juego.getEntrada().getKeyEvents();
        int len = touchEvents.size();

        for (int i = 0; i < len; ++i)
        {
            IEntrada.TouchEvent event = touchEvents.get(i);
            // Only releases are handled; presses and drags are skipped.
            if (event.type == IEntrada.TouchEvent.TOUCH_UP)
            {
                if (TipoDialogo == tipo.ConfirmacionSi_No)
                {
                    // Yes button: the same 50x50 square at (171, 220) that present fills from the
                    // left half of the Si_No image.
                    if (inBounds(event, 171, 220, 50, 50))
                    {
                        Resultado = true;
                        if (!Configuracion.mudo)
                        {
                            Assets.assets.getClick().play(0.7f);
                        }
                        juego.setPantalla(panta);
                        // Returning here leaves the rest of this batch of events unprocessed once
                        // the screen has switched.
                        return;
                    }
                    // No button at (288, 220), drawn from the part of the Si_No image that starts
                    // at source x 50.
                    if (inBounds(event, 288, 220, 50, 50))
                    {
                        Resultado = false;
                        if (!Configuracion.mudo)
                        {
                            Assets.assets.getClick().play(0.7f);
                        }
                        juego.setPantalla(panta);
                        return;
                    }
                }
                else
                {
                    // The single accept button sits between the yes and no positions, at (245,
                    // 220), and always records true.
                    if (inBounds(event, 245, 220, 50, 50))
                    {
                        Resultado = true;
                        if (!Configuracion.mudo)
                        {
                            Assets.assets.getClick().play(0.7f);
                        }
                        juego.setPantalla(panta);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        IGraficos g = juego.getGraficos();
        g.DibujoPixmap(Assets.assets.getFondoDialogo(), 0, 0);

        if (TipoDialogo == tipo.ConfirmacionSi_No)
        {
            g.DibujoString(Mensaje, 3, 250, 70, 27, true);
            g.DibujoPixmap(Assets.assets.getSi_No(), 171, 220, 0, 0, 50, 50);
            g.DibujoPixmap(Assets.assets.getSi_No(), 288, 220, 50, 0, 50, 50);
        }
        else if (TipoDialogo == tipo.Mensaje)
        {
            g.DibujoString(Mensaje, 3, 250, 70, 27, true);
            g.DibujoPixmap(Assets.assets.getSi_No(), 245, 220, 0, 0, 50, 50);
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
