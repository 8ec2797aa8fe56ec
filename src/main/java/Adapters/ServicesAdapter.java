/*
 * Lists ModelServices titles in a RecyclerView and, when a row is tapped, opens a content screen
 * for that service's id. GetServiceContent sets Home.Dir, inflates service_content_layout, passes
 * it to Home.SetHeaderView, fills its ServiceContent list with ModelServiceContent.getAll(id)
 * through a ServiceContentAdapter, starts an animation and adds the view to the activity's layout
 * with id parent. The context is cast to both Activity and Home, so it must be a Home activity.
 */
package Adapters;

import Models.ModelServiceContent;
import Models.ModelServices;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.R;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.Home;

import java.util.ArrayList;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ViewHolder> {

    int layout  ;
    Context context ;
    private ArrayList<ModelServices> itemsData ;

    public ServicesAdapter(ArrayList<ModelServices> itemsData,Context context,int layout) {
        this.itemsData = itemsData;
        this.context   = context ;
        this.layout    = layout ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder , final int position) {
        holder.ServiceTitle.setText(itemsData.get(position).getTitle());
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GetServiceContent(itemsData.get(position).getId());
                    }
                });
    }

    public void GetServiceContent(String id)
    {
        // Writes 3 into the static Home.Dir field, state held by the Home class rather than by
        // this adapter.
        Home.Dir = 3 ;

        // Unqualified R is the imported android.support.constraint.R, so this is that library's
        // parent id; app resources below go through the full com.sy.isp.runnet.runnetv2.R. Without
        // a view of this id, layer is null and the final addView throws.
        RelativeLayout layer = ((Activity)context).findViewById(R.id.parent);

        LayoutInflater Inflater = ((Activity)context).getLayoutInflater();
        // Inflated against layer for its layout params but not attached, so the view is fully set
        // up before addView.
        final View v = LayoutInflater.from(context)
                .inflate(com.sy.isp.runnet.runnetv2.R.layout.service_content_layout, layer, false);
        ((Home)context).SetHeaderView(v);

        RecyclerView recyclerView = v.findViewById(com.sy.isp.runnet.runnetv2.R.id.ServiceContent);
        LinearLayoutManager  layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        ModelServiceContent model = new ModelServiceContent((Activity)context);
        ArrayList<ModelServiceContent> items = model.getAll(id);
        RecyclerView.Adapter mAdapter = new ServiceContentAdapter(items,context,com.sy.isp.runnet.runnetv2.R.layout.service_content_item);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // This changes the shared static Home.LeftSwipe object, so its duration stays 0 for later
        // users until set again; the later startAnimation with RightSwipe replaces this animation
        // on v.
        Home.LeftSwipe.setDuration(0);
        v.startAnimation(Home.LeftSwipe);

        RelativeLayout Layer3 = v.findViewById(com.sy.isp.runnet.runnetv2.R.id.layer3);

        v.startAnimation(Home.RightSwipe);
        layer.addView(v);
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ServiceTitle ;
        public ViewHolder(View itemView) {
            super(itemView);
            ServiceTitle = itemView.findViewById(com.sy.isp.runnet.runnetv2.R.id.ServiceTitle);
        }
    }
}
