/*
 * Supplies a ViewPager with one full-size ImageView per ContentObj in the list it is given,
 * loading each content icon with Glide. Each page's view also serves as its page key:
 * instantiateItem adds the view to the container and returns it, destroyItem removes it, and
 * isViewFromObject compares by identity. A tap on a page reads the ContentObj stored in the view's
 * tag and posts it on the default EventBus as an ADBannerEvent.
 */
package cn.ixbetec.party.ui.home.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.ui.events.ADBannerEvent;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * The constructor keeps the caller's list reference without copying it, and getCount reads its
     * size on each call, so changes to that list must be followed by notifyDataSetChanged.
     */
    private ArrayList<ContentObj> items;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createPageView(container, position);
    }

    public BannerPagerAdapter(Context context, ArrayList<ContentObj> imageUrls) {
        this.context = context;
        this.items = imageUrls;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public View createPageView(ViewGroup container, int position) {
        ContentObj obj = items.get(position);
        ImageView imageView = new ImageView(context);

        // View.setForeground exists only from API 23, so the pressed-state foreground is skipped
        // on API 22 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            imageView.setForeground(context.getDrawable(R.drawable.selector_foreground_image));
        }

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(obj.getContent_icon()).centerCrop().placeholder(R.drawable.bg_default_holder_img).error(R.drawable.bg_default_holder_img).into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The listener reads the object back from the view's tag instead of capturing obj, so it
        // posts whatever is tagged at tap time.
        imageView.setOnClickListener(v -> {
            ContentObj tag = (ContentObj) v.getTag(R.string.tag_obj);
            org.greenrobot.eventbus.EventBus.getDefault().post(new ADBannerEvent(tag));
        });

        imageView.setTag(R.string.tag_obj, obj);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
