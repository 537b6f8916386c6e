/*
 * Declares an empty class with no fields or methods.
 */
package com.lenovo.rank;

public class TestActivity {
}
