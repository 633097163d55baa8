/*
 * Represents a collectible at cell X, Y with its loot type, and converts the two-letter codes used
 * in stored data into Botin.TipoBotin values.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

public class Fruta
{
    public int X, Y;
    public Botin.TipoBotin Tipo = Botin.TipoBotin.Manzana;

    public Fruta(int x, int y, Botin.TipoBotin tipo)
    {
        X = x;
        Y = y;
        Tipo = tipo;
    }

    /**
     * Matching is case-sensitive, so "ma" falls through to the default; a null argument makes the
     * string switch throw NullPointerException.
     */
    public static Botin.TipoBotin toTipo(String tipo)
    {
        Botin.TipoBotin tip;
        switch (tipo)
        {
            case "To":
                tip = Botin.TipoBotin.Todas;
                break;
            case "Mo":
                tip = Botin.TipoBotin.Moneda;
                break;
            case "Fr":
                tip = Botin.TipoBotin.Frambueza;
                break;
            case "Ma":
                tip = Botin.TipoBotin.Manzana;
                break;
            case "Na":
                tip = Botin.TipoBotin.Naranja;
                break;
            case "Pe":
                tip = Botin.TipoBotin.Pera;
                break;
            case "Sa":
                tip = Botin.TipoBotin.Sandia;
                break;
            case "Uv":
                tip = Botin.TipoBotin.Uva;
                break;
            case "Ar":
                tip = Botin.TipoBotin.Arana;
                break;
            // Unknown codes map to Todas, the same result as "To", so after conversion a bad code
            // cannot be told apart from a real "To".
            default:
                tip = Botin.TipoBotin.Todas;
                break;
        }
        return tip;
    }

}
