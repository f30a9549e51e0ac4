// Stand-in for Compose UI's TextFieldValue as the app.dispatch2 selection copies name it: the text (buffer.text) and the selection's start and end offsets.
package app.textedit;

public final class TextEditValue {
    public final Buffer buffer;
    public final int selectionStart;
    public final int selectionEnd;

    public TextEditValue(String text, int selectionStart, int selectionEnd) {
        this.buffer = new Buffer(text);
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
    }

    public static final class Buffer {
        public final String text;

        public Buffer(String text) {
            this.text = text;
        }
    }
}
