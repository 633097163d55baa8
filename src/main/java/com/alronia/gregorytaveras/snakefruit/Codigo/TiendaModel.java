/*
 * Keeps the CanastaFruta, CanastaNueva, Iman, Sprey and World counts and the coin total in static
 * fields. Cargar loads them from the private Tienda.xml, and they are written back one key at a
 * time by the Guardar* methods or all at once by Guardar. Coins are stored through JuegoGuardado
 * rather than the XML, and bought worlds are spent by advancing the saved level in GuardarNivel.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.LeerXML;

public class TiendaModel {

    /**
     * Built when the class is first used, taking LoadingScreen.mAsset as it is at that moment;
     * recargar builds a fresh reader the same way.
     */
    private static LeerXML TiendaXml = new LeerXML(LeerXML.LugarArchivo.Privado, LoadingScreen.mAsset, "Tienda.xml");

    public static void recargar() {
        TiendaXml = new LeerXML(LeerXML.LugarArchivo.Privado, LoadingScreen.mAsset, "Tienda.xml");
    }


    // Propiedades de la tienda
    private static int CanastaFruta;
    public static int getCanastaFruta() {
        return CanastaFruta;
    }
    public static void setCanastaFruta(int C) { CanastaFruta = C; }

    /**
     * Each Guardar* method writes its key, updates the field and rebuilds TiendaXml from the file,
     * returning true in every case.
     */
    public static boolean GuardarCanastaFruta(int C) {
        TiendaXml.setValor("CanastaFruta", C + "");
        CanastaFruta = C;
        recargar();
        return true;
    }

    private static int CanastaNueva;
    public static int getCanastaNueva() {
        return CanastaNueva;
    }
    public static void setCanastaNueva(int C) { CanastaNueva = C; }

    public static boolean GuardarCanastaNueva(int C) {
        TiendaXml.setValor("CanastaNueva", C + "");
        CanastaNueva = C;
        recargar();
        return true;
    }

    private static int Iman;
    public static int getIman() {return Iman;}
    public static void setIman(int I) { Iman = I; }

    public static boolean GuardarIman(int I) {
        TiendaXml.setValor("Iman", I + "");
        Iman = I;
        recargar();
        return true;
    }

    private static int Sprey;
    public static int getSprey() {return Sprey;}
    public static boolean GuardarSprey(int S) {
        TiendaXml.setValor("Sprey", S + "");
        Sprey = S;
        recargar();
        return true;
    }
    public static void setSprey(int S) { Sprey = S; }

    private static int World;
    public static int getWorld() {return World;}
    public static void setWorld(int W) { World = W; }

    private static int Moneda;
    public static int getMoneda() {return Moneda;}
    public static void setMoneda(int M) { Moneda = M; }


    /**
     * Each XML value goes through Integer.parseInt, so a value that is not a decimal integer
     * throws NumberFormatException, leaving the later fields unset.
     */
    public static void Cargar() {
        setCanastaFruta(Integer.parseInt(TiendaXml.getValor("CanastaFruta")));
        setCanastaNueva(Integer.parseInt(TiendaXml.getValor("CanastaNueva")));
        setIman(Integer.parseInt(TiendaXml.getValor("Iman")));
        setSprey(Integer.parseInt(TiendaXml.getValor("Sprey")));
        setWorld(Integer.parseInt(TiendaXml.getValor("World")));
        // Cargamos las monedas acumuladas.
        setMoneda(JuegoGuardado.CargarMonedaAcumulada());
    }



    /**
     * World is not written to the XML; it is only spent through GuardarNivel, and coins are saved
     * through JuegoGuardado.
     */
    public static boolean Guardar () {
        TiendaXml.setValor("CanastaFruta", getCanastaFruta() + "");
        TiendaXml.setValor("CanastaNueva", getCanastaNueva() + "");
        TiendaXml.setValor("Iman", getIman()+ "");
        TiendaXml.setValor("Sprey", getSprey() + "");
        // GuardarNivel advances one step for each world bought. World=0 moves nothing; World=2
        // gives 2.
        if (getWorld() > 0)
            GuardarNivel();
        JuegoGuardado.GuardarMonedaAcumulada(getMoneda());
        return true;
    }

    /**
     * Adds 500 to the field and separately adds 500 to the stored total read back from
     * JuegoGuardado, so the two agree afterwards only if they agreed before.
     */
    public static boolean MonedaComprada() {
        setMoneda(getMoneda() + 500);
            JuegoGuardado.GuardarMonedaAcumulada((JuegoGuardado.CargarMonedaAcumulada() + 500));
            return true;
    }

    public static boolean CargarMonedasAcumuladas() {
            setMoneda(JuegoGuardado.CargarMonedaAcumulada());
            return true;
    }
    /**
     * Each bought world counts as one finished task: TrabajoRealizado goes 1, 2, 3, and after 3 it
     * wraps to 1 with Nivel raised by one. From TrabajoRealizado 2 with World 2, the first step
     * gives 3 and the second gives 1 with Nivel plus one; the result is saved once after the loop.
     */
    private static void GuardarNivel() {
        for(int i = 0; i < World; i ++) {
            if(JuegoGuardado.TrabajoRealizado == 3)
            {
                JuegoGuardado.TrabajoRealizado = 1;
                JuegoGuardado.Nivel ++;
            } else {
                JuegoGuardado.TrabajoRealizado ++;
            }
            // Checked after every step, so finishing a landscape moves to the next one with Nivel
            // 0 and TrabajoRealizado 1 before the next world is applied.
            if (JuegoGuardado.PaisajeCompleto())
            {
                JuegoGuardado.NumeroPaisaje++;
                JuegoGuardado.TrabajoRealizado = 1;
                JuegoGuardado.Nivel = 0;
            }
        }
        JuegoGuardado.GuardarNivelSuperado(JuegoGuardado.Nivel, JuegoGuardado.TrabajoRealizado, JuegoGuardado.NumeroPaisaje);
    }
}
