/*
 * Holds the score needed to win as static state, default 5. Cargar must run before
 * CargarPuntoAConseguir, which reads that score from the loaded XML by a level-and-task key.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import android.content.res.AssetManager;

import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.LeerXML;

public class TrabajoARealizar {
    public static LeerXML TrabajosXML;
    private static int PuntoAConseguir = 5;

    public static int getPuntoAConseguir() {
        return PuntoAConseguir;
    }

    public static void setPuntoAConseguir(int puntoAConseguir) {
        PuntoAConseguir = puntoAConseguir;
    }

    public static void Cargar(AssetManager assetManager) {
        TrabajosXML = new LeerXML(LeerXML.LugarArchivo.Privado, assetManager, "TrabajoARealizar.xml");
    }

    public static void CargarPuntoAConseguir(String Nivel, String Trabajo) {
        // For example, Nivel "2" and Trabajo "1" give the key "nivel2trabajo1"; a value that is
        // not a number makes parseInt throw.
        setPuntoAConseguir(Integer.parseInt(TrabajosXML.getValorById(("Nivel" + Nivel + "Trabajo" + Trabajo).toLowerCase())));
    }
}
