/*
 * Lists loyalty agents in a RecyclerView, with each row inflated from the layout id passed in. A
 * row shows one ModelLoyalityAgent's phone, mobile, address, point-of-sale name and discount. The
 * ViewHolder finds the five TextViews once per inflated row, and each bind only copies text into
 * them.
 */
package Adapters;

import Models.ModelLoyalityAgent;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.ViewHolder> {
    private ArrayList<ModelLoyalityAgent> itemsData;
    Context context;
    int layout;


    public AgentAdapter(ArrayList<ModelLoyalityAgent> itemsData, Context context, int layout) {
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
            viewHolder.txtPhone.setText(itemsData.get(position).getPhone());
            viewHolder.txtMobile.setText(itemsData.get(position).getMobile());
            viewHolder.txtAddress.setText(itemsData.get(position).getAddress());
            viewHolder.txtPosName.setText(itemsData.get(position).getPos_name());
            viewHolder.txtDiscount.setText(itemsData.get(position).getDiscount());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor. That list is held by reference,
        // so changes to it appear only after a notify call.
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtPhone;
        public TextView txtMobile;
        public TextView txtAddress;
        public TextView txtPosName;
        public TextView txtDiscount;

        /**
         * Finds the views by id in the layout passed to the adapter. That layout must contain
         * phone, mobile, Address, LoyalityAgentName and DisCount, or the missing field stays null
         * and binding throws NullPointerException.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtPhone = (TextView) itemLayoutView.findViewById(R.id.phone);
            txtMobile = (TextView) itemLayoutView.findViewById(R.id.mobile);
            txtAddress = (TextView) itemLayoutView.findViewById(R.id.Address);
            txtPosName = (TextView) itemLayoutView.findViewById(R.id.LoyalityAgentName);
            txtDiscount = (TextView) itemLayoutView.findViewById(R.id.DisCount);

        }
    }
}
