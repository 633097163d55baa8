/*
 * Collects key events from the view it listens to. onKey runs on the UI thread, appends each event
 * to a buffer and updates a pressed-key table, and the game loop drains the buffer with
 * getKeyEvents. Both sides lock on this handler, so the list swap in getKeyEvents never drops an
 * event added at the same moment.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Handler;

import android.view.View;

import com.alronia.gregorytaveras.snakefruit.Kernel.Interface.IEntrada.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the keys of the view. It never consumes a key, so the activity still sees Back.
 */
public class KeyboardHandler implements View.OnKeyListener
{
	/**
	 * Indexed by key code; onKey writes only codes 1 to 126, so codes 0 and 127 always read false.
	 */
	boolean[] pressedKeys = new boolean[128];
	List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();
	List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	public KeyboardHandler(View view)
	{
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event)
	{
		// Events that stand for a repeated sequence of characters are left to the view and are
		// neither buffered nor tracked.
		if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
			return false;

		synchronized (this)
		{
			KeyEvent keyEvent = new KeyEvent();
			keyEvent.keyCode = keyCode;
			keyEvent.keyChar = (char) event.getUnicodeChar();
			boolean down = event.getAction() == android.view.KeyEvent.ACTION_DOWN;
			keyEvent.type = down ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
			if (keyCode > 0 && keyCode < 127)
				pressedKeys[keyCode] = down;
			keyEventsBuffer.add(keyEvent);
		}
		return false;
	}

	public boolean isKeyPressed(int keyCode)
	{
		if (keyCode < 0 || keyCode > 127)
			return false;
		return pressedKeys[keyCode];
	}

	/**
	 * The keys since the last call.
	 */
	public List<KeyEvent> getKeyEvents()
	{
		synchronized (this)
		{
			keyEvents = keyEventsBuffer;
			keyEventsBuffer = new ArrayList<KeyEvent>();
			return keyEvents;
		}
	}
}
