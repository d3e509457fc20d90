/*
 * Backs a photo-picking grid in which each list row shows up to six image cells, and each cell's
 * checkbox is bound to a FeedBackPhotoInfo. Callers fill it with setPhotos, which first marks as
 * selected each photo whose image path is in the preselected path list, or with addPhotos. getView
 * then binds each row's cells from the flat photos list, starting at row times columns. Checking a
 * box sets the photo's selected flag and notifies the PhotoChangeListener. The check is reverted,
 * with a tip dialog, when the file exceeds maxFileSize or when selected photos plus remainingPaths
 * would pass maxCount.
 */
package com.yy.feedback;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.example.feedback.R;
import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.framework.core.ui.dialog.DialogLinkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import satellite.yy.com.Satellite;

public class FeedBackPickPhotoAdapter extends BaseAdapter {
	private static final String TAG = "FeedBackPickPhotoAdapte";
	private LayoutInflater inflater; // LayoutInflater
	/**
	 * Told of every change to a photo's selected flag made through the checkboxes; may stay null.
	 */
	private PhotoChangeListener listener;
	/**
	 * Kept in display order: row r shows entries from r*columns onward. Only setPhotos and
	 * addPhotos fill it, and only clearPhotos and setPhotos empty it.
	 */
	private List<FeedBackPhotoInfo> photos = new ArrayList<FeedBackPhotoInfo>(); // 每项照片信息的列表

	private String label;// 当前相册的label
	/**
	 * Divides both the photo count in getCount and the screen width for thumbnail height, so it
	 * must not be zero.
	 */
	private int columns = 3;// 每行显示的列数

	/**
	 * Rebuilt by each setPhotos as existingPaths minus the paths matched in the new photos. It is
	 * returned live by getRemainingPaths and counted toward maxCount in checkListener.
	 */
	private ArrayList<String> remainingPaths = new ArrayList<String>();// 已选但不在当前照片列表中的路径
	/**
	 * A copy of the constructor's list. setPhotos reads it to preselect photos, and a rejected
	 * check removes that photo's path from it.
	 */
	private ArrayList<String> existingPaths = new ArrayList<String>();// 现存的照片路径；
	/**
	 * Compared with File.length(), so it is in bytes; a path with no file reads as length 0 and
	 * passes the check.
	 */
	private int maxFileSize = Integer.MAX_VALUE;// 最大的文件大小
	/**
	 * Returned as every item id, and matched against child view ids when the first cell is
	 * rebound.
	 */
	private static final int DEFAULT_VALUE = 0;// 默认 

	private static final String IMAGE_INVALID_MSG = "图片不符合要求";
	private static final String IMAGE_TOO_LARGE_MSG = "图片大小不能超过%s，请重新选择图片";
	private static final String MAX_PHOTO_COUNT_MSG = "您最多只能够选择%d张照片";
	private Context context;
	private DialogLinkManager dialogManager;
	/**
	 * Cap on photos selected in the current list plus the paths in remainingPaths.
	 */
	private int maxCount;
	
	/**
	 * Shared by every cell container; it hands the view to Satellite tracking and stamps the click
	 * time.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		private long lastClickTime;
		@Override
        public void onClick(View v) {
			Satellite.INSTANCE.trackView(v, null);
			Log.d("ViewPlugin", "onclick sate!");
			if (System.currentTimeMillis() - lastClickTime < 250) {
				Log.d("ViewPlugin", "click abort!");
			}
			
			lastClickTime = System.currentTimeMillis();
        }
		
    };

	/**
	 * Shared by the six checkboxes of every row; it finds its photo through the checkbox tag set
	 * in getView. The flag is written and the listener notified before validation. A rejected
	 * check therefore notifies more than once, because setChecked(false) re-enters here with
	 * isChecked false.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			try {
				FeedBackPhotoInfo pic = (FeedBackPhotoInfo) buttonView.getTag();
				// A checkbox not yet bound to a photo is ignored.
				if (pic == null) {
					return;
				}
				pic.selected = isChecked;
				if(listener != null){
					listener.onPhotoListChanged();
				}
				// Only checking is validated; unchecking always goes through.
				if (isChecked && !FP.empty(pic.image)) {
					// Example: with maxFileSize 1000, a 1500-byte file is unchecked again and the
					// dialog shows the limit as formatted by FP.formatSize.
					if (new File(pic.image).length() > maxFileSize) {
						buttonView.setChecked(false);
						existingPaths.remove(pic.image);
						pic.selected = false;
						if(listener != null){
							listener.onPhotoListChanged();
						}
						dialogManager.showDialog(new FeedBackTipDialog(IMAGE_INVALID_MSG, String.format(IMAGE_TOO_LARGE_MSG, FP.formatSize(maxFileSize)), true, null));
						return;
					}
				}
				
				//选择数量超过数目
				if (isChecked && (getSelectedPhotos().size() + getRemainingPaths().size() > maxCount)) {
					buttonView.setChecked(false);
					existingPaths.remove(pic.image);
					pic.selected = false;
					if(listener != null){
						listener.onPhotoListChanged();
					}
					dialogManager.showDialog(new FeedBackTipDialog(IMAGE_INVALID_MSG, String.format(MAX_PHOTO_COUNT_MSG, maxCount), true, null));
					return;
				}
			} catch (Exception e) {
				// Any failure, such as a tag that is not a FeedBackPhotoInfo, is logged and the
				// event dropped.
				MLog.error(TAG, "jdoe, exception occurs, e = " + e);
			}
		}
	};

	/**
	 * 列表项中每个view的类
	 */
	private class PhotoViewHolder {
		/**
		 * Cells one to six in row order; containerN holds checkN and thumbN for the photo at
		 * row*columns + N - 1.
		 */
		public View container1;
		public RecycleImageView thumb1;
		public CheckBox check1;
		public View container2;
		public RecycleImageView thumb2;
		public CheckBox check2;
		public View container3;
		public RecycleImageView thumb3;
		public CheckBox check3;
		
		public View container4;
		public RecycleImageView thumb4;
		public CheckBox check4;
		public View container5;
		public RecycleImageView thumb5;
		public CheckBox check5;
		public View container6;
		public RecycleImageView thumb6;
		public CheckBox check6;
	}

	/**
	 * The given paths are copied, so later changes to the caller's list are not seen; null or
	 * empty means nothing is preselected.
	 */
	public FeedBackPickPhotoAdapter(Context context, int maxCount, final int dataPerRow, final String label, ArrayList<String> existingPaths, int maxFileSize) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.label = label;
		this.maxFileSize = maxFileSize;
		this.maxCount = maxCount;
		if (existingPaths != null && !existingPaths.isEmpty()) {
			this.existingPaths.addAll(existingPaths);
		}
		if (dialogManager == null) {
			dialogManager = new DialogLinkManager(context);
		}
	}

	/**
	 * Rows needed, rounding up: 7 photos in 3 columns give 7/3 = 2 with remainder 1, so 3 rows,
	 * while 6 photos give exactly 2.
	 */
	public int getCount() {
		int count = photos.size() / columns;
		if (0 == photos.size() % columns) {
			return count;
		} else {
			return count + 1;
		}
	}

	/**
	 * A row has no single item, so this returns null; cells reach their photo through view tags
	 * instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return DEFAULT_VALUE;
	}

	/**
	 * A row is inflated only when no recycled view is given, and listeners and thumbnail sizes are
	 * set up once at that point. A recycled row gets its PhotoViewHolder back from the view tag
	 * and is rebound cell by cell.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder viewHolder = null;
		View view = convertView;
		if (null == view) {
			view = inflater.inflate(R.layout.feedback_pick_photo_item, parent, false);
			viewHolder = new PhotoViewHolder();
			viewHolder.container1 = view.findViewById(R.id.container1);
			viewHolder.container1.setOnClickListener(clickListener);
			viewHolder.check1 = (CheckBox) viewHolder.container1.findViewById(R.id.selected);
			viewHolder.check1.setOnCheckedChangeListener(checkListener);
			viewHolder.thumb1 = (RecycleImageView) view.findViewById(R.id.thumb1);

			viewHolder.container2 = view.findViewById(R.id.container2);
			viewHolder.container2.setOnClickListener(clickListener);
			viewHolder.check2 = (CheckBox) viewHolder.container2.findViewById(R.id.selected);
			viewHolder.check2.setOnCheckedChangeListener(checkListener);
			viewHolder.thumb2 = (RecycleImageView) view.findViewById(R.id.thumb2);

			viewHolder.container3 = view.findViewById(R.id.container3);
			viewHolder.container3.setOnClickListener(clickListener);
			viewHolder.check3 = (CheckBox) viewHolder.container3.findViewById(R.id.selected);
			viewHolder.check3.setOnCheckedChangeListener(checkListener);
			viewHolder.thumb3 = (RecycleImageView) view.findViewById(R.id.thumb3);
			
			viewHolder.container4 = view.findViewById(R.id.container4);
			viewHolder.container4.setOnClickListener(clickListener);
			viewHolder.check4 = (CheckBox) viewHolder.container4.findViewById(R.id.selected);
			viewHolder.check4.setOnCheckedChangeListener(checkListener);
			viewHolder.thumb4 = (RecycleImageView) view.findViewById(R.id.thumb4);
			
			viewHolder.container5 = view.findViewById(R.id.container5);
			viewHolder.container5.setOnClickListener(clickListener);
			viewHolder.check5 = (CheckBox) viewHolder.container5.findViewById(R.id.selected);
			viewHolder.check5.setOnCheckedChangeListener(checkListener);
			viewHolder.thumb5 = (RecycleImageView) view.findViewById(R.id.thumb5);
			
			viewHolder.container6 = view.findViewById(R.id.container6);
			viewHolder.container6.setOnClickListener(clickListener);
			viewHolder.check6 = (CheckBox) viewHolder.container6.findViewById(R.id.selected);
			viewHolder.check6.setOnCheckedChangeListener(checkListener);
			viewHolder.thumb6 = (RecycleImageView) view.findViewById(R.id.thumb6);

			// Thumbnail height is one column's share of the screen width less 10dp. Example: a
			// 1080px screen at density 3 gives (1080 - 30) / 3 = 350px.
			int itemWidth = (int) ((ResolutionUtils.getScreenWidth(context) - ResolutionUtils.convertDpToPixel(10.0F, context)) / columns);
			viewHolder.thumb1.setLayoutParams(new RelativeLayout.LayoutParams(-1, itemWidth));
			viewHolder.thumb2.setLayoutParams(new RelativeLayout.LayoutParams(-1, itemWidth));
			viewHolder.thumb3.setLayoutParams(new RelativeLayout.LayoutParams(-1, itemWidth));
			viewHolder.thumb4.setLayoutParams(new RelativeLayout.LayoutParams(-1, itemWidth));
			viewHolder.thumb5.setLayoutParams(new RelativeLayout.LayoutParams(-1, itemWidth));
			viewHolder.thumb6.setLayoutParams(new RelativeLayout.LayoutParams(-1, itemWidth));

			view.setTag(viewHolder);
		} else {
			viewHolder = (PhotoViewHolder) view.getTag();
		}

		// Index of the first photo in this row; with 3 columns, row 2 starts at photo 6.
		int index = position * columns;
		if (index < photos.size()) {
			int count =  ((RelativeLayout) viewHolder.container1).getChildCount(); 
	        for (int i=0; i < count; i++) {
	            if (((RelativeLayout) viewHolder.container1).getChildAt(i) != null && ((RelativeLayout) viewHolder.container1).getChildAt(i).getId() == DEFAULT_VALUE){
	            	((RelativeLayout) viewHolder.container1).removeViewAt(i);
	            }
	        }
			if (viewHolder.thumb1.getVisibility() == View.INVISIBLE) {
				viewHolder.thumb1.setVisibility(View.VISIBLE);
			}
			viewHolder.container1.setVisibility(View.VISIBLE);
			FeedBackPhotoInfo pic = photos.get(index);
			// The tag is set before setChecked so checkListener finds this photo. setChecked here
			// fires that listener when the recycled box's state differs.
			viewHolder.container1.setTag(pic);
			viewHolder.check1.setTag(pic);
			viewHolder.check1.setChecked(pic.selected);
			// Shows the thumbnail unless FP.empty reports it empty; otherwise it falls back to the
			// full image path.
			String url = FP.empty(pic.thumb) ? pic.image : pic.thumb;
			ImageLoader.loadImage(viewHolder.thumb1, url, R.drawable.default_live_drawable);
		} else {
			// INVISIBLE still takes layout space, so a short last row keeps its empty cells'
			// space.
			viewHolder.container1.setVisibility(View.INVISIBLE);
		}

		index = index + 1;
		if (index < photos.size()) {
			viewHolder.container2.setVisibility(View.VISIBLE);
			FeedBackPhotoInfo pic = photos.get(index);
			viewHolder.container2.setTag(pic);
			viewHolder.check2.setTag(pic);
			viewHolder.check2.setChecked(pic.selected);
			String url = FP.empty(pic.thumb) ? pic.image : pic.thumb;
			ImageLoader.loadImage(viewHolder.thumb2, url, R.drawable.default_live_drawable);
		} else {
			viewHolder.container2.setVisibility(View.INVISIBLE);
		}

		index = index + 1;
		if (index < photos.size()) {
			viewHolder.container3.setVisibility(View.VISIBLE);
			FeedBackPhotoInfo pic = photos.get(index);
			viewHolder.container3.setTag(pic);
			viewHolder.check3.setTag(pic);
			viewHolder.check3.setChecked(pic.selected);
			String url = FP.empty(pic.thumb) ? pic.image : pic.thumb;
			ImageLoader.loadImage(viewHolder.thumb3, url, R.drawable.default_live_drawable);
		} else {
			viewHolder.container3.setVisibility(View.INVISIBLE);
		}
		
		index = index + 1;
		if (index < photos.size()) {
			viewHolder.container4.setVisibility(View.VISIBLE);
			FeedBackPhotoInfo pic = photos.get(index);
			viewHolder.container4.setTag(pic);
			viewHolder.check4.setTag(pic);
			viewHolder.check4.setChecked(pic.selected);
			String url = FP.empty(pic.thumb) ? pic.image : pic.thumb;
			ImageLoader.loadImage(viewHolder.thumb4, url, R.drawable.default_live_drawable);
		} else {
			viewHolder.container4.setVisibility(View.INVISIBLE);
		}
		
		index = index + 1;
		if (index < photos.size()) {
			viewHolder.container5.setVisibility(View.VISIBLE);
			FeedBackPhotoInfo pic = photos.get(index);
			viewHolder.container5.setTag(pic);
			viewHolder.check5.setTag(pic);
			viewHolder.check5.setChecked(pic.selected);
			String url = FP.empty(pic.thumb) ? pic.image : pic.thumb;
			ImageLoader.loadImage(viewHolder.thumb5, url, R.drawable.default_live_drawable);
		} else {
			viewHolder.container5.setVisibility(View.INVISIBLE);
		}
		
		index = index + 1;
		if (index < photos.size()) {
			viewHolder.container6.setVisibility(View.VISIBLE);
			FeedBackPhotoInfo pic = photos.get(index);
			viewHolder.container6.setTag(pic);
			viewHolder.check6.setTag(pic);
			viewHolder.check6.setChecked(pic.selected);
			String url = FP.empty(pic.thumb) ? pic.image : pic.thumb;
			ImageLoader.loadImage(viewHolder.thumb6, url, R.drawable.default_live_drawable);
		} else {
			viewHolder.container6.setVisibility(View.INVISIBLE);
		}
		
		// Below six columns, cells four to six are taken out of layout with GONE, even if they
		// were bound above.
		if(columns < 6){
			viewHolder.container4.setVisibility(View.GONE);
			viewHolder.container5.setVisibility(View.GONE);
			viewHolder.container6.setVisibility(View.GONE);
		}
		return view;
	}

	public void setListener(PhotoChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Builds a new list on each call, in display order; paths in remainingPaths are not included.
	 */
	public ArrayList<FeedBackPhotoInfo> getSelectedPhotos() {
		ArrayList<FeedBackPhotoInfo> selectedPhotos = new ArrayList<FeedBackPhotoInfo>();
		for (FeedBackPhotoInfo pic : photos) {
			if (pic.selected) {
				selectedPhotos.add(pic);
			}
		}
		return selectedPhotos;
	}

	public interface PhotoChangeListener {
		public void onPhotoListChanged();

		public void onPhotoRemoved(String path);
	}

	/**
	 * Appends without preselecting from existingPaths and leaves remainingPaths unchanged; null or
	 * empty input is ignored.
	 */
	public void addPhotos(List<FeedBackPhotoInfo> photos) {
		if (photos == null || photos.size() <= 0) {
			return;
		}
		this.photos.addAll(photos);
		notifyDataSetChanged();
	}

	/**
	 * Skips the refresh when the list is already empty; remainingPaths is left unchanged.
	 */
	public void clearPhotos() {
		if (photos == null || photos.size() <= 0) {
			return;
		}
		photos.clear();
		notifyDataSetChanged();
	}

	/**
	 * Null or empty input keeps the current photos shown. markSelected runs before the add so rows
	 * first render with their preselected flags; it sets flags on the caller's own objects.
	 */
	public void setPhotos(List<FeedBackPhotoInfo> photos) {
		if (photos == null || photos.size() <= 0) {
			return;
		}
		this.photos.clear();
		markSelected(existingPaths, photos);
		this.photos.addAll(photos);
		notifyDataSetChanged();
	}

	/**
	 * Takes effect on the next getView, but rows already inflated keep thumbnail heights from the
	 * old column count.
	 */
	public void setColumns(int columns){
		this.columns = columns;
	}

	/**
	 * The live list is returned, so a caller's changes affect the maxCount check.
	 */
	public ArrayList<String> getRemainingPaths() {
		return remainingPaths;
	}

	/**
	 * 将路径在 paths 中的照片标记为选中，未匹配到照片的路径保留在 remainingPaths 中；
	 */
	private void markSelected(List<String> paths, List<FeedBackPhotoInfo> photos) {
		remainingPaths.clear();
		remainingPaths.addAll(paths);
		for (FeedBackPhotoInfo pic : photos) {
			for (String path : paths) {
				if (path.equals(pic.image)) {
					pic.selected = true;
					remainingPaths.remove(path);
				}
			}
		}
	}
}
