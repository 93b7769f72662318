/*
 * Shows a swipeable full-screen gallery of image URLs handed over by one of the goToPage
 * overloads, which pack the list, a start index and optional flags into Intent extras. init reads
 * those extras and closes the screen when the list is null or empty. It then binds a PagerAdapter
 * that inflates one zoomable PhotoView per URL and loads it with Glide. A page-change listener
 * keeps mCurrentIndex and the "n / total" label in step with the pager. savaFileToSD separately
 * writes a byte array under FILE_DATA_PICTURE_PATH and registers the file with the system gallery.
 */
package com.talvirio.liferider.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrera.base.app.library.BaseActivity;
import com.talrera.base.app.library.LoadingDialogManager;
import com.talrera.common.utils.library.StatusBarUtil;
import com.talrera.common.utils.library.ToastUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.talvirio.liferider.R;
import com.talvirio.liferider.order.widgets.GalleryViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 查看大图
 *
 */
public class GalleryActivity extends BaseActivity {
    // 当前的位置
    private int mPosition;
    private GalleryViewPager mViewPager;
    /**
     * Set once in init from the Intent; the adapter's page count and the page label both read it.
     */
    private ArrayList<String> mUrls;
    // 图片总数的TextView
    private TextView mTvIndex;
    // 当前的页数
    private int mCurrentIndex;

    /**
     * Close button; init tints it only when the backTint extra was passed.
     */
    private ImageView mIvBackLeft;
    private int backTint;
    // 保存图片 url 哪一位
    private String urlIndex;

    /**
     * 跳转到此页面
     *
     * @param context
     * @param pictures      要显示图片的url集合
     * @param pictureIndex  显示图片的位置
     */
    public static void goToPage(Context context, ArrayList<String> pictures, int pictureIndex) {
        // Leaves out the isTop and backTint extras, so init reads isTop as false and does not tint
        // the back button.
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra(PARAM_KEY_PICTURES, pictures);
        intent.putExtra(PARAM_KEY_PICTURE_INDEX, pictureIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    @Override
    protected boolean isNeedToolBar() {
        return false;
    }

    /**
     * Created in init with this activity as its context.
     */
    private LoadingDialogManager dialogManager;

    @Override
    protected void init() {
        // 设置状态栏文字颜色
        StatusBarUtil.setAndroidNativeLightStatusBar(GalleryActivity.this,false);
        mViewPager = findViewById(R.id.viewPager);
        mTvIndex = findViewById(R.id.tv_index);
        // 退出按钮
        mIvBackLeft = findViewById(R.id.iv_back_left);
        // 退出
        mIvBackLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialogManager = new LoadingDialogManager(this);
        Intent intent = getIntent();
        // A missing list extra gives null, which the checks below handle; a missing index defaults
        // to 0.
        mUrls = intent.getStringArrayListExtra(PARAM_KEY_PICTURES);
        mPosition = intent.getIntExtra(PARAM_KEY_PICTURE_INDEX, 0);
        isTop = intent.getBooleanExtra(PARAM_KEY_ISTOP, false);
        // Only the five-argument goToPage puts backTint; with the other two overloads it stays 0
        // and the tint below is not applied.
        backTint = intent.getIntExtra(PARAM_KEY_BACKTINT, 0);

        // Both null and empty lists end the screen before any view is bound, so the adapter always
        // has at least one URL to show.
        if (mUrls == null) {
            finish();
            return;
        }
        if(mUrls.size() == 0){
            finish();
            return;
        }
        // setImageTintList needs API 21. The hasExtra check, not the value, decides whether to
        // tint, so a passed tint of 0 is still applied.
        if (Build.VERSION.SDK_INT >= 21 && intent.hasExtra(PARAM_KEY_BACKTINT)) {
            mIvBackLeft.setImageTintList(ColorStateList.valueOf(backTint));
        }
        // Stretches the page label across the top with a 32-pixel top margin; FrameLayout margins
        // are raw pixels, not dp.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.TOP;
        frameLayoutParams.topMargin = 32;
        mTvIndex.setLayoutParams(frameLayoutParams);
        // 设置适配器
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public View instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(GalleryActivity.this).inflate(R.layout.layout_photo_pager, container, false);
                PhotoView imageView = view.findViewById(R.id.photoview);
                String urlGallery = mUrls.get(position);
                // The URL is cut where "?imageslim" starts, e.g.
                // "a.jpg?imageslim" becomes "a.jpg".
                if(urlGallery.contains("?imageslim")){
                    urlGallery = urlGallery.substring(0, urlGallery.indexOf("?imageslim"));
                }
                // When loading fails, Glide shows the default error drawable in place of the
                // picture.
                Glide.with(GalleryActivity.this).load(urlGallery).apply(new RequestOptions().error(R.drawable.icon_default_error_image)).into(imageView);
                imageView.setTag(R.id.image_tag, position);
                // Tapping the image closes the screen, just like the back button.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GalleryActivity.this.finish();
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // 翻页时的事件监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // Receives the 0-based page and shows it 1-based, e.g. position 2 of 5 URLs shows "3 /
            // 5". init first sets the label from mCurrentIndex 0; setCurrentItem(mPosition) fires
            // this method only when mPosition differs from the current page, so a start index of 0
            // keeps that "1 / n".
            @Override
            public void onPageSelected(int position) {
                // 记住当前页
                mCurrentIndex = position;
                // 页面切换后更新文字
                mTvIndex.setText((mCurrentIndex + 1) + " / " + mUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // 显示当前页
        mTvIndex.setText((mCurrentIndex + 1) + " / " + mUrls.size());
        // 先设置position，跳转页;
        mViewPager.setCurrentItem(mPosition);
    }


    /**
     * @param pictureName 图像名称
     * @param bm          图像的字节数组
     */
    public void savaFileToSD(String pictureName, byte[] bm) throws Exception {
        // Acts only when external storage is mounted; otherwise it just shows a toast. It writes
        // bm to FILE_DATA_PICTURE_PATH plus pictureName, replacing any file of that name. It then
        // inserts the file into MediaStore and broadcasts a media-scan request.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //获取文件存放路径
            String filePath = FILE_DATA_PICTURE_PATH;
            File destDir = new File(filePath);
            //判断路径是否存在
            if (!destDir.exists()) {
                // If the directories cannot be made, the FileOutputStream below throws
                // FileNotFoundException, which reaches the caller.
                destDir.mkdirs();
            }
            //文件保存路径和名称
            String fileName = filePath + "/" + pictureName;
            //创建文件输出流对象
            FileOutputStream out = new FileOutputStream(fileName);
            // The finally block closes the stream even when write throws, and the write error
            // still propagates.
            try {
                //通过 OutputStream 将数据写入文件
                out.write(bm);
            } finally {
                out.close();//关闭文件写入流
            }
            //使用系统自带的图片存储方法插入图库
            try {
                // A FileNotFoundException here is only logged, so the scan broadcast and the
                // success toast still follow.
                MediaStore.Images.Media.insertImage(this.getContentResolver(), fileName, pictureName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //广播通知图库更新
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
            ToastUtil.showToast(this, "图片已成功保存到" + filePath);
        } else {
            ToastUtil.showToast(this, "SD卡不存在或者不可读写");
        }
    }

    /**
     * Extra keys shared by the goToPage overloads, which write them, and init, which reads them.
     */
    public static final String PARAM_KEY_PICTURES = "pictures";
    public static final String PARAM_KEY_PICTURE_INDEX = "pictureIndex";
    private static final String PARAM_KEY_ISTOP = "isTop";
    private static final String PARAM_KEY_BACKTINT = "backTint";

    /**
     * Built once when the class loads, from the external storage root directory.
     */
    public static final String FILE_DATA_ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/lifeplus/";
    public static final String FILE_DATA_PICTURE_PATH = FILE_DATA_ROOT_PATH + "picture/";


    /**
     * 跳转到此页面
     * @param context
     * @param pictures      要显示图片的url集合
     * @param pictureIndex  显示图片的位置
     * @param isTop         控制显示图片位置
     */
    public static void goToPage(Context context, ArrayList<String> pictures, int pictureIndex, boolean isTop) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra(PARAM_KEY_PICTURES, pictures);
        intent.putExtra(PARAM_KEY_PICTURE_INDEX, pictureIndex);
        intent.putExtra(PARAM_KEY_ISTOP, isTop);
        context.startActivity(intent);
    }

    /**
     *
     * @param context
     * @param pictures       要显示图片的url集合
     * @param pictureIndex   显示图片的位置
     * @param isTop          控制显示图片位置
     * @param backTint       退出按钮的颜色
     */
    public static void goToPage(Context context, ArrayList<String> pictures, int pictureIndex, boolean isTop, int backTint) {
        // The only overload that passes backTint, which makes init tint the back button.
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra(PARAM_KEY_PICTURES, pictures);
        intent.putExtra(PARAM_KEY_PICTURE_INDEX, pictureIndex);
        intent.putExtra(PARAM_KEY_ISTOP, isTop);
        intent.putExtra(PARAM_KEY_BACKTINT, backTint);
        context.startActivity(intent);
    }

    /**
     * Read from the Intent in init; it defaults to false when the extra is absent.
     */
    private boolean isTop;

}
