/*
 * A layout holding a floating quick-add button that the user can drag. InitRunnable captures the
 * layout and button sizes after construction and restores the saved position. DragTouchListener
 * tells a tap from a drag, calling moveTo while dragging and onTouchRelease on release. A tap
 * opens an add-product page chosen by the hosting activity; a drag ends with the button pushed to
 * the nearer side edge and its margins saved through SharPreUtils.
 */
package com.cyrodex.idaishu.activity.executplan.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.OwnProdouctActivity;
import com.cyrodex.idaishu.activity.executplan.ExecutPlanActivity;
import com.cyrodex.idaishu.activity.executplan.PlanProductActivity;
import com.cyrodex.idaishu.activity.quickadd.AddProdouctActivity;
import com.cyrodex.idaishu.utils.SharPreUtils;

public class ExePlanQALayout extends RelativeLayout implements View.OnClickListener {
	ImageButton qaButton ;
	int buttonWidth ;
	int buttonHeight ;
	int parentWidth ;
	int parentHeight ;
	int halfWidth ;
	/**
	 * Pixel step used when pushing the button to an edge; also the gap above the bottom in the
	 * default position.
	 */
	private final int stepSize = 10 ;
	public static final int DEFAULT_SIZE = 100;
	
	/**
	 * InitRunnable reads these same literal keys, so the two must stay equal.
	 */
	private final String keyX = "qa_key_x" ;
	private final String keyY = "qa_key_y" ;
	
	int touchOffsetX ;
	int touchOffsetY ;
	boolean isDragging ;
	private OnTouchListener touchListener = new DragTouchListener(this) ;
	
	public ExePlanQALayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public ExePlanQALayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ExePlanQALayout(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_exe_plan_qa, this, true);
		qaButton = (ImageButton) findViewById(R.id.viewQA);
		qaButton.setOnTouchListener(touchListener);
		
		scheduleLayout() ;
	}
	
	/**
	 * Posted because width and height are still 0 during construction; InitRunnable reads them
	 * when the posted runnable runs.
	 */
	private void scheduleLayout(){
		qaButton.post(new InitRunnable(this)) ;
	}
	
	private void savePosition(View view){
		RelativeLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams() ;
		SharPreUtils.getInstance(getContext()).putInt(keyX, lp.leftMargin) ;
		SharPreUtils.getInstance(getContext()).putInt(keyY, lp.topMargin) ;
	}
	
	/**
	 * 越过边界弹回边界
	 * @param view
	 */
	private void animateToEdge(View view, int rawX, int offset){
		// The side is chosen by the finger's raw x against half the layout width, not by the
		// button's position. The margin moves in 10 px steps and stops one step short of the edge.
		// For example, with parentWidth 1080, buttonWidth 100, offset 30 and rawX 700, it stops at
		// leftMargin 970, 10 px inside the limit of 980.
		int margin = rawX ;
		while(true){
			if(margin > halfWidth){
				margin += stepSize ;
				if(margin - offset >= parentWidth - buttonWidth){
					break ;
				}
			}else{
				margin -= stepSize ;
				if(margin - offset <= 0){
					break ;
				}
			}
			
			LayoutParams lp = (LayoutParams) view.getLayoutParams() ;
			lp.leftMargin = margin - offset ;
			view.setLayoutParams(lp);
		}
		savePosition(view) ;
	}
	
	/**
	 * 拖动
	 * @param view
	 * @param x
	 * @param y
	 */
	final void moveTo(View view, int x, int y){
		LayoutParams lp = (LayoutParams) view.getLayoutParams() ;
		// Each axis is applied only when it lies within (0, parent − button]. An out-of-range
		// value keeps the previous margin, so the button stops at the edge it reached.
		if(x > 0 && x <= parentWidth - buttonWidth){
			lp.leftMargin = x ;
		}
		if(y > 0 && y <= parentHeight - buttonHeight){
			lp.topMargin = y ;
		}
		// The pair (0,0) places the button at the right edge, one button height plus 10 px above
		// the bottom.
		if(x == 0 && y == 0){
			lp.leftMargin = parentWidth - buttonWidth ;
			lp.topMargin = parentHeight - buttonHeight - buttonHeight - stepSize ;
		}
		view.setLayoutParams(lp);
	}
	
	
	
	final void onTouchRelease(View view, int rawX, int offset) {
		if(!isDragging){
			// 松开
			onClick(view) ;
		}else{
			// 弹回边界
			animateToEdge(view, rawX, offset) ;
		}
		 
	}

	@Override
	public void onClick(View v) {
		// From ExecutPlanActivity it opens AddProdouctActivity for a result, with request code 288
		// and "NoHome" set to true. From PlanProductActivity it opens OwnProdouctActivity. Any
		// other host does nothing.
		if(getContext() instanceof ExecutPlanActivity){
			((ExecutPlanActivity)getContext()).startActivityForResult(new Intent(getContext(), AddProdouctActivity.class).putExtra("NoHome", true), 288) ;
		}else if(getContext() instanceof PlanProductActivity){
			getContext().startActivity(new Intent(getContext(), OwnProdouctActivity.class)) ;
		}
	}
}
