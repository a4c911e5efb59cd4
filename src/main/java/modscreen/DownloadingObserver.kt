package modscreen

import androidx.lifecycle.Observer
import app.ads.ModManager
import app.mods.actions.LoadCallback
import downloadqueue.DownloadTaskRegistry
import downloadtask.DownloadError
import downloadtask.DownloadListener
import org.dortetec.audaters.view.mod.ModFragment

/**
 * Watches the mod screen's "downloading_tag": when the files list has picked a file, downloads it
 * into the app's own folder with percent progress, and hands the end to LoadCallback.
 */
class DownloadingObserver(private val fragment: ModFragment) : Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        val file = ModManager.selectedFile
        if (!value || file == null || ModManager.running) return

        val context = fragment.requireContext()
        val presenter = fragment.presenter
        presenter.path = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
        ModManager.running = true
        ModManager.target = file
        presenter.view.showProgress(0)

        val callback = LoadCallback(presenter)
        DownloadTaskRegistry.getInstance().start(file.url, presenter.path, file.name,
            { presenter.view.showProgress(it) },
            object : DownloadListener {
                override fun onError(error: DownloadError) {
                    ModManager.running = false
                    callback.onError(error)
                }

                override fun onDownloadComplete() {
                    ModManager.running = false
                    callback.onDownloadComplete()
                }
            })
    }
}
