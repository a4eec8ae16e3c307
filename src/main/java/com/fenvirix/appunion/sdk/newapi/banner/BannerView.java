/*
 * Builds a native-ad banner view and fills it from the first ad that a BannerLoader returns. The
 * constructor inflates the layout once and caches its child views. loadBanner requests one ad,
 * rejects any ad whose type is not "banner", and loads the ad image into the icon. It then binds
 * the logo, text, close button and click/show tracking, and reports each outcome through
 * BannerListener. The close handler detaches the root, closes the ad and nulls the cached views,
 * which ends the instance's use.
 */
package com.fenvirix.appunion.sdk.newapi.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvirix.appunion.sdk.ImageLoader;
import com.fenvirix.appunion.sdk.R;
import com.fenvirix.appunion.sdk.newapi.BannerLoader;
import com.fenvirix.appunion.sdk.newapi.NativeAdData;

import java.util.List;

public class BannerView {

    Context context;
    private String placementId;
    FrameLayout bannerRoot;
    ImageView iconView;
    TextView titleView;
    TextView descView;
    TextView ctaView;
    ImageView logoView;
    ImageView closeView;

    public BannerView(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;

        // The layout is inflated with a null parent, so the root has no layout params until the
        // caller adds it to a container; the cast requires the layout's root to be a FrameLayout.
        bannerRoot = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.vigame_native_banner_layout, null);
        iconView = bannerRoot.findViewById(R.id.img_icon);
        titleView = bannerRoot.findViewById(R.id.tv_tittle);
        descView = bannerRoot.findViewById(R.id.tv_desc);
        ctaView = bannerRoot.findViewById(R.id.tv_btn);
        logoView = bannerRoot.findViewById(R.id.img_logo);
        closeView = bannerRoot.findViewById(R.id.img_close);

    }

    /**
     * Called last in the close handler; afterwards the instance holds no views, so loadBanner must
     * not be called on it again.
     */
    final void clearViews() {
        bannerRoot = null;
        iconView = null;
        titleView = null;
        descView = null;
        ctaView = null;
        logoView = null;
        closeView = null;
    }


    public void loadBanner(BannerListener listener) {
        BannerLoader loader = new BannerLoader(context, placementId);
        // Asks for a single ad; only the first element of the returned list is ever used.
        loader.load(1, new BannerLoader.LoadCallback() {
            @Override
            public void loadFailed(String msg) {
                listener.onBannerLoadFail(msg);
            }

            @Override
            public void loadSuccess(List<NativeAdData> list) {
                // An empty list, a null list or a null first entry all report "Banner return
                // empty".
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    NativeAdData adData = list.get(0);

                    // Only the exact type "banner" is accepted; any other type fails before
                    // anything is bound.
                    if (adData == null || !adData.getType().equals("banner")) {
                        listener.onBannerLoadFail("PlacementId is not banner type");
                        return;
                    }
                    // With an image URL, onBannerLoaded waits for the image callback, and both
                    // outcomes still report loaded: a null bitmap or a failure just hides the
                    // icon.
                    if (adData.getImageUrl() != null) {
                        ImageLoader imageLoader = new ImageLoader(context);
                        imageLoader.load(adData.getImageUrl(), new ImageLoader.ImageCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                if (bitmap != null) {
                                    iconView.setImageBitmap(bitmap);
                                } else {
                                    iconView.setVisibility(View.GONE);
                                }
                                listener.onBannerLoaded(bannerRoot);

                            }

                            @Override
                            public void onFail() {
                                iconView.setVisibility(View.GONE);
                                listener.onBannerLoaded(bannerRoot);
                            }
                        });

                    } else {
                        // Without an image URL, the listener receives the root before the logo,
                        // text, close handler and tracking below are bound, since those lines run
                        // after this call.
                        listener.onBannerLoaded(bannerRoot);
                    }

                    logoView.setImageBitmap(adData.getLogoBitmap());

                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the banner from whatever container the caller attached it
                            // to, if it was attached, before notifying the listener and releasing
                            // the ad.
                            if (bannerRoot != null && bannerRoot.getParent() != null) {
                                ((ViewGroup) bannerRoot.getParent()).removeView(bannerRoot);

                            }
                            listener.onBannerClose();
                            adData.close();
                            clearViews();

                        }
                    });

                    // The call-to-action button is always hidden in this banner.
                    ctaView.setVisibility(View.GONE);
                    // A null title or description becomes an empty string, so the layout's
                    // placeholder text is replaced either way.
                    titleView.setText(adData.getTitle() != null ? adData.getTitle() : "");
                    descView.setText(adData.getDesc() != null ? adData.getDesc() : "");
                    // The whole root is registered, so a click or an impression anywhere on the
                    // banner is forwarded to the listener.
                    adData.registerView(bannerRoot, new BannerLoader.EventListener() {
                        @Override
                        public void onClick() {
                            listener.onBannerClicked();
                        }

                        @Override
                        public void onShow() {
                            listener.onBannerShow();
                        }
                    });

                } else {
                    listener.onBannerLoadFail("Banner return empty");
                }
            }
        });
    }

    /**
     * Receives the banner's lifecycle events; onBannerLoaded hands over the root view for the
     * caller to attach.
     */
    public interface BannerListener {

        void onBannerShow();

        void onBannerLoaded(View bannerRoot);

        void onBannerLoadFail(String msg);

        void onBannerClicked();

        void onBannerClose();
    }

}
