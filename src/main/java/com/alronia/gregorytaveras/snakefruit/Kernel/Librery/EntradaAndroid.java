/*
 * Implements the game's input interface by routing each query to one of three handlers built in
 * the constructor: accelerometer readings, key state and events, and touch state and events. The
 * view goes to both the key and touch handlers, and the touch handler also receives the scale
 * factors and the bitmap.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Librery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.alronia.gregorytaveras.snakefruit.Kernel.Handler.AcelerometerHandler;
import com.alronia.gregorytaveras.snakefruit.Kernel.Handler.KeyboardHandler;
import com.alronia.gregorytaveras.snakefruit.Kernel.Handler.MultiTouchHandler;
import com.alronia.gregorytaveras.snakefruit.Kernel.Handler.SingleTouchHandler;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.ITouchHandler;

import java.util.List;

public class EntradaAndroid implements IEntrada
{
	AcelerometerHandler acelerometerHandler;
	KeyboardHandler keyboardHandler;	
	/**
	 * Typed as the interface, so the constructor can pick either touch implementation without
	 * changing the delegating methods.
	 */
	ITouchHandler touchHandler;
	
	public EntradaAndroid(Context context, View view, float escalaX, float escalaY,Bitmap Fbuffer)
	{
		acelerometerHandler = new AcelerometerHandler(context);
		keyboardHandler = new KeyboardHandler(view);
		
		// Devices at Gingerbread (API level 9) or lower get the single-touch handler, and all others the
		// multi-touch one. Both receive the same scale and buffer.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD)
			touchHandler = new SingleTouchHandler(view,escalaX, escalaY,Fbuffer);
		else
			touchHandler = new MultiTouchHandler(view,escalaX, escalaY,Fbuffer);
	}
	

	@Override
	public boolean isKeyPressed(int keyCode)
	{
		return keyboardHandler.isKeyPressed(keyCode);
	}

	/**
	 * Pointer ids pass through unchanged, so their valid range is whatever the chosen touch
	 * handler accepts.
	 */
	@Override
	public boolean isTouchDown(int pointer)
	{
		return touchHandler.isTouchDown(pointer);
	}

	@Override
	public int getTouchX(int pointer)
	{
		return touchHandler.getTouchX(pointer);
	}

	@Override
	public int getTouchY(int pointer)
	{
		return touchHandler.getTouchY(pointer);
	}

	@Override
	public float getAccelX()
	{
		return acelerometerHandler.getAccelX();
	}

	@Override
	public float getAccelY()
	{
		return acelerometerHandler.getAccelY();
	}

	@Override
	public float getAccelZ()
	{
		return acelerometerHandler.getAccelZ();
	}

	/**
	 * Returns the handler's list directly; this class adds no buffering of its own.
	 */
	@Override
	public List<TouchEvent> getTouchEvents()
	{			
		return  touchHandler.getTouchEvents();
	}

	@Override
	public List<KeyEvent> getKeyEvents()
	{		
		return keyboardHandler.getKeyEvents();
	}
}
