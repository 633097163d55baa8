package com.alronia.gregorytaveras.snakefruit.Codigo;

import java.util.ArrayList;
import java.util.List;

/**
 * En esta clase, se mantiene la informacion que pertenece al personaje principal.
 */
public class CanastaFruta {
    public static final int ARRIBA = 0;
    public static final int IZQUIERDA = 1;
    public static final int ABAJO = 2;
    public static final int DERECHA = 3;
    /**
     * Directions are stored as the strings "0".."3" and parsed with each use. Index 0 is the
     * direction in use and later entries are turns waiting to be applied.
     */
    public ArrayList<String> GuiaDirecciones = new ArrayList<String>();            // Secuencia de direccion del personaje principal
    public List<Fruta> Partes;                  // Esta secuencia, es el cuerpo del personaje principal.
    public List<Fruta> PartesRival;             // En el torneo, el cuerpo de la canasta del otro jugador.

    public CanastaFruta() {
        // Definir las primeros parametros. Para que el personaje principal ya tenga una dureccion predefinida
        GuiaDirecciones.add("3");

        // Inicializo la seccion del cuerpo del personaje principal.
        Partes = new ArrayList<Fruta>();
        PartesRival = new ArrayList<Fruta>();
    }

    // ORIENTACION: Indicara por donde el personaje se mover.
    public void girarIzquierda() {
        // A turn is refused when the last queued direction, the one in force when the turn is
        // applied, is the opposite one, so the head cannot turn straight back into its own body.
        // It is also skipped when that direction is already the same, so no duplicate is added.
        if (Integer.parseInt(GuiaDirecciones.get(GuiaDirecciones.size() - 1)) != DERECHA)
            if (Integer.parseInt(GuiaDirecciones.get(GuiaDirecciones.size() - 1)) != IZQUIERDA)
                GuiaDirecciones.add("1"); // Agrego a la secuencia  orientacion del personaje principal
    }

    public void girarDerecha() {
        if (Integer.parseInt(GuiaDirecciones.get(GuiaDirecciones.size() - 1)) != IZQUIERDA)
            if (Integer.parseInt(GuiaDirecciones.get(GuiaDirecciones.size() - 1)) != DERECHA)
                GuiaDirecciones.add("3"); // Agrego a la secuencia  orientacion del personaje principal
    }

    public void girarArriba() {
        if (Integer.parseInt(GuiaDirecciones.get(GuiaDirecciones.size() - 1)) != ABAJO)
            if (Integer.parseInt(GuiaDirecciones.get(GuiaDirecciones.size() - 1)) != ARRIBA)
                GuiaDirecciones.add("0"); // Agrego a la secuencia  orientacion del personaje principal
    }

    public void girarAbajo() {
        if (Integer.parseInt(GuiaDirecciones.get(GuiaDirecciones.size() - 1)) != ARRIBA)
            if (Integer.parseInt(GuiaDirecciones.get(GuiaDirecciones.size() - 1)) != ABAJO)
                GuiaDirecciones.add("2"); // Agrego a la secuencia  orientacion del personaje principal
    }

    // BOTIN: Agregado;
    public void Tomar(Botin botin) {
        // The new part starts on top of the tail. It spreads out only when Avanzar moves the other
        // parts. Partes must not be empty, or get throws IndexOutOfBoundsException.
        Fruta ultima = Partes.get(Partes.size() - 1);
        Partes.add(new Fruta(ultima.X, ultima.Y, botin.Tipo));
    }

    // ORIENTACION
    public void Avanzar() {
        Fruta Canasta = Partes.get(0); // Referencia a la cebeza del personaje principal

        int len = Partes.size() - 1;
        // Generar una cadena de movimiento: "cuerpo - orientacion - cabeza"
        // Leemos de la ultima parte a la segunda y le asignamos la posicion de la anterior.
        for (int i = len; i > 0; --i) {
            Fruta ante = Partes.get(i - 1);         // Referencia a la parte anterior.
            Fruta parte = Partes.get(i);            // Referencia a la parte seleccionada(actual)
            parte.X = ante.X;                       // Definir las cordenadas X ...
            parte.Y = ante.Y;                       // al origen del anterior
        }

        // The last direction is never removed, so the basket keeps going the same way when no turn
        // is queued.
        if (GuiaDirecciones.size() > 1)
            GuiaDirecciones.remove(0);               // Pasamos a la siguiente direccion pendiente.

        // GUIA: Modificar posicion
        if (Integer.parseInt(GuiaDirecciones.get(0)) == ARRIBA) {
            // The applied direction is also copied into the saved game state.
            JuegoGuardado.Direccion = Integer.parseInt(GuiaDirecciones.get(0));
            --Canasta.Y;
        }
        if (Integer.parseInt(GuiaDirecciones.get(0)) == IZQUIERDA) {
            JuegoGuardado.Direccion = Integer.parseInt(GuiaDirecciones.get(0));
            --Canasta.X;
        }
        if (Integer.parseInt(GuiaDirecciones.get(0)) == ABAJO) {
            JuegoGuardado.Direccion = Integer.parseInt(GuiaDirecciones.get(0));
            ++Canasta.Y;
        }
        if (Integer.parseInt(GuiaDirecciones.get(0)) == DERECHA) {
            JuegoGuardado.Direccion = Integer.parseInt(GuiaDirecciones.get(0));
            ++Canasta.X;
        }
        // Evitar que la coordenada X salga del area de juego
        if (Canasta.X < 0)
            Canasta.X = 9;
        if (Canasta.X > 9)
            Canasta.X = 0;

        // Evitar que la coordenada Y salga del area de juego
        if (Canasta.Y < 0)
            Canasta.Y = 9;
        if (Canasta.Y > 9)
            Canasta.Y = 0;
    }

    /**
     * Compares only the head with every other part. Call it after Avanzar, so the head is already
     * on its new cell. An empty Partes throws IndexOutOfBoundsException.
     */
    public boolean ComprobarChoque() {
        boolean choque = false;
        // Contamos a todas las parte del personaje principal
        int len = Partes.size();

        // Referencia a la cebeza del personaje principal
        Fruta Canasta = Partes.get(0);

        // Evaluar si ya choco contra el cuerpo del mismo personaje
        for (int i = 1; i < len; i++) {
            Fruta parte = Partes.get(i);            // Referencia a la parte seleccionada(actual)
            if (parte.X == Canasta.X && parte.Y == Canasta.Y) {
                choque = true;
                break;
            }
        }

        return choque;
    }

}
