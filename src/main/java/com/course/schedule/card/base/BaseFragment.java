/*
 * Base for the app's fragments. onCreateView inflates getLayoutId, binds views and runs initViews
 * each time a view is built, while onViewCreated runs initData only once for the fragment
 * instance. Subclasses supply getLayoutId and may override either hook. The loading dialog is
 * replaced on each show and cancelled in onDestroy.
 */
package com.course.schedule.card.base;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public abstract class BaseFragment extends QMUIFragment {

    private QMUITipDialog pendingDialog; // 对话框
    private QMUITipDialog loadingDialog; // 加载对话框

    /**
     * Makes initData run only on the first onViewCreated call, while initViews runs every time
     * onCreateView builds a view.
     */
    private boolean firstLoad = true;

    @Override
    protected View onCreateView() {
        // The layout is inflated with no parent, so layout params on the root element are not
        // applied from a parent.
        View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if (firstLoad) {
            initData();
            firstLoad = false;
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Any earlier loading dialog is dismissed first, so at most one loading dialog from this
     * fragment is showing.
     */
    public void showLoadingDialog(String tipWord) {
        dismissLoadingDialog();
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(tipWord);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        // Cancelling the dialogs here, and dropping the references, stops them from outliving the
        // fragment.
        super.onDestroy();
        // 取消对话框
        if (pendingDialog != null) {
            pendingDialog.cancel();
            pendingDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    protected abstract int getLayoutId();

    /**
     * 控件初始化
     */
    protected void initViews() {}

    /**
     * 数据初始化
     */
    protected void initData() {}

}
