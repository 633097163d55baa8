/*
 * Keeps global static state for two touch gestures: dragging an image that follows the finger, and
 * scrolling by accumulated drag distance. Callers feed each touch event to setAll or
 * setAllScroller, then call DibujarImagen while drawing or read xScroll and yScroll. Both gestures
 * share EventDown and EventUp, so a press fed to either one resets the recorded events of both.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada.TouchEvent;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPixmap;

public class DelizaImagen
{
	// Maneja imagen facil de mostrar y manejar eventos en ella.
	private static IPixmap Imagen;
	/**
	 * Current centre of the dragged image, updated on press and drag.
	 */
	private static double X, y;
	private static boolean MostralImagen = false;
	/**
	 * These stay null until limpiarEventos or a press runs, so a TOUCH_DOWN must come before any
	 * lift or drag is fed in.
	 */
	public static TouchEvent EventDown;
	public static TouchEvent EventUp;
	
	public static void setMostralImagen(boolean mostralImagen) {
		MostralImagen = mostralImagen;
	}
	
	/**
	 * New objects replace the old ones, so references taken earlier keep the previous gesture's
	 * values.
	 */
	public static void limpiarEventos()
	{
		EventDown = new TouchEvent();
		EventUp = new TouchEvent();
	}

	public static void setAll (TouchEvent EventoToque,IPixmap img)
	{		
		// A press picks the image and shows it centred on the finger, a drag moves it, and a lift
		// hides it. img is only read on a press.
		switch(EventoToque.type)
		{
			case TouchEvent.TOUCH_DOWN:
			{
				limpiarEventos();
				EventDown.type = EventoToque.type;
				Imagen = img;
				X = EventDown.x = EventoToque.x;
				y = EventDown.y = EventoToque.y;
				setMostralImagen(true);
				break;
			}
			case TouchEvent.TOUCH_UP:
			{
				EventUp.type = EventoToque.type;
				EventUp.x = EventoToque.x;
				EventUp.y = EventoToque.y;
				setMostralImagen(false);
				break;
			}
			case TouchEvent.TOUCH_DRAGGED:
			{
				X = EventoToque.x;
				y = EventoToque.y;
				break;
			}
		}
		
	}

	/**
	 * Committed scroll offset from earlier gestures; during a drag the live offset is this plus
	 * the distance from the press point.
	 */
	public static double TempXscroll,TempYscroll;
	public static double xScroll,yScroll;
	
	//Para Siclado horizontal se usa xScroll, vertical yScroll, tanto para ambos usar los dos.
	public static void setAllScroller(TouchEvent EventoToque, HorientacionScroller XorY)
	{		
		switch(EventoToque.type)
		{
			case TouchEvent.TOUCH_DOWN:
			{
				limpiarEventos();
				EventDown.type = EventoToque.type;
				EventDown.x = EventoToque.x;
				EventDown.y = EventoToque.y;
				break;
			}
			case TouchEvent.TOUCH_UP:
			{
				EventUp.type = EventoToque.type;
				EventUp.x = EventoToque.x;
				EventUp.y = EventoToque.y;
				
				// Committing on lift lets the next gesture continue from here. A press at x 100
				// dragged to 160 gives xScroll 60 and commits it; a new press at 200 dragged to
				// 180 then gives 40.
				TempXscroll = xScroll;
				TempYscroll = yScroll;
				
				break;
			}
			case TouchEvent.TOUCH_DRAGGED:
			{				
				switch (XorY)
				{
					case horizontal:
					{
						xScroll = TempXscroll + (EventoToque.x - EventDown.x)  ;
						// Zeroing the unused axis on each drag also sets its committed value to 0
						// at the next lift.
						yScroll = 0;
						break;
					}
					case vertical:
					{
						xScroll = 0;
						yScroll = TempYscroll + (EventoToque.y - EventDown.y)  ;
						break;
					}
					case todas:
					{
						xScroll = TempXscroll + (EventoToque.x - EventDown.x)  ;
						yScroll = TempYscroll + (EventoToque.y - EventDown.y)  ;
						break;
					}
					
				}
				
				break;
			}
		}
		
	}

	public static void DibujarImagen(IGraficos grfica)
	{
		if (MostralImagen)
		{
			// Subtracting half the size centres the image on the touch point: a 64-wide image at x
			// 100 is drawn from x 68. The image is stored by the same press that turns display on.
			grfica.DibujoPixmap(Imagen, (int)X - (Imagen.getWidth() / 2), (int)(y) - (Imagen.getHeight() / 2));
		}
	}
	
	public static enum HorientacionScroller
	{
		horizontal,vertical,todas;
	}
   
}
