// Stand-in for a library ViewModel under its renamed name, made with no arguments by the factory in TextArraySerializer.
package app.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AppViewModel extends ViewModel {
}
