/*
 * Backs a photo-picker grid of up to five local image paths followed by an add tile. Item count
 * and view type are both worked out from photoList's size, so each change to the list is followed
 * by notifyDataSetChanged to rebuild every position. Photo tiles load their file with Glide and
 * have a delete button that removes the path in place. The add tile tells OnPhotoAddListener how
 * many slots are left and does no picking itself.
 */
package cn.evmerix.nuojiali.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.nuojiali.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的适配器
 */
public class SelectPhotoRVAdapter extends RecyclerView.Adapter {
    /**
     * Holds file paths, not URIs. setData swaps in the caller's list object, so deletes made here
     * also change that list.
     */
    public List<String> photoList = new ArrayList<>();
    private Context mContext;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PHOTO = 2;
    private OnPhotoAddListener mPhotoAddListener;
    private OnRemoveImgFilePathListener mOnRemoveImgFilePathListener;

    public SelectPhotoRVAdapter(Context context, OnPhotoAddListener photoAddListener) {
        super();
        mContext = context;
        mPhotoAddListener = photoAddListener;
    }

    /**
     * Replaces the whole list and redraws. Passing null would make the next getItemCount call
     * throw.
     */
    public void setData(List<String> photoPathList) {
        photoList = photoPathList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setData(getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        // Below five photos there is one extra slot for the add tile, so 3 photos give 4 items. At
        // five or more the count is capped at 5, so no add tile shows and anything past index 4 is
        // never displayed.
        return photoList.size() < 5 ? photoList.size() + 1 : 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Below five photos, the index equal to the list size is the add tile. With 3 photos,
        // positions 0 to 2 are photos and position 3 is TYPE_ADD.
        return photoList.size() < 5 ? (position >= photoList.size() ? TYPE_ADD : TYPE_PHOTO) : TYPE_PHOTO;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView addPhoto;
        private ImageView deletePhoto;
        private View addText;

        private ViewHolder(View itemView) {
            super(itemView);
            addPhoto = (SquareImageView) itemView.findViewById(R.id.add_photo);
            deletePhoto = (ImageView) itemView.findViewById(R.id.delete_photo);
            addText = itemView.findViewById(R.id.add_text);
        }

        private void setData(int type, final int position) {
            // The "add" caption shows only on the add tile, and recycled photo tiles hide it
            // again.
            addText.setVisibility(type == TYPE_ADD ? View.VISIBLE : View.GONE);
            switch (type) {
                case TYPE_PHOTO:
                    deletePhoto.setVisibility(View.VISIBLE);
                    // Glide loads straight from the stored path. Center-crop then fills the square
                    // view.
                    Glide.with(mContext).load(new File(photoList.get(position))).into(addPhoto);
                    addPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    deletePhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by the position captured at bind time, then fully redraws so
                            // the add tile returns once the list drops below five.
                            photoList.remove(position);
                            notifyDataSetChanged();
                        }
                    });

                    // Clears any add-tile click left on a recycled holder, so tapping a photo does
                    // nothing.
                    itemView.setOnClickListener(null);
                    break;

                case TYPE_ADD:
                    deletePhoto.setVisibility(View.GONE);
                    addPhoto.setImageResource(R.drawable.ic_add_gray);
                    addPhoto.setBackgroundResource(R.drawable.frame_lines);

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The count of free slots, for example 5 − 3 = 2, which the listener
                            // can use to limit how many images it offers.
                            int photoSurplus = 5 - photoList.size();
                            if (mPhotoAddListener != null) {
                                // 通知添加图片, 并把图片剩余数量(photoSurplus)传递进去
                                mPhotoAddListener.onPhotoAdd(photoSurplus);
                            }
                        }
                    });
                    break;

            }
        }
    }

    /**
     * Receives add-tile taps together with the number of photos that can still be added.
     */
    public interface OnPhotoAddListener {
         void onPhotoAdd(int photoSurplus);
    }

    /**
     * Null is ignored, so once a listener is set it cannot be cleared this way.
     */
    public void setOnRemoveImgFilePathListener(OnRemoveImgFilePathListener onRemoveImgFilePathListener) {
        if (onRemoveImgFilePathListener != null) {
            this.mOnRemoveImgFilePathListener = onRemoveImgFilePathListener;
        }
    }

    public interface OnRemoveImgFilePathListener {
        void onRemoveImgFilePathListener(ArrayList<String> photoPath);
    }
}
