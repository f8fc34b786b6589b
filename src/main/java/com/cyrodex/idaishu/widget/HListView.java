/*
 * A ListView that stops intercepting a touch once its move is mostly horizontal, leaving the drag
 * to the child. Other events get ListView's normal interception.
 */
package com.cyrodex.idaishu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class HListView extends ListView
{
	private float downX = 0;
	private float downY = 0;
	private boolean intercepting = false;
	
	public HListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent evt)
	{
		boolean result = false;
		
		float x = evt.getX();
		float y = evt.getY();
		switch (evt.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!intercepting)
			{
				// Measured from the down point: a move 30 right and 10 down marks the gesture
				// horizontal. Later moves return false until an up, cancel or new down clears the
				// flag.
				if (Math.abs(x - downX) > Math.abs(y - downY))
				{
					intercepting = true;
					return result;
				}
			}
			else
				return result;
		}
		
		intercepting = false;
		result = super.onInterceptTouchEvent(evt);
		
		return result;
	}
}
