/*
 * Holds the parsed DisenoMundo.xml asset and returns its value lists by id. CargarValores must run
 * first, because the other methods otherwise read a null field and throw NullPointerException.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import android.content.res.AssetManager;

import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.LeerXML;

public class DisenoMundo
{

    public static LeerXML DisenoMundoXML;

    /**
     * Carga el archivo DisenoMundo.xml desde los assets
     */
    public static void CargarValores(AssetManager assetManager)
    {
        DisenoMundoXML = new LeerXML(LeerXML.LugarArchivo.Aseet, assetManager, "DisenoMundo.xml");
    }

    public static String[] CargarVelociadMundo()
    {
        return DisenoMundoXML.getValoresById("velocidadmundo");

    }
    public static String[] CargarVercion(String VercionMundo)
    {
        // Returns the values listed under whatever id the caller passes.
        return DisenoMundoXML.getValoresById(VercionMundo);
    }
}
