// Stand-in for the Compose foundation gesture scope the app/sync and layout copies name ListItemData (the receiver of a gesture block).
package app.sync;

public interface ListItemData {
}
