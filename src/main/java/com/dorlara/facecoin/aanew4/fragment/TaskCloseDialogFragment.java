/*
 * Shows a dialog with a transparent background and no title, whose close image notifies an
 * optional listener and then dismisses it. With no listener set, the tap only dismisses. Tapping
 * outside also cancels the dialog, but that path does not call the listener.
 */
package com.dorlara.facecoin.aanew4.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.dorlara.facecoin.R;

public class TaskCloseDialogFragment extends DialogFragment {
    private OnCloseListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        // 背景透明
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fm4_task_close_dialog, container);

        ImageView imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(v -> {
            if(listener != null){
                listener.onClose();
            }
            // Dismissed after the listener returns, so the listener runs while the dialog is still
            // shown.
            dismiss();
        });

        return view;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener{
        void onClose();
    }
}
