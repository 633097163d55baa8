/*
 * Shows the splash image with LoadingBarHelper's bar over it each frame, and moves to the home
 * menu once the bar's wait time has passed.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;

/**
 * Shows the splash image while its loading bar fills, then the home menu.
 */
public class SplashScreenAndroid extends IPantalla
{
	public SplashScreenAndroid(IJuego juego)
	{
		super(juego);
		// The bar's time is static and shared, so it is reset here and again before leaving.
		LoadingBarHelper.setTiempo(0);
	}

	@Override
	public void update(float deltaTime)
	{
		// Input is drained and discarded, so touches and keys made during the splash do not reach
		// the next screen.
		juego.getEntrada().getTouchEvents();
		juego.getEntrada().getKeyEvents();
	}

	@Override
	public void present(float deltaTime)
	{
		IGraficos g = juego.getGraficos();
		g.DibujoPixmap(Assets.assets.getI_SplashScreen(), 0, 0);
		if (LoadingBarHelper.Dibujar(g, deltaTime))
		{
			LoadingBarHelper.setTiempo(0);
			juego.setPantalla(juego.getHomeMenuScreen());
		}
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
	}
}
