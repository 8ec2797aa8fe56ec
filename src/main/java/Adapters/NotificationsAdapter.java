/*
 * Lists notifications in a RecyclerView using the layout id passed in, each row showing one
 * ModelNotifications entry's date and content. The ViewHolder finds the NotificationTitle and
 * NotificationContent views once per inflated row, and each bind overwrites both.
 */
package Adapters;

import Models.ModelNotifications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {
    private ArrayList<ModelNotifications> itemsData;
    Context context;
    int layout;


    /**
     * The list is kept by reference, so its size at each getItemCount call sets the row count.
     * Changes to it need a notify call before they are shown.
     */
    public NotificationsAdapter(ArrayList<ModelNotifications> itemsData, Context context, int layout) {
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
        // The NotificationTitle view receives the date, not a title, and the content goes to
        // NotificationContent.
        viewHolder.NotificationTitle.setText(itemsData.get(position).getDate());
        viewHolder.NotificationContent.setText(itemsData.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView NotificationTitle;
        public TextView NotificationContent;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            NotificationTitle = (TextView) itemLayoutView.findViewById(R.id.NotificationTitle);
            NotificationContent = (TextView) itemLayoutView.findViewById(R.id.NotificationContent);
        }
    }
}
