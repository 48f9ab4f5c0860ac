package app.ui.base;

import android.app.ProgressDialog;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

/** The activity every screen extends: a layout inflater and a loading indicator. */
public class BaseActivity extends AppCompatActivity {
    public LayoutInflater layoutInflater;
    public ProgressDialog loading;

    public void showLoading(String message) {
        hideLoading();
        loading = ProgressDialog.show(this, null, message);
    }

    public void hideLoading() {
        if (loading != null)
            loading.dismiss();
        loading = null;
    }
}
