/*
 * Subclass that adds nothing; all its behaviour comes from the support FileProvider.
 */
package com.mivorio.dev811354.app967902;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
