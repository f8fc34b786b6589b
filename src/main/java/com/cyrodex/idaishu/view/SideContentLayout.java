/*
 * Slide-in panel listing a plan's users. showPlan stores the plan and runs a
 * SideContentLayoutProductLoader through Tasks. show slides contentView in from hiddenOffset to 0.
 * hideContent slides it out and posts SideContentLayoutHideTask once the animation time has
 * passed. The hidden flag, set by the overridden setVisibility, switches touch handling between
 * passing events on and dragging the content right to hide it. The travel button opens an
 * InTravelFragment for the stored plan.
 */
package com.cyrodex.idaishu.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.editpro.adapter.ProUserAdapter;
import com.cyrodex.idaishu.activity.fragment.travel.InTravelFragment;
import com.cyrodex.idaishu.bean.Plan;
import com.cyrodex.idaishu.interfac.ResultCallback;
import com.cyrodex.idaishu.task.Tasks;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.ScreenUtils;
import com.cyrodex.idaishu.utils.UserSession;

/**
 * 产品content
 * 
 */
public class SideContentLayout extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * Duration in milliseconds of the slide-in and slide-out animations, and also the delay before
	 * the hide task runs.
	 */
	private static final int ANIM_DURATION = 200;
	/**
	 * Used as the refresh delay in milliseconds, as the quick-tap window in releaseContent, and,
	 * read as pixels, as the default swipeThreshold.
	 */
	private static final int HIDE_DELAY = 200;

	private float hiddenOffset; // 隐藏时内容的平移量

	private View contentView;

	TextView titleText;
	TextView proNumberText;

	ListView listView;

	// 用户列表
	ProUserAdapter userAdapter;

	// 正在加载
	View loadingView;
	// 启程
	View travelButton;
	// 城市名称
	String cityName;

	// 加载完成左侧产品标示数量
	ResultCallback poNumberListener;
	// 产品用户listview的长按监听
	ResultCallback proUserListener;
	// 删除开始位置
	private int deleteThreshold;

	private Plan plan;

	// swipe threshold
	private float swipeThreshold = HIDE_DELAY;

	private AdapterView.OnItemClickListener itemClickListener;

	ContentListener contentListener;

	/**
	 * Touch-down position and time, written by both onInterceptTouchEvent and onTouchEvent and
	 * read when a drag is classified or released.
	 */
	private float downX;
	private float downY;
	private long downTime;

	/**
	 * Absolute distances from the down point at the moment the drag direction is decided.
	 */
	private float deltaX;
	private float deltaY;

	/**
	 * Horizontal distance of the latest move from downX; passed to releaseContent on ACTION_UP.
	 */
	private float offsetX;

	public SideContentLayout(Context context) {
		super(context);
		initView();
	}

	public SideContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SideContentLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	// 内容是否隐藏
	private boolean hidden = false;

	// 方向确定位置
	private boolean directionLocked = false;

	private void initView() {
		itemClickListener = new SideContentLayoutItemClickListener(this);

		// Inflation must come before the lookups below, which all search the children of
		// layout_side_content.
		LayoutInflater.from(getContext()).inflate(R.layout.layout_side_content,
				this, true);
		travelButton = findViewById(R.id.btnTravel);
		contentView = findViewById(R.id.layoutCon);
		titleText = (TextView) findViewById(R.id.tvPlanTitle);
		proNumberText = (TextView) findViewById(R.id.tvPlanProNumber);
		listView = (ListView) findViewById(R.id.exlistview);
		loadingView = findViewById(R.id.tvLoad);

		travelButton.setOnClickListener(this);
		// Off-screen translation for contentView: screen width minus side_content_layout_left. For
		// example, a 1080 px screen and a 100 px dimension give 980.
		hiddenOffset = ScreenUtils.getScreenWidth(getContext())
				- getContext().getResources().getDimension(
						R.dimen.side_content_layout_left);
		listView.setOnItemClickListener(itemClickListener);

		// 侧边栏拉开位置
		deleteThreshold = ScreenUtils.getScreenWidth(getContext())
				- (int) getContext().getResources().getDimension(
						R.dimen.list_item_del_w);
		// setupAdapter needs listView, so it runs after the lookups.
		setupAdapter();
	}

	@Override
	public void onClick(View view) {
		// Opens the trip dialog with the plan last passed to showPlan (null before any call); the
		// cast requires this view's context to be a FragmentActivity.
		if (view.getId() == travelButton.getId()) { // 启程
			InTravelFragment fragment = new InTravelFragment();
			fragment.setArgs(plan);
			CommonUtils.showDialogFragment(fragment, (FragmentActivity) getContext());
		}
	}

	/**
	 * 显式产品信息
	 * 
	 * @param p
	 */
	public void showPlan(final Plan p) {

		// The plan is stored before the loader starts, so the travel button uses the same plan.
		this.plan = p;
		Tasks.runWork(new SideContentLayoutProductLoader(this, plan));
	}

	/**
	 * 延长刷新
	 */
	public void refreshDelayed() {

		// Posting on listView runs SideContentLayoutShowContentTask on the UI thread after
		// HIDE_DELAY ms.
		listView.postDelayed(new SideContentLayoutShowContentTask(this),
				HIDE_DELAY);

	}

	/**
	 * 正在加载
	 */
	public void showLoading() {
		// Only the loading view stays visible; the list and the travel button stay gone until
		// other code shows them.
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		travelButton.setVisibility(View.GONE);
	}

	/**
	 * 设置适配器
	 */
	public void setupAdapter() {
		// Each call builds a new adapter and replaces the list's current one.
		userAdapter = new SideContentLayoutUserAdapter(this, getContext());
		listView.setAdapter(userAdapter);
		// cityName holds the current user id from UserSession.
		cityName = UserSession.getUserId();
	}

	public int getDataNumber() {
		return userAdapter.getCount();
	}

	/**
	 * 设置产品标示数量监听
	 * 
	 * @param listener
	 */
	public void setResPorNumberListener(ResultCallback listener) {
		poNumberListener = listener;
	}

	/**
	 * 设置产品用户监听
	 * 
	 * @param listener
	 */
	public void setResProUserListener(ResultCallback listener) {
		proUserListener = listener;
	}

	@Override
	public void setVisibility(int m) {
		// GONE never reaches super. The view stays visible, and only contentView is moved
		// off-screen by hiddenOffset, with no animation. Any other value clears hidden and is
		// applied normally.
		if (m == View.GONE) {
			hidden = true;
			ViewHelper.setTranslationX(contentView, hiddenOffset);
		} else {
			hidden = false;
			super.setVisibility(m);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean isIntercept;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			directionLocked = false;
			downTime = System.currentTimeMillis();
			// On down, hidden alone decides: while hidden, this layout takes the whole gesture.
			isIntercept = hidden;
			break;
		case MotionEvent.ACTION_MOVE:
			// 判断是否是DEL宽度，是的话交给listview处理
			if (downX > deleteThreshold) {
				isIntercept = hidden;
				break;
			}
			// Only x is compared with the button's left and right, so a gesture starting anywhere
			// in that column is left to the children.
			if (downX > travelButton.getLeft() && downX < travelButton.getRight() ) {
				isIntercept = hidden;
				break;
			}

			// Direction locks once either axis passes 5 px. For example, dx 8 and dy 3 locks and
			// intercepts as horizontal; dx 3 and dy 8 locks as vertical, and later moves are not
			// re-checked.
			if (!directionLocked) {
				float xdiff = Math.abs(downX - event.getX());
				float ydiff = Math.abs(downY - event.getY());
				deltaX = xdiff;
				deltaY = ydiff;

				if (deltaX > 5 || deltaY > 5) {
					directionLocked = true;
					if (deltaX > deltaY) {
						isIntercept = true;

						break;
					}
				}
			}
			// Vertical or undecided moves fall back to hidden, so they stay with the children
			// while the content is shown.
			isIntercept = hidden;
			break;
		default:
			isIntercept = hidden;
			break;
		}

		return isIntercept;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While hidden, touches get the default RelativeLayout handling and the drag logic is
		// skipped.
		if (hidden) {
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
			// Content follows only rightward drags shorter than hiddenOffset; leftward or overlong
			// moves leave it where it was.
			offsetX = event.getX() - downX;
			if (offsetX > 0 && offsetX < hiddenOffset) {
				moveContent(offsetX);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The release decision uses the last move offset and the down time.
			releaseContent(offsetX, downTime);
			break;
		}

		return true;
	}

	/**
	 * panning status
	 * 
	 * @param offset
	 */
	private void moveContent(float offset) {
		ViewHelper.setTranslationX(contentView, offset);
	}

	/**
	 * release status, check if startup panning
	 * 
	 * @param offset
	 * @param moveTime
	 */
	private void releaseContent(float offset, long moveTime) {
		// Hides when the drag passes swipeThreshold (200 px), or when release comes within 200 ms
		// of the down that started left of contentView's left edge. For example, an 80 px drag
		// over 150 ms starting at x 50, with content left at 100, hides; the same drag starting at
		// x 300 snaps back.
		if (offset > swipeThreshold
				|| (System.currentTimeMillis() - moveTime < HIDE_DELAY && downX < contentView
						.getLeft())) {
			hideContent();
		} else {
			// show
			ViewPropertyAnimator.animate(contentView).setDuration(200)
					.translationX(0);
		}
	}

	// ----------------use animation---------
	/**
	 * show with slide-in animation
	 */
	public void show() {
		// The listener hears onShow before the content starts sliding in.
		if (contentListener != null) {
			contentListener.onShow();
		}
		// Clears hidden first, so drag handling is active during the slide.
		setVisibility(View.VISIBLE);
		slideIn();
	}

	private void slideIn() {
		// Starting from the hidden position makes the slide cover the full distance even if the
		// content was partly dragged.
		ViewHelper.setTranslationX(contentView, hiddenOffset);
		ViewPropertyAnimator.animate(contentView).setDuration(ANIM_DURATION)
				.translationX(0);
	}

	private void slideOut() {
		ViewPropertyAnimator.animate(contentView).setDuration(ANIM_DURATION)
				.translationX(hiddenOffset);
	}

	/**
	 * try hide content if not already hidden.
	 * 
	 * @return
	 */
	public boolean tryHide() {
		// Returns true when a hide was started and false when the panel was already hidden.
		if (!hidden) {
			hideContent();
			return true;
		}
		return false;
	}

	/**
	 * hide content with slide-out animation
	 */
	private void hideContent() {
		slideOut();
		// hidden is not changed here, so tryHide returns true again if it is called before the
		// posted task runs.
		postDelayed(new SideContentLayoutHideTask(this), ANIM_DURATION);
	}

	public ContentListener getContentListenerr() {
		return contentListener;
	}

	public void setContentListener(ContentListener contentListener) {
		this.contentListener = contentListener;
	}

	/**
	 * Panel callbacks: show calls onShow at its start; no method in this class calls onHide.
	 */
	public interface ContentListener {
		void onShow();

		void onHide();
	}
}
