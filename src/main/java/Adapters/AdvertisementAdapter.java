/*
 * Lists advertisements in a RecyclerView, one row per ModelAdvertisements entry, built from the
 * layout id given to the constructor. Each bind sets the title and then rebuilds the row's
 * contents container from that advertisement's content entries, fetched by its id. One
 * advertisment_content_item child is added per matching entry, so the row grows taller as the
 * count rises.
 */
package Adapters;

import Models.ModelAdvertisementContent;
import Models.ModelAdvertisements;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

public class AdvertisementAdapter extends RecyclerView.Adapter<AdvertisementAdapter.ViewHolder> {
    private ArrayList<ModelAdvertisements> itemsData;
    Context context;
    int layout;



    public AdvertisementAdapter(ArrayList<ModelAdvertisements> itemsData, Context context, int layout) {
        this.itemsData = itemsData;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.txtTitle.setText(itemsData.get(position).getTitle());
        // The context passed to the constructor must be an Activity, or this cast throws
        // ClassCastException. Content is loaded again on every bind, in place of a recycled row's.
        viewHolder.advertisement_contents.removeAllViews();
        ArrayList<ModelAdvertisementContent> data=new ModelAdvertisementContent((Activity) context).getAll(itemsData.get(position).getId());
        for(int i=0;i<data.size();i++){
            // Only entries whose id compares equal to the advertisement's id are shown. For an
            // advertisement with id "7" and entries with ids "7", "7" and "9", two content rows
            // are added.
            if(data.get(i).getId().compareTo(itemsData.get(position).getId())==0) {
                // With a null parent, the layout_ attributes on the root of
                // advertisment_content_item are not applied. The LinearLayout gives the child its
                // default layout params when it is added.
                View ChildContent = LayoutInflater.from(context).inflate(R.layout.advertisment_content_item, null, false);
                ((TextView) ChildContent.findViewById(R.id.content)).setText(data.get(i).getContent());
                viewHolder.advertisement_contents.addView(ChildContent);
            }
        }

    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public LinearLayout advertisement_contents;


        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtTitle = (TextView) itemLayoutView.findViewById(R.id.advertisement_title);
            advertisement_contents = (LinearLayout) itemLayoutView.findViewById(R.id.advertisement_contents);
        }
    }
}
