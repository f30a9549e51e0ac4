// Stand-in for the commands Compose's text input service takes (show or hide the soft keyboard).
package textinput;

public enum TextInputCommand {
    ShowKeyboard,
    HideKeyboard
}
