/*
 * Shows one native ad as a banner view that stays invisible until an ad arrives. The constructor
 * inflates a layout found by resource name and caches its child views in a ViewHolder, and loadAD
 * creates the SDK's NativeAD and requests one ad. The caller's AdListener subclass receives
 * onADLoaded, which stores the first ad, fills the views, reports the impression and schedules
 * another load 20 seconds later while the hosting Activity is alive. Click handling, display and
 * the status button all read the shared adItem field, so each does nothing until an ad has loaded.
 */
package com.norneVio.nativeAD;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class NativeBannerView extends RelativeLayout {

    ViewHolder holder = new ViewHolder();

    private Context mContext;

    private NativeAD nativeAD;
    /**
     * 当前展示的广告数据
     */
    private NativeADDataRef adItem;

    public NativeBannerView(Context context) {
        super(context);
        mContext = context;
        // The cast requires the context to be an Activity, and the reload check in AdListener
        // casts mContext the same way.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // Layout and view ids are resolved by name at runtime, so each named resource must exist
        // in the app's package.
        int id_layout = context.getResources().getIdentifier("gdt_resource_common_item", "layout", context.getPackageName());
        View convertView = inflater.inflate(id_layout, null);
        addView(convertView);
        // INVISIBLE rather than GONE keeps the banner's space in the layout while no ad is shown.
        this.setVisibility(View.INVISIBLE);
        holder.title = convertView.findViewById(context.getResources().getIdentifier("label_app_name", "id", context.getPackageName()));
        holder.desc = convertView.findViewById(context.getResources().getIdentifier("app_category_size", "id", context.getPackageName()));
        holder.icon = convertView.findViewById(context.getResources().getIdentifier("resource_icon", "id", context.getPackageName()));
        holder.floadIcon = convertView.findViewById(context.getResources().getIdentifier("fload_id", "id", context.getPackageName()));

        holder.stateText = convertView.findViewById(context.getResources().getIdentifier("tv_state_id", "id", context.getPackageName()));
        holder.ratingBar = convertView.findViewById(context.getResources().getIdentifier("h_ratingbar", "id", context.getPackageName()));
        holder.state = convertView.findViewById(context.getResources().getIdentifier("img_state_id", "id", context.getPackageName()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that come before an ad has loaded are ignored.
                if (adItem != null) {
                    adItem.onClicked(view);
                }
            }
        });
    }

    public void loadInProcess(Context activity, String appid, String posid, NativeAD.NativeAdListener listener) {
        MultiProcessFlag.setMultiProcess(true);
        loadAD(activity, appid, posid, listener);
    }

    public void loadAD(Context activity, String appid, String posid, NativeAD.NativeAdListener listener) {
        // Each call replaces the previous NativeAD, and loadADOneTime reuses whichever one was
        // created last.
        nativeAD = new NativeAD(activity, appid, posid, listener);
        nativeAD.loadAD(1);
    }

    /**
     * This does nothing if loadAD or loadInProcess was never called.
     */
    void loadADOneTime() {
        if (nativeAD != null) {
            nativeAD.loadAD(1);
        }
    }

    public void showAD() {
        if (adItem != null) {
            new NormalLoadPictrue().getPicture(adItem.getIconUrl(), holder.icon);
            holder.icon.setImageResource(mContext.getResources().getIdentifier("gdt_software_icon_bg", "drawable", mContext.getPackageName()));
            holder.ratingBar.setRating(adItem.getAPPScore());
            holder.title.setText(adItem.getTitle());
            holder.desc.setText(adItem.getDesc());
            freshStateButton();
            this.setVisibility(View.VISIBLE);
            // The impression is reported only after the views are filled and made visible.
            adItem.onExposured(this);
        }
    }

    /**
     * 刷新状态按钮
     */
    private void freshStateButton() {
        if (adItem != null) {
            // Ads that are not apps always get the view label, and only app ads go through the
            // status switch.
            if (!adItem.isAPP()) {
                holder.state.setImageResource(mContext.getResources().getIdentifier("gdt_installed_icon", "drawable", mContext.getPackageName()));
                holder.stateText.setText("查看");
            } else {
                // Status codes 0 and 16 share the download look, and any code not listed falls
                // back to the same look as an ad that is not an app.
                switch (adItem.getAPPStatus()) {
                    case 0:
                    case 16:
                        holder.state.setImageResource(mContext.getResources().getIdentifier("gdt_free_download_icon", "drawable", mContext.getPackageName()));
                        holder.stateText.setText("下载");
                        break;
                    case 1:
                        holder.state.setImageResource(mContext.getResources().getIdentifier("gdt_installed_icon", "drawable", mContext.getPackageName()));
                        holder.stateText.setText("打开");
                        break;
                    case 2:
                        holder.state.setImageResource(mContext.getResources().getIdentifier("gdt_update_icon", "drawable", mContext.getPackageName()));
                        holder.stateText.setText("更新");
                        break;
                    case 4:
                        // 显示下载进度
                        holder.state.setImageResource(mContext.getResources().getIdentifier("gdt_free_download_icon", "drawable", mContext.getPackageName()));
                        // For example, a progress value of 45 is shown as 45%.
                        holder.stateText.setText(adItem.getProgress() + "%");
                        break;
                    case 8:
                        holder.state.setImageResource(mContext.getResources().getIdentifier("gdt_install_icon", "drawable", mContext.getPackageName()));
                        holder.stateText.setText("安装");
                        break;
                    default:
                        holder.state.setImageResource(mContext.getResources().getIdentifier("gdt_installed_icon", "drawable", mContext.getPackageName()));
                        holder.stateText.setText("查看");
                        break;
                }
            }
        }
    }

    public void loadedAd(List<NativeADDataRef> ads) {
        // Only the first ad is kept, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        adItem = ads.get(0);
    }

    /**
     * Being an inner class, each listener belongs to one NativeBannerView instance, and it leaves
     * the remaining listener callbacks to the subclass.
     */
    public abstract class AdListener implements NativeAD.NativeAdListener {
        @Override
        public void onADLoaded(List<NativeADDataRef> ads) {
            loadedAd(ads);
            showAD();
            // 20秒后重新加载广告, until the activity holding the banner is destroyed
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each successful load schedules exactly one more, so loads repeat every 20
                    // seconds until this check stops the chain once the Activity is destroyed.
                    if (!((Activity) mContext).isDestroyed()) {
                        loadADOneTime();
                    }
                }
            }, 1000 * 20);
        }

        @Override
        public void onADStatusChanged(NativeADDataRef ad) {
            // The button is redrawn from the ad currently held, whichever ad the callback passes.
            freshStateButton();
        }
    }

    /**
     * Holds the child views found once in the constructor, so display code does not search the
     * view tree again.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView desc;
        public ImageView icon;
        public ImageView floadIcon;
        public ImageView state;
        public TextView stateText;
        public RatingBar ratingBar;

    }
}
