/*
 * Follows a single finger as pointer 0 for devices without multi-touch. It reuses the parent's
 * arrays, buffer and coordinate mapping but replaces onTouch.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Handler;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada.TouchEvent;

/**
 * For devices without multi-touch: only the first finger is followed, as pointer 0.
 */
public class SingleTouchHandler extends MultiTouchHandler
{
	public SingleTouchHandler(View view, float scaleX, float scaleY, Bitmap frameBuffer)
	{
		super(view, scaleX, scaleY, frameBuffer);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		synchronized (this)
		{
			TouchEvent touchEvent = new TouchEvent();
			// getAction is not masked, so the pointer-down and pointer-up of a second finger match
			// no case and fall to the default branch, which records nothing.
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					touchEvent.type = TouchEvent.TOUCH_DOWN;
					isTouched[0] = true;
					break;
				case MotionEvent.ACTION_MOVE:
					touchEvent.type = TouchEvent.TOUCH_DRAGGED;
					isTouched[0] = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					touchEvent.type = TouchEvent.TOUCH_UP;
					isTouched[0] = false;
					break;
				default:
					return true;
			}
			// getX and getY without an index read the first pointer.
			touchEvent.x = touchX[0] = referenciaX(v, event.getX());
			touchEvent.y = touchY[0] = referenciaY(v, event.getY());
			touchEventsBuffer.add(touchEvent);
			return true;
		}
	}
}
