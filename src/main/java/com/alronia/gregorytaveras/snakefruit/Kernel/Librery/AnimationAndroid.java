/*
 * Draws a single image, image region or text string with a time-driven effect, one frame per
 * TickAnimacion call. The effects are blinking, horizontal shaking with device vibration, vertical
 * floating, or alternating between two parts of an image. Each constructor stores what to draw,
 * records itself in MiConstructor so the tick can pick the matching draw call, and sets the run
 * length for the effect. TiempoRecurrido accumulates tick values until it reaches TiempoAnimacion,
 * which raises the finished flag; callers read it through AnimacionTerminada and clear it with
 * AnimacionComezar.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.content.Context;
import android.os.Vibrator;

import com.alronia.gregorytaveras.snakefruit.Codigo.LoadingScreen;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IGraficos;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IPixmap;

public class AnimationAndroid
{	
	/**
	 * Records which constructor built the object, so the tick draws a whole image, a region, or
	 * text; Constr4 only occurs together with DuoGif.
	 */
	enum Constructor
	{
		Constr1,Constr2,Constr3,Constr4;
	}
	
	/**
	 * Run length in the units of the tick argument. It stays 0 for effects a constructor does not
	 * list, so those end on the first tick without drawing, except Flotar, which never checks it.
	 */
	double TiempoAnimacion = 0;
	/**
	 * Running total of ticks. For Flotar it is instead a position that swings between about -3 and
	 * 3.
	 */
	double TiempoRecurrido = 0;
	/**
	 * Current horizontal shake offset in pixels, kept between -5 and 5.
	 */
	double cordenadaVibrar = 0;
	
	public enum TipoAnimacion
	{
		//Palpadear un elemento (pequeño es mejor).
		Palpadear,
		//Sacudir el elemento en direcion izquierda y derecha;
		Vibrar,
		//Disminuir el tamaño del elemento;
		Disminuir,
		//Aumentar el tamaño del elemento
		Creser,
		//Fllotar el elemento asiendo, un desplasamiento vertical del elemento
		Flotar,
		//Mostrar el gif como si fuera dos diferentes imagenes (dos partes del gif)
		DuoGif;
	}
	
	public int xImagen = 0;
	public int yImagen = 0;
	
	IGraficos MiGrafico;
	IPixmap MiImagen;
	
	int srcX = 0;
	int srcY = 0;

	int anchoImagen = 0;
	int altoImagen = 0;
   
	/**
	 * Shake direction: 1 moves the offset down toward -5, 2 moves it up toward 5.
	 */
	int DireccionVibrar = 1;
	boolean AnimacionTerminada = false;
	
	String Texto="";
	int MiColorTexto = 0;
	int MiTamanoTexto = 0;
	boolean MiNegrita = false;
	boolean MiWrap = false;
	int MiColorFondo = 0;
	
	TipoAnimacion MiTipoAnimacion;
	Constructor MiConstructor;
	
	// Animacion desplazamiento gif
	public AnimationAndroid(IGraficos graficos, IPixmap imagen, int x,int y,TipoAnimacion tipoA) 
	{
		MiGrafico = graficos;
		MiImagen = imagen;
		xImagen = x;
		yImagen = y;
		MiTipoAnimacion = tipoA;
		MiConstructor = Constructor.Constr1;
		
		// Only Palpadear and Vibrar get a run length; Disminuir and Creser keep 0 and finish on
		// their first tick.
		switch(MiTipoAnimacion)
		{	
			case Palpadear:
			{
			    TiempoAnimacion = 3;
               
				break;
			}
			case Vibrar:
			{
				TiempoAnimacion = 3;
				
				break;
			}
			default:
			{ break; }
		}
	}
	
	//Animacion desplazamiento gif Bipartido
	public AnimationAndroid(IGraficos graficos, IPixmap imagen, int x,int y,int SrcX,int SrcY,int ancho,int alto,TipoAnimacion tipoA) 
	{
		MiGrafico = graficos;
		MiImagen = imagen;
		xImagen = x;
		yImagen = y;
		
		srcX = SrcX;
		srcY = SrcY;

		anchoImagen = ancho;
		altoImagen = alto;
		MiTipoAnimacion = tipoA;
		MiConstructor = Constructor.Constr2;
		
		// Run lengths match the whole-image constructor, but here every effect draws the stored
		// source rectangle.
		switch(MiTipoAnimacion)
		{	
			case Palpadear:
			{
			    TiempoAnimacion = 3;
                break;
			}
			case Vibrar:
			{
				TiempoAnimacion = 3;
				break;
			}
			default:
			{break;}
		}
	}
	
	//Animacion Recusos
	public AnimationAndroid(IGraficos graficos,IPixmap imagen, int x,int y,int SrcX,int SrcY,int ancho,int alto) 
	{
		MiGrafico = graficos;
		MiImagen = imagen;
		xImagen = x;
		yImagen = y;

		srcX = SrcX;
		srcY = SrcY;

		anchoImagen = ancho;
		altoImagen = alto;

		// This constructor always uses DuoGif, and anchoImagen also serves as the X of the second
		// part. Because DuoGif adds the tick three times over, 42 is reached after a tick total of
		// 14.
		MiTipoAnimacion = TipoAnimacion.DuoGif;
		MiConstructor = Constructor.Constr4;
		TiempoAnimacion = 42;

	}

	//Animacion Texto
	public AnimationAndroid(IGraficos graficos, String texto, int color, int x, int y,int TamanoTexto,boolean Negrita,boolean wrap,int colorFondo,TipoAnimacion tipoA)
	{
		MiGrafico = graficos;
   	    Texto = texto;
		MiColorTexto = color;
		xImagen = x;
		yImagen = y;
		MiTamanoTexto = TamanoTexto;
		MiNegrita = Negrita;
		MiWrap = wrap;
		MiColorFondo = colorFondo;
		MiTipoAnimacion = tipoA;
		MiConstructor = Constructor.Constr3; 
		
		// Unlisted effects need no default branch, since they keep a run length of 0.
		switch(MiTipoAnimacion)
		{	
			case Palpadear:
			{
			    TiempoAnimacion = 3;
				break;
			}
			case Vibrar:
			{
				TiempoAnimacion = 3;
				break;
			}
		}
	}
   //Direccion actual del movimiento de Flotar (true = aumentando)
	boolean AumentarFlotar = true;
	/**
	 * Draws one frame and then advances the clock; tick must not be null because it is unboxed.
	 * The call that detects the end draws nothing.
	 */
	public void TickAnimacion(Float tick)
	{
		// Flotar is let through regardless of elapsed time, so it never ends; every other effect
		// runs while the total stays below its run length.
		if (MiTipoAnimacion == TipoAnimacion.Flotar || TiempoRecurrido < TiempoAnimacion)
		{
		   
			switch(MiTipoAnimacion)
			{						
				case Palpadear: 
				{
					// Taking the total modulo its integer part gives the fraction of the current
					// unit: 1.3 gives 0.3 and the element is hidden, while 1.7 gives 0.7 and it is
					// shown. Below 1 the divisor is 0 and the remainder is NaN, so the test fails
					// and the element shows for that whole first unit.
					if(!(TiempoRecurrido%(int)TiempoRecurrido < .5))
				    {					    	
						// Constr4 needs no branch here because it only appears with DuoGif.
						switch (MiConstructor)
						{
							case Constr1:
								MiGrafico.DibujoPixmap(MiImagen, xImagen, yImagen);
								break;
                            case Constr2:
                                MiGrafico.DibujoPixmap(MiImagen, xImagen, yImagen,srcX, srcY, anchoImagen, altoImagen);
                                break;
                            case Constr3:
                            	MiGrafico.DibujoString(Texto, MiColorTexto, xImagen, yImagen, MiTamanoTexto, MiNegrita, MiWrap, MiColorFondo);
                            break;

						}
				    }
					
					// The clock advances after drawing, so each frame uses the total from before
					// this tick.
					TiempoRecurrido += tick;
					break;
				}
				case Vibrar:
				{
					// Trace from 0: the offset drops by one per call to -5; the second branch then
					// climbs it to 5 and sets direction 2; the third branch resets direction to 1
					// for one call without moving, and the offset falls again. The step is one
					// pixel per call whatever the tick.
					if (cordenadaVibrar > -5 && DireccionVibrar == 1)
						cordenadaVibrar--;
					else if (cordenadaVibrar < 5)
					{
						cordenadaVibrar++;
						DireccionVibrar = 2;
					}
					else
					{
						DireccionVibrar = 1;
					}
					
					switch (MiConstructor)
					{
						case Constr1:
							MiGrafico.DibujoPixmap(MiImagen, xImagen + (int)cordenadaVibrar, yImagen);
							break;

                        case Constr2:
                            MiGrafico.DibujoPixmap(MiImagen, xImagen + (int)cordenadaVibrar, yImagen,srcX, srcY, anchoImagen, altoImagen);
                            break;
                         case Constr3:
                        	 MiGrafico.DibujoString(Texto, MiColorTexto, xImagen+ (int)cordenadaVibrar, yImagen, MiTamanoTexto, MiNegrita, MiWrap, MiColorFondo);
                         break;

					}
					
					TiempoRecurrido += tick;
					// The device is asked to vibrate for 500 ms on every tick of this effect, and
					// any exception is swallowed so drawing carries on.
					try
					{
						((Vibrator)LoadingScreen.mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
					}
					catch (Exception e) {}
					break;
				}
				case Flotar:
				{
					// The step is five times the tick, so the swing speed follows the tick. With
					// tick 0.1 the value moves 0.5 per call and takes six calls to go from 0 to 3.
					Float f = tick* 5;
					if (AumentarFlotar && TiempoRecurrido <= 3)
					{						
							TiempoRecurrido += f;					
						
						// The direction flips once the value reaches 3, and the other branch flips
						// it back at -3. A step that does not divide 3 evenly can stop slightly
						// past the limit before turning.
						AumentarFlotar = TiempoRecurrido < 3 ;

					}
					else if (!AumentarFlotar && TiempoRecurrido >= -3)
					{
						TiempoRecurrido -= f ;
        				AumentarFlotar = !(TiempoRecurrido > -3) ;
					}
					  
					switch (MiConstructor)
					{
						case Constr1:
							// The value moves the element down by about -9 to 9 pixels when the
							// steps land exactly on ±3.
							MiGrafico.DibujoPixmap(MiImagen, xImagen, yImagen + (int)(TiempoRecurrido * 3));
							break;

                        case Constr2:
                            MiGrafico.DibujoPixmap(MiImagen, xImagen,yImagen + (int) (TiempoRecurrido*3), srcX, srcY, anchoImagen, altoImagen);
                            break;
                        case Constr3:
                        	MiGrafico.DibujoString(Texto, MiColorTexto, xImagen, yImagen + (int) (TiempoRecurrido*3), MiTamanoTexto, MiNegrita, MiWrap, MiColorFondo);
						break;

					}
					
					break;
				}
				case DuoGif:
				{
					// Uses the same fraction test as Palpadear, switching the source X between
					// srcX and anchoImagen.
					if(!(TiempoRecurrido%(int)TiempoRecurrido < .5))
					{
					// The part shown follows the same pattern as Palpadear, where 1.3 and 1.7 pick
					// different parts. The source height is 39 when yImagen is at most 10, and
					// yImagen otherwise.
					MiGrafico.DibujoPixmap(MiImagen,xImagen,yImagen,srcX,srcY,anchoImagen,yImagen <= 10 ? 39:yImagen );}
					else
					{
						MiGrafico.DibujoPixmap(MiImagen,xImagen,yImagen,anchoImagen,srcY,anchoImagen,yImagen <= 10 ? 39:yImagen );}

                  // The tick counts triple here, so the unit fraction flips three times as fast as
                  // in Palpadear.
                  TiempoRecurrido += 3 * tick;
					break;
				}

				
			}	
		}
		else
		{
			// With the clock back at 0, a further tick plays the effect again from the start; the
			// finished flag stays true until AnimacionComezar clears it.
			AnimacionTerminada = true;
		    TiempoRecurrido = 0;
		}
			
	}
	
	/**
	 * Becomes true once a tick finds the run length reached, which never happens for Flotar.
	 */
	public boolean AnimacionTerminada()
	{
		return AnimacionTerminada;
	}
	
	/**
	 * Clears only the flag, because the clock was already reset when the animation ended.
	 */
	public void AnimacionComezar()
	{
		AnimacionTerminada = false;
	}
	
}
