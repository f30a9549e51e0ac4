// Stands in for the permission helper library's rationale listener (not served): hears the user's answer to the rationale dialog.
package app.rationale;

public interface RationaleListener {
    void onRationaleAccepted();

    void onRationaleDeclined();
}
