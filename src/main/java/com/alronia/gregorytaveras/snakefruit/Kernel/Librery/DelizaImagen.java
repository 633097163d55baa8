package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada.TouchEvent;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPixmap;

/**
 * All state is static, so only one drag image and one scroll gesture are tracked at a time. setAll
 * and setAllScroller share EventDown and EventUp.
 */
public class DelizaImagen
{
	// Maneja imagen facil de mostrar y manejar eventos en ella.
	private static IPixmap Imagen;
	private static double X, y;
	private static boolean MostralImagen = false;
	public static TouchEvent EventDown;
	public static TouchEvent EventUp;
	
	public static void setMostralImagen(boolean mostralImagen) {
		MostralImagen = mostralImagen;
	}
	
	public static void limpiarEventos()
	{
		EventDown = new TouchEvent();
		EventUp = new TouchEvent();
	}

	/**
	 * A TOUCH_DOWN must come before any TOUCH_UP, because EventUp is only created by
	 * limpiarEventos. A drag moves the image without changing EventDown.
	 */
	public static void setAll (TouchEvent EventoToqueBragged,IPixmap img)
	{		
		switch(EventoToqueBragged.type)
		{
			case TouchEvent.TOUCH_DOWN:
			{
				limpiarEventos();
				EventDown.type = EventoToqueBragged.type;
				Imagen = img;
				X = EventDown.x = EventoToqueBragged.x;
				y = EventDown.y = EventoToqueBragged.y;
				setMostralImagen(true);
				break;
			}
			case TouchEvent.TOUCH_UP:
			{
				EventUp.type = EventoToqueBragged.type;
				EventUp.x = EventoToqueBragged.x;
				EventUp.y = EventoToqueBragged.y;
				setMostralImagen(false);
				break;
			}
			case TouchEvent.TOUCH_BRAGGED:
			{
				X = EventoToqueBragged.x;
				y = EventoToqueBragged.y;
				break;
			}
		}
		
	}

	public static double TempXscroll,TempYscroll;
	public static double xScroll,yScroll;
	
	//Para Siclado horizontal se usa xScroll, vertical yScroll, tanto para ambos usar los dos.
	public static void setAllScroller(TouchEvent EventoToqueBragged, HorientacionScroller XorY)
	{		
		switch(EventoToqueBragged.type)
		{
			case TouchEvent.TOUCH_DOWN:
			{
				limpiarEventos();
				EventDown.type = EventoToqueBragged.type;
				EventDown.x = EventoToqueBragged.x;
				EventDown.y = EventoToqueBragged.y;
				break;
			}
			case TouchEvent.TOUCH_UP:
			{
				EventUp.type = EventoToqueBragged.type;
				EventUp.x = EventoToqueBragged.x;
				EventUp.y = EventoToqueBragged.y;
				
				// Keeps the current offset as the base for the next drag. The axis not in use was
				// forced to 0, so it also saves as 0.
				TempXscroll = xScroll;
				TempYscroll = yScroll;
				
				break;
			}
			case TouchEvent.TOUCH_BRAGGED:
			{				
				switch (XorY)
				{
					case horizontal:
					{
						xScroll = TempXscroll + (EventoToqueBragged.x - EventDown.x)  ;
						yScroll = 0;
						break;
					}
					case vertical:
					{
						xScroll = 0;
						yScroll = TempYscroll + (EventoToqueBragged.y - EventDown.y)  ;
						break;
					}
					case todas:
					{
						xScroll = TempXscroll + (EventoToqueBragged.x - EventDown.x)  ;
						yScroll = TempYscroll + (EventoToqueBragged.y - EventDown.y)  ;
						break;
					}
					
				}
				
				break;
			}
		}
		
	}

	/**
	 * Centers the image on the touch point: a 64x32 image at (200, 100) is drawn at (168, 84). It
	 * only draws between a press and a release.
	 */
	public static void DibujarImagen(IGraficos grfica)
	{
		if (MostralImagen)
		{
			grfica.DibujoPixmap(Imagen, (int)X - (Imagen.getWidth() / 2), (int)(y) - (Imagen.getHeight() / 2));
		}
	}
	
	public static enum HorientacionScroller
	{
		horizontal,vertical,todas;
	}
   
}
