package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import com.alronia.gregorytaveras.snakefruit.Codigo.Botin;
import com.alronia.gregorytaveras.snakefruit.Codigo.Fruta;

import java.util.ArrayList;
import java.util.List;

/**
 * Encodes fruit lists, botin lists and world state as text, and parses them back. Coordinates are
 * written as "X,Y" pairs, each after a ':'.
 */
public class StringHelper {
    /**
     * Convierta el elemento frutas en un string
     *
     * @return String de el elemento fruta
     */
    public static String toStringFruta(List<Fruta> Frutas) {
        String StringFruta = "";

        if (Frutas.size() > 0) {
            int tamano = Frutas.size();

            // The header is "CA" plus the first two characters of the first fruit's Tipo, so every
            // fruit is written under that one type. For example, fruits at (3,4) and (5,6) whose
            // Tipo starts "Ma" give "CAMa:3,4:5,6". The Tipo text needs at least two characters.
            StringFruta = "CA" + Frutas.get(0).Tipo.toString().substring(0,2);

            for (int i = 0; tamano > i; i++)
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
        int Yuno;
        int Ydos = 0;
        int cordenadaX;
        int cordenadaY;

        // The search for ':' starts at index 1, so only the first pair after the header is read.
        Yuno = botin.indexOf(":", 1);
        Ydos = botin.indexOf(",", Yuno);
        cordenadaX = buscarNumero(botin.substring(Yuno + 1, Ydos));
        if (botin.indexOf(":", Ydos) > 0)
            cordenadaY = buscarNumero(botin.substring(Ydos + 1, botin.indexOf(":", Ydos)));
        else
            cordenadaY = buscarNumero(botin.substring(Ydos + 1));

        return new Botin(cordenadaX, cordenadaY, Botin.TipoBotin.Todas);
    }

    /**
     * Convierta una array string en una array frutas
     */
    public static List<Fruta> toFrutas(String Frutas) {
        int Ydos = 0;
        int Yuno = 0;

        int PosicionInicio;
        int PosicionFin;
        List<Fruta> fru = new ArrayList<Fruta>();
        // One pass per "X,Y" pair: it stops when no ':' follows the last pair read. All fruits
        // take their type from characters 2-3 of the header.
        while (Frutas.indexOf(":", Yuno + 1) > 0) {
            Yuno = Frutas.indexOf(":", Yuno + 1);
            Ydos = Frutas.indexOf(",", Yuno);
            PosicionInicio = buscarNumero(Frutas.substring(Yuno + 1, Ydos));
            // A Y with no digits makes buscarNumero throw NumberFormatException, and Y then falls
            // back to 0.
            try{
                PosicionFin = 0;
                if (Frutas.indexOf(":", Ydos) > 0)
                    PosicionFin = buscarNumero(Frutas.substring(Ydos + 1, Frutas.indexOf(":", Ydos)));
                else
                    PosicionFin = buscarNumero(Frutas.substring(Ydos + 1));
            }
            catch (NumberFormatException ex){ PosicionFin = 0;}
            fru.add(new Fruta(PosicionInicio, PosicionFin, Fruta.toTipo(Frutas.substring(2, 4))));
        }

        return fru;
    }

    public static String toStringBotin(List<Botin> Botines) {
        String StringFruta = "";

        if (Botines.size() > 0) {
            int tamano = Botines.size();

            for (int i = 0; tamano > i; i++)
                if (Botines.get(i).Tipo != Botin.TipoBotin.Arana) {
                    // The "BO" header comes from the first non-Arana botin. Arana botines are
                    // never written.
                    if (StringFruta == "")
                        StringFruta = "BO" + Botines.get(i).Tipo.toString().substring(0, 2);
                    StringFruta += ":" + Botines.get(i).X + "," + Botines.get(i).Y;
                }
        }

        return StringFruta;
    }

    public static String toStringBotin(Botin botin) {
        return "BO" + botin.Tipo.toString().substring(0, 2) + ":" + botin.X + "," + botin.Y;
    }

    public static ArrayList<Botin> toBotines(String Botin1) {
        int Yuno = 0;
        int Ydos = 0;

        ArrayList<Botin> Botin = new ArrayList<Botin>();
        int PosicionInicio = 0;
        int PosicionFin = 0;
        // One pass per "X,Y" pair: it stops when no ':' follows the last pair read.
        while (Botin1.indexOf(":", Yuno + 1) > 0) {
            Yuno = Botin1.indexOf(":", Yuno + 1);
            Ydos = Botin1.indexOf(",", Yuno);
            // X goes straight to Integer.parseInt, so any non-digit in it throws. Y goes through
            // buscarNumero.
            PosicionInicio = Integer.parseInt(Botin1.substring(Yuno + 1, Ydos));
            if (Botin1.indexOf(":", Ydos) > 0)
                PosicionFin = buscarNumero(Botin1.substring(Ydos + 1, Botin1.indexOf(":", Ydos)));
            else
                PosicionFin = buscarNumero(Botin1.substring(Ydos + 1));

            // A position already in the list is skipped, so duplicate pairs produce one botin.
            if (getBotin(Botin, PosicionInicio, PosicionFin) == null) {
                Botin.add(new Botin(PosicionInicio, PosicionFin, Fruta.toTipo(Botin1.substring(2, 4))));
            }
        }

        return Botin;
    }

    public static String toStringMundo(int mundo, int tr, int np) {
        return "MS:" + mundo + ":" + tr + ":" + np;
    }

    /**
     * Reads the three ':'-separated values after the "MS" tag written by toStringMundo. For
     * example, "MS:2:5:1" gives {2,5,1}.
     */
    public static int[] toMundo(String m) {
        int Ydos = 0;
        int Yuno = 0;
        int i = 0;

        int[] mundo = new int[3];

        Ydos = 0;
        int tamano = 3;
        while (tamano > i) {
            Yuno = m.indexOf(":", Yuno + 1);
            Ydos = m.indexOf(":", Yuno + 1);
            int pos = 0;
            if (Ydos > 0)
                pos = buscarNumero(m.substring(Yuno + 1, Ydos));
            else
                pos = buscarNumero(m.substring(Yuno + 1));
            mundo[i] = pos;
            i++;
        }
        return mundo;
    }

    /**
     * Keeps only digit characters before parsing, so "-3" gives 3 and "a1b2" gives 12. It throws
     * NumberFormatException when there are no digits or the value exceeds int range.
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
        for (Botin botin : partes) {
            if (botin.X == X && botin.Y == Y)
                return botin;
        }
        return null;
    }
}
