// Stand-in for ConvenientBanner 2.x's CBViewHolderCreator.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
