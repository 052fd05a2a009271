/*
 * Shows a list dialog that offers camera capture or gallery pick and starts the chosen activity
 * from the Activity or Fragment it was built with. The host forwards onActivityResult here, which
 * turns the result into a file path for the callback. When cut mode is on, the image goes to a
 * crop activity first, and the cropped file's path is reported instead. After a successful result,
 * and if isShowDelete is set, the list gains a third delete item. Choosing that item calls
 * onDelete and removes it, and clear also removes it.
 */
package com.alnevio.online.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ArrayAdapter;

import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.TimeUtil;

import java.io.File;
import java.util.ArrayList;

public class SelectPhotoDialog {

	/**
	 * Request codes for startActivityForResult that onActivityResult switches on, so the three
	 * must stay distinct.
	 */
	private static final int TAKE_CUT = 3;

	public static final int TAKE_CAMERA = 2;

	public static final int TAKE_PHOTO = 1;

	private String selectPath;

	private AlertDialog dialog;

	private Activity context;

	private Fragment mFragment;

	/**
	 * When true, a picked or captured image is sent to cropImageUri and only the cropped file
	 * reaches the callback.
	 */
	private boolean isCut = false;

	public void setCut(boolean isCut) {
		this.isCut = isCut;
	}

	public boolean isCut() {
		return isCut;
	}

	private String deleteStr;

	private ArrayAdapter<String> mArrayAdapter;

	private OnPhotoSelectedCallBack callback;

	/**
	 * Set by camera() and read back when the TAKE_CAMERA result arrives, so it must outlive the
	 * round trip to the camera app.
	 */
	private String cachePath;

	private String cutCachePath;

	/**
	 * Positions matter: 0 is camera, 1 is gallery, 2 is the optional delete entry, and the click
	 * switch in init maps clicks by these indexes.
	 */
	private ArrayList<String> listItems = new ArrayList<String>();

	private boolean isShowDelete = true;


	public SelectPhotoDialog(Activity context) {
		super();
		this.context = context;
		init();
	}

	/**
	 * The fragment must be attached, because getActivity supplies the context the dialog builder
	 * uses.
	 */
	public SelectPhotoDialog(Fragment mFragment) {
		context = mFragment.getActivity();
		this.mFragment = mFragment;
		init();
	}

	private void init() {
		listItems.add(StringPropertiesUtil.getString("camare"));
		listItems.add(StringPropertiesUtil.getString("gallery"));
		deleteStr = StringPropertiesUtil.getString("delete");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		mArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, listItems);
		// Clicks arrive as list positions, so the cases below follow the order of listItems.
		builder.setSingleChoiceItems(mArrayAdapter, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					camera();
					break;
				case 1:
					gallery();
					break;
				case 2:
					if (callback != null) {
						callback.onDelete();
					}
					// Drops the delete entry, so it comes back only after another successful pick.
					listItems.remove(2);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
	}

	public void camera() {
		// Ignores rapid repeat taps so the camera is not launched twice.
		if (!TimeUtil.isFastDoubleClick()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Uses the external cache dir, or the fallback when it is null; the millisecond suffix
			// gives each capture its own file, like cache_<millis>.jpg.
			cachePath = (context.getExternalCacheDir() == null ? PublicConstant.CACHE_PATH : context.getExternalCacheDir()) + "/cache_"
					+ System.currentTimeMillis() + ".jpg";
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cachePath)));
			// With a fragment, the result is delivered to the fragment's onActivityResult rather
			// than the activity's.
			if (mFragment == null) {
				context.startActivityForResult(intent, TAKE_CAMERA);
			} else {
				mFragment.startActivityForResult(intent, TAKE_CAMERA);
			}
		}
	}

	public void clear() {
		selectPath = null;
		// Removes the entry only when it is present, so calling clear repeatedly does nothing
		// more.
		if (listItems.size() >= 3) {
			listItems.remove(2);
		}
		mArrayAdapter.notifyDataSetChanged();
	}

	public void gallery() {
		if (!TimeUtil.isFastDoubleClick()) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			if (mFragment == null) {
				context.startActivityForResult(intent, TAKE_PHOTO);
			} else {
				mFragment.startActivityForResult(intent, TAKE_PHOTO);
			}
		}
	}

	private void cropImageUri(Uri uri) {
		// Asks for a 1:1 crop scaled to 250x250, written to a fresh cutCachePath file that the
		// TAKE_CUT case reports.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");// mUri是已经选择的图片Uri
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		cutCachePath = (context.getExternalCacheDir() == null ? PublicConstant.CACHE_PATH : context.getExternalCacheDir()) + "/cache_cut"
				+ System.currentTimeMillis() + ".jpg";
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("output", Uri.fromFile(new File(cutCachePath)));
		if (mFragment == null) {
			context.startActivityForResult(intent, TAKE_CUT);
		} else {
			mFragment.startActivityForResult(intent, TAKE_CUT);
		}
	}

	public String getSelectPath() {
		return selectPath;
	}

	public boolean isShowDelete() {
		return isShowDelete;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes other than RESULT_OK are ignored for every request.
		switch (requestCode) {
		case TAKE_PHOTO:
			if (resultCode == Activity.RESULT_OK) {
				// The gallery returns a content Uri, and the query below resolves it to a file
				// path through the DATA column.
				Uri mUri = data.getData();
				if (isCut) {
					cropImageUri(mUri);
					return;
				}
				Cursor cursor = null;
				// If the lookup or the callback throws, it is caught here and the delete entry is
				// not added.
				try {
					cursor = context.getContentResolver().query(mUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					cursor.moveToFirst();
					String photoPath = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					callback.onResult(photoPath);
					if (isShowDelete) {
						// The size check stops the delete entry from being added twice on repeated
						// picks.
						if (listItems.size() < 3) {
							listItems.add(2, deleteStr);
						}
					}
					mArrayAdapter.notifyDataSetChanged();
				} catch (Exception e) {
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}
			}
			break;
		case TAKE_CAMERA:
			if (resultCode == Activity.RESULT_OK) {
				if (isCut) {
					// Crops the file the camera wrote to cachePath in camera().
					cropImageUri(Uri.fromFile(new File(cachePath)));
					return;
				}
				callback.onResult(cachePath);
				if (isShowDelete) {
					if (listItems.size() < 3) {
						listItems.add(2, deleteStr);
					}
				}
				mArrayAdapter.notifyDataSetChanged();
			}
			break;
		case TAKE_CUT:
			if (resultCode == Activity.RESULT_OK) {
				callback.onResult(cutCachePath);
				if (isShowDelete) {
					if (listItems.size() < 3) {
						listItems.add(2, deleteStr);
					}
				}
				mArrayAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	public void setOnCallback(OnPhotoSelectedCallBack callback) {
		this.callback = callback;
	}

	public void setShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
	}

	public void show() {
		dialog.show();
	}

	public interface OnPhotoSelectedCallBack {
		void onDelete();

		void onResult(String photo);
	}
}
