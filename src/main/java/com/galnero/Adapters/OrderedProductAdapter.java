/*
 * Shows the products of one past order as RecyclerView rows. The caller passes the product list
 * and a Context, and the adapter keeps both by reference, so later edits to the list appear only
 * after the caller notifies the adapter. onCreateViewHolder inflates an order_product_list row,
 * and the ViewHolder looks up its views once. onBindViewHolder then fills those cached views from
 * the OrderHistoryProduct at the bound position, loading the image through Glide.
 */
package com.galnero.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galnero.Modals.OrderHistoryProduct;
import com.galnero.R;
import com.galnero.Utility.Utilities;

import java.util.ArrayList;

public class OrderedProductAdapter extends RecyclerView.Adapter<OrderedProductAdapter.ViewHolder> {
    ArrayList<OrderHistoryProduct> orderHistoryProductList;
    Context mContext;

    public OrderedProductAdapter(ArrayList<OrderHistoryProduct> orderHistoryProductList, Context mContext, String module) {
        this.orderHistoryProductList = orderHistoryProductList;
        this.mContext = mContext;
    }

    @Override
    public OrderedProductAdapter.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Passing the parent with attachToRoot false keeps the row's XML layout attributes in
        // effect while leaving attachment to RecyclerView.
        View listItemLayoutView = LayoutInflater.from(viewgroup.getContext())
                .inflate(R.layout.order_product_list, viewgroup, false);
        ViewHolder viewHolder = new ViewHolder(listItemLayoutView);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final OrderedProductAdapter.ViewHolder holder, final int position) {

        Glide.with(mContext).load(orderHistoryProductList.get(position).getProduct_image()).into(holder.ivOrderProductImage);
        holder.tvOrderProductName.setText(orderHistoryProductList.get(position).getProduct_name());
        holder.tvOrderProductQuantity.setText(orderHistoryProductList.get(position).getQuantity());
        // The price line is the raw product price followed directly by whatever
        // Utilities.getAmountInDoller returns for that same price, with no separator or currency
        // prefix added here.
        holder.tvOrderProductprice.setText(orderHistoryProductList.get(position).getProduct_price() + Utilities.getAmountInDoller(orderHistoryProductList.get(position).getProduct_price()));


    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so the row count follows the caller's list once
        // the adapter is notified.
        return orderHistoryProductList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvOrderProductName;
        public TextView tvOrderProductSize;
        public TextView tvOrderProductQuantity;
        public TextView tvOrderProductprice;
        public TextView tvOrderProductCode;
        public TextView tvOrderViewtrackreturn;
        public ImageView ivOrderProductImage;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            ivOrderProductImage = itemLayoutView.findViewById(R.id.ivOrderProductImage);
            tvOrderProductName = itemLayoutView.findViewById(R.id.tvOrderProductName);
            tvOrderProductQuantity = itemLayoutView.findViewById(R.id.tvOrderProductQuantity);
            tvOrderProductprice = itemLayoutView.findViewById(R.id.tvOrderProductprice);

        }


    }

}
