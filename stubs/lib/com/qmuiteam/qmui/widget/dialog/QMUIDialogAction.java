// Stand-in for QMUI's dialog action (library not served): only the listener a dialog button calls.
package com.qmuiteam.qmui.widget.dialog;

public final class QMUIDialogAction {
    private QMUIDialogAction() {
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
