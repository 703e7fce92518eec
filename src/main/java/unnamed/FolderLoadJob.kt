package unnamed

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FolderLoadJob(private val apps: List<AppDetails>, private val loader: FolderLoader, private val uri: Uri, private val format: ScopeHolder?) {
    suspend operator fun invoke() {
        // A failure to open the source is captured so that every app is reported as failed
        // instead of this call throwing.
        val loadResult = runCatching { FolderSource(loader.context, uri) }
        val error = loadResult.exceptionOrNull()
        val flow = loader.state

        if (error != null) {
            // Retry until compareAndSet succeeds, so concurrent changes to other state fields are
            // kept.
            while (true) {
                val value = flow.value
                val completed = apps.size
                val list = ArrayList<FolderMessage>(apps.size)
                for (app in apps) {
                    list.add(FolderMessage(app.label, "Folder error: ${error.message}", false))
                }
                val progress = FolderProgress(completed, 0, "", 0.0f, list, true)
                if (flow.compareAndSet(value, value.copy(progress = progress))) return
            }
        }

        val folderSource = loadResult.getOrThrow()
        val list = ArrayList<FolderMessage>()
        var index = 0
        for (app in apps) {
            while (true) {
                val value = flow.value
                // Publish progress before each app, with index as the completed count; toList
                // snapshots the list so later adds leave published state unchanged.
                val progress = FolderProgress(apps.size, index, app.label, 0.0f, list.toList(), false)
                if (flow.compareAndSet(value, value.copy(progress = progress))) break
            }
            // An explicit format wins; otherwise a split app is bundled into one .apks only when
            // bundleSplits is set.
            val appFormat = format ?: if (app.splits.isNotEmpty() && loader.bundleSplits) CachedScope else NetworkScope
            val exporter = loader.settings.exporter as LayoutKind
            val response = withContext(Dispatchers.IO) {
                exportApp(appFormat, exporter, app, folderSource, loader)
            }
            val message = when (response) {
                is LoadSuccess -> FolderMessage(app.label, (response.value as ExportResult).text, true)
                is LoadFailure -> FolderMessage(app.label, response.error.describe() ?: "Failed", false)
            }
            list.add(message)
            index++
        }

        while (true) {
            val value = flow.value
            val progress = FolderProgress(apps.size, apps.size, "", 1.0f, list.toList(), true)
            // Only this path clears selectedApps; an empty app list ends at 0 of 0 with
            // progress 1.0.
            if (flow.compareAndSet(value, value.copy(selectedApps = emptyList(), progress = progress))) return
        }
    }
}
