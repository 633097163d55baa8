package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

/**
 * A screen of the game. IJuego calls update and present on the current screen every frame.
 */
public abstract class IPantalla
{
	protected final IJuego juego;
	private IPantalla pantallaAnterior;

	public IPantalla(IJuego juego)
	{
		this.juego = juego;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	/**
	 * True when the event lies in the box whose top left corner is (x, y), in the 480x320
	 * reference coordinates.
	 */
	public boolean inBounds(IEntrada.TouchEvent event, int x, int y, int width, int height)
	{
		return event.x >= x && event.x < x + width && event.y >= y && event.y < y + height;
	}

	/**
	 * The screen that the Back key returns to; null closes the game.
	 */
	public void setPantallaAnterior(IPantalla pantallaAnterior)
	{
		this.pantallaAnterior = pantallaAnterior;
	}

	public IPantalla getPantallaAnterior()
	{
		return pantallaAnterior;
	}
}
