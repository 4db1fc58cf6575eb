package com.norderix.elinklaw.ui.lawcase.sydetra;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norderix.elinklaw.R;
import com.norderix.elinklaw.ui.lawcase.photo.PhotoFile;
import com.norderix.elinklaw.ui.lawcase.photo.PhotoListAdapter;
import com.norderix.elinklaw.ui.lawcase.photo.PhotoViewHolder;
import com.norderix.elinklaw.util.ActionBarUtils_New;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ImageSelectAdapter extends PhotoListAdapter<String> {

	public List<String> selectedPaths = new LinkedList<String>();
	public HashSet<PhotoFile> selectedItems = new HashSet<PhotoFile>();
	public ArrayList<String> selectedNames = new ArrayList<>();   //选中的文件名称

	private String dirPath;
	public List<PhotoFile> files = new LinkedList<PhotoFile>();
	private ActionBarUtils_New actionBar;
	public int maxSelect = 9;

	private Context context;

	public ImageSelectAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, TextView sure, ActionBarUtils_New actionBar) {
		super(context, mDatas, itemLayoutId);
		this.context = context;
		this.dirPath = dirPath;
		this.actionBar = actionBar;
	}

	@Override
	public void convert(final PhotoViewHolder helper, String name, final int position) {
		helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);

		final SimpleDraweeView imageView = (SimpleDraweeView) helper.getView(R.id.id_item_image);
		final ImageView selectImg = (ImageView) helper.getView(R.id.id_item_select);
		String url = "file://" + dirPath + "/" + name;
		imageView.setImageURI(url);
		final String fileName = name;
		imageView.setColorFilter(null);
		// 设置点击事件
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 已经选择过该图片

				if(selectedPaths.contains(dirPath + "/" + fileName)){
					selectedNames.remove(fileName);
				}else{
					if (selectedPaths.size()!= maxSelect){
						selectedNames.add(fileName);
					}
				}

				if (selectedPaths.contains(dirPath + "/" + fileName)) {
					selectedPaths.remove(dirPath + "/" + fileName);
					selectedItems.remove(files.get(position));
					// 恢复
					selectImg.setImageResource(R.drawable.picture_unselected);
					imageView.setColorFilter(null);
				}
				// 未选择该图片
				else {
					if (selectedPaths.size() == maxSelect) {
						Toast.makeText(mContext, mContext.getString(R.string.toast_you_can_choose_n_photos_at_most, maxSelect),
								Toast.LENGTH_SHORT).show();
						return;
					}
					selectedPaths.add(dirPath + "/" + fileName);
					selectedItems.add(files.get(position));
					// 设置选中状态
					selectImg.setImageResource(R.drawable.pictures_selected);

					//设置灰色蒙板
					imageView.setColorFilter(Color.parseColor("#77000000"));
				}

				if (actionBar != null)
					actionBar.updateSureButtonText(context, ImageSelectAdapter.this, maxSelect);
			}
		});

		// 设置选择状态
		if (selectedPaths.contains(dirPath + "/" + fileName)) {
			selectImg.setImageResource(R.drawable.pictures_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}

	public void setFiles(List<PhotoFile> files) {
		this.files = files;
	}

	public void setDirPath(String dirPath) {
		this.dirPath = dirPath;
	}

}
