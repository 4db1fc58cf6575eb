/*
 * Builds a test dialog with a title, a view inflated from translucent_dialog_view, and OK and
 * CANCEL buttons, each showing a short toast.
 */
package com.norderix.elinklaw.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norderix.elinklaw.R;

public class TestDialogFragment extends DialogFragment {
    int dialogStyle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 获取布局填充器，将布局文件转换为View对象
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // A null parent is passed because the AlertDialog supplies the container, so the root's
        // layout params are not applied.
        View toastRoot = inflater.inflate(R.layout.translucent_dialog_view, null);
        // 创建AlertDialog对象，并设置标题、布局、按钮和按钮点击事件
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("测试弹出窗口")
                .setView(toastRoot)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(getActivity(), "点击了OK", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Toast.makeText(getActivity(), "点击了CANCEL", Toast.LENGTH_SHORT).show();
                    }
                }).create();
        // AlertDialog buttons dismiss the dialog after their listener runs, and the DialogFragment
        // owns showing it.
        return dialog;

    }
}
