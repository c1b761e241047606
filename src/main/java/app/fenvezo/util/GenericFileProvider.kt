/*
 * FileProvider subclass with no body, keeping all of FileProvider's behavior unchanged.
 */
package app.fenvezo.util

import androidx.core.content.FileProvider

class GenericFileProvider : FileProvider()
