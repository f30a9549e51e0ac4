// Stand-in for Compose foundation's text selection Handle as the app.dispatch2 selection copies name it: the cursor, the selection start and end.
package app.textfield;

public enum SelectionAnchor {
    Cursor,
    SelectionStart,
    SelectionEnd
}
