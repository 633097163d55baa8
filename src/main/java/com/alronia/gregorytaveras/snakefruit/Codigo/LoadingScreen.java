/*
 * First screen of the app. Its constructor saves the activity, the asset manager and the display
 * metrics into static fields shared with other screens. Its first update loads the splash and
 * loading-bar images and a firework animation into Assets, then switches to SplashScreenAndroid.
 */
package com.alronia.gregorytaveras.snakefruit.Codigo;

import android.content.res.AssetManager;
import android.util.DisplayMetrics;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.SplashScreenAndroid;
import com.alronia.gregorytaveras.snakefruit.Vista.MainActivity;

public class LoadingScreen extends IPantalla
{
    public static MainActivity mActivity = null;
    public static AssetManager mAsset = null;
    /**
     * Filled in by the constructor; the pixmap loaders here and in DialogoJuego receive it, so the
     * constructor must run before they do.
     */
    public static DisplayMetrics displaymetrics = new DisplayMetrics();

    public LoadingScreen(IJuego juego, MainActivity mainActivity)
    {
        super(juego);
        mActivity = mainActivity;
        mAsset = juego.getGraficos().getAssets();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    }

    @Override
    public void update(float deltaTime)
    {
        IGraficos g = juego.getGraficos();

        Assets.assets.setI_SplashScreen(g.nuevoPixmap("SplashScreen.png", IGraficos.PixmapFormat.ARGB8888,displaymetrics));

        Assets.assets.setLoadingBar(g.nuevoPixmap("LoadingBar.png", IGraficos.PixmapFormat.ARGB8888,displaymetrics));
        Assets.assets.setLoadingBar2(g.nuevoPixmap("LoadingBar2.png", IGraficos.PixmapFormat.ARGB8888,displaymetrics));

        Assets.assets.setFuegoArtificialGif(g.nuevoGif("FuegoArtificialGif", 24, 0.06f, IGraficos.PixmapFormat.ARGB8888, displaymetrics));

        // The screen switches right after the loads, so for this instance they run on a single
        // update, and present, which draws nothing, has no loading state to show.
        juego.setPantalla(new SplashScreenAndroid(juego));
    }

    @Override
    public void present(float deltaTime)
    {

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
