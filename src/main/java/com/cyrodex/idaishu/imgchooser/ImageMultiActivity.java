/*
 * Shows a grid of chosen image paths from a list it shares with ImagePathAdapter. It refills that
 * list from the "dataList" extra of a result with request code 0 and RESULT_OK.
 */
package com.cyrodex.idaishu.imgchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyrodex.idaishu.R;

import java.util.ArrayList;

/**
 * 多选图片
 * 
 * 
 */
public class ImageMultiActivity extends Activity implements
		AdapterView.OnItemClickListener {

	private GridView gridView;
	private ImagePathAdapter adapter;
	private ArrayList<String> selectedImages = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_multi);
		initViews();
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.myGrid);
		gridView.setOnItemClickListener(this);
		// The adapter keeps this same list object, so changes to selectedImages followed by
		// notifyDataSetChanged reach the grid.
		adapter = new ImagePathAdapter(this, selectedImages);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK) {
			ArrayList<String> temList = (ArrayList<String>) data.getExtras().getSerializable("dataList");
			if (temList != null) {
				// A camera_default tag is appended when fewer than 8 paths came back, e.g. 7 paths
				// become 8 cells with the tag last; 8 or more get no tag.
				if(temList.size() < 8){
					temList.add("camera_default");
				}
				selectedImages.clear();
				selectedImages.addAll(temList);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
