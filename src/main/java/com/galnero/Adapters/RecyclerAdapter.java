package com.galnero.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galnero.Modals.Modal_ProjectList;
import com.galnero.R;
import com.galnero.db.DBManager;

import java.util.ArrayList;

/**
 * Shows project names and keeps one expanded row, tracked by position, across all instances.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    Activity activity;

    /**
     * Static, so the expanded position is shared by every RecyclerAdapter and survives recreating
     * the adapter; -1 means no row is expanded.
     */
    private static int expandedPosition = RecyclerView.NO_POSITION;
    public ArrayList<Modal_ProjectList> mDataset;
    /**
     * One flag per item, sized from the dataset at construction time; items added later have no
     * entry.
     */
    Boolean[] toggel;
    DBManager db;

    // Provide a suitable constructor (depends on the kind of dataset)
    public RecyclerAdapter(Activity activity, ArrayList<Modal_ProjectList> myDataset) {
        mDataset = myDataset;
        this.activity = activity;
        toggel = new Boolean[mDataset.size()];
        for (int i = 0; i < mDataset.size(); i++) {
            toggel[i] = false;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmn_project_list_names, null);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        // Each row is forced to the full display width, taken from the default display rather than
        // the RecyclerView.
        int width = dis.getWidth();

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);


        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element


        viewHolder.tv_project_name.setText(mDataset.get(position).getProject_name().toString());


        viewHolder.tv_project_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraw the previously expanded row first so it can collapse before the new one
                // is marked.
                if (expandedPosition >= 0) {
                    notifyItemChanged(expandedPosition);

                }
                // getAdapterPosition is read at click time because the bound position can be stale
                // after inserts or removals; it may be NO_POSITION (-1).
                expandedPosition = viewHolder.getAdapterPosition();
                notifyItemChanged(expandedPosition);

            }
        });


    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // each data item is just a string in this case
        TextView tv_project_name;

        public ViewHolder(View v) {
            super(v);
            tv_project_name = v.findViewById(R.id.tv_project_name);

        }
    }


}
