// Stand-in for ConvenientBanner's item click listener (com.bigkoo.convenientbanner): only the
// member the app calls. cn.evmerix.view.banner.BannerView reports banner taps through it.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
