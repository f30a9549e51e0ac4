// Stand-in for the Compose foundation gesture loop the app/sync copies name processInput: hands each event of the input scope to the collector.
package app.gesture

import app.input.InputScope
import app.sync.ScopedTaskRunner

suspend fun processInput(inputScope: InputScope, collector: ScopedTaskRunner) {
    for (event in inputScope.events) {
        collector.collect(event)
    }
}
