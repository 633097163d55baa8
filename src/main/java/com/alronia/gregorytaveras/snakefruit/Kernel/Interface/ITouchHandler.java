/*
 * Declares a touch listener that can be attached to a View and then queried for per-pointer state
 * and queued events, matching the touch part of IEntrada.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

import android.view.View;

import java.util.List;

public interface ITouchHandler extends View.OnTouchListener
{
	public boolean isTouchDown(int pointer);

	public int getTouchX(int pointer);

	public int getTouchY(int pointer);

	public List<IEntrada.TouchEvent> getTouchEvents();
}
