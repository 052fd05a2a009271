/*
 * Shows one picture full screen, taken either from a Drawable in the fragment arguments or from a
 * path that may be a local file or a URL, with a select mode that hands the path back to the
 * calling activity. onCreate reads the arguments, onViewCreated sets up the title bar and starts
 * LoadImageThread when a path is present, and onDestroy interrupts that thread and recycles any
 * GIF it decoded. The loader turns the path into a local file, downloading into the image cache
 * when needed, then tries a GIF decode and falls back to a bitmap load. SubmitDataThread
 * compresses large non-GIF files before publishing them.
 */
package com.alnevio.online.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alnevio.libs.gif.GifDrawable;
import com.alnevio.online.constant.PublicConstant;
import com.alnevio.online.domain.RequestResult;
import com.alnevio.online.global.Global;
import com.alnevio.online.type.BroadCastType;
import com.alnevio.online.utils.ConnectionUtil;
import com.alnevio.online.utils.FileUtil;
import com.alnevio.online.utils.HttpUtil;
import com.alnevio.online.utils.ImageCacheUtil;
import com.alnevio.online.utils.ImageUtil;
import com.alnevio.online.utils.LogUtil;
import com.alnevio.online.utils.StringPropertiesUtil;
import com.alnevio.online.utils.StringUtil;
import com.alnevio.online.widget.ImageViewTouchBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class PictureFragment extends BaseViewFragment implements View.OnClickListener {
    public static final String KEY_DRAWABLE = "drawable";
    public static final String KEY_MODE_SELECT = "select";
    public static final String IMAGE_PATH_KEY = "image_path";
    /**
     * Gesture-enabled view that receives either the argument Drawable, the decoded GIF or the
     * loaded bitmap.
     */
    private ImageViewTouchBase imageView;

    /**
     * Starts as the argument path; LoadImageThread may replace it with the cache path, and onClick
     * returns whatever value it holds then.
     */
    private String imagePath;
    private LoadImageThread imageThread;
    private LinearLayout progressBarLayout;
    private boolean isSelect = false;
    private Drawable mDrawable;
    /**
     * Written by the loader thread and read by onDestroy, which recycles it.
     */
    private GifDrawable gifDrawable;

    @Override
    protected View createContentView() {
        RelativeLayout rootView = new RelativeLayout(mActivity);
        rootView.setGravity(Gravity.CENTER);
        rootView.setBackgroundColor(Color.DKGRAY);
        //主图显示
        imageView = new ImageViewTouchBase(mActivity);

        // setLayerType exists only from API 11, so older devices skip the software layer.
        if (Build.VERSION.SDK_INT > 10){
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        imageView.setClickable(true);
        // Starts clickable but disabled; once a picture is shown, the loader's UI updates flip
        // this to not clickable and enabled.
        imageView.setEnabled(false);
        rootView.addView(imageView, new ViewGroup.LayoutParams(-1, -1));

        // The progress overlay fills the parent, so in view mode its click listener makes a tap
        // anywhere close the screen while loading.
        RelativeLayout.LayoutParams proLp = new RelativeLayout.LayoutParams(-1, -1);
        proLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBarLayout = new LinearLayout(mActivity);
        progressBarLayout.setGravity(Gravity.CENTER);
        rootView.addView(progressBarLayout, proLp);
        ProgressBar progressBar = new ProgressBar(mActivity);
        progressBarLayout.addView(progressBar);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Back cancels, the right button returns OK with the path, and any other listened view
        // (image or overlay in view mode) finishes without setting a result.
        if (layoutBack == v) {
            mActivity.setResult(Activity.RESULT_CANCELED);
        } else if (imgRight == v) {
            Intent intent = new Intent();
            intent.putExtra(PictureFragment.IMAGE_PATH_KEY, imagePath);
            mActivity.setResult(Activity.RESULT_OK, intent);
        }
        mActivity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDrawable = (Drawable) bundle.getParcelable(KEY_DRAWABLE);
            imagePath = bundle.getString(IMAGE_PATH_KEY);
            isSelect = bundle.getBoolean(KEY_MODE_SELECT);
        }
        // With neither a Drawable nor a path there is nothing to show, so the activity is finished
        // straight away.
        if (mDrawable == null && StringUtil.isEmpty(imagePath)) {
            LogUtil.d("PictureFragment warm: There is no transfer data");
            mActivity.finish();
        }
        showTitile(isSelect);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageThread != null) {
            imageThread.interrupt();
        }
        if (gifDrawable != null){
            gifDrawable.recycle();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Select mode shows the OK image on the right button and routes both back and OK through
        // onClick; view mode instead closes on a tap of the picture or overlay.
        if (isSelect) {
            setTitle(StringPropertiesUtil.getString("send_picture"));
            imgRight.setVisibility(View.GONE);
            imgRight.setImageDrawable(imageCacheUtil.loadResDrawable(mActivity, "titile_ok.png"));
            layoutBack.setOnClickListener(this);
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setOnClickListener(this);
        } else {
            setTitle(StringPropertiesUtil.getString("look_up_picture"));
            imageView.setOnClickListener(this);
            progressBarLayout.setOnClickListener(this);
            showTitile(false);
        }

        // The Drawable appears at once; if a path is also given, the loaded picture replaces it
        // later.
        if (mDrawable != null) {
            imageView.setImageDrawableResetBase(mDrawable, true);
        }
        if (!StringUtil.isEmpty(imagePath)) {
            imageThread = new LoadImageThread();
            imageThread.start();
        }
    }

    class LoadImageThread extends Thread {
        @Override
        public void run() {
            // A path with no local file is treated as a URL: a cached copy is reused, otherwise it
            // is downloaded into the cache; if writing fails, imagePath keeps the URL.
            if (!new File(imagePath).exists()) {
                String path = FileUtil.getFileNameFormUrl(imagePath);
                String cachePath = PublicConstant.IMAGE_CACHE_PATH + path;
                if (new File(cachePath).exists()) {//存在临时文件
                    imagePath = cachePath;
                } else {
                    InputStream inputStream = HttpUtil
                            .getInputStreamFromUrl(imagePath, 6000);
                    if (FileUtil.writeFile(cachePath, inputStream)) {
                        imagePath = cachePath;
                    }
                }
            }

            try {
                // A file the GIF decoder rejects with an IOException goes to the bitmap loader in
                // the catch block.
                gifDrawable = new GifDrawable(imagePath);
                // View changes must run on the UI thread, not this worker.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBarLayout.setVisibility(View.GONE);
                        imageView.setClickable(false);
                        imageView.setEnabled(true);
                        imageView.setImageDrawableResetBase(gifDrawable, true);
                    }
                });
            } catch (IOException e) {
                imageCacheUtil.loadBitmap(imagePath, new ImageCacheUtil.ImageCallback() {

                    @Override
                    public void imageLoaded(Bitmap bitmap) {
                        progressBarLayout.setVisibility(View.GONE);
                        imageView.setClickable(false);
                        imageView.setEnabled(true);
                        // A null bitmap shows the bundled failure image instead of leaving the
                        // spinner's space empty.
                        if (bitmap == null) {
                            imageView.setImageDrawableResetBase(imageCacheUtil
                                    .loadResDrawable(mActivity, "image_failed.png"), true);
                        } else {
                            Drawable drawable = ImageUtil.bitmapToResDrawable(mActivity, bitmap);
                            imageView.setImageDrawableResetBase(drawable, true);
                        }
                    }

                    @Override
                    public void imageLoading() {

                    }
                });
            }
        }
    }


    /**
     * 发布图片，过大的非 GIF 图片先压缩到缓存目录
     *
     */
    class SubmitDataThread extends Thread {
        private String formfile;
        private RequestResult<JSONObject> result;

        public SubmitDataThread(String formfile, String json) {
            this.formfile = formfile;
        }

        @Override
        public void run() {
            // Only non-blank, non-GIF files larger than 307200 bytes (300 × 1024) are compressed;
            // smaller files and GIFs upload unchanged.
            if (!StringUtil.isBlank(formfile) && new File(formfile).length() > 307200L && !FileUtil.getFileExtension(formfile).toLowerCase().equals("gif")) {
                try {
                    String fileName = FileUtil.getFileNameFormUrl(formfile);
                    // Keeps the last 127 characters of long names, e.g. a 200-character name keeps
                    // characters 73 to 199.
                    if (fileName.length() >= 127) {
                        fileName = fileName.substring(fileName.length() - 127, fileName.length());
                    }
                    String imageFormFile = PublicConstant.IMAGE_CACHE_PATH + fileName;
                    // An earlier compressed copy with the same name is reused rather than
                    // compressed again.
                    if (!new File(imageFormFile).exists()) {
                        ImageUtil.compressToPath(formfile, imageFormFile);
                    }
                    // If compression throws, this line is skipped and the original file is
                    // uploaded.
                    formfile = imageFormFile;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            result = ConnectionUtil.publishBroad(
                    BroadCastType.getBroadCastTypeByValue(2),
                    Global.getInstance().getProductId(), "", formfile);
            // The request result is inspected on the UI thread.
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    switch (result.getRequestCode()) {
                        default:
                            break;
                    }
                }
            });
        }
    }
}
