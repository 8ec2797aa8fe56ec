/*
 * Pages through IconsModel entries, one icon_item page per entry showing its title, sale and buy
 * texts. instantiateItem adds each page to the container itself and returns the view as the page
 * key. isViewFromObject matches that key by identity, and destroyItem removes it.
 */
package Adapters;

import Models.IconsModel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.isp.runnet.runnetv2.R;

import java.util.ArrayList;

public class IconAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context cnx;
    private ArrayList<IconsModel>icons;

    public IconAdapter(Context cnx, ArrayList<IconsModel>icons) {
        this.cnx=cnx;
        this.icons=icons;
    }

    @Override
    public int getCount() {
        // The page count is the list's size at each call, so a changed list needs
        // notifyDataSetChanged before the pager sees it.
        return icons.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        return view==object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position){
        inflater= (LayoutInflater) cnx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the container as parent so its layout_ attributes apply, but not attached.
        // The addView call below attaches it.
        View view = inflater.inflate(R.layout.icon_item, container,false);

        TextView icon_title=(TextView)view.findViewById(R.id.icon_title);
        TextView icon_sale=(TextView)view.findViewById(R.id.icon_sale);
        TextView icon_buy=(TextView)view.findViewById(R.id.icon_buy);
        icon_title.setText(icons.get(position).getTitle());
        icon_sale.setText(icons.get(position).getSale());
        icon_buy.setText(icons.get(position).getBuy());
        container.addView(view);

        return view;
    }
    @Override
    public void destroyItem (ViewGroup container,int position,Object object){
        container.removeView((View) object);
        container.invalidate();
    }
}
