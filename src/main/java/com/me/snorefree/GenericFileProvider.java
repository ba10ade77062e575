/*
 * Subclasses the AndroidX FileProvider and adds or overrides nothing.
 */
package com.me.snorefree;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
