/*
 * Binds ModelPoses entries into a RecyclerView using a row layout chosen by the caller, putting
 * phone, mobile, address and getPos_name() text into the row's TextViews. ViewHolder looks these
 * up once per inflated row and onBindViewHolder sets them per position; rows have no click
 * handling.
 */
package Adapters;

import Models.ModelPoses;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

public class PosesAdapter extends RecyclerView.Adapter<PosesAdapter.ViewHolder> {

    /**
     * Layout resource inflated for every row; it must contain TextViews with ids phone, mobile,
     * Address and PosName, otherwise the matching holder field is null and binding throws
     * NullPointerException.
     */
    int layout  ;
    Context context ;
    private ArrayList<ModelPoses> itemsData ;

    public PosesAdapter(ArrayList<ModelPoses> itemsData,Context context,int layout) {
        this.itemsData = itemsData;
        this.context   = context ;
        this.layout    = layout ;
    }

    @Override
    public PosesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView attaches the row and parent only supplies layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        PosesAdapter.ViewHolder vh = new PosesAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(PosesAdapter.ViewHolder holder , int position) {
        holder.txtPhone.setText(itemsData.get(position).getPhone());
        holder.txtMobile.setText(itemsData.get(position).getMobile());
        holder.txtAddress.setText(itemsData.get(position).getAddress());
        holder.txtPosName.setText(itemsData.get(position).getPos_name());
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtPhone ;
        public TextView txtMobile ;
        public TextView txtAddress ;
        public TextView txtPosName ;
        public ViewHolder(View itemView) {
            super(itemView);
            txtPhone = itemView.findViewById(R.id.phone);
            txtMobile = itemView.findViewById(R.id.mobile);
            txtAddress = itemView.findViewById(R.id.Address);
            txtPosName = itemView.findViewById(R.id.PosName);
        }
    }
}
