/*
 * Feeds the photo grid of ImageStoreActivity. Index 0 of images is always null and draws as the
 * camera tile, so grid position n shows photo n−1 of the list given to setImages. Each bound
 * thumbnail gets an ItemClickListener. That listener stores its holder and position in
 * selectedHolder and selectedPosition, calls the activity's GridItemClickListener, then calls
 * toggleSelectedItem to flip that one cell's look. The selected flag lives on each ImageItem, and
 * getView repaints from it.
 */
package com.cyrodex.idaishu.imgchooser;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * 相册列表，九宫格适配器
 * 
 * @ClassName: ImageGridAdapter
 * 
 */
class ImageGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Position 0 is always the null camera slot; both the constructor and setImages put it back
     * first.
     */
    private ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    /**
     * Counts toggles made through toggleSelectedItem; a new one counts once the activity took it.
     */
    private int selectedCount;// 选择中的照片数量
    AdapterView.OnItemClickListener itemClickListener;
    private ImageStoreActivity imgActivity;

    /**
     * Set by ItemClickListener just before toggleSelectedItem reads them; they describe only the
     * most recently clicked cell.
     */
    int selectedPosition;
    ImageViewHolder selectedHolder;

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    public ImageGridAdapter(ImageStoreActivity activity) {
        imgActivity = activity;
        selectedCount = 0;
        inflater = LayoutInflater.from(imgActivity);
        // Reserves position 0 for the camera tile before any photos arrive, so the grid shows one
        // cell while loading.
        images.add(0, null);
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images.clear();
        // Re-adds the null camera slot after clearing, e.g. a list of 5 photos gives a count of 6.
        this.images.add(0, null);
        this.images.addAll(images);
        notifyDataSetChanged();
    }

    /**
     * 判断照片是否已经被选择
     * 
     * @param position
     *            位置
     * @return
     */
    public boolean isSelected(int position) {
        // Position 0 holds null, so callers must handle the camera tile before asking;
        // GridItemClickListener does.
        return images.get(position).isSelected();
    }

    /**
     * 取消指定路径图片的选中状态
     * 
     * @param imagePath
     */
    public void deselectImage(String imagePath) {
        for (int j = 0; j < images.size(); j++) {
            // Skips the null camera slot and stops at the first path match, so only one cell is
            // cleared even if a path appears twice.
            if (images.get(j) != null
                    && images.get(j).getPath() != null
                    && images.get(j).getPath().equals(imagePath)) {
                selectedCount -- ;
                images.get(j).setSelected(false);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    public ImageItem getImage(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ImageViewHolder {
        ImageView thumbnail;
        ImageView selectedMask;
        ImageView checkIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        // The camera cell is always inflated fresh and never reuses a recycled photo view.
        if (convertView == null || position == 0) {
            convertView = inflater.inflate(R.layout.list_img_store_item,
                    null);
            holder = new ImageViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv);
            holder.selectedMask = (ImageView) convertView
                    .findViewById(R.id.iv2);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv3);

            // Three square cells per row, less a 2 dp gap, e.g. a 1080 px wide screen where 2 dp
            // is 6 px gives 360 − 6 = 354 px.
            int width = ScreenUtils.getScreenWidth(imgActivity) / 3
                            - ScreenUtils.dpToPx(2.0F, imgActivity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    width, width);
            holder.thumbnail.setLayoutParams(layoutParams);
            holder.selectedMask.setLayoutParams(layoutParams);

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        ImageItem image = (ImageItem) images.get(position);
        // Rebinding on every call gives a recycled view a listener for its current position.
        bindItemClick(holder, position);
        if (position == 0 || image == null) {
            holder.thumbnail.setImageResource(R.drawable.camera);
            // 清空标识
            holder.selectedMask.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
        }else{
            
            if(images.get(position).isSelected() == true){
                //新增图片选中效果
                holder.selectedMask.setVisibility(View.VISIBLE);
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.checked);
            }else{
                holder.selectedMask.setVisibility(View.GONE);
                // Unselected photos still show the check icon, only with check_not; just the
                // camera tile hides it.
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.check_not);
            }
            
            //显示缩略图
            ImageDisplay.displayUrlDefault(imgActivity, image.getPath(),
                    holder.thumbnail);
        }

        return convertView;
    }

    private void bindItemClick(ImageViewHolder holder, int position) {
        // Clicks go to the thumbnail, not the whole cell.
        holder.thumbnail.setOnClickListener(new ItemClickListener(this,holder,position));
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Works on selectedPosition and selectedHolder. An item is marked only when the activity took
     * its path; past the limit the activity shows a toast and takes none. Only the item and the
     * held views change; notifyDataSetChanged is not called.
     */
    public void toggleSelectedItem() {
        if (!images.get(selectedPosition).isSelected()) {
            // Marked only when the activity took it: its limit counts the photos passed in too.
            if (imgActivity.selectedViews.containsKey(images.get(selectedPosition).getPath())) {
                selectedCount ++ ;
                images.get(selectedPosition).setSelected(true);
                selectedHolder.selectedMask.setVisibility(View.VISIBLE);
                selectedHolder.checkIcon.setVisibility(View.VISIBLE);
                selectedHolder.checkIcon.setImageResource(R.drawable.checked);
            }
        } else {
            // No selectedViews check here: by this point GridItemClickListener has already removed
            // the path from the activity.
            selectedCount -- ;
            images.get(selectedPosition).setSelected(false);
            selectedHolder.selectedMask.setVisibility(View.GONE);
            selectedHolder.checkIcon.setVisibility(View.VISIBLE);
            selectedHolder.checkIcon.setImageResource(R.drawable.check_not);
        }
    }
}
