package cn.ixbetec.party.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ixbetec.party.R;

/**
 * The photo grid's first cell: the camera button (id iv_camera_button), which the picker's item
 * click takes as "take a picture".
 */
public class CameraButtonAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    public CameraButtonAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Always exactly one cell.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The cell has no data item; callers go by position or view id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view holds nothing per item, so a recycled view is returned as it is.
            convertView = inflater.inflate(R.layout.item_camera_button, parent, false);
        }
        return convertView;
    }
}
