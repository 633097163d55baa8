/*
 * Loads landscape coordinate lists from CordenadaPaisaje.xml and keeps the last list fetched in a
 * shared static array. Cargar must run first. CargarCordenada looks up the id "paisaje" plus the
 * given number, so "3" becomes "paisaje3", and stores the result before returning it.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import android.content.res.AssetManager;

import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.LeerXML;

public class CordenadaPaisaje {

    // Archivo con las cordenadas de los paisajes
    public static LeerXML cordenadaXML;
    /**
     * The 50-slot array is replaced by the first CargarCordenada call, so its length does not
     * limit what is returned.
     */
    public static String[] ListaCordenada = new String[50];


    public static String[] getListaCordenada() {
        return ListaCordenada;
    }

    public static void setListaCordenada(String[] listaCordenada) {
        ListaCordenada = listaCordenada;
    }

    public static void Cargar(AssetManager assetManager) {
        // Cargamos los valores del archivo de cordenadas
        cordenadaXML = new LeerXML(LeerXML.LugarArchivo.Privado, assetManager, "CordenadaPaisaje.xml");
    }

    public static String[] CargarCordenada(String NumeroPaisaje) {
        setListaCordenada(cordenadaXML.getValoresById("paisaje" + NumeroPaisaje));
        return getListaCordenada();
    }
}
