package app.ads

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LoadingManager {

    var job = SupervisorJob()
        private set
    /**
     * Bounds for the default total duration in milliseconds; each call picks one value.
     */
    private val delayRange = 2000L..6000L  // Random Fetch Delay range
    private val speedRange = 30..60  // Random Speed range (30-60 steps)
    private val progressRange = 1..99  // Allowed speed range (1-99 steps)

    // Progress as an integer
    var progress: Int = 0
        private set

    /**
     * Simulates a loading process with:
     * @param delayMillis Total loading duration (defaults to a random value within [delayRange])
     * @param speed Number of steps to divide [delayMillis] (defaults to a random value within [speedRange])
     * @param onStart Start callback (not invoked)
     * @param onProgress Callback for progress updates (receives current progress in %)
     * @param onFinish Callback when loading completes
     * @param onCancel Callback when [job] is cancelled before loading completes
     */
    fun imitateLoading(
        delayMillis: Long = delayRange.random(),
        speed: Int = speedRange.random(),
        onStart: () -> Unit = {},
        onProgress: (Int) -> Unit = {},
        onFinish: () -> Unit = {},
        onCancel: () -> Unit = {}
    ) {
        // A speed outside 1..99 returns without starting, so no callback fires and progress keeps
        // its old value.
        if (speed !in progressRange) return
        // An earlier loading still running stops here, so only one loop moves the progress.
        job.cancel()
        progress = 0

        job = SupervisorJob()
        // Integer division: speed 30 gives 3 per step, so 34 steps are needed and progress ends at
        // 102.
        val progressIncrement = 100 / speed
        // For example, 3000 ms over speed 30 gives 100 ms per step; below speed milliseconds this
        // is 0.
        val stepDuration = delayMillis / speed

        // The loop runs on Default; each callback is switched back to Main.
        CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.Default) {
            while (progress < 100) {
                if (stepDuration > 0) delay(stepDuration)
                progress += progressIncrement
                withContext(Dispatchers.Main) { onProgress(progress) }
            }
            withContext(Dispatchers.Main) { onFinish() }
        }.invokeOnCompletion { cause ->
            // Also reached when the job is cancelled before the loop starts.
            if (cause is CancellationException) CoroutineScope(Dispatchers.Main).launch { onCancel() }
        }
    }
}
