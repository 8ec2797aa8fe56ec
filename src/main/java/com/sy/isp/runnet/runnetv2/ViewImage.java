package com.sy.isp.runnet.runnetv2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;

/**
 * Shows one image full size. The image arrives as Base64 text in the "BitmapImage" extra.
 */
public class ViewImage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image);

        ImageView image = (ImageView) findViewById(R.id.fullImage);
        String encoded = getIntent().getStringExtra("BitmapImage");
        if (encoded == null) {
            return;
        }
        try {
            byte[] imageBytes = Base64.decode(encoded, Base64.DEFAULT);
            // Bytes that are not an image give null, which leaves the view empty.
            Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            image.setImageBitmap(bm);
        } catch (IllegalArgumentException e) {
            // malformed Base64: nothing to show
        }
    }
}
