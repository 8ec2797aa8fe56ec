/*
 * Lists documents in a RecyclerView using document_item rows, each with a title and an optional
 * picture decoded from Base64 text. Tapping a row hands its position and document id to the Home
 * activity's getImg, so the adapter must be built with a Home context.
 */
package Adapters;

import Models.ModelDocument;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.Home;
import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    private ArrayList<ModelDocument> itemsData;
    Context context;


    public DocumentAdapter(ArrayList<ModelDocument> itemsData,Context context) {
        this.itemsData = itemsData;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.document_item, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.txtViewTitle.setText(itemsData.get(position).getTitle());
        // "NoImage" marks a document without a picture, and the ImageView is then emptied. A
        // null image makes compareTo throw NullPointerException, so the model must hold Base64
        // text or "NoImage".
        if(itemsData.get(position).getImage().compareTo("NoImage")!=0) {
            // Both branches set the ImageView, so a recycled row never keeps the previous
            // document's picture. Here the text is decoded and the bitmap shown, which is null if
            // the bytes are not an image.
            byte[] imageBytes = Base64.decode(itemsData.get(position).getImage(), Base64.DEFAULT);
            Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            viewHolder.imgViewImg.setImageBitmap(bm);
        }
        else { viewHolder.imgViewImg.setImageDrawable(null); }
        // The click reads itemsData at the position captured by this bind, so it sends the id of
        // the document bound to this row at that time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Home)context).getImg(position, itemsData.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtViewTitle;
        public ImageView imgViewImg;

        /**
         * Finds titleDocument and docImg in document_item. Binding depends on both being present.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtViewTitle = (TextView) itemLayoutView.findViewById(R.id.titleDocument);
            imgViewImg = (ImageView) itemLayoutView.findViewById(R.id.docImg);
        }
    }
}
