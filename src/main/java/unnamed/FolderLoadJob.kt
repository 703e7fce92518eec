package unnamed

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FolderLoadJob(private val folderList: List<AppDetails>, private val loaderOwner: FolderLoader, private val uri: Uri, private val dispatcherScope: ScopeHolder?) {
    suspend operator fun invoke() {
        // A failure to open the source is captured so that every folder is reported as failed
        // instead of this call throwing.
        val loadResult = runCatching { FolderSource(loaderOwner.context, uri) }
        val error = loadResult.exceptionOrNull()
        val flow = loaderOwner.state

        if (error != null) {
            // Retry until compareAndSet succeeds, so concurrent changes to other state fields are
            // kept.
            while (true) {
                val value = flow.value
                val completed = folderList.size
                val list = ArrayList<FolderMessage>(folderList.size)
                for (folder in folderList) {
                    list.add(FolderMessage(folder.label, "Folder error: ${error.message}", false))
                }
                val progress = FolderProgress(completed, 0, "", 0.0f, list, true)
                if (flow.compareAndSet(value, value.copy(progress = progress))) return
            }
        }

        val folderSource = loadResult.getOrThrow()
        val list = ArrayList<FolderMessage>()
        var index = 0
        for (folder in folderList) {
            while (true) {
                val value = flow.value
                // Publish progress before each folder, with index as the completed count; toList
                // snapshots the list so later adds leave published state unchanged.
                val progress = FolderProgress(folderList.size, index, folder.label, 0.0f, list.toList(), false)
                if (flow.compareAndSet(value, value.copy(progress = progress))) break
            }
            // An explicit scope wins; otherwise the cache is used only when useCache is set and
            // the folder has files.
            val fallback = dispatcherScope ?: if (folder.splits.isNotEmpty() && loaderOwner.useCache) CachedScope else NetworkScope
            val layout = loaderOwner.settings.layout as LayoutKind
            val response = withContext(Dispatchers.IO) {
                folderLoad(fallback, layout, folder, folderSource, loaderOwner)
            }
            val message = when (response) {
                is LoadSuccess -> FolderMessage(folder.label, (response.value as ExportResult).text, true)
                is LoadFailure -> FolderMessage(folder.label, response.error.describe() ?: "Failed", false)
            }
            list.add(message)
            index++
        }

        while (true) {
            val value = flow.value
            val progress = FolderProgress(folderList.size, folderList.size, "", 1.0f, list.toList(), true)
            // Only this path clears pendingFolders; an empty folderList ends at 0 of 0 with
            // progress 1.0.
            if (flow.compareAndSet(value, value.copy(pendingFolders = emptyList(), progress = progress))) return
        }
    }
}
