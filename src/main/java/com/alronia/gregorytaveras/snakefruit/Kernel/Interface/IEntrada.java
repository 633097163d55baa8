/*
 * Declares the input source a game polls: accelerometer axes, queued touch and key events, and
 * per-pointer touch state. The two event types are plain mutable records with public fields.
 */
package com.alronia.gregorytaveras.snakefruit.Kernel.Interface;

import java.util.List;

public interface IEntrada
{
	/**
	 * One touch sample, where type holds one of the three constants below and pointer tells apart
	 * simultaneous fingers.
	 */
	public static class TouchEvent
	{
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x,y;
		public int pointer;

		/**
		 * Any type other than down or dragged prints as up. For example, a TOUCH_DOWN at 10,20
		 * gives "touch down, pointer,10,20".
		 */
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			
			if(type == TOUCH_DOWN) { builder.append("touch down, "); }
			else if(type == TOUCH_DRAGGED) { builder.append("touch dragged, "); }
			else { builder.append("touch up"); }
			
			builder.append( "pointer,"+x+","+y);				
			
			return builder.toString();
		}
	}

	public static class KeyEvent
	{
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		public int type;
		public int keyCode;
		public char keyChar;
		
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			
			// Types other than KEY_DOWN and KEY_UP add no prefix, so only the code and character
			// are printed.
			if(type == KEY_DOWN) { builder.append("teclado pulsado"); }
			else if (type == KEY_UP) { builder.append("tecla levantada"); }
			
			builder.append(keyCode+","+keyChar);				
			
			return builder.toString();
		}
	}

	public float getAccelX();

	public float getAccelY();

	public float getAccelZ();

	public List<TouchEvent> getTouchEvents();

	public List<KeyEvent> getKeyEvents();

	public boolean isKeyPressed(int keyCode);

	public int getTouchX(int pointer);

	public int getTouchY(int pointer);

	public boolean isTouchDown(int pointer);
}
