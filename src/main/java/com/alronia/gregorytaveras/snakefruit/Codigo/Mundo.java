/*
 * Runs one round of the fruit-snake game on a 10 by 10 grid. The constructor restores or creates
 * the body in canastaFruta, loads bushes for the current level and places the first loot; the game
 * loop then calls update each frame. update turns elapsed time into whole steps, checks collisions
 * with the body and with bushes, and handles whatever loot sits under the head: coins, spiders
 * that need spray, or fruit that grows the body and raises the score. Loot lives in botines, while
 * each spider also has a drawn animation in AranaAnimacionList, and the two lists are matched only
 * by converting grid cells to pixel positions.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import android.content.Context;
import android.os.Vibrator;

import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.AnimationAndroid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Mundo {

	static final int MUNDO_ANCHO = 10;
	static final int MUNDO_ALTO = 10;
	static final int NivelMundo = 1;

	static final float TICK_INICIAL = 1.7f;
	static final int INCREMENTO_PUNTUACION = 5;
	static final float TICK_DECREMENTO = 0.03f;

	/**
	 * Tick is the game time one step takes. It is static, so every Mundo shares it, and the
	 * constructor does not set it back to TICK_INICIAL.
	 */
	static float Tick = TICK_INICIAL;

	public ArrayList<Botin> botines = new ArrayList<Botin>();
    public boolean finaljuego = false;
    public boolean ganarJuego = false;
    public int puntuacion = 0;
    public int moneda = 0;

	Random random = new Random();
	/**
	 * Time gathered toward the next step; update spends it in Tick-sized pieces and keeps the
	 * remainder for the next frame.
	 */
	float TiempoTick = 0;

    // Tiempo restante del spray contra las arañas.
    private float TiempoSprey = 0;

	public float getTiempoSprey() {
		return TiempoSprey;
	}

	public void setTiempoSprey(float tiempoSprey) {
		TiempoSprey = tiempoSprey;
	}

    /**
     * One animation per spider in botines, placed at pixel (73 + X*29.5, 10 + Y*29.5); UsoSpray
     * and EliminarArana find partners by that same formula, so changing it in one place breaks the
     * link.
     */
    public ArrayList <AnimationAndroid> AranaAnimacionList = new ArrayList<AnimationAndroid>();

	// La lista de obstaculos para la serpiente.
	public ArrayList<Arbusto> ListaArbustos = new ArrayList<Arbusto>();

	/**
	 * Reads a flat list of x,y numbers for the current landscape and adds one bush per pair while
	 * the saved level allows it: pair k (x = 2k+1, so x/2 = k) is loaded when the level is at
	 * least k. At level 2 that gives pairs 0, 1 and 2, so three bushes; a trailing unpaired value
	 * is never read.
	 */
	private void CargarArbusto() {
		String [] valores =   DisenoMundo.CargarVercion("Vercion" + JuegoGuardado.CargarNumeroPaisaje());
		for (int x = 1; x < valores.length && JuegoGuardado.CargarNivel() >= (x/2); x+=2) {
			ListaArbustos.add(new Arbusto(Integer.parseInt(valores [x - 1]), Integer.parseInt(valores [x])));
		}
	}

    public CanastaFruta canastaFruta = new CanastaFruta();

    /**
     * The body is built before the bushes, and the bushes before the first loot, because
     * ColocarBotin asks PuestoOcupado to avoid both.
     */
    public Mundo () {
        CargarJuegoGuardado();
		CargarArbusto();
        // Colocamos el botin nuevo
		ColocarBotin();
	}

	// Colocar la manzana u otro bonus.
	public void ColocarBotin() {
		// Draws cells until one is free of body and bushes. Existing loot is not checked, and with
		// an empty body the first draw is kept without looking at bushes.
		int botinX = random.nextInt(MUNDO_ANCHO);
		int botinY = random.nextInt(MUNDO_ALTO);
		while (true) {
			if(canastaFruta.Partes.size() < 1)
			break;
			
			if (!PuestoOcupado(canastaFruta.Partes, botinX, botinY))
				break;

			botinX = random.nextInt(MUNDO_ANCHO);
			botinY = random.nextInt(MUNDO_ALTO);
		}
        // A number from 0 to 7. With "Todas" it is handed straight to the Botin constructor;
        // otherwise 1 (one draw in eight) gives a coin and any other value gives the configured
        // fruit, and an unmatched TipoFruta adds nothing.
        int rand = random.nextInt(8);
        if(Configuracion.TipoFruta.equals("Todas")) {
            botines.add(new Botin(botinX, botinY, rand));
        } else {
            if(rand == 1) // Una de cada ocho veces sale una moneda.
                botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Moneda));
            else if(Configuracion.TipoFruta.equals("Manzana"))
                botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Manzana));
            else if(Configuracion.TipoFruta.equals("Naranja"))
                botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Naranja));
            else if(Configuracion.TipoFruta.equals("Pera"))
                botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Pera));
            else if(Configuracion.TipoFruta.equals("Sandia"))
                botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Sandia));
            else if(Configuracion.TipoFruta.equals("Uva"))
                botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Uva));
            else if(Configuracion.TipoFruta.equals("Frambueza"))
                botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Frambueza));
        }

		// Para que nunca salgan dos arañas juntas.
		if(botines.size() == 2)
		{
			// After the add, a spider gets its chance unless the list holds exactly two entries
			// that are both spiders.
			if(botines.get(1).Tipo == Botin.TipoBotin.Arana && botines.get(0).Tipo == Botin.TipoBotin.Arana)
			{

			}
			else
                ColocarArana();
		}
		else
            ColocarArana();

	}

    /**
     * Only reached at the end of a full update, so the early returns for a crash, a win or a full
     * board leave the previous values in JuegoGuardado.
     */
    private void UpdateJuegoGuardado()
    {
        JuegoGuardado.Puntuacion = puntuacion;
        JuegoGuardado.TamanoCuerpo = canastaFruta.Partes.size();
    }

    /**
     * A saved game comes back as rows of {x, y, type code}, added in stored order so the head
     * stays at index 0; the saved direction is pushed into GuiaDirecciones as a string.
     */
    private void CargarJuegoGuardado()
    {
        if(JuegoGuardado.getPartidaGuardada())
        {
            int [][] PartesGuardada = JuegoGuardado.CargarJuegoGuardado();
            for(int[] Parte : PartesGuardada) {
                 canastaFruta.Partes.add(new Fruta(Parte[0], Parte[1], Botin.Parse(Parte[2])));
            }
            puntuacion = JuegoGuardado.Puntuacion;
            // La ultima direccion.
            canastaFruta.GuiaDirecciones.add("" + JuegoGuardado.Direccion);

        }
        else
        {
            // New games start with three pieces in row 7, head at (4,7) and tail at (2,7); a
            // TipoFruta matching none of these names leaves the body empty.
            if(Configuracion.TipoFruta.equals("Manzana")) {
                canastaFruta.Partes.add(new Fruta(4, 7, Botin.TipoBotin.Manzana));
                canastaFruta.Partes.add(new Fruta(3, 7, Botin.TipoBotin.Manzana));
                canastaFruta.Partes.add(new Fruta(2, 7, Botin.TipoBotin.Manzana));
            }
            else if(Configuracion.TipoFruta.equals("Naranja")) {
                canastaFruta.Partes.add(new Fruta(4, 7, Botin.TipoBotin.Naranja));
                canastaFruta.Partes.add(new Fruta(3, 7, Botin.TipoBotin.Naranja));
                canastaFruta.Partes.add(new Fruta(2, 7, Botin.TipoBotin.Naranja));
            }
            else if(Configuracion.TipoFruta.equals("Pera")) {
                canastaFruta.Partes.add(new Fruta(4, 7, Botin.TipoBotin.Pera));
                canastaFruta.Partes.add(new Fruta(3, 7, Botin.TipoBotin.Pera));
                canastaFruta.Partes.add(new Fruta(2, 7, Botin.TipoBotin.Pera));
            }
            else if(Configuracion.TipoFruta.equals("Sandia")) {
                canastaFruta.Partes.add(new Fruta(4, 7, Botin.TipoBotin.Sandia));
                canastaFruta.Partes.add(new Fruta(3, 7, Botin.TipoBotin.Sandia));
                canastaFruta.Partes.add(new Fruta(2, 7, Botin.TipoBotin.Sandia));
            }
            else if(Configuracion.TipoFruta.equals("Uva")) {
                canastaFruta.Partes.add(new Fruta(4, 7, Botin.TipoBotin.Uva));
                canastaFruta.Partes.add(new Fruta(3, 7, Botin.TipoBotin.Uva));
                canastaFruta.Partes.add(new Fruta(2, 7, Botin.TipoBotin.Uva));
            }
            else if(Configuracion.TipoFruta.equals("Frambueza")) {
                canastaFruta.Partes.add(new Fruta(4, 7, Botin.TipoBotin.Frambueza));
                canastaFruta.Partes.add(new Fruta(3, 7, Botin.TipoBotin.Frambueza));
                canastaFruta.Partes.add(new Fruta(2, 7, Botin.TipoBotin.Frambueza));
            }
            else if(Configuracion.TipoFruta.equals("Todas")) {
                canastaFruta.Partes.add(new Fruta(4, 7, Botin.TipoBotin.Naranja));
                canastaFruta.Partes.add(new Fruta(3, 7, Botin.TipoBotin.Manzana));
                canastaFruta.Partes.add(new Fruta(2, 7, Botin.TipoBotin.Naranja));
            }
        }
    }

	// Update Serpiente.
	public void update(float deltaTime, boolean LongClick, float AumentoVelocidad) {
		if (finaljuego)
			return;
		// A long press adds deltaTime five more times, six times the normal rate; otherwise 3 *
		// AumentoVelocidad is added on every frame, whatever the frame length.
		TiempoTick += deltaTime;
        if(LongClick) // Para que la fruta vaya más rapido.
            TiempoTick += (deltaTime * 5f);
        else
        TiempoTick += 3f * AumentoVelocidad; // Para que la fruta vaya más rapido.


		// Spends the gathered time one step at a time: with Tick 1.7 and TiempoTick 4.3 the body
		// moves twice and 0.9 is carried over. Body collisions are checked after each step, but
		// bushes and loot only once after the loop, against the final head cell.
		while (true) {
			if (TiempoTick > Tick) {
				TiempoTick -= Tick;
				canastaFruta.Avanzar();

				if (canastaFruta.ComprobarChoque()) {
					finaljuego = true;
                    try {
                        Vibrator vibrator = (Vibrator) LoadingScreen.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(500); // Vibra por 500ms
                    } catch (Exception e) {
                        // Se ignora si no se puede vibrar.
                    }
                    if(!Configuracion.mudo)
                        Assets.assets.getDerrotaSonido().play(1);
					return;
				}
                // ganarJuego is set once and the frame ends; later frames keep playing, because
                // the condition is then false and finaljuego is left unchanged.
                if(puntuacion >= TrabajoARealizar.getPuntoAConseguir() && !ganarJuego) {
                    ganarJuego = true;
                    return;
                }
			} else
				break;
		}
        // Index 0 is the head, the piece the rest of update tests against bushes and loot.
        Fruta canasta = canastaFruta.Partes.get(0);

        // Comprobar que no choque con algún arbusto.
        if (getArbusto(canasta.X,canasta.Y) != null) {
            finaljuego = true;
            try {
                Vibrator vibrator = (Vibrator) LoadingScreen.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500); // Vibra por 500ms
            } catch (Exception e) {
                // Se ignora si no se puede vibrar.
            }
            if(!Configuracion.mudo)
                Assets.assets.getDerrotaSonido().play(1);
            return;
        }

        // Comprobamos si la fruta está en la posición del botín.
        Botin bot = getBotin(botines, canasta.X, canasta.Y);
        if(bot != null)
        {
            if(bot.Tipo == Botin.TipoBotin.Moneda) {
                moneda++;
                botines.remove(bot);
                if(!Configuracion.mudo)
                    Assets.assets.getMoneda().play(1);
                // As for fruit: new loot also comes when only spiders are left.
                if (botines.size() < 1 || (botines.size() == 1 && botines.get(0).Tipo == Botin.TipoBotin.Arana) || (botines.size() == 2 && botines.get(1).Tipo == Botin.TipoBotin.Arana && botines.get(0).Tipo == Botin.TipoBotin.Arana))
                    ColocarBotin();
            }
            else if(bot.Tipo == Botin.TipoBotin.Arana)
            {
                // Hay que comprobar si hay spray
                if (getTiempoSprey() > 0) {
                    UsoSpray(bot);

					// Comprobar si hay alguna arana más
					if (botines.size() < 1) {
						// Colocamos el botin nuevo
						ColocarBotin();
					} else if (botines.size() == 1 && botines.get(0).Tipo == Botin.TipoBotin.Arana) {
						// Colocamos el botin nuevo
						ColocarBotin();
					} else if (botines.size() == 2 && botines.get(1).Tipo == Botin.TipoBotin.Arana && botines.get(0).Tipo == Botin.TipoBotin.Arana) {
						ColocarBotin();
					}

                }
                else if (TiendaModel.getSprey() > 0) {
					// With no spray running, one is taken from the shop stock and saved straight
					// away, and three units of spray time start.
					UsoSpray(bot);
					setTiempoSprey(3);
					TiendaModel.GuardarSprey(TiendaModel.getSprey() - 1);

					// Comprobar si hay alguna arana más
					if (botines.size() < 1) {
						// Colocamos el botin nuevo
						ColocarBotin();
					} else if (botines.size() == 1 && botines.get(0).Tipo == Botin.TipoBotin.Arana) {
						// Colocamos el botin nuevo
						ColocarBotin();
					} else if (botines.size() == 2 && botines.get(1).Tipo == Botin.TipoBotin.Arana && botines.get(0).Tipo == Botin.TipoBotin.Arana) {
						ColocarBotin();
					}

                } else {
					// A spider with no spray ends the game, but this frame still runs on to the
					// empty-loot check and UpdateJuegoGuardado.
					finaljuego = true;
					try {
						Vibrator vibrator = (Vibrator) LoadingScreen.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(500); // Vibra por 500ms
					} catch (Exception e) {
						// Se ignora si no se puede vibrar.
					}
					if (!Configuracion.mudo)
						Assets.assets.getDerrotaSonido().play(1);
				}
            }
                else {
                    // Fruit adds five points and is handed to Tomar before the loot is removed, so
                    // the full-board return leaves the eaten item in botines.
                    puntuacion +=INCREMENTO_PUNTUACION;
					// Lo añadimos a la canasta de frutas.
					canastaFruta.Tomar(bot);

                    // A body that fills the whole board ends play.
                    if (canastaFruta.Partes.size() == MUNDO_ANCHO * MUNDO_ALTO) {
                        finaljuego = true;
                        try {
                            Vibrator vibrator = (Vibrator) LoadingScreen.mActivity.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(500); // Vibra por 500ms
                        } catch (Exception e) {
                            // Se ignora si no se puede vibrar.
                        }
                        if(!Configuracion.mudo)
                            Assets.assets.getDerrotaSonido().play(1);
                        return;
                    }

					// Borrar el botín de comer
					botines.remove(bot);

					// Comprobar si hay alguna arana
					if (botines.size() < 1) {
						// Colocamos el botin nuevo
						ColocarBotin();
					} else if (botines.size() == 1 && botines.get(0).Tipo == Botin.TipoBotin.Arana) {
						// Colocamos el botin nuevo
						ColocarBotin();
					} else if (botines.size() == 2 && botines.get(1).Tipo == Botin.TipoBotin.Arana && botines.get(0).Tipo == Botin.TipoBotin.Arana) {
						ColocarBotin();
					}

					// Steps get 0.03 shorter each time the score lands exactly on a multiple of
					// 100; for example, 95 to 100 takes Tick from 1.7 to 1.67. Points gained in
					// RecogeIman are not checked here. Tick must stay above zero, because a zero
					// step would let the stepping loop never drain TiempoTick.
					if (puntuacion % 100 == 0 && Tick - TICK_DECREMENTO > 0) {
                        Tick -= TICK_DECREMENTO;
					}
                }
        }

        // Comprobamos que haya botines.
        if (botines.size() < 1) {
            // A final refill in case the branches above left botines empty.
            ColocarBotin();
        }

        UpdateJuegoGuardado();
	}


	// Comprueba que la manzana no choque con la serpiente.
	private boolean PuestoOcupado(List<Fruta> Serpiente, int X, int Y) {
		// True when the cell holds a body piece or a bush; loot already on the board is not
		// considered.
		for (Fruta parte : Serpiente) {
			if (parte.X == X && parte.Y == Y)
				return true;
		}
		for (Arbusto arbusto : ListaArbustos) {
			if (arbusto.getX() == X && arbusto.getY() == Y)
				return true;
		}
		return false;
	}

	private Botin getBotin(ArrayList<Botin> Botines, int X, int Y) {
		for (Botin botin : Botines) {
			if (botin.X == X && botin.Y == Y)
				return botin;
		}
		return null;
	}

	private Arbusto getArbusto(int X, int Y) {
		for (Arbusto arbusto : ListaArbustos) {
			if (arbusto.getX() == X && arbusto.getY() == Y)
				return arbusto;
		}
		return null;
	}

    /**
     * Removes from the end so the indices still to visit stay valid; a list of four or fewer
     * entries is left untouched.
     */
    public void NuevaCanasta(List<Fruta> partes) {
        // Deja solo las cuatro primeras frutas.

        for(int i = partes.size() - 1; i > 3; i--)
        {
            partes.remove(i);
        }
    }

	// Comer todas las frutas.
	public List<Fruta> RecogeIman(ArrayList<Botin> Frutas, List<Fruta> Cuerpo) {
		// Walks backward so removing index i never shifts an entry not yet visited. Coins raise
		// moneda, spiders are dropped with no spray used, and each fruit is appended to Cuerpo at
		// its own board cell for five points; Cuerpo itself is returned.
		for(int i = Frutas.size() - 1; i > -1; i--)
		{
			Botin f = Frutas.get(i);
            if(f.Tipo == Botin.TipoBotin.Moneda)
                {
                moneda++;
                if(!Configuracion.mudo)
                    Assets.assets.getMoneda().play(1);
            }
			else if(f.Tipo == Botin.TipoBotin.Arana)
			{

			}
            else {
                Cuerpo.add(new Fruta(f.X, f.Y, f.Tipo));
                puntuacion +=INCREMENTO_PUNTUACION;
                if(!Configuracion.mudo)
                    Assets.assets.getTomarSonido().play(1);
            }
			Frutas.remove(i);
		}
        // Every spider went with the loot, so its animation goes too.
        AranaAnimacionList.clear();
        // The board's loot list is empty at this point, so exactly one new placement is attempted.
        ColocarBotin();
	return Cuerpo;
	}

    public void ColocarArana() {
        // Colocamos alguna arana al azar.
        int botinX = random.nextInt(MUNDO_ANCHO);
        int botinY = random.nextInt(MUNDO_ALTO);
        while (true) {
            if (canastaFruta.Partes.size() < 1)
                break;

            if (!PuestoOcupado(canastaFruta.Partes, botinX, botinY))
                break;

            botinX = random.nextInt(MUNDO_ANCHO);
            botinY = random.nextInt(MUNDO_ALTO);
        }
        // Only 3 draws in 10 (0, 1 or 2) actually add a spider, so most calls leave the board
        // unchanged; the free-cell search runs either way.
        if(random.nextInt(10) < 3) {
            botines.add(new Botin(botinX, botinY, Botin.TipoBotin.Arana));
            // Grid to pixel: cell (3, 2) gives (int)161.5 = 161 and (int)69 = 69. The cast
            // truncates, so matching code must use the same formula.
            AranaAnimacionList.add(new AnimationAndroid(LoadingScreen.mActivity.getGraficos(), Assets.assets.getArana(), (int)(73 + (botinX*29.5)), (int)(10 + (botinY*29.5)), 0, 0, 30,24));
        }
    }

	private void UsoSpray(Botin botin) {
		if(!Configuracion.mudo)
			Assets.assets.getClick().play(0.7f);

		for(int i = 0 ; i < AranaAnimacionList.size(); i ++) {
			// Matches the animation by recomputing the spider's pixel position with the formula
			// from ColocarArana.
			if(AranaAnimacionList.get(i).xImagen == (int)(73 + (botin.X*29.5)) && AranaAnimacionList.get(i).yImagen == (int)(10 + (botin.Y*29.5))) {
				AranaAnimacionList.remove(AranaAnimacionList.get(i));
			}
		}
		// Borramos la araña.
		botines.remove(botin);
	}

    public void EliminarArana(AnimationAndroid Arana) {
        for(int i = 0; botines.size() > i; i ++) {
            // Turns pixels back into a cell by rounding: 161 gives round(88 / 29.5) = round(2.98)
            // = 3, undoing the truncation from ColocarArana. Only spider loot on that cell is
            // removed, then the animation itself, and a new loot is placed.
            if (botines.get(i).X == Math.round((Arana.xImagen - 73) / 29.5) && botines.get(i).Y == Math.round((Arana.yImagen - 10) / 29.5) && botines.get(i).Tipo == Botin.TipoBotin.Arana) {
                botines.remove(i);
            }
        }
        AranaAnimacionList.remove(Arana);
        ColocarBotin();
    }
}
