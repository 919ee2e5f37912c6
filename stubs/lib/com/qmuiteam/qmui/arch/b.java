// Stand-in for QMUI's activity base (library not served): a plain androidx FragmentActivity.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.FragmentActivity;

public class b extends FragmentActivity {
}
