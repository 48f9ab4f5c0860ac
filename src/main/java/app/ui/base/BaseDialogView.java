package app.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/** A view shown as a dialog's content; it gets the dialog so that its buttons can close it. */
public class BaseDialogView extends LinearLayout {
    public AlertDialog dialog;

    public BaseDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /** Inflates the layout, whose root is a BaseDialogView, and shows it as a dialog. */
    public static <V extends BaseDialogView> V show(Context context, int layoutResId) {
        V view = (V) LayoutInflater.from(context).inflate(layoutResId, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        view.setDialog(dialog);
        dialog.show();
        return view;
    }
}
