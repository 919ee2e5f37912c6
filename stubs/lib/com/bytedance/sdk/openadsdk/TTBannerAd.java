// Stand-in for the Pangle ad SDK's banner ad (not served): a blank grey view whose "关闭" opens the bound dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTBannerAd {
    private final FrameLayout bannerView;
    private final DislikeInfo dislikeInfo;
    private TTDislikeDialogAbstract dislikeDialog;

    TTBannerAd(Context context) {
        // The banner is an empty light-grey frame at least 50 dp tall with a 关闭 label, where the
        // SDK's banner view shows the loaded ad's content.
        bannerView = new FrameLayout(context);
        bannerView.setBackgroundColor(Color.LTGRAY);
        bannerView.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(20, 10, 20, 10);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dislikeDialog != null) {
                    dislikeDialog.show();
                }
            }
        });
        bannerView.addView(close, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        FilterWord block = new FilterWord("屏蔽该广告");
        block.addOption(new FilterWord("内容重复"));
        block.addOption(new FilterWord("广告太多"));
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("不感兴趣"));
        words.add(block);
        dislikeInfo = new DislikeInfo(words, "个性化推荐");
    }

    public View getBannerView() {
        return bannerView;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }
}
