// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.listener.OnItemClickListener), which no registry here
// serves. Told the position of a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
