// Stand-in for QMUI's top bar (library not served): a bar with a centred title, a left back button and right buttons.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUITopBarLayout extends FrameLayout {
    private final TextView title;
    private final LinearLayout left;
    private final LinearLayout right;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        title.setTextSize(17);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = params.rightMargin = (int) (96 * getResources().getDisplayMetrics().density);
        addView(title, params);
        left = new LinearLayout(context);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        right = new LinearLayout(context);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void t(String text) {
        title.setText(text);
    }

    public Button o() {
        Button back = new Button(getContext());
        back.setText("返回");
        left.addView(back);
        return back;
    }

    public Button s(String text, int id) {
        Button button = new Button(getContext());
        button.setText(text);
        return addRight(button, id);
    }

    public ImageButton q(int drawableRes, int id) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(drawableRes);
        return addRight(button, id);
    }

    private <V extends View> V addRight(V view, int id) {
        view.setId(id);
        right.addView(view);
        return view;
    }
}
