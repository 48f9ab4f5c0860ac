/*
 * Builds the name prompt as a DialogFragment. OK validates the field and stores the trimmed name
 * in Settings.prefs before closing, and Cancel closes without saving.
 */
package app.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ps.intro.power.R;
import ps.intro.power.config.Settings;
import ps.intro.power.utils.AppUtils;

/** Asks the user's name, which goes with the comments; OK saves it. */
public class NameDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_name, null);
        EditText nameField = view.findViewById(R.id.etxt_name);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // A failed check returns early, so the dialog stays open and nothing is stored.
            // AppUtils decides what the GENERAL check accepts.
            if (!AppUtils.validate(requireContext(), nameField, null, AppUtils.ValidationType.GENERAL))
                return;
            // Trimmed first, so "  Sam " is saved as "Sam".
            Settings.prefs.name().put(nameField.getText().toString().trim());
            dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }
}
