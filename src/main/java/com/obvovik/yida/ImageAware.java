/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.obvovik.yida;

public final class ImageAware {
}
