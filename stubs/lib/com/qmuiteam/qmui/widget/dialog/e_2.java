// Stand-in for QMUI's tip dialog (library not served): a loading dialog with a spinner and a tip line.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class e_2 extends Dialog {

    public e_2(Context context) {
        super(context);
    }

    public static class a {
        private final Context context;
        private int iconType;
        private CharSequence tip;

        public a(Context context) {
            this.context = context;
        }

        /** 1 = loading (shows a spinner). */
        public a f(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public a g(CharSequence tip) {
            this.tip = tip;
            return this;
        }

        public e_2 a() {
            e_2 dialog = new e_2(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);
            if (iconType == 1) root.addView(new ProgressBar(context));
            if (!TextUtils.isEmpty(tip)) {
                TextView tipView = new TextView(context);
                tipView.setText(tip);
                root.addView(tipView);
            }
            dialog.setContentView(root);
            return dialog;
        }
    }
}
