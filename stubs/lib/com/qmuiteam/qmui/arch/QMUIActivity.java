// Stand-in for QMUI's activity base (its arch module is not served): a plain androidx FragmentActivity.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.FragmentActivity;

public class QMUIActivity extends FragmentActivity {
}
