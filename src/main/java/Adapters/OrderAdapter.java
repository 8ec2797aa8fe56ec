/*
 * Shows a list of ModelOrder entries in a RecyclerView, one order_item row each with username,
 * full name and plan title. Rows are inflated in onCreateViewHolder, their TextViews are found
 * once by ViewHolder, and they are filled per position in onBindViewHolder. Tapping a row casts
 * the stored context to Home and passes that order's account plan id to GetCustomerDoc, so the
 * adapter must be built with a Home activity.
 */
package Adapters;

import Models.ModelOrder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.Home;
import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder>{

    private ArrayList<ModelOrder> itemsData ;
    /**
     * Used only for the click cast to Home; any other Context type throws ClassCastException on
     * the first tap.
     */
    Context context ;

    public OrderAdapter(ArrayList<ModelOrder> itemsData,Context context) {
        this.itemsData = itemsData;
        this.context  = context ;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still gives the
        // row its layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item, parent, false);
        OrderAdapter.ViewHolder vh = new OrderAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(OrderAdapter.ViewHolder holder , final int position) {
        holder.txtViewUserName.setText( this.itemsData.get(position).getUsername() );
        holder.txtViewfullname.setText(itemsData.get(position).getFullname());
        holder.txtViewplanname.setText(itemsData.get(position).getPlanTitle());
        // The listener keeps the position given at bind time, so a tap reads whatever order sits
        // at that index then; rows must be rebound after the list changes.
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((Home)context).GetCustomerDoc(itemsData.get(position).getAccountPlanID());
                                }
                });
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtViewUserName ;
        public TextView txtViewfullname ;
        public TextView txtViewplanname ;
        public ViewHolder(View itemView) {
            super(itemView);
            txtViewUserName = itemView.findViewById(R.id.username);
            txtViewfullname = itemView.findViewById(R.id.fullname);
            txtViewplanname = itemView.findViewById(R.id.planName);
        }
    }
}
