/*
 * Shows router images in a RecyclerView from the layout id passed in, each row decoding its Base64
 * text into a bitmap in the docImg view. Tapping a row opens ViewImage and passes the same Base64
 * text under the "BitmapImage" extra, not a bitmap.
 */
package Adapters;

import Models.ModelImageRouter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sy.isp.runnet.runnetv2.R;
import com.sy.isp.runnet.runnetv2.ViewImage;

import java.util.ArrayList;

public class ImageRouterAdapter extends RecyclerView.Adapter<ImageRouterAdapter.ViewHolder> {
    private ArrayList<ModelImageRouter> itemsData;
    Context context;
    int layout;


    /**
     * The layout given here must contain a docImg ImageView, the only view the ViewHolder looks
     * up.
     */
    public ImageRouterAdapter(ArrayList<ModelImageRouter> itemsData,Context context, int layout) {
        this.itemsData = itemsData;
        this.context=context;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder( ViewHolder viewHolder, final int position) {
        // Malformed text throws IllegalArgumentException during the bind. Bytes that are not an
        // image give a null bitmap and an empty view.
        byte[] imageBytes = Base64.decode(itemsData.get(position).getImg(), Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        viewHolder.imgViewImg.setImageBitmap(bm);
        // The listener captures this bind's position and reads the image at that index when
        // tapped.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ViewImage.class);
                intent.putExtra("BitmapImage", itemsData.get(position).getImg());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the list held by reference from the constructor.
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgViewImg;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            imgViewImg = (ImageView) itemLayoutView.findViewById(R.id.docImg);
        }
    }
}
