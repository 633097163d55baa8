/*
 * Keeps the player's settings (language code, fruit type and the two mute flags) in static fields,
 * backed by Configuracion.xml opened with LugarArchivo.Privado, and loads menu texts by language
 * from TextoIdioma.xml. CargarConfiguracion must run before any Guardar method, because those
 * methods write through configuracionXML, which stays null until then. Each Guardar method calls
 * setValor first and updates its field second, so if setValor throws, the field keeps its old
 * value.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import android.content.res.AssetManager;

import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.LeerXML;

import java.util.Locale;

public class Configuracion {
    public static String Idioma = "pordefecto";
    public static String TipoFruta = "Manzana";
    public static boolean mudo = false;
    /**
     * MusicaMudo starts true while mudo starts false; these defaults only hold until
     * CargarConfiguracion overwrites both.
     */
    public static boolean MusicaMudo = true;
    public static LeerXML configuracionXML, TextoIdiomaXML;

    public static void CargarConfiguracion(AssetManager assetManager) {
        // Cargamos los valores del archivo de configuracion
        configuracionXML = new LeerXML(LeerXML.LugarArchivo.Privado, assetManager, "Configuracion.xml");

        // Leer el valor guardado del codigo de idioma configuado por el usuario.
        Idioma = configuracionXML.getValor("Idioma");

        // Leer el valor guardado del estado de los Sonidos
        mudo = Boolean.parseBoolean(configuracionXML.getValor("SonidosMudo"));
        // Boolean.parseBoolean returns true only for a case-insensitive "true", so a null or any
        // other stored text reads as false, meaning not muted.
        MusicaMudo = Boolean.parseBoolean(configuracionXML.getValor("MusicaMudo"));

        // Leer el valor guardado del tipo de fruta
        TipoFruta = configuracionXML.getValor("TipoFruta");
    }

    public static void GuardarIdioma(String idioma) {
        configuracionXML.setValor("Idioma", idioma);
        Idioma = idioma;
    }

    public static void GuardarSonidoMudo(boolean sonidomudo) {
        // Concatenating with an empty string turns the boolean into "true" or "false", the same
        // text parseBoolean reads back at load time.
        configuracionXML.setValor("SonidosMudo", "" + sonidomudo);
        mudo = sonidomudo;
    }

    public static void GuardarMusicaMudo(boolean Musica) {
        configuracionXML.setValor("MusicaMudo", "" + Musica);
        MusicaMudo = Musica;
    }

    public static void GuardarFruta(String tipoFruta) {
        configuracionXML.setValor("TipoFruta", tipoFruta);
        TipoFruta = tipoFruta;
    }

    public static String[] CargarTextoMenu(AssetManager assetManager) {
        // Each call builds a new LeerXML and replaces the shared TextoIdiomaXML.
        TextoIdiomaXML = new LeerXML(assetManager, "TextoIdioma.xml");
        try {
            // Uses the saved Idioma as the id unless it is null or "pordefecto"; in those cases it
            // uses the default locale's display language in lower case, for example "español" for
            // a Spanish locale. The "english" fallback call sits outside the try, so an exception
            // from it reaches the caller.
            if (Idioma != null)
                if (!Idioma.equals("pordefecto"))
                    return TextoIdiomaXML.getValoresById(Idioma);
                else
                    return TextoIdiomaXML.getValoresById(Locale.getDefault().getDisplayLanguage().toLowerCase());
            else
                return TextoIdiomaXML.getValoresById(Locale.getDefault().getDisplayLanguage().toLowerCase());
        } catch (NullPointerException nullPointerEx) {
            // No tenemos el idioma que se esta buscando.
            return TextoIdiomaXML.getValoresById("english");
        }
    }

    /**
     * Looks up the given language directly and ignores the saved Idioma, so texts for another
     * language can be loaded without changing the saved setting.
     */
    public static String[] CargarTextoMenu(AssetManager assetManager, String IdiomaParametro) {
        TextoIdiomaXML = new LeerXML(assetManager, "TextoIdioma.xml");
        try {
            return TextoIdiomaXML.getValoresById(IdiomaParametro);
        } catch (NullPointerException nullPointerEx) {
            // No tenemos el idioma que se esta buscando.
            return TextoIdiomaXML.getValoresById("english");
        }
    }
}
