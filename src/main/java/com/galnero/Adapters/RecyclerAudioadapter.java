/*
 * Lists audio products in a RecyclerView and opens AudioDescription when a cover image is tapped.
 * Each row is inflated from audio_list_item, its views are looked up once in ViewHolder, and
 * onBindViewHolder fills them from the AudioBean at the bound position. The list is held by
 * reference, not copied, so the caller must notify the adapter after changing it. Cover images
 * load through Glide, and each row's progress bar is shown at bind time and hidden once the image
 * arrives.
 */
package com.galnero.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galnero.AudioDescription;
import com.galnero.Modals.AudioBean;
import com.galnero.R;
import com.galnero.Utility.Utilities;

import java.util.ArrayList;

public class RecyclerAudioadapter extends RecyclerView.Adapter<RecyclerAudioadapter.ViewHolder> {

    ArrayList<AudioBean> audioList;
    Context mContext;

    public RecyclerAudioadapter(ArrayList<AudioBean> book_list, Context mContext) {
        audioList = book_list;
        this.mContext = mContext;

    }

    @Override
    public RecyclerAudioadapter.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // With a null root the row's own layout_ attributes from XML are not applied, and
        // RecyclerView gives the view its default layout params instead.
        View listItemLayoutView = LayoutInflater.from(viewgroup.getContext())
                .inflate(R.layout.audio_list_item, null);
        ViewHolder viewHolder = new ViewHolder(listItemLayoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerAudioadapter.ViewHolder holder, final int position) {

        // Set back to visible on every bind because a recycled holder may still have it hidden
        // from the row it showed before.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(audioList.get(position).getProductImage()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> glideDrawableTarget, boolean b) {
                // Returning false leaves failure handling to Glide, and the progress bar is not
                // hidden on this path.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.ivImage);
        holder.book_name.setText(audioList.get(position).getProductName());
        // Shown as "Rs. ", then the raw regular price, then the helper's output for the same
        // price, so a price of 250 gives "Rs. 250" directly followed by that output.
        holder.tvnewprice.setText("Rs. " + audioList.get(position).getPriceRegular() + Utilities.getAmountInDoller(audioList.get(position).getPriceRegular()));

        // Parsed as HTML so that markup in the description renders as styled text, and the string
        // concatenation turns any value into a String first.
        holder.audio_desc.setText(Html.fromHtml("" + audioList.get(position).getProductDesc()));
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(mContext, AudioDescription.class);
                // These extras come from the position captured when the row was bound, and
                // AudioDescription receives them under the keys productid, audio and duration.
                i.putExtra("productid", audioList.get(position).getProductId());
                i.putExtra("audio", audioList.get(position).getAudios_url());
                i.putExtra("duration", audioList.get(position).getDuration());
                mContext.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImage;
        public TextView book_name;
        public ProgressBar progressBar;
        public TextView audio_desc;
        public TextView tvnewprice;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            progressBar = itemLayoutView.findViewById(R.id.aProgressBar);
            ivImage = itemLayoutView.findViewById(R.id.audio_picture);
            book_name = itemLayoutView.findViewById(R.id.audio_name);
            audio_desc = itemLayoutView.findViewById(R.id.audio_desc);
            tvnewprice = itemLayoutView.findViewById(R.id.audio_newprice);


        }
    }
}
