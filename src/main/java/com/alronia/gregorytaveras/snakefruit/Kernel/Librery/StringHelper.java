/*
 * Turns fruits, loot and world progress into colon-separated text and parses that text back. A
 * fruit or loot list becomes a four-character header followed by one ":X,Y" per item: the header
 * is a two-letter prefix plus the first two letters of a type name. The parsers step from each
 * colon to the next comma and then to the following colon, and they read the type from characters
 * 2 and 3 of the header. World state uses the fixed "MS:a:b:c" layout, which toMundo reads back
 * into three ints.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import com.alronia.gregorytaveras.snakefruit.Codigo.Botin;
import com.alronia.gregorytaveras.snakefruit.Codigo.Fruta;

import java.util.ArrayList;
import java.util.List;

public class StringHelper {
    /**
     * Convierta el elemento frutas en un string
     *
     * @return String de el elemento fruta
     */
    public static String toStringFruta(List<Fruta> Frutas) {
        // An empty list returns "", with no header.
        String StringFruta = "";

        if (Frutas.size() > 0) {
            // Only the first fruit's type goes into the header, so every fruit in the list is read
            // back with that type. Fruits at (3,4) and (5,6) give the header followed by
            // ":3,4:5,6". The type's name needs at least two characters, or substring throws.
            StringFruta = "CA" + Frutas.get(0).Tipo.toString().substring(0,2);

            for (int i = 0; Frutas.size() > i; i++)
                StringFruta += ":" + Frutas.get(i).X + "," + Frutas.get(i).Y;
        }

        return StringFruta;
    }

    /**
     * Convierta el elemento fruta a un string
     */
    public static String toString(Fruta f) {
        return f.X + "," + f.Y;
    }

    /**
     * Convierta el elemento botin a un string
     */
    public static String toString(Botin b) {
        return b.X + "," + b.Y;
    }

    /**
    convertir la coordenada de un String a un botin.
     */
    public static Botin toBotin(String botin) {
        int dosPuntos;
        int coma = 0;
        int cordenadaX;
        int cordenadaY;

        // The search starts at index 1, so it finds the colon after the header. Only the first
        // pair is read: for ":7,9:2,3" the result is (7,9).
        dosPuntos = botin.indexOf(":", 1);
        coma = botin.indexOf(",", dosPuntos);
        cordenadaX = buscarNumero(botin.substring(dosPuntos + 1, coma));
        // Y ends at the next colon if there is one; otherwise it runs to the end of the string.
        if (botin.indexOf(":", coma) > 0)
            cordenadaY = buscarNumero(botin.substring(coma + 1, botin.indexOf(":", coma)));
        else
            cordenadaY = buscarNumero(botin.substring(coma + 1));

        // The header's type is ignored, and the loot always gets type Todas.
        return new Botin(cordenadaX, cordenadaY, Botin.TipoBotin.Todas);
    }

    /**
     * Convierta una array string en una array frutas
     */
    public static List<Fruta> toFrutas(String Frutas) {
        int coma = 0;
        int dosPuntos = 0;

        int cordenadaX;
        int cordenadaY;
        List<Fruta> frutas = new ArrayList<Fruta>();
        // One pass per "X,Y" pair: it stops when no ':' follows the last pair read. All fruits
        // take their type from characters 2-3 of the header.
        while (Frutas.indexOf(":", dosPuntos + 1) > 0) {
            dosPuntos = Frutas.indexOf(":", dosPuntos + 1);
            coma = Frutas.indexOf(",", dosPuntos);
            cordenadaX = buscarNumero(Frutas.substring(dosPuntos + 1, coma));
            try{
                // If the Y text has no digit, buscarNumero parses "" and throws. The fruit is then
                // still added with Y 0. X has no such guard.
                cordenadaY = 0;
                if (Frutas.indexOf(":", coma) > 0)
                    cordenadaY = buscarNumero(Frutas.substring(coma + 1, Frutas.indexOf(":", coma)));
                else
                    cordenadaY = buscarNumero(Frutas.substring(coma + 1));
            }
            catch (NumberFormatException ex){ cordenadaY = 0;}
            frutas.add(new Fruta(cordenadaX, cordenadaY, Fruta.toTipo(Frutas.substring(2, 4))));
        }

        return frutas;
    }

    /**
     * Arana loot is left out entirely, and the header comes from the first item that is not Arana.
     * A list that holds only Arana items gives "".
     */
    public static String toStringBotin(List<Botin> Botines) {
        String StringBotin = "";

        if (Botines.size() > 0) {
            for (int i = 0; Botines.size() > i; i++)
                if (Botines.get(i).Tipo != Botin.TipoBotin.Arana) {
                    // This holds until the first pair is appended, because the variable still
                    // refers to the same "" literal it started with. So the header is written
                    // exactly once.
                    if (StringBotin == "")
                        StringBotin = "BO" + Botines.get(i).Tipo.toString().substring(0, 2);
                    StringBotin += ":" + Botines.get(i).X + "," + Botines.get(i).Y;
                }
        }

        return StringBotin;
    }

    /**
     * Has the same layout as a one-item list, so toBotines can read it.
     */
    public static String toStringBotin(Botin botin) {
        return "BO" + botin.Tipo.toString().substring(0, 2) + ":" + botin.X + "," + botin.Y;
    }

    public static ArrayList<Botin> toBotines(String StringBotin) {
        int dosPuntos = 0;
        int coma = 0;

        ArrayList<Botin> botines = new ArrayList<Botin>();
        int cordenadaX = 0;
        int cordenadaY = 0;
        // One pass per "X,Y" pair: it stops when no ':' follows the last pair read.
        while (StringBotin.indexOf(":", dosPuntos + 1) > 0) {
            dosPuntos = StringBotin.indexOf(":", dosPuntos + 1);
            coma = StringBotin.indexOf(",", dosPuntos);
            // X goes straight to Integer.parseInt, so any non-digit in it throws, unlike the
            // buscarNumero path.
            cordenadaX = Integer.parseInt(StringBotin.substring(dosPuntos + 1, coma));
            if (StringBotin.indexOf(":", coma) > 0)
                cordenadaY = buscarNumero(StringBotin.substring(coma + 1, StringBotin.indexOf(":", coma)));
            else
                cordenadaY = buscarNumero(StringBotin.substring(coma + 1));

            // Repeated coordinates keep only their first entry: ":1,2:1,2:3,4" yields two loot
            // items.
            if (getBotin(botines, cordenadaX, cordenadaY) == null) {
                botines.add(new Botin(cordenadaX, cordenadaY, Fruta.toTipo(StringBotin.substring(2, 4))));
            }
        }

        return botines;
    }

    public static String toStringMundo(int nivel, int trabajoRealizado, int numeroPaisaje) {
        return "MS:" + nivel + ":" + trabajoRealizado + ":" + numeroPaisaje;
    }

    /**
     * Reads the three values that follow successive colons. For "MS:4:120:2" the colons sit at 2,
     * 4 and 8, so the substrings are "4", "120" and "2", giving [4,120,2].
     */
    public static int[] toMundo(String m) {
        int siguienteDosPuntos = 0;
        int dosPuntos = 0;
        int i = 0;

        int[] mundo = new int[3];

        while (mundo.length > i) {
            dosPuntos = m.indexOf(":", dosPuntos + 1);
            siguienteDosPuntos = m.indexOf(":", dosPuntos + 1);
            int pos = 0;
            // The last field has no closing colon, so it runs to the end of the string.
            if (siguienteDosPuntos > 0)
                pos = buscarNumero(m.substring(dosPuntos + 1, siguienteDosPuntos));
            else
                pos = buscarNumero(m.substring(dosPuntos + 1));
            mundo[i] = pos;
            i++;
        }
        return mundo;
    }

    /**
     * Keeps only the digit characters, so "-12a3" gives 123 and the result is never negative. Text
     * with no digits parses "" and throws NumberFormatException, as does a digit run too long for
     * an int.
     */
    public static int buscarNumero(String cadena) {
        String cadenaNumeros = "";
        char[] arreglo = cadena.toCharArray();
        for (char caracter : arreglo) {
            if (Character.isDigit(caracter)) {
                cadenaNumeros += caracter;
            }
        }

        return Integer.parseInt(cadenaNumeros);
    }

    /**
     * verifica si el botin ya ha sido puesto en el mapa
     */
    private static Botin getBotin(ArrayList<Botin> partes, int X, int Y) {
        // A linear scan that returns the first item with equal coordinates, or null.
        for (Botin botin : partes) {
            if (botin.X == X && botin.Y == Y)
                return botin;
        }
        return null;
    }
}
