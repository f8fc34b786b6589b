/*
 * Backs the album dropdown: each row shows an ImageFolder's bucket name, with a synthetic first
 * entry labelled by R.string.all_image ahead of the real albums.
 */
package com.cyrodex.idaishu.imgchooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrodex.idaishu.R;

import java.util.ArrayList;

public class SreachImgStoreAdapter extends BaseAdapter
{

	private LayoutInflater inflater;

	private String allAlbumLabel;

	private ArrayList<ImageFolder> albums = new ArrayList<ImageFolder>();

	private static class AlbumViewHolder
	{
		TextView label;
	}

	public SreachImgStoreAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
		// Label text is read once, at construction, from the context's resources.
		allAlbumLabel = context.getResources().getString(R.string.all_image);
	}

	public void setAlbums(ArrayList<ImageFolder> albums)
	{
		// This entry has only a bucket name set, and it shifts real albums by one, e.g. a list of
		// 4 albums gives 5 rows with album 0 at position 1.
		ImageFolder allAlbum = new ImageFolder();
		allAlbum.setBucketName(allAlbumLabel);
		this.albums.clear();
		this.albums.add(allAlbum);
		this.albums.addAll(albums);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		AlbumViewHolder holder;
		if (convertView == null)
		{
			// Rows are inflated without a parent and reused through the tagged holder.
			convertView = inflater.inflate(R.layout.list_item_text, null);
			holder = new AlbumViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}
		else
		{
			holder = (AlbumViewHolder) convertView.getTag();
		}

		ImageFolder album = getAlbum(position);
		holder.label.setText(album.getBucketName());
		return convertView;
	}

	@Override
	public int getCount()
	{
		return albums.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getAlbum(position);
	}
	
	public ImageFolder getAlbum(int position)
	{
		return albums.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}

}
