/*
 * Converts view touches into TouchEvents in reference coordinates. onTouch records one event per
 * relevant pointer into a buffer, and it keeps each pointer's last position and down state in
 * arrays indexed by pointer id. The game loop polls those arrays and drains the buffer once per
 * frame with getTouchEvents. onTouch and every public method lock on this handler, so the buffer
 * swap and the arrays stay consistent between the UI callback and the readers.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Handler;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada.TouchEvent;
import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.ITouchHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the view's touches into TouchEvents in the 480x320 reference coordinates: view pixels are
 * mapped onto the framebuffer, and the framebuffer onto the reference by scaleX and scaleY.
 */
public class MultiTouchHandler implements ITouchHandler
{
	/**
	 * Pointer ids 0 to 9 are tracked, and onTouch drops any higher id.
	 */
	static final int MAX_TOUCHPOINTS = 10;

	boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
	int[] touchX = new int[MAX_TOUCHPOINTS];
	int[] touchY = new int[MAX_TOUCHPOINTS];
	List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	float scaleX, scaleY;
	Bitmap frameBuffer;

	public MultiTouchHandler(View view, float scaleX, float scaleY, Bitmap frameBuffer)
	{
		view.setOnTouchListener(this);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.frameBuffer = frameBuffer;
	}

	int referenciaX(View v, float x)
	{
		// Framebuffer width over view width maps view pixels to framebuffer pixels, and scaleX
		// then maps to the 480-wide reference. With a 1920-pixel view, a 1920-pixel framebuffer
		// and scaleX 0.25, x 960 gives 960 × 1 × 0.25 = 240. A view with width 0 uses factor 1.
		return (int) (x * (v.getWidth() > 0 ? frameBuffer.getWidth() / (float) v.getWidth() : 1) * scaleX);
	}

	int referenciaY(View v, float y)
	{
		return (int) (y * (v.getHeight() > 0 ? frameBuffer.getHeight() / (float) v.getHeight() : 1) * scaleY);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		synchronized (this)
		{
			int action = event.getActionMasked();
			int pointerIndex = event.getActionIndex();
			for (int i = 0; i < event.getPointerCount(); i++)
			{
				int pointerId = event.getPointerId(i);
				// A move carries every pointer, so all of them are reported. Down and up concern
				// only the pointer at the action index, so the other pointers are skipped.
				if (pointerId >= MAX_TOUCHPOINTS || (action != MotionEvent.ACTION_MOVE && i != pointerIndex))
					continue;

				TouchEvent touchEvent = new TouchEvent();
				touchEvent.pointer = pointerId;
				touchEvent.x = touchX[pointerId] = referenciaX(v, event.getX(i));
				touchEvent.y = touchY[pointerId] = referenciaY(v, event.getY(i));
				switch (action)
				{
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_POINTER_DOWN:
						touchEvent.type = TouchEvent.TOUCH_DOWN;
						isTouched[pointerId] = true;
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_POINTER_UP:
					case MotionEvent.ACTION_CANCEL:
						touchEvent.type = TouchEvent.TOUCH_UP;
						isTouched[pointerId] = false;
						break;
					case MotionEvent.ACTION_MOVE:
						touchEvent.type = TouchEvent.TOUCH_DRAGGED;
						isTouched[pointerId] = true;
						break;
					default:
						continue;
				}
				touchEventsBuffer.add(touchEvent);
			}
			// Returning true consumes the gesture, so the view keeps delivering the rest of its
			// events here.
			return true;
		}
	}

	@Override
	public boolean isTouchDown(int pointer)
	{
		synchronized (this)
		{
			return pointer >= 0 && pointer < MAX_TOUCHPOINTS && isTouched[pointer];
		}
	}

	@Override
	public int getTouchX(int pointer)
	{
		synchronized (this)
		{
			return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchX[pointer] : 0;
		}
	}

	@Override
	public int getTouchY(int pointer)
	{
		synchronized (this)
		{
			return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchY[pointer] : 0;
		}
	}

	/**
	 * The touches since the last call.
	 */
	@Override
	public List<TouchEvent> getTouchEvents()
	{
		synchronized (this)
		{
			touchEvents = touchEventsBuffer;
			touchEventsBuffer = new ArrayList<TouchEvent>();
			return touchEvents;
		}
	}
}
