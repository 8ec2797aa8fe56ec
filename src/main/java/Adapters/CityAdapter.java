/*
 * Backs a spinner of cities, showing each ModelCities entry's getTitleOther text in a snipper_item
 * row. The closed spinner and the drop-down list share one row builder.
 */
package Adapters;

import Models.ModelCities;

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

public class CityAdapter extends ArrayAdapter<ModelCities> {
    private ArrayList<ModelCities>list;
    private Activity context;
    private LayoutInflater inflater;

    /**
     * The resource id reaches only the ArrayAdapter constructor. Both view methods are overridden,
     * so rows come from snipper_item.
     */
    public CityAdapter(Activity context, ArrayList<ModelCities> list, int resource) {
        super(context, resource, list);
        this.context=context;
        this.list=list;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public @NonNull View getView(int position,@Nullable View convertView,@NonNull ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the text is always
        // set on a fresh view.
        View view = inflater.inflate(R.layout.snipper_item, parent, false);
        ((TextView)view.findViewById(R.id.cityItem)).setText(list.get(position).getTitleOther());
        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
