/*
 * Dialog fragment showing the user's collected goods. It builds the list view, shows a loading
 * state once the activity exists, and requests collections with the session token through
 * PCollectionListCallback. The inner CollectionAdapter reads the collections field on every call,
 * so that field must be assigned before the adapter is given to the list. Each row shows the
 * collected item's icon, title and client text. A tap on a row's click area opens that item's
 * detail screen. reloadCollections repeats the loading step and the request.
 */
package com.cyrodex.idaishu.activity.fragment.usercenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cyrodex.idaishu.R;
import com.cyrodex.idaishu.activity.fragment.base.MyBaseDialogFragment;
import com.cyrodex.idaishu.bean.Collection;
import com.cyrodex.idaishu.bean.SystemGoods;
import com.cyrodex.idaishu.client.ServerApi;
import com.cyrodex.idaishu.image.ImageDisplay;
import com.cyrodex.idaishu.utils.CommonUtils;
import com.cyrodex.idaishu.utils.UserSession;

import java.util.List;

public class PCollectionFragment extends MyBaseDialogFragment implements View.OnClickListener {
    ListView listView;
    /**
     * Shared with CollectionAdapter, which calls size() and get() on it directly, so it must be
     * non-null before any row is drawn.
     */
    List<Collection> collections;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, null);
        view.findViewById(R.id.back).setOnClickListener(this);
        // Hands the loading, list and empty-data view ids to the base class before showLoading is
        // called in onActivityCreated.
        bindViews(view, R.id.loading, R.id.listview, R.id.empty_data);
        listView = (ListView) view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading state goes up first, so it is visible while the request is pending.
        showLoading();
        loadCollections();
    }

    private void loadCollections() {
        ServerApi.getCollections(UserSession.getToken(), new PCollectionListCallback(this));
    }

    class CollectionAdapter extends BaseAdapter implements View.OnClickListener {

        /**
         * One option set per adapter, shared by all rows: the same default image for loading and
         * failure, and RGB_565 bitmaps, which take two bytes per pixel.
         */
        private DisplayImageOptions imageOptions =
                CommonUtils.createDisplayOptions(R.drawable.default_dmm_rect, R.drawable.default_dmm_rect, Bitmap.Config.RGB_565, true, true, 150);

        public CollectionAdapter() {
        }

        @Override
        public int getCount() {
            return collections.size();
        }

        @Override
        public Object getItem(int position) {
            return collections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CollectionViewHolder holder;
            if (convertView == null) {
                // Rows are inflated with the fragment's activity; the views are looked up once and
                // kept in the holder.
                convertView = View.inflate(activity, R.layout.item_goods_big, null);
                holder = new CollectionViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.title = (TextView) convertView.findViewById(R.id.title1);
                holder.subtitle = (TextView) convertView.findViewById(R.id.title2);
                holder.clickArea = convertView.findViewById(R.id.click);
                convertView.setTag(holder);
            } else {
                holder = (CollectionViewHolder) convertView.getTag();
            }
            Collection collection = collections.get(position);
            // Every shown field comes from the collection's info object, the same object opened on
            // tap.
            ImageDisplay.displayWithOptions(imageOptions, collection.getInfo().getInforicon(), holder.image);
            holder.title.setText(collection.getInfo().getInfortitle());
            holder.subtitle.setText(collection.getInfo().getInfoclient());
            // Set on every bind, so a recycled row reports its current position, not the one it
            // was created for.
            holder.clickArea.setTag(position);
            holder.clickArea.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Reads back the position stored in getView; with 3 rows, tapping the last gives 2 and
            // opens the info of collections.get(2).
            int position = (Integer) v.getTag();
            SystemGoods product = collections.get(position).getInfo();
            CommonUtils.showGoodDetail(activity, product);
        }

        private class CollectionViewHolder {
            private ImageView image;
            private TextView title;
            private TextView subtitle;
            private View clickArea;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled here; row taps go to the adapter's own listener.
        if (view.getId() == R.id.back) {
            exit();
        }
    }

    /**
     * Same two steps as the first load, so callers can refresh after the view is up.
     */
    public void reloadCollections() {
        showLoading();
        loadCollections();
    }
}
