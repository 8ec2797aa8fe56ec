/*
 * Feeds a ViewPager a fixed row of image pages, one per drawable in imgs. The pager asks getCount
 * for the page total, calls instantiateItem to inflate and attach the page for a position, and
 * calls destroyItem to detach it.
 */
package com.sy.isp.runnet.runnetv2;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AdvertismentAdapter extends PagerAdapter {

    /**
     * Each entry is the drawable shown on the page of the same index, so the array length is the
     * page count.
     */
    private int[] imgs = {
            R.drawable.logo,
             R.drawable.logo,
             R.drawable.logo,
             R.drawable.logo
    };
    private Context cnx;
    private LayoutInflater inflater;

    public AdvertismentAdapter(Context cnx) {
        this.cnx=cnx;
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's View itself as the key, so an identity check is
        // enough.
        return view==o;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater=(LayoutInflater)cnx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.advertisement,container,false);
        ((ImageView)view.findViewById(R.id.imageView3)).setImageResource(imgs[position]);
        // Under the PagerAdapter contract, instantiateItem must attach the page to the container
        // itself.
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the page View, so it can be removed directly.
        container.removeView((View) object);
        container.invalidate();
    }
}
