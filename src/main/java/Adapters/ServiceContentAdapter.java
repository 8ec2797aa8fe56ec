/*
 * Lists ModelServiceContent entries in a RecyclerView, one row per entry showing its getContent()
 * text in the Service_content TextView of a caller-chosen layout. ServicesAdapter builds it with
 * the service_content_item layout when a service is tapped.
 */
package Adapters;

import Models.ModelServiceContent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

public class ServiceContentAdapter extends RecyclerView.Adapter<ServiceContentAdapter.ViewHolder> {

    /**
     * Row layout resource; it must hold a TextView with id Service_content or the holder field is
     * null and onBindViewHolder throws.
     */
    int layout  ;
    Context context ;
    private ArrayList<ModelServiceContent> itemsData ;

    public ServiceContentAdapter(ArrayList<ModelServiceContent> itemsData,Context context,int layout) {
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
    public void onBindViewHolder(ViewHolder holder , int position) {
        // Only the content text is bound; rows carry no click handling.
        holder.Service_content.setText(itemsData.get(position).getContent());
       }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView Service_content ;
        public ViewHolder(View itemView) {
            super(itemView);

            Service_content = (TextView)itemView.findViewById(R.id.Service_content);
         }
    }
}
