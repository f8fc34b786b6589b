/*
 * Base for dialog fragments that assigns @BindView fields from the created view by reflection.
 * Unless gestures are turned off, it also lets the user drag the content right to close it.
 * FlingGestureListener and DragTouchListener share touchDownX, animating and flungRight with this
 * class and call slideOutAndDismiss or slideBack on release; the animation listeners then exit or
 * clear the animation. Window animations are cleared on pause and reapplied after resume, and a
 * single argument is kept under one Bundle key.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.utils.ScreenUtils;

import java.io.Serializable;
import java.lang.reflect.Field;

public class MyBaseDialogFragment extends ViewChangeCommonFragment {
	/**
	 * This is set in onAttach by a cast, so a host that is not a FragmentActivity throws there.
	 * The gesture detector and the screen-width checks depend on it.
	 */
	public FragmentActivity activity;
	/** 按下时的x坐标 **/
	int touchDownX;
	/** 第一次resume标志 **/
	private boolean firstResume = true;
	/** 回弹动画是否正在播放 **/
	boolean animating = false;
	/** 是否向右快速滑动过 **/
	boolean flungRight = false;

	protected int getThemeResId() {
		return R.style.AppTheme;
	}

	/**
	 * This runs after the dialog is dismissed; null means nothing runs.
	 */
	private Runnable dismissListener;

	/**
	 * This is read only in onActivityCreated, so setGestureEnabled must be called before then to
	 * have any effect.
	 */
	private boolean gestureEnabled = true;

	/** 对话框的软键盘模式，子类可重写 **/
	protected int getSoftInputMode() {
		return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
	}

	protected void setGestureEnabled(boolean gestureEnabled) {
		this.gestureEnabled = gestureEnabled;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (FragmentActivity) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, getThemeResId());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		boolean linearLayout = view.getParent() instanceof LinearLayout;
		// 父布局是LinearLayout时撑满父布局
		if (linearLayout) {
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}

		// A subclass that calls super.onViewCreated first can use its annotated fields once that
		// call returns.
		bindAnnotatedViews(view);
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 获取Fragment中的所有属性，把带有{@linkplain BindView} 注解的属性，进行绑定 。<br/>
	 * 例如：1，在Fragment中定义属性：@BindView(viewId = R.id.root_layout) private FrameLayout root;<br/>
	 * 这样，执行完这个方法后，该属性会被赋值成fragment的UI对应的root layout.即，它不需要手动去findViewById
	 * 
	 * @param root
	 */
	private void bindAnnotatedViews(View root) {
		// getDeclaredFields returns only the fields of the runtime class itself, so annotated
		// fields inherited from a parent class are not bound.
		Field[] fields = this.getClass().getDeclaredFields();

		for (Field field : fields) {
			// This lets private annotated fields be written.
			field.setAccessible(true);

			BindView bindView = field.getAnnotation(BindView.class);

			if (bindView != null) {
				int viewId = bindView.viewId();

				if (viewId != BindView.NO_ID) {
					try {
						// An id missing from the layout sets the field to null. A type mismatch
						// throws an IllegalStateException naming the field.
						field.set(this, root.findViewById(viewId));
					} catch (Exception e) {
						throw new IllegalStateException("Cannot bind view to field " + field.getName(), e);
					}
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// With gestures off, the transparent background, the soft-input mode and the drag listener
		// are all skipped.
		if (gestureEnabled) {
			if (getDialog() != null) {
				// The dialog window background is made fully transparent.
				getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
				getDialog().getWindow().setSoftInputMode(this.getSoftInputMode());
			}

			FlingGestureListener gestureListener = new FlingGestureListener(this);
			GestureDetector gd = new GestureDetector(activity, gestureListener);

			getView().setOnTouchListener(new DragTouchListener(this, gd));
		}
	}

	void slideOutAndDismiss(MotionEvent event) {
		// The window animation is cleared so closing does not add the window style's own exit
		// animation on top of the slide.
		getDialog().getWindow().setWindowAnimations(0);
		// The view slides from the release x to the screen width in 150 ms. For example, a release
		// at x 300 on a 1080-pixel screen slides from 300 to 1080, and the listener then exits.
		TranslateAnimation anim = new TranslateAnimation(event.getX(), ScreenUtils.getScreenWidth(activity), 0, 0);
		anim.setDuration(150);
		anim.setFillAfter(true);
		anim.setAnimationListener(new SlideOutAnimationListener(this));
		getView().startAnimation(anim);
	}

	void slideBack(MotionEvent event) {
		// The view slides from the release x back to offset 0. DragAnimationListener marks the
		// animation as running so new presses are ignored until it ends.
		TranslateAnimation anim = new TranslateAnimation(event.getX(), 0, 0, 0);
		anim.setDuration(150);
		anim.setFillAfter(true);
		anim.setAnimationListener(new DragAnimationListener(this));
		getView().startAnimation(anim);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		if (dismissListener != null) {
			dismissListener.run();
		}
	}

	@Override
	public void onResume() {
		// 第一次直接设置窗口动画，之后延迟恢复窗口动画
		if (firstResume) {
			setWindowAnimations(R.style.fragment_anim_style);
			firstResume = false;
		} else {
			// onPause cleared the window animation, so the style is reapplied only after 300 ms
			// rather than at the moment of resuming.
			handler.postDelayed(new RestoreStyleRunnable(this), 300);
		}
		super.onResume();
	}

	public void setOnDismissListener(Runnable dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public void onPause() {
		setWindowAnimations(0);
		super.onPause();
	}
	
	/**
	 * This does nothing when there is no dialog or no window, so it can be called at any point in
	 * the lifecycle.
	 */
	void setWindowAnimations(int winAnimStyleId) {
		if (this.getDialog() != null) {
			Window win = this.getDialog().getWindow();

			if (win != null) {
				win.setWindowAnimations(winAnimStyleId);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The instance hash is saved so that onViewStateRestored can tell whether the state comes
		// from this same object.
		outState.putInt("hashCode", this.hashCode());
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		// Without saved state (a first creation) there is nothing to compare.
		if (savedInstanceState == null) return;

		// A recreated fragment is a new object whose hash usually differs, so a restored dialog
		// closes itself while the same instance stays open.
		if (savedInstanceState.getInt("hashCode") != this.hashCode()) {
			if (getDialog() != null) {
				exit();
				
				return;
			}

		}
	}

	/**
	 * 给定view的id返回view
	 */
	protected View findViewInContent(int id) {
		// This needs the fragment's view to exist; it is valid only between view creation and view
		// destruction.
		return getView().findViewById(id);
	}
	
	
	/**
	 * Every setArgs overload replaces the whole arguments Bundle under this one key, so only the
	 * value from the last call remains.
	 */
	private final String argKey = "key";

	protected Object getArgument() {
		Bundle bundle = getArguments();

		// This returns null when no arguments are set. The value's type depends on which setArgs
		// overload was used.
		return bundle == null ? null : bundle.get(this.argKey);
	}

	public void setArgs(Serializable serializable) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(this.argKey, serializable);
		setArguments(bundle);
	}

	public void setArgs(String string) {
		Bundle bundle = new Bundle();
		bundle.putString(this.argKey, string);
		setArguments(bundle);
	}

	public void setArgs(String[] arr) {
		Bundle bundle = new Bundle();
		bundle.putStringArray(this.argKey, arr);
		setArguments(bundle);
	}

	public void setArgs(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt(this.argKey, code);
		setArguments(bundle);
	}

	/** 关闭对话框 **/
	public void exit() {
		// Both the slide-out animation and state restoration close through this method, so
		// overriding it changes both paths.
		dismiss();
	}
}
