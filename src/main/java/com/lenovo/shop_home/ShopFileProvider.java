/*
 * FileProvider subclass that adds no behavior of its own.
 */
package com.lenovo.shop_home;

import androidx.core.content.FileProvider;

public class ShopFileProvider extends FileProvider {
}
