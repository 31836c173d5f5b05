/*
 * Exposes Android's attribution measurement API as suspend functions. The abstract class declares
 * status, trigger and source calls, and the nested implementation, limited to API 34, gets the
 * system MeasurementManager once at construction. Each implemented call suspends the coroutine and
 * passes the manager a ContinuationReceiver wrapping the continuation, so the caller resumes when
 * the manager's callback reports back.
 */
package app.measurement

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.annotation.RequiresApi
import executor.RunnableExecutor
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationReceiver

abstract class MeasurementService {
    @RequiresApi(api = 34)
    internal class MeasurementManagerImpl(context: Context) : MeasurementService() {
        private val manager: MeasurementManager

        init {
            // If the service is absent, getSystemService returns null and the cast throws, so
            // construction fails.
            val systemService = context.getSystemService(MeasurementManager::class.java) as MeasurementManager
            this.manager = systemService
        }

        override suspend fun registerSource(uri: Uri, inputEvent: InputEvent?) {
            // No cancellation handler is registered, so cancelling the coroutine does not withdraw
            // the request already handed to the manager.
            suspendCancellableCoroutine<Unit> { continuation ->
                manager.registerSource(
                    uri, inputEvent, RunnableExecutor(2), ContinuationReceiver(continuation)
                )
            }
        }

        @SuppressLint("InlinedApi")
        suspend fun registerWebSource(request: WebSourceParams) {
            suspendCancellableCoroutine<Unit> {
                MeasurementCompat.prepareWebSource()
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
        }

        override suspend fun registerTrigger(uri: Uri) {
            suspendCancellableCoroutine<Unit> { continuation ->
                manager.registerTrigger(
                    uri, RunnableExecutor(1), ContinuationReceiver(continuation)
                )
            }
        }

        @SuppressLint("InlinedApi")
        suspend fun registerWebTrigger(request: WebTriggerParams) {
            suspendCancellableCoroutine<Unit> {
                MeasurementCompat.prepareWebTrigger()
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
        }

        /**
         * Unlike the other calls, this one produces a value: the integer status the manager passes
         * to the receiver.
         */
        suspend override fun getMeasurementApiStatus(): Int {
            return suspendCancellableCoroutine<Int> { continuation ->
                manager.getMeasurementApiStatus(
                    DirectExecutor(0), ContinuationReceiver(continuation)
                )
            }
        }

        @SuppressLint("InlinedApi")
        suspend fun deleteRegistrations(request: DeletionRequest) {
            suspendCancellableCoroutine<Unit> {
                MeasurementCompat.prepareDeletion()
                // Always fails with a NullPointerException.
                throw NullPointerException()
            }
        }
    }

    abstract suspend fun getMeasurementApiStatus(): Int

    abstract suspend fun registerTrigger(uri: Uri)

    abstract suspend fun registerSource(uri: Uri, inputEvent: InputEvent?)

}
