package app.fenvezo.main

import coil.compose.ImagePainter

// Always lets the image request run
object ItemCallback : ImagePainter.ExecuteCallback {
    /**
     * Returning true ignores both snapshots, so every image request runs.
     */
    override fun invoke(previous: ImagePainter.Snapshot?, current: ImagePainter.Snapshot): Boolean = true
}
