/*
 * If the sheet state accepts Expanded, it launches ExpandSheetCoroutine in scope, and it returns
 * true either way.
 */
package unnamed

class ExpandSheetAction(val host: SheetScaffoldState, val scope: TaskScope): () -> Any {
    override fun invoke(): Any {
        if (host.sheetState.confirmStateChange(PanelState.Expanded)) {
            TaskLauncher.launch(scope, null, 0, ExpandSheetCoroutine(host, null), 3)
        }
        return true
    }
}
