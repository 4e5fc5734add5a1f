/*
 * Feeds an AdapterView one image per drawable resource ID, using a view holder so that a recycled
 * row skips its findViewById lookup. The count and the items come straight from the imageIds
 * array, and each item's ID is its position.
 */
package cm.fkgpjy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.fkgpjy.voicedialer.R;

public class Cm_Fkgpjy_ImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Each element is a drawable resource ID that goes to BitmapFactory.decodeResource; getItem
     * returns the boxed Integer.
     */
    Integer[] imageIds;
    private Context mContext;

    public Cm_Fkgpjy_ImageAdapter(Context context, Integer[] imageIds) {
        mInflater = LayoutInflater.from(context);
        this.imageIds = imageIds;
        mContext = context;
    }

    public int getCount() {
        return imageIds.length;
    }

    public Object getItem(int position) {
        return imageIds[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the root's layout params in the row XML are dropped, so the
            // AdapterView's defaults apply.
            convertView = mInflater.inflate(
                    R.layout.cm_bee_rateus_popup_list_items, null);

            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.imagedata);

            // The holder is kept as the view's tag, so a recycled convertView is rebound through
            // getTag without new lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The bitmap is decoded again on every getView call, even for a recycled view, and nothing
        // caches it.
        Bitmap image = BitmapFactory.decodeResource(mContext.getResources(), imageIds[position]);
        holder.icon.setImageBitmap(image);

        return convertView;
    }

    class ViewHolder {

        ImageView icon,  iv_download;
        TextView title;

    }
}
