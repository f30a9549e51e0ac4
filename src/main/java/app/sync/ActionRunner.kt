/*
 * Forwards run() to the coordinator's execute() and suspends until it returns.
 */
package app.sync

internal class ActionRunner(private val runner: UploadCoordinator) {
    suspend fun run() {
        runner.execute()
    }
}
