/*
 * Declares the game host, which hands out the input, file, graphics and audio services and
 * switches between screens.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

import android.content.res.AssetManager;

public interface IJuego
{
	public IEntrada getEntrada();

	public IArchivoIO getArchivo();

	public IGraficos getGraficos();

	public IAudio getAudio();

	public void setPantalla(IPantalla pantalla);

	public IPantalla getCurrentScreen();
	
	public AssetManager getAssets();

	public IPantalla getHomeMenuScreen();
	
	public IPantalla getStartScreen();
	
	/**
	 * Interface fields are implicitly public static final, so these are constants fixed at 0 that
	 * no implementation can assign.
	 */
	public static float scaleX = 0, scaleY = 0;

	
}
