package com.alronia.gregorytaveras.snakefruit.Codigo;

/**
 * Esta clase tendra la capacidad de ofrecer la informacion de la actual ubicacion del botin para el juego
 */
public class Botin {
    /** Ubica este botin por el plano X */
    public int X;
    /** Ubica este botin por el plano Y */
    public int Y;
    /** Este es el codigo que determina el tipo de botin que es. */
    public TipoBotin Tipo;

    /**
     * Todas is never stored in a loot item. Built from an enum it becomes Manzana, while the int
     * constructor maps it to Naranja.
     */
    public Botin(int x, int y, TipoBotin tipo) {
        this.X = x;
        this.Y = y;
        this.Tipo = tipo;
        if (tipo == TipoBotin.Todas) {
            this.Tipo = TipoBotin.Manzana;
        }
    }

    public Botin(int x, int y, int tipo) {
        this.X = x;
        this.Y = y;
        // Any code outside 0..8 also ends up as Naranja. For example, 9 and -1 both give Naranja.
        this.Tipo = Parse(tipo);
        if (this.Tipo == TipoBotin.Todas) {
            this.Tipo = TipoBotin.Naranja;
        }
    }

    /**
     * The codes 0..8 follow the declaration order of TipoBotin. Parse(Parse(n)) == n holds only
     * for 0..8, so both switches must change together with the enum.
     */
    public static TipoBotin Parse(int tipo) {
        switch (tipo) {
            case 0:
                return TipoBotin.Todas;
            case 1:
                return TipoBotin.Moneda;
            case 2:
                return TipoBotin.Frambueza;
            case 3:
                return TipoBotin.Manzana;
            case 4:
                return TipoBotin.Naranja;
            case 5:
                return TipoBotin.Pera;
            case 6:
                return TipoBotin.Sandia;
            case 7:
                return TipoBotin.Uva;
            case 8:
                return TipoBotin.Arana;
            default:
                return TipoBotin.Naranja;
        }
    }

    public static int Parse(TipoBotin tipo) {
        // A null tipo throws NullPointerException at the switch and never reaches the default
        // branch.
        switch (tipo) {
            case Todas:
                return 0;
            case Moneda:
                return 1;
            case Frambueza:
                return 2;
            case Manzana:
                return 3;
            case Naranja:
                return 4;
            case Pera:
                return 5;
            case Sandia:
                return 6;
            case Uva:
                return 7;
            case Arana:
                return 8;
            default:
                return 4;
        }
    }

    /**
     * Define el tipo de Botin a gregar.
     */
    public enum TipoBotin {
        Todas(),
        Moneda(),
        Frambueza(),
        Manzana(),
        Naranja(),
        Pera(),
        Sandia(),
        Uva(),
        Arana();

        TipoBotin() {
        }
    }
}
