/*
 * Shows a game-type screen with a back button and two banana buttons that open MenuJuego or
 * MenuTorneoPantalla. It builds on Menu: Menu's update fills touchEvents and Menu's present draws
 * first. A press only places and turns on a highlight held in Menu's fields, and a release on a
 * button switches screen. The constructor loads the game's sounds, music and images into Assets
 * only while no background music is loaded.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Configuracion;
import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada.TouchEvent;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos.PixmapFormat;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;

public class SelectJuegoPantalla extends Menu 
{
	public SelectJuegoPantalla(IJuego juego) 
	{
		super(juego);
		super.setPantallaAnterior(new MenuPrincipal(juego));
		cargar();
	}
	private void cargar()
	{
		// Background music serves as the marker for this whole batch, so once it is set, later
		// constructions skip every load here.
		if(Assets.assets.getMusicaFondo() == null)
		{
			Assets.assets.setFuegoAltificiales(juego.getAudio().NuevoSonido("FuegosAltificiales.ogg"));
			Assets.assets.setGO(juego.getAudio().NuevoSonido("GO!.ogg"));
			Assets.assets.setRisaGanar(juego.getAudio().NuevoSonido("RisaGanar.ogg"));
			
        	Assets.assets.setMusicaFondo(juego.getAudio().NuevaMusica("FondoMusica.ogg"));
        	Assets.assets.setCanastaMareadaGif(juego.getGraficos().nuevoGif("CanastaMareadaGif", 4, 0.16f, PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
        	Assets.assets.setAtrasSiguienteMediano(juego.getGraficos().nuevoPixmap("atrasSiquienteMediana.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
	 	}
	}
	@Override
	public void update(float deltaTime) 
	{
		// touchEvents is filled by Menu.update
		super.update(deltaTime);
		// Key events are fetched, but their list is not used.
		juego.getEntrada().getKeyEvents();
		
		int len = touchEvents.size();
		for(int i = 0; i < len; i++)
		{
			TouchEvent event = touchEvents.get(i);
			if(event.type == TouchEvent.TOUCH_UP)
			{
				// The back button is checked first. The first banana box starts at y 118 and is 98
				// tall, and the second starts at y 188, so they overlap; a release in the overlap
				// opens MenuJuego.
				if(inBounds(event, 401, 242, 65, 60))
				{
					IluminarOctagono = false;
					if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
					juego.setPantalla(new MenuPrincipal(juego));
					// Returning stops the loop, so no later event in the batch acts on this screen
					// after the switch.
					return;
				}
				if(inBounds(event, 115, 118, 254, 98))
				{
					juego.setPantalla(new MenuJuego(juego));
					if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
					return;
				}
				if(inBounds(event, 115, 188, 254, 98))
				{
					juego.setPantalla(new MenuTorneoPantalla(juego));
					if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
					return;
				}
			}
			// Presses only move and turn on the highlight that the parent Menu fields hold.
			if(event.type == TouchEvent.TOUCH_DOWN)
			{
				if(inBounds(event, 401, 242, 65, 60))
				{
					XOctagono = 401;
					YOctagono = 242;
					IluminarOctagono = true;
					return;
				}
				if(inBounds(event, 115, 118, 254, 98))
				{
					// Both bananas share one highlight position, which moves to the pressed
					// button's top-left corner.
					XBanana= 115;
					YBanana= 118;
					IluminarBanana = true;
					return;
				}
				if(inBounds(event, 115, 188, 254, 98))
				{
					XBanana= 115;
					YBanana= 188;
					IluminarBanana = true;
					return;
				}
			}
		}
	}
	@Override
	public void present(float deltaTime) 
	{
		// Menu draws first, so the buttons and labels below appear on top of it.
		super.present(deltaTime);
		IGraficos g = juego.getGraficos();
		g.DibujoPixmap(Assets.assets.getAtrasSiguienteMenu(), 401, 242, 0, 0, 65, 60);
		g.DibujoPixmap(Assets.assets.getBananaMenu(), 115, 118);
		g.DibujoPixmap(Assets.assets.getBananaMenu(), 115, 188);
		// Texts 19 and 20 are drawn at size 35 and 25, near the two banana buttons.
		g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[19], 3, 233, 198, 35, true, false, 0);
		g.DibujoString(Configuracion.CargarTextoMenu(g.getAssets())[20], 3, 233, 262, 25, true, false, 0);
	}
}
