/*
 * Full-screen picker dialog that lets the user choose up to mMaxCount images from the device's
 * MediaStore, or take a new one with the camera. onActivityCreated starts an ImageLoadThread, and
 * showImages puts any path list into an ImageAdapter grid whose first cell opens the camera. The
 * folder button swaps in per-bucket lists, which are queried on demand and cached in folderImages.
 * Every selection change goes through the shared LArrayList mSelectedImages, and the preview
 * dialog pages over that same list. Only the complete button sets mConfirmed, so dismissing any
 * other way never runs the dismiss listener.
 */
package com.cyrodex.idaishu.activity.fragment.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.cyrodex.idaishu.AppApplication;
import com.cyrodex.idaishu.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

/**
 * 最多选择{@link #mMaxCount}张
 */
@SuppressWarnings("deprecation")
public class GalleryFragment extends DialogFragment implements View.OnClickListener {


	/**
	 * Set in onAttach and used as the Context for views, dialogs, toasts and MediaStore queries,
	 * so those paths need the fragment to be attached.
	 */
	Activity mActivity;
	private View mBack, mComplete;
	private TextView mFolderButton;
	TextView mPreviewButton;

	private int mPopupHeight;
	private File mCameraFile;
	/** 该数组不可为 {@code null}！更新数组请用{@code clear()}和{@code addAll()} */
	LArrayList mSelectedImages = new LArrayList();
	private final int mPlaceholderResId = R.drawable.camera;
	/**
	 * Cover path for the "all images" row of the folder list; it is only read by FolderAdapter, so
	 * it must be set before that popup opens.
	 */
	String allImagesCover;
	/**
	 * After it has been passed to showImages, this list holds a null camera entry at index 0,
	 * because ImageAdapter inserts it into the list it receives.
	 */
	List<String> allImages = new ArrayList<String>(0);

	private GridView mGridView;
	/**
	 * Per-bucket path lists, filled lazily the first time a folder is picked so later picks reuse
	 * the same list.
	 */
	private HashMap<String, List<String>> folderImages = new HashMap<String, List<String>>(0);
	/**
	 * Once loaded, index 0 holds a null placeholder for the "all images" row, so list positions
	 * line up with FolderAdapter rows.
	 */
	private ArrayList<ImageFolder> folders = new ArrayList<ImageFolder>(0);
	ImageAdapter adapter;
	private int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int popupGravity = Gravity.BOTTOM;
	private int popupAnimation = R.style.dialog_wechat_anim;
	private AlertDialog popupDialog;
	private File mGalleryDir;
	private Runnable dismissListener;

	private Toast mToast;
	/**
	 * Upper bound checked before every add, both from the grid and from a camera result; it
	 * defaults to a single image.
	 */
	private int mMaxCount = 1;
	/**
	 * Request code passed to startActivityForResult for the camera and matched again in
	 * onActivityResult.
	 */
	private int mCameraRequestCode = 96;
	/**
	 * Becomes true only after complete is pressed with at least one image, and is never reset.
	 */
	private boolean mConfirmed = false;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		// Runs before the dialog is created, which is when DialogFragment applies the style.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);

		// The camera output files are written into this directory, and clearCache empties it.
		mGalleryDir = new File((AppApplication.instance.getExternalCacheDir().getAbsolutePath()+"/ygallery"));
		mGalleryDir.mkdirs();
	}

	private void showMaxHint(Context context) {
		showToast("最多选择" +mMaxCount + "张图片");
	}

	public LArrayList getSelectedImages() {
		return mSelectedImages;
	}

	public void setDismissListener(Runnable dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * Deletes only plain files directly inside the gallery directory; subdirectories are left
	 * alone. listFiles returns null when the directory cannot be read, which this check skips.
	 */
	public void clearCache() {
		if (mGalleryDir.listFiles() != null) {
			for (File file : mGalleryDir.listFiles()) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated without a parent; the DialogFragment's dialog hosts the returned view.
		View rootView = inflater.inflate(R.layout.fragment_gallery, null);

		mGridView = (GridView) rootView.findViewById(R.id.gridview);
		mBack = rootView.findViewById(R.id.back);
		mComplete = rootView.findViewById(R.id.complete);
		mFolderButton = (TextView) rootView.findViewById(R.id.folder);
		mPreviewButton = (TextView) rootView.findViewById(R.id.preview);

		mBack.setOnClickListener(this);
		mComplete.setOnClickListener(this);
		mFolderButton.setOnClickListener(this);
		mPreviewButton.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Started here rather than in onCreateView, so the grid view already exists when the
		// thread is handed this fragment.
		new ImageLoadThread(this).start();
	}


	/**
	 * Replaces the grid adapter each time; a null list becomes an empty one, which ImageAdapter
	 * then fills with the camera cell alone.
	 */
	void showImages(List<String> images) {

		List<String> datas = images == null ? new ArrayList<String>() : images;

		adapter = new ImageAdapter(datas);
		mGridView.setAdapter(adapter);
	}

	/**
	 * Swaps the list's default IdleRunnable for a PreviewTitleRunnable bound to this fragment,
	 * which then runs after every change to the selection.
	 */
	final void bindSizeListener() {
		mSelectedImages.setOnSizeChangedListener(new PreviewTitleRunnable(this));
	}

	@Override
	public void onClick(View view) {

		// Back dismisses without setting mConfirmed, so onDismiss skips the dismiss listener.
		if (view == mBack) {
			dismiss();
		} else if (view == mComplete) {

			if (mSelectedImages.isEmpty()) {
				showToast("请选择图片");
				return;
			}

			mConfirmed = true;
			dismiss();

		} else if (view == mFolderButton) {
			showFolders();
		} else if (mPreviewButton == view) {

			if (mSelectedImages.size() == 0) {
				return;
			}
			showPreview();
		}
	}

	private void showFolders() {

		// The adapter is built before the emptiness check because its constructor is what loads
		// folders the first time.
		FolderAdapter adapter = new FolderAdapter();

		if (folders == null || folders.isEmpty()) {
			showToast("无其他文件夹");
			return;
		}

		ListView listView = new ListView(mActivity);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);

		// Two thirds of the screen height, divided first in integers: with heightPixels 1921, 1921
		// / 3 = 640 and 640 * 2 = 1280.
		mPopupHeight = (mActivity.getResources().getDisplayMetrics().heightPixels / 3) * 2;

		popupDialog = showPopup(mActivity, listView, 0, 0, popupWidth, mPopupHeight, true, popupGravity, popupAnimation);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acceptance depends on the camera's output file existing, not on resultCode.
		// Already-selected paths are skipped, and a full selection shows the hint instead of
		// adding.
		if (requestCode == mCameraRequestCode && mCameraFile != null && mCameraFile.exists()) {
			if (!mSelectedImages.contains(mCameraFile.getAbsolutePath())) {
				if (mSelectedImages.size() < mMaxCount) {
					mSelectedImages.add(mCameraFile.getAbsolutePath());
				} else {
					showMaxHint(mActivity);
				}
			}
		}
		// Cleared for every result, including other request codes, so a stale file is never picked
		// up later.
		mCameraFile = null;
	}

	public void setMaxCount(int maxCount) {
		this.mMaxCount = maxCount;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores this instance's identity hash; Fragment keeps hashCode final, so the hash is
		// Object's.
		outState.putInt("hashCode", hashCode());
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		if (savedInstanceState != null) {
			// After recreation the restored bundle carries the old object's hash, which the new
			// object is not expected to share, so the recreated dialog closes itself.
			if (savedInstanceState.getInt("hashCode") != hashCode()) {
				dismiss();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs the listener only after a confirmed pick; plain dismissals, back presses and
		// self-dismissal after a restore do not run it.
		if (dismissListener != null && mConfirmed) {
			dismissListener.run();
		}
	}

	/**
	 * Selection list that runs mSizeListener after each overridden add, addAll, remove, removeAll
	 * and clear. It runs even when nothing changed, such as remove of a missing path or clear of
	 * an empty list.
	 */
	public class LArrayList extends ArrayList<String> {

		private static final long serialVersionUID = 1289122212326315552L;

		/**
		 * Default listener until bindSizeListener replaces it.
		 */
		private Runnable mSizeListener = new IdleRunnable(this);

		public void setOnSizeChangedListener(Runnable listener) {
			mSizeListener = listener;
		}

		@Override
		public void add(int index, String lhs) {
			super.add(index, lhs);
			mSizeListener.run();
		}

		@Override
		public String remove(int index) {
			String remove = super.remove(index);
			mSizeListener.run();
			return remove;
		}

		@Override
		public boolean addAll(Collection<? extends String> collection) {
			boolean addAll = super.addAll(collection);
			mSizeListener.run();

			return addAll;
		}

		@Override
		public boolean addAll(int index, Collection<? extends String> collection) {
			boolean addAll = super.addAll(index, collection);
			mSizeListener.run();
			return addAll;
		}

		@Override
		public void clear() {
			super.clear();
			mSizeListener.run();
		}

		@Override
		public boolean remove(Object object) {
			boolean remove = super.remove(object);
			mSizeListener.run();
			return remove;
		}

		@Override
		public boolean removeAll(Collection<?> collection) {
			boolean removeAll = super.removeAll(collection);
			mSizeListener.run();
			return removeAll;
		}

		@Override
		public boolean add(String object) {
			boolean add = super.add(object);
			mSizeListener.run();
			return add;
		}

	}

	/**
	 * Pages mirror mSelectedImages index by index, and tapping a photo closes the preview dialog
	 * passed in.
	 */
	class PreviewPagerAdapter extends PagerAdapter {

		AlertDialog dialog;
		private DisplayImageOptions options;

		public PreviewPagerAdapter(AlertDialog dialog) {
			this.dialog = dialog;
			// Memory cache on, disk cache off, and no fade, since the fade length is 0.
			options = buildDisplayOptions(0, 0, Config.RGB_565, false, true, 0);
		}

		@Override
		public int getCount() {
			return mSelectedImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			PhotoView view = new PhotoView(mActivity);
			view.setOnPhotoTapListener(new PhotoTapDismissListener());
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			view.setBackgroundColor(Color.BLACK);

			ImageLoader.getInstance().displayImage("file://" +mSelectedImages.get(position), view, options);

			container.addView(view);
			return view;
		}

		@SuppressWarnings("EmptyMethod")
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so a deletion in
		 * the preview shifts the following images into place.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		private class PhotoTapDismissListener implements OnPhotoTapListener {

			@Override
			public void onPhotoTap(View view, float x, float y) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * Row 0 is the "All images" entry and the other rows map to folders; a click closes the popup
	 * and reloads the grid.
	 */
	private class FolderAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		private DisplayImageOptions options;

		public FolderAdapter() {
			// Folders are queried once and kept in the field. The null placeholder is prepended
			// only when the query returned rows, so folders.get(0) is never a real folder.
			if (folders == null || folders.isEmpty()) {
				folders = loadFolders(mActivity);
				if (folders != null && !folders.isEmpty()) {
					folders.add(0, null);
				}
			}

			options = buildDisplayOptions(0, 0, Config.RGB_565, false, true, 0);
		}

		@Override
		public int getCount() {
			return folders.size();
		}

		@Override
		public Object getItem(int position) {
			return folders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			FolderViewHolder holder;

			if (view == null) {
				holder = new FolderViewHolder();
				view = View.inflate(mActivity, R.layout.item_fragment_gallery_folder, null);

				holder.name = (TextView) view.findViewById(R.id.name);
				holder.cover = (ImageView) view.findViewById(R.id.image);
				holder.count = (TextView) view.findViewById(R.id.num);

				view.setTag(holder);
			} else {
				holder = (FolderViewHolder) view.getTag();
			}

			if (position == 0) {
				holder.name.setText("全部图片");
				// Subtracts the camera placeholder when present: 21 entries including the leading
				// null give "共20张".
				holder.count.setText("共" +(allImages == null ? 0 : allImages.size() - (allImages.contains(null) ? 1 : 0)) + "张");

				ImageLoader.getInstance().displayImage("file://" +allImagesCover, holder.cover, options);
			} else {

				ImageFolder folder = folders.get(position);

				holder.name.setText(folder.getBucketName());
				holder.count.setText("共" +folder.getImageCount() + "张");

				ImageLoader.getInstance().displayImage("file://" +folder.getCoverPath(), holder.cover, options);
			}

			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The popup is closed and forgotten before the grid changes, so a later showFolders
			// creates a fresh one.
			if (popupDialog != null) {
				popupDialog.dismiss();
			}
			popupDialog = null;

			if (position == 0) {
				showImages(allImages);
			} else {

				String bucketId = folders.get(position).getBucketId();
				// A cache miss queries MediaStore on the UI thread and stores the result, so later
				// picks of the same bucket skip the query.
				List<String> paths = folderImages.get(bucketId);
				if (paths == null) {
					paths = loadFolderImages(mActivity, bucketId);
					folderImages.put(bucketId, paths);
				}
				showImages(paths);
			}
		}

		private class FolderViewHolder {
			TextView name;
			ImageView cover;
			TextView count;
		}

	}

	/**
	 * Grid of square cells, a third of the screen wide, where position 0 is the camera entry.
	 * Clicks toggle the selection or launch the camera.
	 */
	class ImageAdapter extends BaseAdapter implements View.OnClickListener {

		private int itemSize;
		private DisplayImageOptions options;
		private List<String> items;

		/**
		 * @param items 若第0项不为 {@code null}，会在第0项插入 {@code null} 作为拍照入口
		 */
		public ImageAdapter(List<String> items) {

			if (items == null) {
				items = new ArrayList<String>();
			}

			// Inserts the null camera entry into the caller's own list unless it is already at
			// index 0. Lists shown again, such as allImages or cached bucket lists, therefore
			// never get a second null.
			if (items.isEmpty() || items.get(0) != null) {
				items.add(0, null);
			}

			this.items = items;

			// No caching at all, with a 150 ms fade-in, for the grid thumbnails.
			options = buildDisplayOptions(0, 0, Config.RGB_565, false, false, 150);
			// Three cells per row: a 1080 px wide screen gives 360 px cells.
			itemSize = getScreenWidth(mActivity) / 3;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ImageViewHolder holder;

			if (view == null) {

				view = View.inflate(mActivity, R.layout.item_fragment_gallery, null);

				holder = new ImageViewHolder();

				holder.image = (ImageView) view.findViewById(R.id.image);
				holder.check = (ImageView) view.findViewById(R.id.check);
				holder.mask = view.findViewById(R.id.black);
				holder.clickArea = view.findViewById(R.id.click);

				// The image's params object is also handed to the mask and click area, so all
				// three get the same square size.
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
				layoutParams.height = layoutParams.width = itemSize;

				holder.image.setLayoutParams(layoutParams);
				holder.mask.setLayoutParams(layoutParams);
				holder.clickArea.setLayoutParams(layoutParams);

				ViewGroup.LayoutParams checkParams = holder.check.getLayoutParams();
				// Raw pixels, not density-scaled, since LayoutParams sizes are in px.
				checkParams.height = checkParams.width = 48;

				holder.check.setLayoutParams(checkParams);

				view.setTag(holder);
			} else {
				holder = (ImageViewHolder) view.getTag();
			}

			boolean isCameraItem = position == 0;

			if (isCameraItem) {
				// 第0项为拍照入口
				ImageLoader.getInstance().displayImage("drawable://" + mPlaceholderResId, holder.image, options);

				holder.check.setVisibility(View.INVISIBLE);
				holder.mask.setVisibility(View.INVISIBLE);
				// The tag carries the position for onClick; the camera cell has no holder because
				// it has no check state to update.
				holder.clickArea.setTag(new Object[]{position, null});
				holder.clickArea.setOnClickListener(this);
			} else {
				holder.check.setVisibility(View.VISIBLE);

				String path = items.get(position);

				ImageLoader.getInstance().displayImage("file://" +path, holder.image, options);

				updateCheckState(holder, mSelectedImages.contains(path));

				// The holder travels in the tag so onClick can redraw this cell's check state.
				holder.clickArea.setTag(new Object[]{position, holder});
				holder.clickArea.setOnClickListener(this);
			}

			return view;
		}

		@Override
		public void onClick(View view) {

			Object[] tag = (Object[]) view.getTag();
			Integer position = (Integer) tag[0];

			// The photo file is named after the current time in milliseconds inside the gallery
			// directory. The file is remembered in mCameraFile so onActivityResult can find the
			// camera's output.
			if (position == 0) {

				mCameraFile = new File(mGalleryDir, System.currentTimeMillis() + ".jpg");

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
				startActivityForResult(intent, mCameraRequestCode);
			} else {

				ImageViewHolder holder = (ImageViewHolder) tag[1];
				String path = items.get(position);

				// Toggles the selection. A new path is added only while the size is below
				// mMaxCount; otherwise the hint is shown and the cell stays unchecked.
				if (mSelectedImages.contains(path)) {
					mSelectedImages.remove(path);
					updateCheckState(holder, false);
				} else {

					if (mSelectedImages.size() < mMaxCount) {
						mSelectedImages.add(path);
						updateCheckState(holder, true);
					} else {
						showMaxHint(mActivity);
					}
				}
			}
		}


		/**
		 * A checked cell shows the checked icon and the dark mask; an unchecked cell hides the
		 * mask.
		 */
		private void updateCheckState(ImageViewHolder holder, boolean checked) {
			if (checked) {
				holder.check.setImageResource(R.drawable.checked);
				holder.mask.setVisibility(View.VISIBLE);
			} else {
				holder.check.setImageResource(R.drawable.check_not);
				holder.mask.setVisibility(View.INVISIBLE);
			}
		}

		private class ImageViewHolder {
			ImageView image;
			ImageView check;
			View mask;
			View clickArea;
		}

	}

	/**
	 * Returns absolute paths of images larger than 50 px in both dimensions, newest first by
	 * DATE_ADDED, or an empty list when the query gives no cursor. The intent round-trip returns
	 * the same content URI that was put in.
	 */
	final ArrayList<String> loadAllImages(Context context) {
		ContentResolver cr = context.getContentResolver();

		Uri image = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Intent intent = new Intent(Intent.ACTION_PICK, image);
		image = intent.getData();

		ArrayList<String> files = new ArrayList<String>();
		String[] columns = { MediaStore.Images.Media.DATA };
		String where = MediaStore.Images.Media.HEIGHT + " > 50 and " + MediaStore.Images.Media.WIDTH + " >50";
		String orderBy = MediaStore.Images.Media.DATE_ADDED + " desc";

		Cursor cs = cr.query(image, columns, where, null, orderBy);

		if (cs != null) {
			while (cs.moveToNext()) {
				String path = cs.getString(0);
				files.add((new File(path)).getAbsolutePath());
			}
			cs.close();
			return files;
		}

		return files;
	}

	/**
	 * IN_SAMPLE_POWER_OF_2 decodes images downsampled, and resetViewBeforeLoading clears recycled
	 * views before each load. The same id is used for both the empty-URI and the failure image.
	 */
	private DisplayImageOptions buildDisplayOptions(int loadingResId, int failResId, Config bitmapConfig, boolean cacheOnDisk, boolean cacheInMemory,
	                                                int displayFadeInMillis) {
		return new DisplayImageOptions.Builder()
				.bitmapConfig(bitmapConfig)
				.cacheInMemory(cacheInMemory)
				.cacheOnDisk(cacheOnDisk)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(failResId)
				.showImageOnFail(failResId)
				.showImageOnLoading(loadingResId)
				.displayer(new FadeInBitmapDisplayer(displayFadeInMillis))
				.build();
	}

	/**
	 * One row of the grouped bucket query: id, display name, one image path as cover, and the row
	 * count.
	 */
	private class ImageFolder {
		private String bucketId;
		private String bucketName;
		private String coverPath;
		private int imageCount = 0;

		public ImageFolder() {
		}

		public String getBucketId() {
			return bucketId;
		}

		public String getBucketName() {
			return bucketName;
		}

		public String getCoverPath() {
			return coverPath;
		}

		public int getImageCount() {
			return imageCount;
		}

		public void setBucketId(String bucketId) {
			this.bucketId = bucketId;
		}

		public void setBucketName(String bucketName) {
			this.bucketName = bucketName;
		}

		public void setCoverPath(String coverPath) {
			this.coverPath = coverPath;
		}

		public void setImageCount(int imageCount) {
			this.imageCount = imageCount;
		}

	}

	/**
	 * Returns null, not an empty list, when the cursor is null or has no rows; FolderAdapter
	 * checks for both. Only jpg, jpeg and png images are counted.
	 */
	private ArrayList<ImageFolder> loadFolders(Context context) {

		ArrayList<ImageFolder> folders = null;

		ContentResolver cr = context.getContentResolver();

		String[] projection = new String[] { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
		                                     MediaStore.Images.Media.DATA, "COUNT(*) AS " +MediaStore.Images.Media.DATA };

		// 借助 selection 拼入 GROUP BY，按相册分组并统计图片数
		String selection = " " + "1=1 AND mime_type IN (?,?,?)) GROUP BY (" + MediaStore.Images.Media.BUCKET_ID + ")" +
		                   " ORDER BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;

		String mimeType1 = "image/jpg";
		String mimeType2 = "image/jpeg";
		String mimeType3 = "image/png";

		Cursor cs = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{mimeType1, mimeType2, mimeType3}, null
		);

		if (cs != null) {

			if (cs.getCount() > 0) {

				folders = new ArrayList<ImageFolder>();

				while (cs.moveToNext()) {

					ImageFolder folder = new ImageFolder();

					folder.setBucketId(cs.getString(0));
					folder.setBucketName(cs.getString(1));
					folder.setCoverPath(cs.getString(2));
					folder.setImageCount(cs.getInt(3));

					folders.add(folder);
				}
			}

			cs.close();
		}

		return folders;
	}

	/**
	 * Paths of jpg, jpeg and png images in one bucket, in the provider's default order. The result
	 * is empty, never null, when nothing matches.
	 */
	private ArrayList<String> loadFolderImages(Context context, String bucketId) {
		ArrayList<String> files = new ArrayList<String>();
		ContentResolver cr = context.getContentResolver();
		String[] projection = new String[] { MediaStore.Images.Media.DATA };
		String selection = MediaStore.Images.Media.BUCKET_ID + "= ? " +
		                    " AND " + MediaStore.Images.Media.MIME_TYPE + " IN (?,?,?)";
		String mimeType1 = "image/jpg";
		String mimeType2 = "image/jpeg";
		String mimeType3 = "image/png";

		Cursor cs = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
				new String[]{bucketId, mimeType1, mimeType2, mimeType3}, null);

		if (cs != null) {

			if (cs.getCount() > 0) {

				while (cs.moveToNext()) {
					files.add(cs.getString(0));
				}
			}
			cs.close();
		}
		return files;
	}

	private int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * Builds and shows an AlertDialog positioned by gravity and the x/y offsets. The content and
	 * size are applied after show(), once show has set up the dialog's window.
	 */
	private AlertDialog showPopup(Context context, View contentView, int x, int y, int w, int h, boolean canceledOnTouchOutside, int gravity, int anim) {

		AlertDialog dialog = new AlertDialog.Builder(context).create();

		dialog.setCancelable(canceledOnTouchOutside);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();

		wl.x = x;
		wl.y = y;
		wl.gravity = gravity;

		dialog.getWindow().setWindowAnimations(anim);
		dialog.show();
		dialog.setContentView(contentView);
		dialog.getWindow().setLayout(w, h);
		// Clears the flag that keeps this window from interacting with the input method, so text
		// views in the popup can use the soft keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		return dialog;
	}

	/**
	 * Shows the selection full-screen in a pager with a page counter. The delete button removes
	 * the current image from the selection and refreshes both the pager and the grid.
	 */
	private void showPreview() {

		View view = View.inflate(mActivity, R.layout.dialog_preview, null);
		final ViewPager mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		View mDeleteButton = view.findViewById(android.R.id.icon);
		final TextView mTextView = (TextView) view.findViewById(android.R.id.text1);

		final AlertDialog mDialog = showPopup(mActivity, view, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, Gravity.CENTER, 0);

		final PreviewPagerAdapter mPagerAdapter = new PreviewPagerAdapter(mDialog);
		// Keeps up to five pages on each side alive, so swiping among a small selection does not
		// reload images.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(mPagerAdapter);

		mDeleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				int currentItem = mViewPager.getCurrentItem();
				String key = mSelectedImages.get(currentItem);

				if (mSelectedImages.contains(key)) {
					mSelectedImages.remove(key);
					mPagerAdapter.notifyDataSetChanged();

					int size = mSelectedImages.size();
					// Refreshes the grid so its check marks match the selection.
					adapter.notifyDataSetChanged();

					// Deleting the last image closes the preview; otherwise the counter is redrawn
					// for the new size.
					if (size == 0) {
						mDialog.dismiss();
						mGridView.setEnabled(true);
					} else {

						// The deleted index plus one, capped at the new size. With three images,
						// deleting the third (index 2) gives size 2 and shows "2 / 2", while
						// deleting the first shows "1 / 2".
						currentItem++;
						if (currentItem > size) {
							currentItem = size;
						}
						updateCounter(mTextView, currentItem);
					}

				}
			}
		});

		updateCounter(mTextView, 1);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pager positions start at 0 and the counter starts at 1.
				updateCounter(mTextView, position +1);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }

			@Override
			public void onPageScrollStateChanged(int arg0) { }
		});

	}

	/**
	 * Shows the 1-based position over the current selection size, e.g. "2 / 5".
	 */
	void updateCounter(TextView text, int position) {
		text.setText(position + " / " + mSelectedImages.size());
	}

	private void showToast(String msg) {

		// Cancels the previous toast so repeated taps replace the message instead of queuing
		// toasts.
		if (mToast != null) {
			mToast.cancel();
		}

		mToast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
		mToast.show();
	}

}
