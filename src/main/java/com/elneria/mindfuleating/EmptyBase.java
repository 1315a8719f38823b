/*
 * Declares an abstract class with no fields or methods, for other types to extend.
 */
package com.elneria.mindfuleating;

public abstract class EmptyBase {
}
