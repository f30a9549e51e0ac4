// Stand-in for kotlinx.coroutines' emit-to-collector block (ChannelFlow's UndispatchedContextCollector) as the app/transition copies name it: emits each value to the collector.
package app.flow

import kotlinx.coroutines.flow.FlowCollector

class CollectSink(private val collector: FlowCollector<Any?>, private val unused: Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(value: Any?): Any? {
        collector.emit(value)
        return Unit
    }
}
