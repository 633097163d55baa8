/*
 * Keeps the saved game in JuegoGuardado.xml in private storage and mirrors its values in public
 * static fields. Each Guardar method writes a value to the XML and copies it into the matching
 * field, while the Cargar methods parse the XML text back and some also refresh the field.
 * GuardarJuego saves a whole snapshot from the static fields plus three parallel string arrays,
 * and CargarJuegoGuardado restores those fields and then rebuilds the snake body as rows of x, y
 * and fruit code. setJuegoGuardadoXML must be called first, since every other method uses the
 * reader it creates.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import android.content.res.AssetManager;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.LeerXML;

public class JuegoGuardado
{
    private static LeerXML JuegoGuardadoXML;
    /**
     * A boxed Boolean; joining it with "" stores it in the XML as "true" or "false".
     */
    private static Boolean PartidaGuardada = false;

    /**
     * La clase que se usa cuando va a estar activa mientras se este ejecutando el juego
     */
    public static void setJuegoGuardadoXML(AssetManager assetManager, IJuego juego)
    {

        JuegoGuardadoXML = new LeerXML(LeerXML.LugarArchivo.Privado, assetManager, "JuegoGuardado.xml");
    }

    public static void GuardarPartidaGuardada(boolean partidaGuardada)
    {
        JuegoGuardadoXML.setValor("PartidaGuardada", partidaGuardada + "");
        PartidaGuardada = partidaGuardada;
    }

    public static void GuardarMonedaAcumulada(int monedaAcumulada)
    {
        JuegoGuardadoXML.setValor("MonedaAcumulada", monedaAcumulada + "");
        MonedaAcumulada = monedaAcumulada;
    }

    public static void GuardarPuntuacionAcumulada(int puntuacionAcumulada)
    {
        JuegoGuardadoXML.setValor("PuntuacionAcumulada", puntuacionAcumulada + "");
        PuntuacionAcumulada = puntuacionAcumulada;
    }

    /**
     * Stores level, work done and landscape number together and always returns true.
     */
    public static boolean GuardarNivelSuperado(int NivelAGuardar, int TrabajoReali, int NumPaisaje)
    {
        JuegoGuardadoXML.setValor("NivelGuardado", NivelAGuardar + "");
        JuegoGuardadoXML.setValor("TrabajoRealizado", TrabajoReali + "");
        JuegoGuardadoXML.setValor("NumeroPaisaje", NumPaisaje + "");
        Nivel = NivelAGuardar;
        TrabajoRealizado = TrabajoReali;
        NumeroPaisaje = NumPaisaje;

        return true;
    }

    /**
     * Values go through Integer.parseInt, so any stored value that is not a decimal integer throws
     * NumberFormatException; the method returns true only when all three parse.
     */
    public static boolean CargarNivelSuperaddo()
    {
        Nivel = Integer.parseInt(JuegoGuardadoXML.getValor("NivelGuardado"));
        TrabajoRealizado = Integer.parseInt(JuegoGuardadoXML.getValor("TrabajoRealizado"));
        NumeroPaisaje = Integer.parseInt(JuegoGuardadoXML.getValor("NumeroPaisaje"));
        return true;
    }

    public static int CargarMonedaAcumulada()
    {
        return Integer.parseInt(JuegoGuardadoXML.getValor("MonedaAcumulada"));
    }

    public static int CargarPuntosAcumulado()
    {
        return Integer.parseInt(JuegoGuardadoXML.getValor("PuntuacionAcumulada"));
    }

    public static int CargarNivel()
    {
        return Nivel = Integer.parseInt(JuegoGuardadoXML.getValor("NivelGuardado"));
    }

    public static int CargarTrabajoRealizado()
    {
        return TrabajoRealizado = Integer.parseInt(JuegoGuardadoXML.getValor("TrabajoRealizado"));
    }

    /**
     * Unlike the other loaders, this returns the raw text, which PaisajeCompleto passes straight
     * to CordenadaPaisaje.
     */
    public static String CargarNumeroPaisaje()
    {
        return JuegoGuardadoXML.getValor("NumeroPaisaje");
    }

    /**
     * Writes the current static fields rather than values passed in, so those fields must be set
     * before the call; with TamanoCuerpo 3, each of the three arrays should hold three entries so
     * that loading succeeds.
     */
    public static void GuardarJuego(String[] CordenadasX, String[] CordenadasY, String[] TipoFrutas)
    {
        JuegoGuardadoXML.setValor("Mundo", Mundo + "");
        JuegoGuardadoXML.setValor("Puntuacion", Puntuacion + "");
        JuegoGuardadoXML.setValor("PuntuacionAcumulada", PuntuacionAcumulada + "");
        JuegoGuardadoXML.setValor("MonedaAcumulada", MonedaAcumulada + "");
        JuegoGuardadoXML.setValor("PartidaGuardada", PartidaGuardada + "");
        JuegoGuardadoXML.setValor("TamanoCuerpo", TamanoCuerpo + "");
        JuegoGuardadoXML.setValor("Direccion", Direccion + "");
        GuardarCordenadas(CordenadasX, CordenadasY, TipoFrutas);
    }

    private static void GuardarCordenadas(String[] cordenadasX, String[] cordenadasY, String[] TipoFrutas)
    {
        JuegoGuardadoXML.setActualizarHijos("CordenadasX", cordenadasX);
        JuegoGuardadoXML.setActualizarHijos("CordenadasY", cordenadasY);
        JuegoGuardadoXML.setActualizarHijos("TipoFrutas", TipoFrutas);
    }

    /**
     * Builds a table with TamanoCuerpo rows and 3 columns: column 0 comes from CordenadasX, column
     * 1 from CordenadasY and column 2 is the fruit code parsed as an int. For TamanoCuerpo 2 with
     * X {"4","5"}, Y {"7","7"} and types {"1","0"}, it returns {{4,7,1},{5,7,0}}. Each array needs
     * at least TamanoCuerpo entries, or indexing throws ArrayIndexOutOfBoundsException.
     */
    private static int[][] CargarCordenada()
    {
        int[][] Cordenadas = new int[TamanoCuerpo][3];

        String[] Cordenadax = JuegoGuardadoXML.getValoresById("CordenadasX");
        String[] Cordenaday = JuegoGuardadoXML.getValoresById("CordenadasY");
        String[] TipoFrutas = JuegoGuardadoXML.getValoresById("TipoFrutas");
        for (int i = 0; i < TamanoCuerpo; i++)
        {
            Cordenadas[i][0] = Integer.parseInt(Cordenadax[i]);
            Cordenadas[i][1] = Integer.parseInt(Cordenaday[i]);
            Cordenadas[i][2] = Integer.parseInt(TipoFrutas[i]);
        }

        return Cordenadas;
    }

    public static int Mundo = 1;
    public static int Puntuacion = 0;
    public static int PuntuacionAcumulada = 0;
    public static int MonedaAcumulada = 0;
    public static int TamanoCuerpo = 0;
    public static int Direccion = 3;
    public static int NumeroPaisaje = 1;
    public static int Nivel = 0;
    public static int TrabajoRealizado = 0;

    public static int[][] CargarJuegoGuardado()
    {
        Mundo = Integer.parseInt(JuegoGuardadoXML.getValor("Mundo"));
        Puntuacion = Integer.parseInt(JuegoGuardadoXML.getValor("Puntuacion"));
        PuntuacionAcumulada = Integer.parseInt(JuegoGuardadoXML.getValor("PuntuacionAcumulada"));
        MonedaAcumulada = Integer.parseInt(JuegoGuardadoXML.getValor("MonedaAcumulada"));
        // Boolean.parseBoolean returns false for any text other than "true" in any letter case.
        PartidaGuardada = Boolean.parseBoolean(JuegoGuardadoXML.getValor("PartidaGuardada"));
        TamanoCuerpo = Integer.parseInt(JuegoGuardadoXML.getValor("TamanoCuerpo"));
        Direccion = Integer.parseInt(JuegoGuardadoXML.getValor("Direccion"));
        // TamanoCuerpo is loaded just above, and CargarCordenada uses it to size the table, so
        // this call must stay last.
        return CargarCordenada();
    }

    public static Boolean getPartidaGuardada()
    {
        // Reads the flag from the XML again on each call instead of relying on the cached field.
        PartidaGuardada = Boolean.parseBoolean(JuegoGuardadoXML.getValor("PartidaGuardada"));
        return PartidaGuardada;
    }

    public static void setPartidaGuardada(Boolean Partida)
    {
        PartidaGuardada = Partida;
        JuegoGuardadoXML.setValor("PartidaGuardada", Partida + "");
    }

    public static boolean PaisajeCompleto()
    {
        // Uses the in-memory Nivel, so the result reflects the last save or load. The array length
        // is halved with integer division, so a 9-entry array gives 4, and a Nivel of 4 or more
        // counts as complete.
        return Nivel >= CordenadaPaisaje.CargarCordenada(CargarNumeroPaisaje()).length / 2;
    }

}
