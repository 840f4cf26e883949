/*
 * Lets the user pick photos from the device's external image store and returns the choice through
 * a synchronous local broadcast. A CursorLoader, started on each resume, queries MediaStore images
 * newest first. onLoadFinished turns each row into an Image, groups the images into Album entries
 * by bucket name, and puts an all-photos album at index 0. showImageList builds a four-column grid
 * for the current album, and grid taps add or remove entries in the shared selectedList, which the
 * view holder also reads to draw check marks. An optional first cell opens the camera, whose
 * result is added as a path-only Image, and the header's right text broadcasts the selection and
 * pops the back stack.
 */
package com.ralbelio.partybuild.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralbelio.base.BaseRecyclerViewAdapter;
import com.ralbelio.base.BaseViewHolder;
import com.ralbelio.base.ui.fragments.BaseFragment;
import com.ralbelio.base.utils.ImgUtils;
import com.ralbelio.base.utils.ToastShow;
import com.ralbelio.base.widget.RecycleViewDivider;
import com.ralbelio.im.utils.DensityUtil;
import com.ralbelio.partybuild.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用于选择手机相册中的照片
 */
public class GalleryFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * 传入参数：
     *
     * <p>{@link Boolean}
     *
     * <p>是否支持多选
     */
    public static final String EXTRA_PARAM_MULTI_SELECT = "multiSelect";

    /**
     * 传入参数：
     *
     * <p>{@link Boolean}
     *
     * <p>是否首位显示拍照入口
     */
    public static final String EXTRA_PARAM_TAKE_PHOTO = "camera";

    /**
     * 选择完成后发送的本地广播 action，选中结果通过 {@link #ACTION_SELECT_RESULT} 携带
     */
    public static final String ACTION_SELECT_IMG = "select-action";

    /**
     * 传入参数：
     *
     * <p>{@link Boolean}
     */
    public static final String EXTRA_PARAM_SELECT_VIDEO = "needVideo";
    /**
     * Extra key under which the ACTION_SELECT_IMG intent carries the selected Image list as a
     * parcelable ArrayList.
     */
    public static final String ACTION_SELECT_RESULT = "select-result";

    /**
     * 默认文件夹名（全部图片）
     */
    private static final String DEFAULT_ALBUM = "所有照片";

    /**
     * Projection for the MediaStore query; code reads it by position (index 2 is the sort column,
     * indexes 0 to 5 fill each Image), so reordering entries changes both the sort order and which
     * column feeds which Image field.
     */
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DATA, // 图片绝对路径
            MediaStore.Images.Media.DISPLAY_NAME, // 这个图片的名称
            MediaStore.Images.Media.DATE_ADDED, // 图片的加入时间
            MediaStore.Images.Media._ID, // 图片的ID
            MediaStore.Images.Media.MINI_THUMB_MAGIC, // 外部存储上小图的id
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME // 图片或者图片文件夹的名称
    };

    private RecyclerView recyclerView;

    /**
     * Selection shared by the grid click handler, onActivityResult and the view holder's check
     * marks; it is created in initContent and sent as the broadcast result.
     */
    private ArrayList<Image> selectedList;

    private TextView mNumTextview;

    /**
     * Replaced every time showImageList runs; the grid click handler reads the tapped Image from
     * this adapter's data.
     */
    private PhotoSingleAdapter photoSingleAdapter;

    /**
     * 指定是否启动多选
     */
    private boolean multiSelect;

    /**
     * Shows selectedList's size and is refreshed after every add or remove.
     */
    private TextView mTextViewAdd;

    /**
     * Holds the value ImgUtils.takePic returns when the camera is launched; onActivityResult later
     * uses it as the new Image's path, so it must still be set when the result arrives.
     */
    private String takePic;

    /**
     * When true, grid position 0 is the camera cell and every image position is shifted by one.
     */
    private boolean needCamera = false;

    /**
     * 所有相册
     */
    private List<Album> bucketList;

    /**
     * 当前显示的相册，默认是全部相册
     */
    private Album currnetShowAlbum;

    private TextView mSelectAlbumTextView;

    /**
     * 全部相册
     */
    private View albumContainerView;

    private RecyclerView mAlbumRecyclerView;

    /**
     * Kept so the previous divider can be removed before a new one is added on each album button
     * tap; otherwise each tap would stack another decoration.
     */
    private RecycleViewDivider albumDivider;

    public GalleryFragment() {
        // bucketList is cleared and refilled by each load; a null current album makes
        // showImageList fall back to the first album.
        bucketList = new CopyOnWriteArrayList<>();
        currnetShowAlbum = null;
    }

    /**
     * 打开相册浏览和选择器
     *
     * @param fragment
     * @param multiSelect 是否支持多选
     * @param canCamera   是否带拍照入口
     */
    public static void openGalleryForSingle(BaseFragment fragment,
                                            boolean multiSelect, boolean canCamera) {
        // Packs both flags into the arguments, which initHeader reads back, then passes the new
        // fragment to the caller's replaceChildContainer.
        GalleryFragment galleryFragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_PARAM_MULTI_SELECT, multiSelect);
        bundle.putBoolean(EXTRA_PARAM_TAKE_PHOTO, canCamera);
        galleryFragment.setArguments(bundle);
        fragment.replaceChildContainer(galleryFragment, true);
    }

    @Override
    public View getContentView() {
        // Inflated with a null root, so layout params declared on the layout's root element are
        // not applied here.
        return LayoutInflater.from(mContext).inflate(
                R.layout.layout_img_gallery, null);
    }

    @Override
    public void findViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list_view);
        mNumTextview = (TextView) contentView.findViewById(R.id.tv_img_num);
        mSelectAlbumTextView = (TextView) contentView
                .findViewById(R.id.select_album);
        mTextViewAdd = (TextView) contentView.findViewById(R.id.tv_num);
        albumContainerView = contentView
                .findViewById(R.id.ll_album_container);
        mAlbumRecyclerView = (RecyclerView) contentView
                .findViewById(R.id.album_list);

        // setCompoundDrawables uses each drawable's existing bounds, so the album icon is given a
        // 20dp square before it is attached.
        Drawable selectLeft = ContextCompat.getDrawable(mContext,
                R.drawable.album);
        int size = DensityUtil.dip2px(20);
        selectLeft.setBounds(0, 0, size, size);

        Drawable selectRight = ContextCompat
                .getDrawable(mContext, R.drawable.more);
        selectRight.setBounds(0, 0, size, size);
        mSelectAlbumTextView.setCompoundDrawables(selectLeft, null, null, null);
    }

    @Override
    public void initHeader() {
        header.setTitle("请选择图片", ContextCompat
                .getColor(mContext, android.R.color.white));

        // All flags are read here. Without arguments, multiSelect and needCamera keep their false
        // defaults and the right text and header styling are skipped, whereas a bundle missing
        // only the camera key turns the camera cell on.
        Bundle bundle = getArguments();

        if (bundle == null) {
            return;
        }
        multiSelect = bundle.getBoolean(EXTRA_PARAM_MULTI_SELECT, false);// 默认单选

        needCamera = bundle.getBoolean(EXTRA_PARAM_TAKE_PHOTO, true);// 默认可选择拍照

        header.mRightText.setVisibility(View.VISIBLE);
        header.mRightText.setText(getResources().getText(R.string.yes));
        header.mRightText.setTextColor(ContextCompat
                .getColor(mContext, android.R.color.white));

        header.setBackgroundColor(ContextCompat
                .getColor(mContext, R.color.ccp_translucent_half));

        // Tints the back icon white, using the background drawable when there is one and the image
        // drawable otherwise.
        Drawable backDrawable = header.mLeftImage.getBackground();
        if (backDrawable == null) {
            backDrawable = header.mLeftImage.getDrawable();
        }
        if (backDrawable != null) {
            ImgUtils.tintDrawableCompact(backDrawable, ContextCompat
                    .getColor(mContext, R.color.white));
        }
    }

    @Override
    public void initContent() {
        selectedList = new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting the loader on every resume relies on initLoader reusing an existing loader with
        // the same id rather than querying again from scratch.
        load();
    }

    @Override
    public void setListener() {
        header.mRightText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Broadcasts only when between 1 and 9 images are selected; other counts show a
                // toast and stay on this screen.
                if (selectedList.size() > 9) {
                    ToastShow.toastShort("最多只能选择9张图片");
                    return;
                }

                if (selectedList.size() >= 1) {
                    // 传递数据到意图调用之上
                    ArrayList<? extends Parcelable> returnDatas = selectedList;

                    Intent intent = new Intent(ACTION_SELECT_IMG);
                    intent.putParcelableArrayListExtra(ACTION_SELECT_RESULT,
                            returnDatas);
                    // sendBroadcastSync runs the receivers before returning, so they get the list
                    // before popBackStackImmediate removes this fragment.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcastSync(
                            intent);

                    ((FragmentActivity) mContext).getSupportFragmentManager().popBackStackImmediate();
                } else {
                    ToastShow.toastShort("请至少选择一张照片");
                }
            }
        });

        // Image loading is paused while the grid scrolls and resumed once it is idle, which avoids
        // decoding bitmaps for cells that are only passing by.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(
                    @NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
        mSelectAlbumTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the album panel; each tap also rebuilds the divider, layout manager and
                // adapter over the current bucketList.
                albumContainerView
                        .setVisibility(albumContainerView.getVisibility() == View.VISIBLE ? View.GONE
                                : View.VISIBLE);
                if (albumDivider != null) {
                    mAlbumRecyclerView.removeItemDecoration(albumDivider);
                }
                albumDivider = new RecycleViewDivider(
                        mContext, LinearLayoutManager.VERTICAL, DensityUtil
                        .dip2px(0.5f), ContextCompat
                        .getColor(mContext, R.color.gray01));
                mAlbumRecyclerView.addItemDecoration(albumDivider);
                mAlbumRecyclerView.setLayoutManager(new LinearLayoutManager(
                        mContext));
                AlbumAdapter answerAdapter = new AlbumAdapter(
                        mContext, bucketList);
                answerAdapter
                        .setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                            @Override
                            public void itemClick(int p) {
                                albumContainerView.setVisibility(View.GONE);
                                // The tapped index p is used directly on bucketList because the
                                // adapter was built on that same list.
                                currnetShowAlbum = bucketList.get(p);
                                showImageList();
                            }
                        });
                mAlbumRecyclerView.setAdapter(answerAdapter);
            }
        });
    }

    private void load() {
        // Loader id 0 with this fragment as callbacks; onCreateLoader ignores the id and args.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // No selection arguments, so every external image row is returned, ordered by
        // STORE_IMAGES[2] plus " DESC", which puts the newest additions first.
        return new CursorLoader(mContext,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
                null, null, STORE_IMAGES[2] + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        // The total counts every row. With zero rows the bucket list is left empty and
        // showImageList is not called.
        int count = cursor.getCount();
        mNumTextview.setText("共" + count + "张照片");
        bucketList.clear();
        List<Image> localImgs = new CopyOnWriteArrayList<>();
        if (count > 0) {
            // moveToFirst before the do-while, so the loop body runs once per row, starting with
            // the first.
            cursor.moveToFirst();

            boolean isFound;
            String defFolder = DEFAULT_ALBUM;
            do {
                String path = cursor.getString(cursor
                        .getColumnIndexOrThrow(STORE_IMAGES[0]));
                String name = cursor.getString(cursor
                        .getColumnIndexOrThrow(STORE_IMAGES[1]));
                long dateTime = cursor.getLong(cursor
                        .getColumnIndexOrThrow(STORE_IMAGES[2]));
                int id = cursor.getInt(cursor
                        .getColumnIndexOrThrow(STORE_IMAGES[3]));
                String thumb = cursor.getString(cursor
                        .getColumnIndexOrThrow(STORE_IMAGES[4]));
                String folderName = cursor.getString(cursor
                        .getColumnIndexOrThrow(STORE_IMAGES[5]));

                isFound = false;

                // 生成图片item对象
                Image item = new Image();
                item.setPath(path);
                item.setName(name);
                item.setDate(dateTime);
                item.setId(id);
                item.setThumbPath(thumb);
                item.setFolderName(folderName);

                Log.i(logTag, item.toString());

                // Linear search by bucket name; TextUtils.equals treats two nulls as equal, so
                // images with a null bucket share one album.
                for (Album bucket : bucketList) {
                    // 相册名相同，只添加到当前相册
                    if (TextUtils.equals(bucket.getName(), folderName)) {
                        isFound = true;
                        bucket.addImage(item);
                    }
                }

                if (!isFound) {
                    // 新增相册信息
                    Album bucket = new Album();
                    bucket.setName(folderName);
                    bucket.addImage(item);

                    bucketList.add(bucket);
                }

                localImgs.add(item);
            } while (cursor.moveToNext());

            // 现在bucketList里面包含的不是全部数据
            Album defAlbum = new Album();
            defAlbum.setName(defFolder);
            for (Image data : localImgs) {
                defAlbum.addImage(data);
            }
            bucketList.add(0, defAlbum);

            showImageList();
        }
    }

    private void showImageList() {
        // 默认显示所有图片
        GridLayoutManager layoutManager;
        // After a reload, the current album is kept when an album with the same name still exists;
        // matching is by name only.
        boolean isFound = false;
        if (currnetShowAlbum != null) {
            for (Album bucket : bucketList) {
                // 当前相册仍然存在则继续显示
                if (TextUtils.equals(bucket.getName(), currnetShowAlbum.getName())) {
                    isFound = true;
                    break;
                }
            }
        }
        if (!isFound) {
            // Falls back to the first entry, the all-photos album, which requires bucketList to be
            // non-empty at this point.
            currnetShowAlbum = bucketList.get(0);
        }
        // Four columns, matching the divide-by-four cell width computed in the adapter's
        // onAttachedToRecyclerView.
        layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(layoutManager);

        photoSingleAdapter = new PhotoSingleAdapter(mContext,
                currnetShowAlbum.getImages(), multiSelect, needCamera);
        photoSingleAdapter
                .setItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

                    @Override
                    public void itemClick(int p) {
                        // With the camera cell, position 0 opens the camera and position p maps to
                        // data index p - 1; for example, p = 3 reads getData().get(2).
                        if (needCamera) {// 填加了拍照入口，默认排在第一位
                            if (p == 0) {
                                // Request code 119 is the same value onActivityResult checks for.
                                takePic = ImgUtils.takePic(GalleryFragment.this, 119);
                            } else {
                                Image item = photoSingleAdapter.getData().get(p - 1);
                                // A tap on a selected image removes it. Otherwise single-select
                                // mode first clears the list so that at most one image stays
                                // selected, and the list never grows past 9.
                                if (hasSeletedImage(item)) {
                                    // 如果存在就删除
                                    removeSelectedImage(item);
                                    mTextViewAdd.setText(""
                                            + selectedList.size());
                                } else {
                                    if (!multiSelect) {
                                        selectedList.clear();
                                    }

                                    if (selectedList.size() >= 9) {
                                        ToastShow.toastLong("最多只能选择9张图片哦 +_+");
                                        return;
                                    }

                                    selectedList.add(item);
                                    mTextViewAdd.setText(""
                                            + selectedList.size());
                                }
                                // Rebinds every visible cell so each check mark is redrawn from
                                // selectedList.
                                photoSingleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Without a camera cell, positions map directly to data indexes.
                            Image item = photoSingleAdapter.getData().get(p);
                            if (hasSeletedImage(item)) {
                                // 如果存在就删除
                                removeSelectedImage(item);
                                mTextViewAdd.setText("" + selectedList.size());
                            } else {
                                // 单选时先清空已选
                                if (!multiSelect) {
                                    selectedList.clear();
                                }

                                if (selectedList.size() >= 9) {
                                    ToastShow.toastLong("最多只能选择9张图片哦 +_+");
                                    return;
                                }
                                selectedList.add(item);
                                mTextViewAdd.setText("" + selectedList.size());
                            }

                            photoSingleAdapter.notifyDataSetChanged();
                        }

                    }
                });
        recyclerView.setAdapter(photoSingleAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 119 && resultCode == Activity.RESULT_OK) {
            // The captured photo becomes an Image with only its path set; it is added to the
            // selection but not to any album or to the grid.
            Image item = new Image();
            item.setPath(takePic);
            if (!multiSelect) {
                selectedList.clear();
            }
            if (selectedList.size() >= 9) {
                ToastShow.toastLong("最多只能选择9张图片哦 +_+");
                return;
            }
            selectedList.add(item);
            mTextViewAdd.setText("" + selectedList.size());
        }
    }

    /**
     * Images are compared by MediaStore id, not by reference, because every reload creates new
     * Image objects for the same rows.
     */
    private boolean hasSeletedImage(@NonNull Image item) {
        for (Image temp : selectedList) {
            if (temp.getId() == item.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes only the first entry with a matching id and returns at once, so the for-each loop
     * never continues over the ArrayList after it has been modified.
     */
    private void removeSelectedImage(@NonNull Image item) {
        for (Image temp : selectedList) {
            if (temp.getId() == item.getId()) {
                selectedList.remove(temp);
                return;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * A non-static inner class so setData can call the fragment's hasSeletedImage to decide
     * whether to show the check mark.
     */
    private final class PhotoSingleViewHolder extends BaseViewHolder<Image> {

        private ImageView imageView, checkBox;

        public PhotoSingleViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            checkBox = (ImageView) itemView.findViewById(R.id.checkbox);
            // Copies the cell's square size, set in getViewHolder from stdWidth, onto the image
            // view so the picture fills the cell.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    layoutParams.width, layoutParams.height));
        }

        @Override
        public void setData(Image item) {
            // A null item marks the camera cell; it shows the take-photo drawable and never shows
            // a check mark.
            if (item == null) {
                Glide.with(itemView.getContext()).load(
                        R.drawable.take_photo).into(imageView);
                checkBox.setVisibility(View.GONE);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Glide.with(itemView.getContext()).asBitmap().load(item.getPath())
                        .apply(requestOptions).into(imageView);
                if (hasSeletedImage(item)) {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setImageResource(R.drawable.payment_checked);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 照片Adapter
     */
    private final class PhotoSingleAdapter extends
            BaseRecyclerViewAdapter<Image, PhotoSingleViewHolder> {
        private boolean multiSelect = false;// 默认单选

        private boolean needCamere = false;// 默认不加拍照进去

        private ArrayList<Image> selectedList;

        /**
         * Side length in pixels of each square grid cell, set in onAttachedToRecyclerView and
         * applied in getViewHolder.
         */
        private int stdWidth;

        /**
         * Reused across binds and reset to null at the start of each onBindViewHolder, so a
         * previous cell's image is never carried over.
         */
        private Image item;

        public PhotoSingleAdapter(Context context,
                                  @Nullable List<Image> dataList) {
            super(context, dataList);
            selectedList = new ArrayList<>();
        }

        public PhotoSingleAdapter(Context context,
                                  @Nullable List<Image> dataList, boolean multiSelect,
                                  boolean needCamere) {
            this(context, dataList);
            this.multiSelect = multiSelect;
            this.needCamere = needCamere;
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }

        @Override
        public PhotoSingleViewHolder getViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching, then its layout params are replaced
            // with a stdWidth square.
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.fg_layout_gallery_item2, parent, false);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    stdWidth, stdWidth);
            Log.i("tag", stdWidth + "");
            view.setLayoutParams(lp);
            view.setWillNotCacheDrawing(true);
            return new PhotoSingleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoSingleViewHolder holder, int position) {
            item = null;
            // Maps adapter position to data: with the camera cell, position 0 binds null and
            // position n binds dataList.get(n - 1).
            if (needCamere) {
                if (position <= 0) {
                    item = null;
                } else {
                    item = dataList.get(position - 1);
                }
            } else {
                item = dataList.get(position);
            }
            // The bound position is stored as the view's tag, and this adapter is registered as
            // the click and long-click listener for the cell.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(PhotoSingleAdapter.this);
            holder.itemView.setOnLongClickListener(PhotoSingleAdapter.this);

            holder.setData(item);
        }

        @Override
        public void onViewRecycled(PhotoSingleViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // Cell width is the usable width divided by 4, rounded to the nearest pixel; for
            // example, width 1000 with padding 10 and 10 gives 980 / 4 = 245, and width 1001 gives
            // 250.25 + 0.5, which truncates to 250.
            double contentWidth = recyclerView.getWidth()
                    - recyclerView.getPaddingLeft()
                    - recyclerView.getPaddingRight();
            stdWidth = (int) (((contentWidth + 0.0) / 4.0) + 0.5);
        }

        @Override
        public int getItemCount() {
            // Adds one extra position for the camera cell when it is enabled.
            int count = super.getItemCount();
            if (needCamere) {
                return count + 1;
            } else {
                return count;
            }
        }

        public ArrayList<Image> getSelect() {
            return selectedList;
        }
    }

    /**
     * Static, since it only binds Album data and needs nothing from the fragment.
     */
    private static final class AlbumViewHoler extends BaseViewHolder<Album> {

        private ImageView img_album;

        private TextView tv_photo_title;

        private TextView tv_photo_num;

        public AlbumViewHoler(View itemView) {
            super(itemView);
            img_album = (ImageView) itemView.findViewById(R.id.img_album);
            tv_photo_title = (TextView) itemView
                    .findViewById(R.id.tv_photo_title);
            tv_photo_num = (TextView) itemView.findViewById(R.id.tv_photo_num);
        }

        @Override
        public void setData(Album item) {
            // The first image is the album cover; with the descending date query it is the newest
            // image in that album. Every album built in onLoadFinished holds at least one image.
            Image image = item.getImages().get(0);
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(itemView.getContext())
                    .asBitmap()
                    .load(image.getPath())
                    .apply(requestOptions).into(img_album);
            tv_photo_title.setText(item.getName());
            // Label shows the album's image count followed by the unit suffix.
            tv_photo_num.setText(item.getImages().size() + " 张");
        }
    }

    private static final class AlbumAdapter extends
            BaseRecyclerViewAdapter<Album, AlbumViewHoler> {

        public AlbumAdapter(Context context,
                            @Nullable List<Album> dataList) {
            super(context, dataList);
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }

        @Override
        public AlbumViewHoler getViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null root, so the item's layout params come from the RecyclerView's
            // layout manager rather than from the XML root.
            return new AlbumViewHoler(LayoutInflater.from(mContext).inflate(
                    R.layout.fg_layout_gallery_item, null));
        }
    }

    /**
     * 照片数据结构
     */
    public static final class Image implements Parcelable {
        /**
         * Lets Parcel rebuild Image objects, for example when the selection list is read back from
         * the broadcast intent.
         */
        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };
        /**
         * 图像绝对路径:/mnt......jpg
         */
        private String path;

        /**
         * 图像名
         */
        private String name;

        /**
         * 图片的加入时间
         */
        private long dateTime;

        /**
         * 图片的ID
         */
        private int id;

        /**
         * 外部存储上小图的id
         */
        private String thumbPath;

        /**
         * 图片或者图片文件夹的名称
         */
        private String bucket;

        public Image() {
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them, or the values shift
         * into the wrong fields.
         */
        protected Image(Parcel in) {
            path = in.readString();
            name = in.readString();
            dateTime = in.readLong();
            id = in.readInt();
            thumbPath = in.readString();
            bucket = in.readString();
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getDateTime() {
            return dateTime;
        }

        public void setDate(long date) {
            this.dateTime = date;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Joins path and the stored thumb value with the separator; for example, "/a/b.jpg" and
         * "12" give "/a/b.jpg/12".
         */
        public String getThumbPath() {
            return path + File.separator + thumbPath;
        }

        public void setThumbPath(String thumbPath) {
            this.thumbPath = thumbPath;
        }

        public String getFolderName() {
            return bucket;
        }

        public void setFolderName(String folderName) {
            this.bucket = folderName;
        }

        @Override
        public String toString() {
            return "Image{" + "path='" + path + '\'' + ", name='" + name
                    + '\'' + ", dateTime=" + dateTime + ", id=" + id
                    + ", thumbPath='" + thumbPath + '\'' + ", bucket='"
                    + bucket + '\'' + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order (path, name, dateTime, id, thumbPath, bucket) mirrors the Parcel
            // constructor and must be kept in step with it.
            dest.writeString(path);
            dest.writeString(name);
            dest.writeLong(dateTime);
            dest.writeInt(id);
            dest.writeString(thumbPath);
            dest.writeString(bucket);
        }

    }

    /**
     * Named group of images backed by a CopyOnWriteArrayList; getImages and addImage recreate the
     * list if it is null, so callers never receive null.
     */
    public static final class Album {

        /**
         * Holds the album's display name, which onLoadFinished and showImageList use to match
         * albums.
         */
        private String album;

        private List<Image> images;

        public Album() {
            images = new CopyOnWriteArrayList<>();
        }

        public List<Image> getImages() {
            if (images == null) {
                images = new CopyOnWriteArrayList<>();
            }
            return images;
        }

        public void addImage(@NonNull Image image) {
            if (images == null) {
                images = new CopyOnWriteArrayList<Image>();
            }
            images.add(image);
        }

        public String getName() {
            return album;
        }

        public void setName(String album) {
            this.album = album;
        }
    }

}
