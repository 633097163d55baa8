package com.alronia.gregorytaveras.snakefruit.Codigo;

import android.content.Context;
import android.os.Vibrator;

import com.alronia.gregorytaveras.snakefruit.Kernel.Bluetooth.BluetoothHelper;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.AnimationAndroid;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.StringHelper;
import com.alronia.gregorytaveras.snakefruit.Vista.MenuTorneoPantalla;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Two-player tournament world on a 10x10 grid over Bluetooth. The server picks and loads the
 * world; the client places its loot and waits for the server's world before loading its own.
 */
public class TorneoMundo {

    public ArrayList<Botin> botines = new ArrayList<>();

    public boolean finaljuego = false;

    public boolean ganarJuego = false;

    public int puntuacion = 0;
    public int moneda = 0;

    static final int NivelMundo = 1;

    public Botin.TipoBotin mTipoFruta = Botin.TipoBotin.Todas;
    Random random = new Random();
    /**
     * Static. Speed-ups made in update last until a new match sets it back to TICK_INICIAL.
     */
    static float Tick = 1.7f;
    static final float TICK_INICIAL = 1.7f;

    static final float TICK_DECREMENTO = 0.03f;
    float TiempoTick = 0;

    static final int MUNDO_ALTO = 10, MUNDO_ANCHO = 10;

    static final int INCREMENTO_PUNTUACION = 5;

    private float TiempoSprey = 0;

    public ArrayList<AnimationAndroid> AranaAnimacionList = new ArrayList<>();

    public ArrayList<Arbusto> ListaArbustos = new ArrayList<>();

    public float getTiempoSprey() {
        return TiempoSprey;
    }

    public void setTiempoSprey(float tiempoSprey) {
        TiempoSprey = tiempoSprey;
    }

    public CanastaFruta canastaFruta = new CanastaFruta();


    public TorneoMundo() {
        Tick = TICK_INICIAL;

        //Si es Servidor crea el mundo aleatoreamente y carga
        // todos los componentes del juego para la partida.
        if (MenuTorneoPantalla.BTHelper.getRool() == BluetoothHelper.TipoRool.Servidor) {
            mTipoFruta = Botin.TipoBotin.Naranja;
            MundoAleatorio();
            BluetoothHelper.estadoComando = BluetoothHelper.EstadoComando.EnEspera;
            CargarJuego();
            CargarArbusto();
        }

        //Si es cliente coloca el botin y espera el mundo.
        else {
            mTipoFruta = Botin.TipoBotin.Manzana;
            // As in NuevaPartida: a campaign played before must not count as the server's world.
            JuegoGuardado.TrabajoRealizado = 0;
            BluetoothHelper.estadoComando = BluetoothHelper.EstadoComando.EsperandoMundo;
            ColocarBotin();
        }
    }

    //Cuando se inicia un nuevo Juego
    public void NuevaPartida() {
        JuegoGuardado.Nivel = 0;
        JuegoGuardado.TrabajoRealizado = 0;
        JuegoGuardado.NumeroPaisaje = 0;

        canastaFruta = new CanastaFruta();
        // The last match's loot, spiders, bushes and speed go before the new loot is placed.
        botines = new ArrayList<>();
        AranaAnimacionList.clear();
        ListaArbustos.clear();
        Tick = TICK_INICIAL;

        ColocarBotin();
        if (MenuTorneoPantalla.BTHelper.getRool() == BluetoothHelper.TipoRool.Servidor) {
            mTipoFruta = Botin.TipoBotin.Naranja;
            MundoAleatorio();
            BluetoothHelper.estadoComando = BluetoothHelper.EstadoComando.EnEspera;
            CargarJuego();
            CargarArbusto();
        } else {
            mTipoFruta = Botin.TipoBotin.Manzana;
            BluetoothHelper.estadoComando = BluetoothHelper.EstadoComando.EsperandoMundo;
        }
        finaljuego = false;
        ganarJuego = false;
        puntuacion = 0;
        moneda = 0;
    }

    //Seleciona un paisaje y trabajo de forma aleatoria.
    private void MundoAleatorio() {
        // Nivel ends in 0..8. TrabajoRealizado is nextInt(3) with 0 bumped to 1, so it is 1 or 2.
        // nextInt(1) always returns 0, so NumeroPaisaje always ends as 1.
        JuegoGuardado.Nivel = random.nextInt(9);
        JuegoGuardado.TrabajoRealizado = random.nextInt(3);
        if (JuegoGuardado.TrabajoRealizado == 0) {
            JuegoGuardado.TrabajoRealizado++;
        }
        JuegoGuardado.NumeroPaisaje = random.nextInt(1);
        if (JuegoGuardado.NumeroPaisaje == 0) {
            JuegoGuardado.NumeroPaisaje++;
        }
    }

    //Si es cliente usa esta opcion para cargar el
    //paisaje y trabajo del servidor.
    public void CargarMundoCliente(int[] mundo) {
        // Expects at least three entries, in this order: level, work, landscape.
        JuegoGuardado.Nivel = mundo[0];
        JuegoGuardado.TrabajoRealizado = mundo[1];
        JuegoGuardado.NumeroPaisaje = mundo[2];
        CargarJuego();
        CargarArbusto();
    }

    public boolean isMundoCargado() {
        // Zero in either field means no world is loaded yet. MundoAleatorio never leaves them at
        // zero, and NuevaPartida zeroes them, so a client reads false until CargarMundoCliente
        // runs.
        if (JuegoGuardado.TrabajoRealizado == 0 || JuegoGuardado.NumeroPaisaje == 0) {
            return false;
        }
        return true;
    }


    //carga los arbustos de huecos del plano del juego.
    private void CargarArbusto() {

        // Entries come as x,y pairs: t[0],t[1] is bush 0, t[2],t[3] is bush 1, and so on.
        String[] t = DisenoMundo.CargarVercion("Vercion" + JuegoGuardado.NumeroPaisaje);

        for (int i = 1; i < t.length; i += 2) {

            // Pair k = i/2 is added while Nivel >= k, so level n gets n+1 bushes. For example,
            // Nivel 2 loads pairs 0, 1 and 2. Entries already in ListaArbustos are kept and new
            // ones are appended.
            if (JuegoGuardado.Nivel >= i / 2) {
                ListaArbustos.add(new Arbusto(Integer.parseInt(t[i - 1]), Integer.parseInt(t[i])));
            } else {
                break;
            }
        }
    }


    public void ColocarBotin() {
        int botinX = random.nextInt(MUNDO_ANCHO);
        int botinY = random.nextInt(MUNDO_ALTO);
        // Retries random cells until one is clear of both bodies and the bushes. With an empty
        // Partes, the first cell is taken without any check.
        while (true) {
            if (canastaFruta.Partes.size() > 0) {
                if (!PuestoOcupado(canastaFruta.Partes, canastaFruta.PartesRival, botinX, botinY)) {
                    break;
                }
            } else {
                break;
            }
            botinX = random.nextInt(MUNDO_ANCHO);
            botinY = random.nextInt(MUNDO_ALTO);
        }

        // One chance in eight of a coin; otherwise the fruit is this player's kind.
        if (random.nextInt(8) == 1) {
            botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Moneda));
        } else {

            botines.add(new Botin(botinX, botinY, mTipoFruta));
        }

        // Sends the whole loot list to the other device after every placement.
        MenuTorneoPantalla.BTHelper.Enviar(StringHelper.toStringBotin(botines));

        //Coloca una arana salvo que ya haya solo dos aranas.
        if (botines.size() != 2 || botines.get(1).Tipo != Botin.TipoBotin.Arana || botines.get(0).Tipo != Botin.TipoBotin.Arana) {
            ColocarArana();
        }

    }

    private void UpdateJuego() {
        JuegoGuardado.Puntuacion = puntuacion;
        JuegoGuardado.TamanoCuerpo = canastaFruta.Partes.size();

    }

    private void CargarJuego() {

        if (MenuTorneoPantalla.BTHelper.getRool() == BluetoothHelper.TipoRool.Servidor) {
            // Index 0 is the head. The server starts at (8,1) with body (7,1),(6,1); the client
            // starts at (2,1) with body (3,1),(4,1).
            canastaFruta.Partes.add(new Fruta(8, 1, Botin.TipoBotin.Naranja));
            canastaFruta.Partes.add(new Fruta(7, 1, Botin.TipoBotin.Naranja));
            canastaFruta.Partes.add(new Fruta(6, 1, Botin.TipoBotin.Naranja));
        } else {
            canastaFruta.Partes.add(new Fruta(2, 1, Botin.TipoBotin.Manzana));
            canastaFruta.Partes.add(new Fruta(3, 1, Botin.TipoBotin.Manzana));
            canastaFruta.Partes.add(new Fruta(4, 1, Botin.TipoBotin.Manzana));
            canastaFruta.GuiaDirecciones.add("1");
        }

    }

    //Metodos principal del juego que actualiza los datos del juego.
    public void update(float deltaTime, boolean LongClick, float AumentoVelocidad) {

        //Si el juego no a termiado.
        boolean combioBotin = false;
        if (finaljuego == false) {
            //Tiempo del juego
            TiempoTick += deltaTime;

            //Si el usario mantine el toque en la pantlla.
            if (LongClick) {
                //Aumenta la velocidad de la serpiente.
                TiempoTick += (deltaTime * 5);
            } else {

                // This boost does not scale with deltaTime, so it adds the same amount every
                // frame.
                TiempoTick += (3 * AumentoVelocidad);
            }

            //Verifica si el timpo de movimiento de la curpo ya se cumplio.
            while (TiempoTick > Tick) {

                TiempoTick -= Tick;
                canastaFruta.Avanzar();

                //comprueva si la cabeza toca una parte del cuerpo.
                if (canastaFruta.ComprobarChoque()) {
                    finaljuego = true;
                    if (!Configuracion.mudo) {
                        try {
                            Vibrator v = (Vibrator) LoadingScreen.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(500);
                        } catch (Exception e) {
                        }
                    }
                    Assets.assets.getDerrotaSonido().play(1);
                    return;
                }

                // The win is flagged once and this update stops. On later updates ganarJuego is
                // already true, so play continues.
                if (puntuacion >= TrabajoARealizar.getPuntoAConseguir()) {
                    if (!ganarJuego) {

                        ganarJuego = true;
                        return;

                    }
                }
            }

            Fruta cabeza = canastaFruta.Partes.get(0);

            // Checked after the steps, so only the final head cell of this frame is tested against
            // bushes and loot.
            //Si la cabeza choca con un Arbusto el juego finaliza
            if (getArbusto(cabeza.X, cabeza.Y) != null) {
                finaljuego = true;
                if (!Configuracion.mudo) {
                    try {
                        Vibrator v = (Vibrator) LoadingScreen.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(500);
                    } catch (Exception e) {
                    }
                }
                Assets.assets.getDerrotaSonido().play(1);
                return;
            }

            //Comprueva si la cabeza de la serpiente toco un bujito.
            Botin bot = getBotin(botines, cabeza.X, cabeza.Y);

            //Se come el bujito.
            //Si es moneda la suma.
            if (bot != null && bot.Tipo == Botin.TipoBotin.Moneda) {
                moneda++;
                combioBotin = true;
                botines.remove(bot);
                if (botines.size() < 1 || (botines.size() == 1 && botines.get(0).Tipo == Botin.TipoBotin.Arana || (botines.size() == 2 && botines.get(1).Tipo == Botin.TipoBotin.Arana && botines.get(0).Tipo == Botin.TipoBotin.Arana))) {
                    ColocarBotin();
                }

                if (!Configuracion.mudo)
                    Assets.assets.getMoneda().play(1);

            }
            //Si es arana usa el spray si lo tiene, si no el juego finaliza.
            else if (bot != null && bot.Tipo == Botin.TipoBotin.Arana) {

                // While spray time remains, killing a spider costs nothing. Otherwise one stored
                // spray is spent and 3 units of spray time start.
                if (getTiempoSprey() > 0) {

                    combioBotin = true;
                    UsoSpray(bot);

                    // && binds tighter than ||: new loot is placed when the list is empty, or when
                    // it holds only one spider or only two spiders.
                    if (botines.size() < 1 || (botines.size() == 1 && botines.get(0).Tipo == Botin.TipoBotin.Arana || (botines.size() == 2 && botines.get(1).Tipo == Botin.TipoBotin.Arana && botines.get(0).Tipo == Botin.TipoBotin.Arana))) {
                        ColocarBotin();

                    }
                } else if (TiendaModel.getSprey() > 0) {
                    combioBotin = true;
                    UsoSpray(bot);

                    setTiempoSprey(3);
                    TiendaModel.GuardarSprey(TiendaModel.getSprey() - 1);

                    if (botines.size() < 1 || (botines.size() == 1 && botines.get(0).Tipo == Botin.TipoBotin.Arana || (botines.size() == 2 && botines.get(1).Tipo == Botin.TipoBotin.Arana && botines.get(0).Tipo == Botin.TipoBotin.Arana))) {
                        ColocarBotin();

                    }
                } else {
                    finaljuego = true;
                    if (!Configuracion.mudo) {
                        try {
                            Vibrator v = (Vibrator) LoadingScreen.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(500);
                        } catch (Exception e) {
                        }
                    }
                    Assets.assets.getDerrotaSonido().play(1);
                }

            }
            //Si el bujito es una fruta y la alcanza comer.
            else if (bot != null) {
                //Avanza 5 puntos en el Marcador.
                puntuacion += INCREMENTO_PUNTUACION;

                //Si la canasta ocupa todo el plano, el juego finaliza.
                if (canastaFruta.Partes.size() == (MUNDO_ALTO * MUNDO_ANCHO)) {

                    finaljuego = true;

                    if (!Configuracion.mudo) {
                        try {
                            Vibrator v = (Vibrator) LoadingScreen.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(500);
                        } catch (Exception e) {
                        }
                    }
                    Assets.assets.getDerrotaSonido().play(1);
                    return;
                } else {
                    combioBotin = true;
                    botines.remove(bot);

                    if (botines.size() < 1 || (botines.size() == 1 && botines.get(0).Tipo == Botin.TipoBotin.Arana || (botines.size() == 2 && botines.get(1).Tipo == Botin.TipoBotin.Arana && botines.get(0).Tipo == Botin.TipoBotin.Arana))) {
                        ColocarBotin();

                    }

                    //Aumente la velocidad del juego.
                    if (puntuacion % 100 == 0 && Tick - TICK_DECREMENTO > 0) {
                        Tick -= TICK_DECREMENTO;

                    }
                }
            }
            // Guarantees at least one loot item on the board after any removal above.
            if (botines.size() < 1) {
                ColocarBotin();
                combioBotin = true;

            }
            UpdateJuego();


            // One message per update: the loot list when it changed, otherwise the fruit body
            // positions.
            if (combioBotin) {

                MenuTorneoPantalla.BTHelper.Enviar(StringHelper.toStringBotin(botines));
            } else {

                MenuTorneoPantalla.BTHelper.Enviar(StringHelper.toStringFruta(canastaFruta.Partes));
            }
        }
    }

    //Comprueva si la al colocar un botin no coincide con la cabeza
    // de la serpiente, alguna de sus partes o un arbusto.
    private boolean PuestoOcupado(List<Fruta> cuerpo, List<Fruta> cuerpo2, int botinX, int botinY) {

        for (Fruta p : cuerpo) {
            if (p.X == botinX && p.Y == botinY) {

                return true;
            }
        }
        for (Fruta f : cuerpo2) {
            if (f.X == botinX && f.Y == botinY) {

                return true;
            }
        }
        for (Arbusto a : ListaArbustos) {
            if (a.getX() == botinX && a.getY() == botinY) {

                return true;
            }
        }
        return false;
    }

    private Botin getBotin(ArrayList<Botin> botins, int X, int Y) {

        //Obtine el botin donde se encuentra la cabeza de la serpiente.

        for (Botin p : botins) {
            if (p.X == X && p.Y == Y) {

                return p;
            }
        }
        return null;
    }

    private Arbusto getArbusto(int X, int Y) {

        //Obtine el arbusto donde se encuentra la cabeza de la serpiente.

        for (Arbusto p : ListaArbustos) {
            if (p.getX() == X && p.getY() == Y) {

                return p;
            }
        }
        return null;
    }

    //Reduce la canasta a sus primeras cuatro partes.
    public void NuevaCanasta(List<Fruta> cuerpo) {

        // Keeps indexes 0..3. A list of four or fewer is left unchanged.
        for (int i = cuerpo.size() - 1; i > 3; i--) {
            cuerpo.remove(i);
        }
    }

    public List<Fruta> RecogeIman(ArrayList<Botin> Frutas, List<Fruta> cuerpo) {

        // Walks backward so removing by index does not shift items still to be visited. Spiders
        // are removed without points, coins add money, and fruit joins the body.
        for (int i = Frutas.size() - 1; i > -1; i--) {

            Botin f = Frutas.get(i);

            if (f.Tipo == Botin.TipoBotin.Moneda) {
                moneda++;
                if (!Configuracion.mudo)
                    Assets.assets.getMoneda().play(1);

            } else if (f.Tipo != Botin.TipoBotin.Arana) {
                cuerpo.add(new Fruta(f.X, f.Y, f.Tipo));

                puntuacion += INCREMENTO_PUNTUACION;
                if (!Configuracion.mudo)
                    Assets.assets.getTomarSonido().play(1);
            }

            Frutas.remove(i);
        }
        // Every spider went with the loot, so its animation goes too.
        AranaAnimacionList.clear();
        // A single new placement after the list has been emptied.
        ColocarBotin();

        return cuerpo;
    }


    public void ColocarArana() {
        int botinX = random.nextInt(MUNDO_ANCHO);
        int botinY = random.nextInt(MUNDO_ALTO);
        while (true) {
            if (canastaFruta.Partes.size() > 0) {
                if (!PuestoOcupado(canastaFruta.Partes, canastaFruta.PartesRival, botinX, botinY)) {
                    break;
                }
            } else {
                break;
            }
            botinX = random.nextInt(MUNDO_ANCHO);
            botinY = random.nextInt(MUNDO_ALTO);
        }

        // Three chances in ten of adding a spider.
        if (random.nextInt(10) < 3) {
            botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Arana));
            // Screen position is 73 + x*29.5 by 10 + y*29.5; for example, cell x=2 gives 132.
            AranaAnimacionList.add(new AnimationAndroid(LoadingScreen.mActivity.getGraficos(), Assets.assets.getArana(), (int) (73 + (botinX * 29.5)), (int) (10 + (botinY * 29.5)), 0, 0, 30, 24));
        }
    }

    private void UsoSpray(Botin botin) {
        if (!Configuracion.mudo)
            Assets.assets.getClick().play(0.7F);
        EliminarArana(botin);
    }

    public void EliminarArana(AnimationAndroid Arana) {

        for (int i = 0; botines.size() > i; i++) {

            // Inverse of the screen mapping in ColocarArana: xImagen 132 gives round(59/29.5) = 2.
            if (botines.get(i).X == Math.round((Arana.xImagen - 73) / 29.5) && botines.get(i).Y == Math.round((Arana.yImagen - 10) / 29.5) && botines.get(i).Tipo == Botin.TipoBotin.Arana) {
                botines.remove(i);

            }
        }

        AranaAnimacionList.remove(Arana);
        ColocarBotin();
    }

    public void EliminarArana(Botin b) {
        try {
            for (int i = 0; i < AranaAnimacionList.size(); i++) {
                if (AranaAnimacionList.get(i).xImagen == (int) (73 + (b.X * 29.5)) && AranaAnimacionList.get(i).yImagen == (int) (10 + (b.Y * 29.5))) {
                    AranaAnimacionList.remove(AranaAnimacionList.get(i));
                }
            }
            botines.remove(b);
        } catch (Exception ex) {
        }

        // The acknowledgement is sent whether or not anything was removed.
        MenuTorneoPantalla.BTHelper.Enviar("Ejecutado");
    }

    public void EliminarBotin(Botin b) {
        try {
            botines.remove(b);
        } catch (Exception ex) {
        }

        // The acknowledgement is sent even if b was not in the list.
        MenuTorneoPantalla.BTHelper.Enviar("Ejecutado");
    }
}
