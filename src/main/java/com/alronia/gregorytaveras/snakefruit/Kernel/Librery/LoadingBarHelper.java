package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;

/**
 * The loading bar shared by the splash and the game screens: LoadingBar2 fills LoadingBar in
 * proportion to the time gone by against the time to wait.
 */
public class LoadingBarHelper
{
	private static int MovelX = 0;
	private static float TiempoAEsperar = 3;
	private static float Tiempo = 0;

	/**
	 * Moves the bar sideways from the centre of the screen.
	 */
	public static void setMovelX(int movelX)
	{
		MovelX = movelX;
	}

	public static void setTiempoAEsperar(float tiempoAEsperar)
	{
		TiempoAEsperar = tiempoAEsperar;
	}

	public static void setTiempo(float tiempo)
	{
		Tiempo = tiempo;
	}

	public static float getTiempo()
	{
		return Tiempo;
	}

	/**
	 * Adds deltaTime to the time and draws the bar. True once the time to wait is reached.
	 */
	public static boolean Dibujar(IGraficos g, float deltaTime)
	{
		Tiempo += deltaTime;
		float parte = Math.min(1, Tiempo / TiempoAEsperar);
		int ancho = Assets.assets.getLoadingBar().getWidth();
		int x = (480 - ancho) / 2 + MovelX;
		int y = 280;
		g.DibujoPixmap(Assets.assets.getLoadingBar(), x, y);
		if (parte > 0)
			g.DibujoPixmap(Assets.assets.getLoadingBar2(), x, y, 0, 0, (int) (Assets.assets.getLoadingBar2().getWidth() * parte), Assets.assets.getLoadingBar2().getHeight());
		return Tiempo >= TiempoAEsperar;
	}
}
