/*
 * Lets the user pick up to a caller-given number of device photos from a grid, optionally shooting
 * a new one with the camera, and returns the picks to the caller. Setup waits for runtime
 * permissions: onCreate then reads the intent extras, builds a merged adapter (an optional camera
 * tile plus the photo cursor adapter) and starts a loader that queries the media store, optionally
 * limited to one bucket, newest first. A camera shot goes through onActivityResult, a media scan
 * and a loader restart, after which onLoadFinished adds the new image to the selection. Photo taps
 * toggle selection in onClick, clickOK returns the selection, and back or up call clear to reset
 * selection flags against the starting list.
 */
package cn.ixbetec.party.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.cache.FileUtils;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.adapters.CameraButtonAdapter;
import cn.ixbetec.party.ui.photo.adapters.UsersPhotosCursorAdapter;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraHostProvider;
import com.commonsware.cwac.camera.CameraView;
import com.commonsware.cwac.camera.SimpleCameraHost;
import com.commonsware.cwac.merge.MergeAdapter;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static cn.ixbetec.party.ui.photo.MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI;
import static cn.ixbetec.party.ui.photo.MediaStoreCursorHelper.PHOTOS_PROJECTION;

/**
 * 选择照片
 */
public class SelectPhotoActivity extends BaseAppCompatActivity
        implements LoaderManager.LoaderCallbacks<Cursor>,
        MediaScannerConnection.OnScanCompletedListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        CameraHostProvider {

    /**
     * Request code for the camera intent; onActivityResult acts on it only while mPhotoFile is
     * non-null.
     */
    static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 101;
    static final int LOADER_USER_PHOTOS_EXTERNAL = 1;
    /**
     * Bundle key through which loadBucketId hands the album id to onCreateLoader; when it is
     * absent, every image is queried.
     */
    static final String LOADER_PHOTOS_BUCKETS_PARAM = "bucket_id";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private MergeAdapter mAdapter;
    @BindView(R.id.gv_photos)
    GridView mPhotoGrid;
    @BindView(R.id.cameraView)
    CameraView mCameraView;
    @BindView(R.id.flCameraView)
    FrameLayout mFlCameraView;
    @BindView(R.id.tv_ok)
    TextView tvOK;

    UsersPhotosCursorAdapter mPhotoAdapter;
    String albumId;
    /**
     * File the camera writes into; non-null only while a capture is pending, which also stops
     * takePhoto from launching a second capture.
     */
    private File mPhotoFile;
    /**
     * Set after a successful capture and consumed by the next onLoadFinished, which runs once the
     * media scan restarts the loader.
     */
    private File mSelectCameraFile;

    int maxCount;

    /**
     * Replaced in onCreate by the caller's list and handed to the photo adapter.
     */
    List<ImgObj> selectList = new ArrayList<>(10);
    boolean takePhoto = false;

    /**
     * Created lazily by getCameraHost and reused afterwards.
     */
    SimpleCameraHost host = null;

    /**
     * @param maxCount 最多可选图片数量
     * @param code     请求码
     */
    public static void open4Result(Context context, List<ImgObj> selectList, int maxCount, int code, boolean takePhoto) {
        // Passes a null bucket, so the grid shows images from every album.
        open4Result(context, null, "选择照片", selectList, maxCount, code, takePhoto);
    }

    /**
     * @param maxCount 最多可选图片数量
     * @param code     请求码
     */
    public static void open4Result(Context context, String bucketId, String bucketDisplayName, List<ImgObj> selectList, int maxCount, int code, boolean takePhoto) {
        // context must be an Activity because the launch casts it, and selectList must be an
        // ArrayList because of the cast for the extra; otherwise a ClassCastException is thrown.
        Intent intent = new Intent(context, SelectPhotoActivity.class);
        intent.putExtra("album_id", bucketId);
        intent.putExtra("album_name", bucketDisplayName);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<ImgObj>) selectList);
        intent.putExtra("max_count", maxCount);
        intent.putExtra("req_code", code);
        intent.putExtra("take_photo", takePhoto);
        ((Activity) context).startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        list.clear();

        // All grid setup happens only once every permission is granted; a denial shows a
        // non-cancelable dialog whose buttons both finish the screen.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        selectList = getIntent().getParcelableArrayListExtra("select_photos");
                        // Keeps a separate list holding the same starting objects, so clear can
                        // tell which selections came from the caller.
                        list = new ArrayList<>();
                        list.addAll(selectList);

                        // Defaults are single selection and no immediate camera launch.
                        maxCount = getIntent().getIntExtra("max_count", 1);
                        takePhoto = getIntent().getBooleanExtra("take_photo", false);
                        albumId = getIntent().getStringExtra("album_id");
                        getSupportActionBar().setTitle(getIntent().getStringExtra("album_name"));
                        mAdapter = new MergeAdapter();
                        // The camera tile is only added when the device reports a camera.
                        if (Utils.hasCamera(this)) {
                            mAdapter.addAdapter(new CameraButtonAdapter(this));
                        }

                        // Starts with a null cursor until the loader delivers data; this activity
                        // is passed in as the adapter's click listener, so photo taps reach
                        // onClick.
                        mPhotoAdapter = new UsersPhotosCursorAdapter(this, null, selectList, maxCount, SelectPhotoActivity.this);

                        mAdapter.addAdapter(mPhotoAdapter);
                        mPhotoGrid.setAdapter(mAdapter);
                        loadBucketId(albumId);
                        // When opened to shoot straight away, the camera launches on top of the
                        // grid.
                        if (takePhoto) {
                            takePhoto();
                        }

                        mPhotoGrid.setOnItemClickListener(this);

                        mPhotoGrid.setOnScrollListener(new AbsListView.OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {

                            }

                            // 获取GridView中第一个可见行中的第一个条目的视图
                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                // Keeps the live camera preview over the first grid cell: while
                                // position 0 is visible, the preview is sized to that cell,
                                // shifted by its left edge and moved vertically by its top. For
                                // example, a cell scrolled 40 px up has top -40, so the frame
                                // moves up 40 px. The preview is hidden once the cell scrolls
                                // away.
                                if (firstVisibleItem == 0 && view.getChildAt(0) != null) {
                                    mFlCameraView.setVisibility(View.VISIBLE);
                                    View firstVisibleItemView = view.getChildAt(0);
                                    FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(firstVisibleItemView.getWidth(), firstVisibleItemView.getHeight());
                                    l.leftMargin = firstVisibleItemView.getLeft();
                                    mCameraView.setLayoutParams(l);
                                    mFlCameraView.setTranslationY(firstVisibleItemView.getTop());
                                } else {
                                    mFlCameraView.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage("需要赋予存储和相机的权限，才能正常发表活动心得哦。")
                                .setPositiveButton("确定", (dlg, i) -> {
                                    finish();
                                })
                                .setNegativeButton("取消", (dlg, i) -> {
                                    finish();
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraView != null) {
            mCameraView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The camera preview is paused before the activity's own pause.
        if (mCameraView != null) {
            mCameraView.onPause();
        }
        super.onPause();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Unknown loader ids get a null loader.
        PhotupCursorLoader c = null;
        switch (id) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                String where = null;
                String[] whereArgs = null;
                String orderBy = Media.DATE_ADDED + " desc";
                // 获取指定相册内的图片
                if ((args != null) && args.containsKey(LOADER_PHOTOS_BUCKETS_PARAM)) {
                    String id_param = args.getString(LOADER_PHOTOS_BUCKETS_PARAM);
                    whereArgs = new String[]{id_param};
                    where = Media.BUCKET_ID + " = ?";
                }
                c = new PhotupCursorLoader(this,
                        MEDIA_STORE_CONTENT_URI,
                        PHOTOS_PROJECTION,
                        where,
                        whereArgs,
                        orderBy,
                        false);
                break;
        }
        return c;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                //判断是否是拍照之后返回的数据，如果是返回的数据需要做相应处理
                if (mSelectCameraFile != null) {
                    // 从ContentResovler中查询目标file的Uri
                    Uri uri = Utils.getImageContentUri(this, mSelectCameraFile);
                    if (uri != null) {
                        if (maxCount == 1) {
                            mPhotoAdapter.getSelectedPhotos().clear();
                        }
                        // 将目标file对应的Uri加入选中集
                        mPhotoAdapter.addSelectedPhoto(ImgObj.getSelection(uri));
                    }
                    // 清除引用
                    mSelectCameraFile = null;
                }
                // Hands the new cursor to the adapter and scrolls back to the top, where the
                // newest image sits.
                mPhotoAdapter.swapCursor(data);
                mPhotoGrid.setSelection(0);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_USER_PHOTOS_EXTERNAL:
                // Drops the adapter's cursor so it no longer reads from one the loader is
                // releasing.
                mPhotoAdapter.swapCursor(null);
                break;
        }
    }

    /**
     * 加载指定相册里的图片
     *
     * @param bucketId 指定相册ID
     *                 If bucketId is null, will load all the images
     */
    private void loadBucketId(String bucketId) {
        // A null bucketId leaves the bundle empty, so onCreateLoader adds no filter.
        Bundle b = new Bundle();
        if (bucketId != null) {
            b.putString(LOADER_PHOTOS_BUCKETS_PARAM, bucketId);
        }

        try {
            // restartLoader discards any running query so the new arguments take effect; an
            // IllegalStateException is only logged.
            getLoaderManager().restartLoader(LOADER_USER_PHOTOS_EXTERNAL, b, this);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Ignored while a capture is already pending.
        if (mPhotoFile == null) {
            new RxPermissions(this)
                    .request(
                            Manifest.permission.CAMERA
                    ).subscribe(granted -> {
                if (granted) {
                    intentCamera();
                }
            }, e -> Log.e(TAG, String.valueOf(e.getLocalizedMessage())));
        }
    }

    private void intentCamera() {
        if (Build.VERSION.SDK_INT >= 24) {
            mPhotoFile = FileUtils.createCameraFile();
            if (!mPhotoFile.getParentFile().exists()) {
                mPhotoFile.getParentFile().mkdirs();
            }
            Uri imageUri = FileProvider.getUriForFile(this, "cn.ixbetec.party.basic.fileProvider", mPhotoFile);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);//设置Action为拍照
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将拍取的照片保存到指定URI
            startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
        } else {
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //获取相片存放路径，并命名
            mPhotoFile = FileUtils.createCameraFile();
            Uri u = Uri.fromFile(mPhotoFile);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, u);
            //跳转到拍照界面
            startActivityForResult(intentFromCapture, PHOTO_SELECT_CAMERA_REQUEST_CODE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the file is scanned so the media store indexes it, and it is remembered for
        // onLoadFinished. On cancel the empty file is deleted, and a screen opened only to shoot
        // is closed.
        if (requestCode == PHOTO_SELECT_CAMERA_REQUEST_CODE && mPhotoFile != null) {
            if (resultCode == Activity.RESULT_OK) {
                Utils.scanMediaJpegFile(this, mPhotoFile, this);
                mSelectCameraFile = mPhotoFile;
            } else {
                // 删除拍照返回，但未保存图片的文件
                mPhotoFile.delete();
                // 如果设置了takePhoto的状态，则立即关掉本Activity
                if (takePhoto) {
                    finish();
                }
            }
            // 还原拍照file
            mPhotoFile = null;
        }
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        // The loader restart is posted to the UI thread because the scan callback may arrive on
        // another thread.
        SelectPhotoActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadBucketId(albumId);
            }
        });
    }

    /**
     * 确定事件
     *
     * @param v
     */
    public void clickOK(View v) {
        // Returning needs at least one selected photo.
        if (mPhotoAdapter.getSelectedPhotos().size() == 0) {
            showToast("请选择一张照片");
            return;
        }
        Intent intent = new Intent();
        // Results go back under the same key the caller used for the starting selection.
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) mPhotoAdapter.getSelectedPhotos());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public CameraHost getCameraHost() {
        if (host == null) {
            host = new SimpleCameraHost(this);
        }
        return host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the camera tile is handled here; photo taps go through onClick.
        if (view.getId() == R.id.iv_camera_button) {
            takePhoto();
        }
    }

    //用来存放已经选择的照片
    private List<ImgObj> list = new ArrayList<>();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_photo) {
            // The photo's ImgObj and its selection-mark ImageView are read from tags on the
            // clicked view.
            ImgObj obj = (ImgObj) v.getTag(R.string.tag_obj);
            ImageView thisImage = (ImageView) v.getTag(R.string.tag_ex);
            //数量已达最大张 && 是没选中的状态
            if (!thisImage.isSelected() && mPhotoAdapter.getSelectedPhotos().size() >= maxCount) {
                Toast.makeText(SelectPhotoActivity.this, "最多只能选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
                return;
            }
            //修改选中状态
            obj.setSelected(!obj.isSelected() ? 1 : 0);
            //修改选中图标
            thisImage.setSelected(obj.isSelected());

            //加入已选照片列表/从已选照片列表移除
            if (mPhotoAdapter.getSelectedPhotos().contains(obj)) {
                if (!obj.isSelected()) {
                    mPhotoAdapter.getSelectedPhotos().remove(obj);
                }
            } else {
                if (obj.isSelected()) {
                    mPhotoAdapter.getSelectedPhotos().add(obj);
                }
            }
        }
        // Runs for every click, refreshing the label to count/max, e.g. 2/9.
        tvOK.setText("确定(" + mPhotoAdapter.getSelectedPhotos().size() + "/" + maxCount + ")");
    }

    public void clickPhotoView(View v) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow resets selection flags before the default handling.
            clear();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        clear();
        super.onBackPressed();
    }

    /**
     * Sets the flag to 1 for each currently selected object that was in the starting list and to 0
     * for each one picked during this session.
     */
    public void clear() {
        for (ImgObj obj : mPhotoAdapter.getSelectedPhotos()) {
            if (list.contains(obj)) {
                obj.setSelected(1);
            } else {
                obj.setSelected(0);
            }
        }
    }
}
