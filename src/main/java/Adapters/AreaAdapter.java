/*
 * Backs a spinner of areas, showing each ModelAreas entry's getTitle_other text in a snipper_item
 * row. The closed spinner and its drop-down list use the same row, built anew on each call.
 */
package Adapters;

import Models.ModelAreas;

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

public class AreaAdapter extends ArrayAdapter<ModelAreas>{
    private ArrayList<ModelAreas>list;
    private Activity context;
    private LayoutInflater inflater;

    /**
     * The resource id goes only to the ArrayAdapter constructor. Because getView and
     * getDropDownView are both overridden, rows come from snipper_item whatever id is passed.
     */
    public AreaAdapter(Activity context, ArrayList<ModelAreas> list, int resource) {
        super(context, resource, list);
        this.context=context;
        this.list=list;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public @NonNull View getView(int position,@Nullable View convertView,@NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.snipper_item, parent, false);
        ((TextView)view.findViewById(R.id.cityItem)).setText(list.get(position).getTitle_other());
        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
