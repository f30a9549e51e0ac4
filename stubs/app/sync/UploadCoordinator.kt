// Stand-in for a Compose foundation gesture helper the app/sync copies name UploadCoordinator: a suspending step it runs.
package app.sync

fun interface UploadCoordinator {
    suspend fun execute()
}
