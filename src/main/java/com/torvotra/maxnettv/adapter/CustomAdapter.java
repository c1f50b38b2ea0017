/*
 * Feeds a list of Item objects to a RecyclerView, drawing each row from either the list or the
 * grid layout and loading its thumbnail through Glide. getItemViewType reports mType for every
 * position, so onCreateViewHolder inflates one layout for all rows; after setViewType, the new
 * layout appears only as rows are created again. Row clicks go from MViewHolder to the optional
 * RecyclerViewOnClickListener along with the clicked Item. mItems is the caller's own list, so it
 * must not shrink without a notify call, or binding and counting will disagree.
 */
package com.torvotra.maxnettv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torvotra.maxnettv.R;
import com.torvotra.maxnettv.interfaces.RecyclerViewOnClickListener;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter{

    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;

    private Context mContext;
    private List<Item> mItems;
    private Item mItem;
    private RecyclerViewOnClickListener mRecyclerViewOnClickListener;

    /**
     * Starts as GRID_ITEM, so rows use gridview_item until setViewType passes LIST_ITEM (0).
     */
    private int mType = GRID_ITEM;

    public CustomAdapter(Context context, List<Item> channelsList) {
        // Kept by reference, not copied: later changes the caller makes to the list show up once
        // the adapter is notified.
        mItems = channelsList;
        mContext = context;

    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MViewHolder mViewHolder=null;
        // viewType is whatever getItemViewType returned, which is always the current mType.
        if(viewType == LIST_ITEM){
            mViewHolder = new MViewHolder(LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.listview_item, parent, false));
        }

        if(viewType == GRID_ITEM) {
            mViewHolder = new MViewHolder(LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.gridview_item, parent, false));
        }
        return mViewHolder;
    }


    class MViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView thumbnail;
        TextView nome;
        ProgressBar pb;

        public MViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.logo);
            nome = itemView.findViewById(R.id.name);
            // The holder itself handles clicks on the whole row, not only on the logo or name.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(mRecyclerViewOnClickListener != null){
                // getPosition gives the row's position at click time, which picks the Item handed
                // to the listener; without a listener the click does nothing.
                mRecyclerViewOnClickListener.onClickListener(v, mItems.get(getPosition()));
            }
        }
    }

    public void onBindViewHolder(MViewHolder holder, int position) {
        // mItem is adapter-wide state that each bind call overwrites, so it holds only the most
        // recently bound item.
        mItem = mItems.get(position);
        // Items without a thumbnail skip the image load, and a recycled row drops its old picture.
        if(mItem.getThumbnail()!=null){
            // Glide first shows item_loading and a half-size version, then cross-fades to the full
            // image, or shows item_error if loading fails.
            Glide.with(mContext)
                    .load(mItem.getThumbnail())
                    .thumbnail(0.5f)
                    .crossFade()
                    .placeholder(R.drawable.item_loading)
                    .error(R.drawable.item_error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.thumbnail);
            } else {
                Glide.clear(holder.thumbnail);
                holder.thumbnail.setImageDrawable(null);
            }
        holder.nome.setText(mItem.name);

    }

    // The adapter is raw-typed, so the generic bind call arrives here and is forwarded.
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((MViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {

    // The same type is returned for every position, e.g. after setViewType(0) every row is
    // LIST_ITEM.
    return mType;

    }

    public void setViewType( int type){
        mType = type;
    }

    public void setRecyclerViewOnClickListener(RecyclerViewOnClickListener r){
        mRecyclerViewOnClickListener = r;
    }
}
