/*
 * Click listener for a ButtonCell whose action code picks connect, disconnect-or-forget, or a
 * rename dialog. The first two act on the cell's device and then call notifyChanged on the
 * management activity's dataSetObservable so its observers see the change; both do nothing when
 * the cell has no managementActivity.
 */
package app.button;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.core.PinFocusRunnable;
import app.ui2.DialogDismissListener;
import com.google.android.exoplayer2.ui.q_2;
import com.lanvalio.android.R;
import com.lanvalio.button.ButtonCell;
import com.lanvalio.button.ButtonManagementActivity;

public final class ButtonCellClickListener implements View.OnClickListener {
	// Selects which of the cell's click handlers this instance runs.
	public final int action;
	public final ButtonCell buttonCell;

	public ButtonCellClickListener(ButtonCell buttonCell, int i) {
		this.action = i;
		this.buttonCell = buttonCell;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		int i = this.action;
		ButtonCell buttonCell = this.buttonCell;
		switch (i) {
			case 0:
			ButtonManagementActivity buttonManagementActivity = buttonCell.managementActivity;
				if (buttonManagementActivity != null) {
					buttonCell.getButton().connect();
					buttonManagementActivity.dataSetObservable.notifyChanged();
				}
				return;
			case 1:
				// Only the connected state disconnects; any other state is forgotten instead, e.g.
				// a button still in connecting is removed through forget() rather than
				// disconnected.
				if (buttonCell.button.getState() == ConnectionState.connected) {
					ButtonManagementActivity buttonManagementActivity2 = buttonCell.managementActivity;
					if (buttonManagementActivity2 != null) {
						buttonCell.getButton().disconnect();
						buttonManagementActivity2.dataSetObservable.notifyChanged();
					}
					return;
				}
				ButtonManagementActivity buttonManagementActivity3 = buttonCell.managementActivity;
				if (buttonManagementActivity3 != null) {
					buttonCell.getButton().forget();
					buttonManagementActivity3.dataSetObservable.notifyChanged();
				}
				return;
			default:
				SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(buttonCell.activity);
				safeAlertDialogBuilder.setTitle(R.string.edit_name);
				// The dialog view is inflated with no parent because the builder attaches it
				// through setView.
				View inflate = ((LayoutInflater) buttonCell.activity.getSystemService("layout_inflater")).inflate(R.layout.dialog_button_name, null, false);
				EditText editText = (EditText) inflate.findViewById(R.id.name_input);
				editText.setInputType(1);
				// Prefilling with getName() lets the user edit the current name rather than retype
				// it.
				editText.setText(buttonCell.button.getName());
				safeAlertDialogBuilder.setView(inflate);
				safeAlertDialogBuilder.setPositiveButton("OK", new q_2(1, buttonCell, editText));
				safeAlertDialogBuilder.setNegativeButton("Cancel", new DialogDismissListener(5));
				safeAlertDialogBuilder.show();
				// The focus step goes through the view's post(), so it runs on a later pass of the
				// main message queue, after show() has returned.
				PinFocusRunnable pinFocusRunnable = new PinFocusRunnable(buttonCell.activity, editText);
				pinFocusRunnable.view.post(pinFocusRunnable);
				return;
		}
	}
}
