/*
 * Lists BookItem products in a RecyclerView and opens ProductDetails for a tapped cover. Rows come
 * from book_list_item, ViewHolder finds the image, name, price and progress bar views once, and
 * onBindViewHolder fills them from the item at the bound position. The list is shared by
 * reference, so any change to it needs an adapter notification. A spinner covers each image until
 * Glide delivers it.
 */
package com.galnero.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import com.galnero.Modals.BookItem;
import com.galnero.ProductDetails;
import com.galnero.R;
import com.galnero.Utility.Utilities;

import java.util.ArrayList;

public class RecyclerBookAdapter extends RecyclerView.Adapter<RecyclerBookAdapter.ViewHolder> {

    ArrayList<BookItem> booklist;
    Context mContext;

    public RecyclerBookAdapter(ArrayList<BookItem> book_list, Context mContext) {
        this.booklist = book_list;
        this.mContext = mContext;

    }

    @Override
    public RecyclerBookAdapter.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Inflating without a parent drops the root's XML layout_ attributes, so RecyclerView
        // supplies default layout params for the row.
        View listItemLayoutView = LayoutInflater.from(viewgroup.getContext())
                .inflate(R.layout.book_list_item, null);
        ViewHolder viewHolder = new ViewHolder(listItemLayoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerBookAdapter.ViewHolder holder, final int position) {

        // Each bind shows the spinner again, because the holder may be reused from a row whose
        // image already finished loading.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(booklist.get(position).getProductImage()).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> glideDrawableTarget, boolean b) {
                // Returning false lets Glide run its normal failure handling, and only
                // onResourceReady hides the spinner.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> glideDrawableTarget, boolean b, boolean b1) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.ivImage);
        holder.book_name.setText(booklist.get(position).getProductName());
        // For a regular price of 499 the text starts "Rs. 499", and whatever getAmountInDoller
        // returns for 499 follows with no space.
        holder.tvnewprice.setText("Rs. " + booklist.get(position).getPriceRegular() + Utilities.getAmountInDoller(booklist.get(position).getPriceRegular()));
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(mContext, ProductDetails.class);
                // Only the product id is passed to ProductDetails, read at the position captured
                // when this row was bound.
                i.putExtra("productid", booklist.get(position).getProductId());

                mContext.startActivity(i);

            }
        });

    }

    @Override
    public int getItemCount() {
        return booklist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivImage;
        public TextView book_name;
        public ProgressBar progressBar;
        public TextView tvnewprice;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            progressBar = itemLayoutView.findViewById(R.id.pProgressBar);
            ivImage = itemLayoutView.findViewById(R.id.picture);
            book_name = itemLayoutView.findViewById(R.id.book_name);
            tvnewprice = itemLayoutView.findViewById(R.id.tvnewprice);


        }
    }
}
