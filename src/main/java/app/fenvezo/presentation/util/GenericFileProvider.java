/*
 * Subclass of FileProvider with no code of its own, so it behaves as FileProvider does.
 */
package app.fenvezo.presentation.util;

import unnamed.FileProvider;

public final class GenericFileProvider extends FileProvider {
}
