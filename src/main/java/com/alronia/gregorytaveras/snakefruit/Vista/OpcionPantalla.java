/*
 * Shows an options screen with three rows (fruit, language, music mute) and, once a row is tapped,
 * a scrollable list of seven fruits or five languages to pick from. The field opcion selects the
 * mode: update sends each touch event to that mode's handler, and present draws that mode's list.
 * Choosing a fruit or language saves it through Configuracion, rebuilds all three lists from the
 * new settings, returns to the three-row mode and zeroes the scroll offsets held in static
 * DelizaImagen fields. The constructor loads the row images into the shared Assets object before
 * building the lists that read them.
 */
package com.alronia.gregorytaveras.snakefruit.Vista;

import com.alronia.gregorytaveras.snakefruit.Codigo.Assets;
import com.alronia.gregorytaveras.snakefruit.Codigo.Configuracion;
import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada.TouchEvent;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos.PixmapFormat;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IJuego;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPantalla;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPixmap;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.DelizaImagen;
import com.alronia.gregorytaveras.snakefruit.Kernel.Librery.DelizaImagen.HorientacionScroller;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OpcionPantalla extends IPantalla 
 {
	/**
	 * Rows of the three-row mode; each entry is {label String, icon IPixmap or null} and is drawn
	 * by Dibujar.
	 */
	private List<Object[]> listaOpcion;
	/**
	 * Fruit choices in the same {label, icon} form; their order must match the row offsets tested
	 * in UpdateFrutas.
	 */
	private List<Object[]> AternativasFrutas;
	/**
	 * Language choices in {label, flag} form; their order must match the row offsets tested in
	 * UpdateIdiomas.
	 */
	private List<Object[]> AternativasIdioma;
	
	enum Opcion {Ninguno, Frutas, Idioma}
	/**
	 * Current mode; it starts at the three-row list and is set back to Ninguno after every saved
	 * choice.
	 */
	Opcion opcion = Opcion.Ninguno;
	public OpcionPantalla(IJuego juego) 
	{
		super(juego);
		// Images must load first because AgregarOpciones reads them back from Assets.
		cargarImagenes(juego.getGraficos());
		AgregarOpciones();
		super.setPantallaAnterior(new MenuPrincipal(juego));
	}
	private void cargarImagenes(IGraficos g)
	{
		Assets.assets.setBarraMenu(g.nuevoPixmap("barra_menu.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setMiniCanasta(g.nuevoPixmap("MiniCanasta.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setMiniManzana(g.nuevoPixmap("MiniManzana.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setMiniNaranja(g.nuevoPixmap("MiniNaranja.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setMiniPera(g.nuevoPixmap("MiniPera.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setMiniSandia(g.nuevoPixmap("MiniSandia.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setMiniUva(g.nuevoPixmap("MiniUva.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setMiniFrambueza(g.nuevoPixmap("MiniFrambueza.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setBanderaBrazil(g.nuevoPixmap("BanderaBrazil.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setBanderaEspana(g.nuevoPixmap("BanderaEspana.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setBanderaFrancia(g.nuevoPixmap("BanderaFrancia.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setBanderaInglaterra(g.nuevoPixmap("BanderaInglaterra.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
		Assets.assets.setBanderaItalia(g.nuevoPixmap("BanderaItalia.png", PixmapFormat.ARGB8888, LoadingScreen.displaymetrics));
	}
	private void AgregarOpciones()
	{
		// Each list is replaced rather than appended to, so calling this again after a setting
		// changes leaves no stale rows.
		listaOpcion = new ArrayList<Object[]>();
		AternativasFrutas = new ArrayList<Object[]>();
		AternativasIdioma = new ArrayList<Object[]>();
		
		// Label is text 25 in the current language, with the saved fruit's icon; if TipoFruta
		// matches none of the names below, the apple icon set here stays.
		Object[] Opcion1 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[25], Assets.assets.getMiniManzana() };
		if (Configuracion.TipoFruta.equals("Manzana")) Opcion1[1] = Assets.assets.getMiniManzana();
		else if (Configuracion.TipoFruta.equals("Naranja")) Opcion1[1] = Assets.assets.getMiniNaranja();
		else if (Configuracion.TipoFruta.equals("Pera")) Opcion1[1] = Assets.assets.getMiniPera();
		else if (Configuracion.TipoFruta.equals("Sandia")) Opcion1[1] = Assets.assets.getMiniSandia();
		else if (Configuracion.TipoFruta.equals("Uva")) Opcion1[1] = Assets.assets.getMiniUva();
		else if (Configuracion.TipoFruta.equals("Frambueza")) Opcion1[1] = Assets.assets.getMiniFrambueza();
		else if (Configuracion.TipoFruta.equals("Todas")) Opcion1[1] = Assets.assets.getMiniCanasta();
		listaOpcion.add(Opcion1);
       
		// The language flag follows the same pattern; if Idioma is unmatched, the Spanish flag
		// stays.
		Object[] Opcion2 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[12], Assets.assets.getBanderaEspana() };
		if (Configuracion.Idioma.equals("español")) Opcion2[1] = Assets.assets.getBanderaEspana();
		else if (Configuracion.Idioma.equals("english")) Opcion2[1] = Assets.assets.getBanderaInglaterra();
		else if (Configuracion.Idioma.equals("français")) Opcion2[1] = Assets.assets.getBanderaFrancia();
		else if (Configuracion.Idioma.equals("italiano")) Opcion2[1] = Assets.assets.getBanderaItalia();
		else if (Configuracion.Idioma.equals("português")) Opcion2[1] = Assets.assets.getBanderaBrazil();
		else if (Configuracion.Idioma.equals("pordefecto"))
		{
			// For pordefecto, the default locale's language name, lowercased, picks the flag; a
			// name outside these five keeps the Spanish flag.
			if (Locale.getDefault().getDisplayLanguage().toLowerCase().equals("español")) Opcion2[1] = Assets.assets.getBanderaEspana();
			else if (Locale.getDefault().getDisplayLanguage().toLowerCase().equals("english")) Opcion2[1] = Assets.assets.getBanderaInglaterra();
			else if (Locale.getDefault().getDisplayLanguage().toLowerCase().equals("français")) Opcion2[1] = Assets.assets.getBanderaFrancia();
			else if (Locale.getDefault().getDisplayLanguage().toLowerCase().equals("italiano")) Opcion2[1] = Assets.assets.getBanderaItalia();
			else if (Locale.getDefault().getDisplayLanguage().toLowerCase().equals("português")) Opcion2[1] = Assets.assets.getBanderaBrazil();
		}
		listaOpcion.add(Opcion2);
		
		// The third row has no icon, and Dibujar skips a null icon; DibujarMusicaMudo draws the
		// on/off text for this row.
		Object[] Opcion3 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[43], null};
        listaOpcion.add(Opcion3);
		
		// Frambueza comes first and Todas, with the basket icon, comes last, matching the order of
		// the GuardarFruta calls in UpdateFrutas.
		Object[] Fruta1 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[26], Assets.assets.getMiniFrambueza() };
		Object[] Fruta2 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[27], Assets.assets.getMiniManzana() };
		Object[] Fruta3 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[28], Assets.assets.getMiniNaranja() };
		Object[] Fruta4 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[29], Assets.assets.getMiniPera() };
		Object[] Fruta5 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[30], Assets.assets.getMiniSandia() };
    	Object[] Fruta6 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[31], Assets.assets.getMiniUva() };
    	Object[] Fruta7= new Object[] { Configuracion.CargarTextoMenu(juego.getAssets())[39], Assets.assets.getMiniCanasta() };
    	AternativasFrutas.add(Fruta1); AternativasFrutas.add(Fruta2); AternativasFrutas.add(Fruta3); 
    	AternativasFrutas.add(Fruta4); AternativasFrutas.add(Fruta5); AternativasFrutas.add(Fruta6); 
    	AternativasFrutas.add(Fruta7);
    	
    	// Each label is entry 17 of that language's own text set, so every language name appears
    	// in its own language whatever Idioma is.
    	Object[] Idioma1 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets(),"español")[17], Assets.assets.getBanderaEspana() };
    	Object[] Idioma2 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets(),"english")[17], Assets.assets.getBanderaInglaterra() };
    	Object[] Idioma3 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets(),"français")[17], Assets.assets.getBanderaFrancia() };
    	Object[] Idioma4 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets(),"italiano")[17], Assets.assets.getBanderaItalia() };
    	Object[] Idioma5 = new Object[] { Configuracion.CargarTextoMenu(juego.getAssets(),"português")[17], Assets.assets.getBanderaBrazil() };
    	AternativasIdioma.add(Idioma1); AternativasIdioma.add(Idioma2); AternativasIdioma.add(Idioma3); 
    	AternativasIdioma.add(Idioma4); AternativasIdioma.add(Idioma5);
    	
	}
	@Override
	public void update(float deltaTime) 
	{
		List<TouchEvent> touchEvents = juego.getEntrada().getTouchEvents();
		// Key events are fetched, but their list is not used here.
		juego.getEntrada().getKeyEvents();
		int len = touchEvents.size();
		for(int i = 0 ; i < len ; i++)
		{
			TouchEvent event = touchEvents.get(i);
			// Mode is read per event, so once an event switches mode, the remaining events of the
			// same batch go to the new mode's handler.
			switch (opcion) 
			{
				case Ninguno:
					UpdateOpcion(event);
					break;
				case Frutas:
					UpdateFrutas(event);
					break;
				case Idioma:
					UpdateIdiomas(event);
					break;
			}
		}
	}
	private void UpdateOpcion(TouchEvent event)
	{
		if(event.type == TouchEvent.TOUCH_UP)
		{
			// Hit rows start at x 70 and y 3, 86 and 169, each 340 wide and 80 tall; the scroll
			// offset does not shift them.
			if(inBounds(event, 70, 3, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
				opcion = Opcion.Frutas;
			}
			else if(inBounds(event, 70, 86, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
				opcion = Opcion.Idioma;
			}
			else if(inBounds(event, 70, 169, 340, 80))
			{
            	if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	// This toggles the saved music-mute flag; DibujarMusicaMudo reads MusicaMudo again
            	// on the next frame, so the label updates.
            	Configuracion.GuardarMusicaMudo(!Configuracion.MusicaMudo);
			}
			// Not chained to the rows, so it is tested on every release.
			if(inBounds(event, 420, 260, 50, 50))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
				// Goes straight to MenuPrincipal, the same screen the constructor sets as the
				// previous one.
				juego.setPantalla(new MenuPrincipal(juego));
			}
		}
	}
	private void UpdateFrutas(TouchEvent event)
	{
		// A release within 5 px vertically of the scroller's down event counts as a tap on a
		// row. Any other event is passed to the scroller as a drag.
		if(event.type == TouchEvent.TOUCH_UP && event.y - DelizaImagen.EventDown.y < 5 && event.y - DelizaImagen.EventDown.y > -5)
		{
			// Row tops are yScroll + 3 + 86k for k = 0 to 6; with yScroll = -100, for example, the
			// fourth row (Pera) spans y 161 to 241.
			if(inBounds(event, 70, (int)DelizaImagen.yScroll + 3, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarFruta("Frambueza");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 89, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarFruta("Manzana");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 175, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarFruta("Naranja");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 261, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarFruta("Pera");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 347, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarFruta("Sandia");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 433, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarFruta("Uva");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 519, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarFruta("Todas");
			}
			else return;
			// Rebuilds so the first row shows the new fruit's icon, then returns to the three-row
			// mode with the scroll cleared.
			AgregarOpciones();
			opcion = Opcion.Ninguno;
			ResetScroll();
		} 
		else
		{
			DelizaImagen.setAllScroller(event, HorientacionScroller.vertical);
			// After the scroller has moved yScroll, a release snaps back: above 0 it resets to 0,
			// and below -291 it is clamped; -291 puts the seventh row's top at 519 - 291 = 228.
			if (event.type == TouchEvent.TOUCH_UP && DelizaImagen.yScroll + 3 > 3) ResetScroll();
	        else if(event.type == TouchEvent.TOUCH_UP && DelizaImagen.yScroll < -291)
	        {
	        	DelizaImagen.yScroll = -291;
	        	// TempYscroll gets the same value as yScroll, just as ResetScroll sets both to 0.
	        	DelizaImagen.TempYscroll = -291;
	        }
		}	
	}
	private void UpdateIdiomas(TouchEvent event)
	{
		// Same tap rule as UpdateFrutas, applied to the five language rows.
		if(event.type == TouchEvent.TOUCH_UP && event.y - DelizaImagen.EventDown.y < 5 && event.y - DelizaImagen.EventDown.y > -5)
		{
			if(inBounds(event, 70, (int)DelizaImagen.yScroll + 3, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarIdioma("español");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 89, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarIdioma("english");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 175, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarIdioma("français");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 261, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarIdioma("italiano");
			}
			else if(inBounds(event, 70, (int)DelizaImagen.yScroll + 347, 340, 80))
			{
				if (!Configuracion.mudo) Assets.assets.getClick().play(0.7f);
            	Configuracion.GuardarIdioma("português");
			}
			else return;
			// Rebuilding here also draws every label in the newly saved language, since
			// CargarTextoMenu is called again.
			AgregarOpciones();
			opcion = Opcion.Ninguno;
			ResetScroll();
		} 
		else
		{
			DelizaImagen.setAllScroller(event, HorientacionScroller.vertical);
			if (event.type == TouchEvent.TOUCH_UP && DelizaImagen.yScroll + 3 > 3) ResetScroll();
	        else if(event.type == TouchEvent.TOUCH_UP && DelizaImagen.yScroll < -119)
	        {
	        	DelizaImagen.yScroll = -119;
	        	DelizaImagen.TempYscroll = -119;
	        }
		}
	}
	@Override
	public void present(float deltaTime) 
	{
		IGraficos g = juego.getGraficos();
		// Clears to opaque gray before the current mode is drawn.
		g.Limpiar(0xffcccccc);
		
		switch (opcion) 
		{
			case Ninguno:
				PresentOpcion(deltaTime, g);
				break;
			case Frutas:
				PresentFrutas(deltaTime, g);
				break;
			case Idioma:
				PresentIdiomas(deltaTime, g);
				break;
		}
	}
	private void PresentOpcion(float deltaTime, IGraficos g)
	{
		// The back button image is drawn at x 423, while its hit box in UpdateOpcion starts at x
		// 420.
		g.DibujoPixmap(Assets.assets.getSi_No(), 423, 260, 0, 0, 50, 50);
		Dibujar(listaOpcion,  g);
		// The main list has three rows, so the size test adds no scroll offset and the mute label
		// sits at y 230.
		DibujarMusicaMudo(230 + (listaOpcion.size() >= 4 ? (int)DelizaImagen.yScroll: 0), g);
	}
	private void PresentIdiomas(float deltaTime, IGraficos g)
	{
		Dibujar(AternativasIdioma,  g);
	}
	private void PresentFrutas(float deltaTime, IGraficos g)
	{
		Dibujar(AternativasFrutas,  g);
	}
	private void Dibujar(List<Object[]> lista, IGraficos g)
	{
		// Draws each {label, icon} entry as a bar with its text and optional icon; lists of four
		// or more rows shift by yScroll, and shorter lists stay fixed.
		int i =1;
		int DistanciaY =3;
		for(Object[] Ob : lista)
    	{
    		IPixmap imagen = Assets.assets.getBarraMenu();
    		// Bar offset is 0 for the first row and 6i + 80(i-1) after that: row 2 gets 92 and row
    		// 3 gets 178, so bars after the first are 86 apart.
    		int distancia = i == 1 ? 0 : (6*i) + (80*(i-1));
    		
    		g.DibujoPixmap(imagen, 70, DistanciaY+distancia + (lista.size() < 4 ? 0 : (int)DelizaImagen.yScroll));
	    	if(Ob[0] != null)
	    	{
	    		String str = (String)Ob[0];
	    		// Text baseline is 58 for row 1 and 58 + 86(i-1) after that, for example 144 for
	    		// row 2.
	    		int altura = i == 1 ? 55 + 3 : 55 + ((i-1) * 86) + 3;
	    		// Size is 40 up to 8 characters; longer strings use 40 divided by the integer
	    		// length/7, so 9 to 13 characters keep 40, 14 to 20 get 20, and 21 to 27 get 13.
	    		g.DibujoString(str, 3, 190, altura +(lista.size() < 4 ? 0 : (int) DelizaImagen.yScroll), str.length() <= 8 ? 40 : Math.round(40/(str.length()/7)), false);
	    	}
    		if(Ob[1] != null)
    		{
	    		imagen = (IPixmap) Ob[1];
	    		// Icon top is 30 for row 1 and 30 + 86(i-1) after that, for example 116 for row 2.
	    		int altura = i == 1 ? 30 : ((i-1) * 86)+30;
	    		g.DibujoPixmap(imagen, 360, altura + (lista.size() < 4 ? 0 : (int) DelizaImagen.yScroll));
    		}
    		
    		i++;
    	}
	}
	private void DibujarMusicaMudo(int y, IGraficos g)
	{
		// Draws text 44 when MusicaMudo is set and text 45 otherwise, both at size 30.
		if (Configuracion.MusicaMudo) g.DibujoString(Configuracion.CargarTextoMenu(juego.getAssets())[44],5,375,y,30, false);
		else g.DibujoString(Configuracion.CargarTextoMenu(juego.getAssets())[45],9,375,y,30, false);
	}
	private void ResetScroll()
	{
    	// The DelizaImagen offsets are static, and Dibujar reads yScroll, so without this reset
    	// the next list would open at the old offset.
    	DelizaImagen.TempYscroll = 0;
    	DelizaImagen.TempXscroll = 0;
    	DelizaImagen.yScroll = 0;
    	DelizaImagen.xScroll = 0;
	}
	 @Override
	public void pause() {}
	@Override
	public void resume() {}
	@Override
	public void dispose() {}
}
