/*
 * Presents ModelPlan entries in a spinner through ArrayAdapter, showing each plan's
 * getTitleOther() text in the cityItem TextView of snipper_item. The closed spinner and its
 * drop-down rows both come from getView, so they look the same, and ArrayAdapter takes count and
 * items from the same list passed to super.
 */
package Adapters;

import Models.ModelPlan;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

public class PlanAdapter extends ArrayAdapter<ModelPlan> {

    private Activity context ;
    private LayoutInflater inflater ;
    private ArrayList<ModelPlan>  list ;

    public PlanAdapter(Activity context,ArrayList<ModelPlan>  list , int resource) {
        super(context, resource,list);
        this.context = context;
        this.list    = list ;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no row view is
        // reused.
        View v = inflater.inflate(R.layout.snipper_item, parent, false);
        TextView textView = v.findViewById(R.id.cityItem);
        textView.setText(list.get(position).getTitleOther());
        return v;
    }


    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }

}
