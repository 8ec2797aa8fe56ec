/*
 * Binds a list of ModelConfig items to RecyclerView rows. onCreateViewHolder inflates the given
 * layout, and ViewHolder looks up the title view once per row. onBindViewHolder writes the item's
 * title into the row and sets a click listener that passes that title to the Home activity's
 * GetRouterConfigItem. The constructor's context is cast to Home only when a row is tapped, so a
 * different context fails at that moment rather than at construction.
 */
package Adapters;

import Models.ModelConfig;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.Home;
import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

/**
 * Lists router names. A tap opens that router's configuration steps in Home, so the context must
 * be a Home activity.
 */
public class ConfigurationAdapter extends RecyclerView.Adapter<ConfigurationAdapter.ViewHolder> {
    /**
     * The caller's list is kept by reference, and getItemCount reads its current size.
     */
    private ArrayList<ModelConfig> itemsData;
    Context context;
    int layout;

    /**
     * The layout must contain the routerTitle TextView.
     */
    public ConfigurationAdapter(ArrayList<ModelConfig> itemsData, Context context, int layout) {
        this.itemsData = itemsData;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Captured as final so the listener sends the title of the item bound now; a recycled row
        // gets a fresh listener on its next bind.
        final String title = itemsData.get(position).getTitle();
        viewHolder.routerTitle.setText(title);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home) context).GetRouterConfigItem(title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView routerTitle;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            routerTitle = (TextView) itemLayoutView.findViewById(R.id.routerTitle);
        }
    }
}
