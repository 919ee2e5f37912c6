// Stand-in for QMUI's dialog (library not served): a Dialog with a title, and a message with buttons or menu rows.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
    }

    private static LinearLayout content(Context context, CharSequence title) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        return root;
    }

    private static QMUIDialog show(Context context, LinearLayout root, QMUIDialog dialog) {
        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        dialog.setContentView(scroll);
        dialog.show();
        return dialog;
    }

    public static class MessageDialogBuilder {
        private final Context context;
        private CharSequence title, message;
        private final List<CharSequence> actionTexts = new ArrayList<>();
        private final List<QMUIDialogAction.ActionListener> actions = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder t(CharSequence title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder A(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder c(CharSequence text, QMUIDialogAction.ActionListener listener) {
            actionTexts.add(text);
            actions.add(listener);
            return this;
        }

        public QMUIDialog u() {
            QMUIDialog dialog = new QMUIDialog(context);
            LinearLayout root = content(context, title);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            root.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            for (int i = 0; i < actions.size(); i++) {
                Button button = new Button(context);
                button.setText(actionTexts.get(i));
                final int index = i;
                button.setOnClickListener(v -> actions.get(index).onClick(dialog, index));
                buttons.addView(button);
            }
            root.addView(buttons);
            return show(context, root, dialog);
        }
    }

    public static class MenuDialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;

        public MenuDialogBuilder(Context context) {
            this.context = context;
        }

        public MenuDialogBuilder t(CharSequence title) {
            this.title = title;
            return this;
        }

        public MenuDialogBuilder C(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        public QMUIDialog u() {
            QMUIDialog dialog = new QMUIDialog(context);
            LinearLayout root = content(context, title);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.length; i++) {
                TextView row = new TextView(context);
                row.setText(items[i]);
                row.setPadding(0, pad, 0, pad);
                final int which = i;
                row.setOnClickListener(v -> listener.onClick(dialog, which));
                root.addView(row);
            }
            return show(context, root, dialog);
        }
    }
}
